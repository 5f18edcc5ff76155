package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Shows the logo until the asset manager reports it is done, then calls back.
 */
public final class SplashScreen implements Screen {

	private com.badlogic.gdx.scenes.scene2d.h stage;
	private com.badlogic.gdx.scenes.scene2d.ui.c logo;
	private Texture tex;
	private Callback onFinished;
	private AssetManager assetManager;
	
	public SplashScreen(AssetManager assetManager, Callback onFinished) {
		this.onFinished = onFinished;
		this.assetManager = assetManager;
	}
	
	@Override
	public void show() {
		// The texture is made on show; dispose releases it with the stage.
		tex = new Texture(
				Gdx.files.internal("splash.png"));
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new com.badlogic.gdx.scenes.scene2d.ui.c(tex);
        stage = new com.badlogic.gdx.scenes.scene2d.h(new com.badlogic.gdx.utils.c.a(Viewport.width, Viewport.height));
        stage.a(logo);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor((com.badlogic.gdx.scenes.scene2d.h)null);
	}

	@Override
	public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 1);
        
        // The callback is called again on each frame after loading finishes, until the screen is
        // replaced.
        if(assetManager.update() && onFinished != null)
        	onFinished.onFinished();
        
        // Centred against the world size of the viewport, not the window size.
        logo.a((stage.b.b-logo.f())/2, (stage.b.c-logo.g())/2);
        
        stage.a(delta);
        stage.a();
	}

	@Override
	public void resize(int width, int height) {
		stage.b.a(width, height);
	}

	@Override
	public void dispose() {
		stage.c();
		tex.dispose();
	}

	public static interface Callback {
		public void onFinished();
	}
	
}
