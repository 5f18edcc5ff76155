package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.GL20;

/**
 * Shows the logo until the asset manager reports it is done, then calls back.
 */
public final class SplashScreen implements com.badlogic.gdx.o {

	private com.badlogic.gdx.scenes.scene2d.h stage;
	private com.badlogic.gdx.scenes.scene2d.ui.c logo;
	private com.badlogic.gdx.graphics.m tex;
	private Callback onFinished;
	private com.badlogic.gdx.a.e assetManager;
	
	public SplashScreen(com.badlogic.gdx.a.e assetManager, Callback onFinished) {
		this.onFinished = onFinished;
		this.assetManager = assetManager;
	}
	
	@Override
	public void a() {
		// The texture is made on show; dispose releases it with the stage.
		tex = new com.badlogic.gdx.graphics.m(
				com.badlogic.gdx.g.e.b("splash.png"));
        tex.b(com.badlogic.gdx.graphics.m.a.Linear, com.badlogic.gdx.graphics.m.a.Linear);
        logo = new com.badlogic.gdx.scenes.scene2d.ui.c(tex);
        stage = new com.badlogic.gdx.scenes.scene2d.h(new com.badlogic.gdx.utils.c.a(Viewport.width, Viewport.height));
        stage.a(logo);
	}

	@Override
	public void b() {
		com.badlogic.gdx.g.d.a((com.badlogic.gdx.scenes.scene2d.h)null);
	}

	@Override
	public void a(float delta) {
        com.badlogic.gdx.g.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        com.badlogic.gdx.g.g.glClearColor(1, 1, 1, 1);
        
        // The callback is called again on each frame after loading finishes, until the screen is
        // replaced.
        if(assetManager.a() && onFinished != null)
        	onFinished.onFinished();
        
        // Centred against the world size of the viewport, not the window size.
        logo.a((stage.b.b-logo.f())/2, (stage.b.c-logo.g())/2);
        
        stage.a(delta);
        stage.a();
	}

	@Override
	public void a(int width, int height) {
		stage.b.a(width, height);
	}

	@Override
	public void c() {
		stage.c();
		tex.c();
	}

	public static interface Callback {
		public void onFinished();
	}
	
}
