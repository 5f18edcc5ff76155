/*
 * Game-side bubble that pairs a BubbleType with an AnimationPlayer on top of
 * com.galtara.bubblegame.Bubble. The constructor starts the looping idle animation. update()
 * advances the player after the base update, and draw() renders the current key frame centred on x
 * and y. Animations come from AnimationCache under a path built from the type name and a suffix.
 * Attach and detach callbacks from the base class are forwarded to onContact and onSeparate for
 * subclasses.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubblegame.ColorMask;
import com.galtara.motion.anim.AnimationCache;
import com.galtara.motion.anim.AnimationPlayer;
import com.galtara.sound.SoundManager;
import com.galtara.widget.MathUtil;

public class Bubble extends com.galtara.bubblegame.Bubble {
	protected BubbleType type;
	protected AnimationPlayer animator;
		
	public Bubble(BubbleType bubbleType)
	{			
		type = bubbleType;
		colorSet = new ColorMask();
		animator = new AnimationPlayer();
		// Runs after type is set, because the animation path is built from it; idle loops at 30
		// frames per second.
		setAnimation("idle", 30, Animation.PlayMode.LOOP);
	}
	
	@Override
	public final int typeOrdinal()
	{
		return type.ordinal();
	}
	
	@Override
	public void update(float dt)
	{
		super.update(dt);
		animator.update(dt);
	}
	
	@Override
	public void draw(SpriteBatch batch, float radius)
	{			
		radius *= scale;
		TextureAtlas.AtlasRegion frame = animator.getKeyFrame();
		float xx = x + frame.offsetX;
		// Half the scaled size, used to centre the frame: radius 40 at scale 1 draws from x-20 to
		// x+20.
		float d = radius * 0.5f;
		batch.draw(frame, xx-d, y+frame.offsetY-d, radius, radius);		
	}
	
	@Override
	public final void onRemoved() {
		SoundManager.play("bub_park");
	}
	
	@Override
	public void discard() {
		
		gravity = 800;
		// Falls under gravity 800 with a starting velY picked between 60 and 120.
		velY = MathUtil.randomFloatBetween(60, 120);
	}
		
	@Override
	public void finish()
	{
		finished = true;
	}
	
	@Override
	public void onCollision() {}
		
	public void onContact(Bubble other) {}
	public void onSeparate(Bubble other) {}
	
	@Override
	public final void onAttach(com.galtara.bubblegame.Bubble b) {		
		// The cast requires the attached bubble to be of this class; any other subclass of the
		// base type throws ClassCastException.
		onContact((Bubble)b);		
	}
	
	@Override
	public final void onDetach(com.galtara.bubblegame.Bubble b) {
		onSeparate((Bubble)b);
	}
			
	public final void setAnimation(String name, float frameRate, Animation.PlayMode mode) {
		animator.play(Bubble.loadAnimation(type, name, frameRate, mode));
	}
	
	public static Animation loadAnimation(BubbleType bubbleType, String suffix) {
		return loadAnimation(bubbleType, suffix, 0, Animation.PlayMode.NORMAL);
	}
	
	public static Animation loadAnimation(BubbleType bubbleType, String suffix, float frameRate, Animation.PlayMode mode) {
		
		String type = bubbleType.toString().toLowerCase();
		// For RED_DUCK and "idle" this gives "bubbles/red_duck_bub_idle".
		String path = "bubbles/" + type + "_bub_" + suffix;
		return AnimationCache.getAnimation(path, frameRate, mode);
	}
	
	public enum BubbleType
	{
		RED,
		GREEN,
		BLUE,
		MAGENTA,
		CYAN,
		YELLOW,
		RED_DUCK,
		GREEN_DUCK,
		BLUE_DUCK,
		MAGENTA_DUCK,
		CYAN_DUCK,
		YELLOW_DUCK,
		AIR,
		SPONGE,
		VENT,
		SOAP,
		FOAM,
		MAGIC,
		MOLD,
		RAINBOW,
		RAINBOW_BOOST,
		MINE,
		ROW_CLEARING,
		GRAVITY,
		RANDOM,
		RED_PLUS,
		GREEN_PLUS,
		BLUE_PLUS,
		CYAN_PLUS,
		MAGENTA_PLUS,
		YELLOW_PLUS;
		
		/**
		 * Cached once because values() copies the array on every call. fromOrdinal is the inverse
		 * of typeOrdinal, so reordering the constants changes what stored ordinals mean.
		 */
		private static final BubbleType[] VALUES = values();
			
		public static BubbleType fromOrdinal(int ord)
		{
			// An ordinal outside 0 to 30 throws ArrayIndexOutOfBoundsException.
			return VALUES[ord];
		}
	}
}
