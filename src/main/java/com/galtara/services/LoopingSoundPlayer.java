/*
 * Plays a bundled sound on an endless loop at zero volume each time its event fires, using
 * libGDX's own SoundPool reached through reflection.
 */
package com.galtara.services;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFileHandle;

import java.lang.reflect.Field;

public final class LoopingSoundPlayer implements ListenerHolder.Listener {

	private int soundId = 0;
	private SoundPool soundPool = null;
	
	public LoopingSoundPlayer() {

		try {
			  
			  // Reads the private soundPool field of the audio backend. Any failure here is
			  // swallowed, and if soundPool stays null, onEvent does nothing.
			  Field soundPoolField = Gdx.audio.getClass().getDeclaredField("soundPool");
			  soundPoolField.setAccessible(true);
			  this.soundPool = (SoundPool)soundPoolField.get(Gdx.audio);
			  
			  this.soundId = this.soundPool.load(((AndroidFileHandle)Gdx.files.internal("sounds/looping.wav")).getAssetFileDescriptor(), 10);	  
			  
		} catch(Exception e) {}

	}
	
	@Override
	public void onEvent() {
		// The arguments are left and right volume 0, priority 10, loop -1 (repeat forever) and
		// rate 1. Each call starts another stream, and because SoundPool loads asynchronously, a
		// play before loading finishes may be ignored.
		if(this.soundPool != null) {
			// silent volume, endless loop
			this.soundPool.play(soundId, 0, 0, 10, -1, 1);
		}
	}

}
