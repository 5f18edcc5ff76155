/*
 * Shows a centred splash image while an AssetManager loads, and calls the given callback once
 * loading is reported as done. The stage and texture are created in show, so render, resize and
 * dispose depend on show having run first.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public final class SplashScreen implements Screen {

	private Stage stage;
	private Image logo;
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
        logo = new Image(tex);
        // FitViewport keeps the design size's aspect ratio and letterboxes the splash on windows
        // of other shapes.
        stage = new Stage(new FitViewport(Viewport.width, Viewport.height));
        stage.addActor(logo);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 1);
        
        // update loads part of the queued assets each frame; the callback runs on every frame in
        // which update reports that everything is loaded and a callback was given.
        if(assetManager.update() && onFinished != null)
        	onFinished.onFinished();
        
        // Recentred each frame from the world size: a 200-wide logo in a 480-wide world sits at x
        // 140.
        logo.setPosition((stage.viewport.worldWidth-logo.getWidth())/2, (stage.viewport.worldHeight-logo.getHeight())/2);
        
        stage.act(delta);
        stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.viewport.update(width, height);
	}

	@Override
	public void dispose() {
		stage.dispose();
		tex.dispose();
	}

	/**
	 * Notified from render once asset loading has completed.
	 */
	public static interface Callback {
		public void onFinished();
	}
	
}
