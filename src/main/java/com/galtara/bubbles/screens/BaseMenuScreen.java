/*
 * Base for menu screens: it owns a Stage over a ScreenViewport, and a root group that letterboxes
 * a fixed Viewport.width by Viewport.height design area into the centre of the real window.
 * Subclasses fill the root in buildContent and react to the back key in onBackPressed, and both
 * are reached through show. Each frame, render draws the optional bubble background through the
 * same letterbox mapping, then acts and draws the stage. In desktop test runs the key listener can
 * also step through locales and reopen a rate screen to check the new language.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.services.Environment;
import com.galtara.services.LocaleRotator;
import com.galtara.widget.MathUtil;

import java.util.Locale;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public abstract class BaseMenuScreen implements Screen, MessageLifecycle {
	
	/**
	 * Rebuilds the letterbox mapping from the current window size on every call, reusing the same
	 * matrix and rectangles so no objects are created per frame.
	 */
	protected ViewportGroup rootGroup = new ViewportGroup() {
		Matrix4 transform = new Matrix4();
		Rectangle viewRect = new Rectangle();
		Rectangle screenRect = new Rectangle();
		
		@Override
		public Matrix4 getTransform() {
			float screenW = Gdx.graphics.getWidth();
			float screenH = Gdx.graphics.getHeight();
			
			viewRect.set(0, 0, Viewport.width, Viewport.height);
			screenRect.set(0, 0, screenW, screenH);
			MathUtil.fitAspect(viewRect, screenRect);
			
			// Centres the fitted rectangle: on a 1080-pixel-wide window with a fitted width of
			// 960, x = (1080 - 960) / 2 = 60, which leaves equal 60-pixel bars on both sides.
			viewRect.x = (screenW-viewRect.width)/2;
			viewRect.y = (screenH-viewRect.height)/2;
			
			
			// Built from the design size and the centred rectangle's two corners; render and
			// ViewportGroup.act both use this same matrix.
			MathUtil.setLinearMap(transform, Viewport.width, Viewport.height,
					viewRect.x, viewRect.y,
					viewRect.x+viewRect.width,
					viewRect.y+viewRect.height);
			
			return transform;
		}
	};
	
	protected Stage stage;
	BubbleBackground bubbleBackground = new BubbleBackground();
	
	/**
	 * Lets show build the content and key listener only once, even if the screen is shown again
	 * later.
	 */
	boolean firstShow = true;
	
	Label languageLabel;
	
	public BaseMenuScreen() {
		// Closes any open popups before this screen's own stage is created.
		PopupManager.closeAll();
		
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho();
		ScreenViewport viewport = new ScreenViewport(camera);
		stage = new Stage(viewport);
	}
	
	protected abstract void buildContent(Group root);
	
	protected abstract void onBackPressed();
	
	public final Group getRoot() {
		return rootGroup;
	}
	
	@Override
	public final void show() {
		// The input processor is set on every show because hide clears it; only the first show
		// goes on to build content.
		Gdx.input.setInputProcessor(stage);
		
		if(firstShow) {
			firstShow = false;
		}
		else
			return;
		
		stage.addActor(rootGroup);
		buildContent(this.rootGroup);
		
		// BACK or DEL plays the back sound before handing over to the subclass; returning false
		// leaves the key event unhandled.
		stage.addListener(new InputListener(){
			@Override
			public boolean keyDown(int keycode ) {
				if(keycode == Keys.BACK || keycode == Keys.DEL) {
					
					SoundPlayer.playButtonBack();
					
					BaseMenuScreen.this.onBackPressed();
				}
				
				// Desktop test mode only: RIGHT and LEFT step the locale forward or back, rebuild
				// the bundle and fonts, open a fresh rate screen, and add a label with the country
				// and language centred horizontally at y 700.
				if(Gdx.app.getType() == Application.ApplicationType.Desktop && Environment.isTestMode()) {
					if(keycode == Keys.RIGHT) {
						// load next locale
						Locale locale = LocaleRotator.nextLocale();
						Assets.localizedKeys = I18NBundle.createBundle(Gdx.files.internal("localized/keys"), locale);
						Assets.loadFonts();
						
						RateUsScreen rateScreen = new RateUsScreen(new MainMenuScreen());
						BubbleGame.instance.setScreen(rateScreen);
					
						Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.messageFont,
								GameConfig.debugLabelColor);
		        		languageLabel = new Label(locale.getCountry() + " " + locale.getDisplayLanguage(), labelStyle);
		        		languageLabel.pack();
		        		languageLabel.setPosition(Viewport.width/2 - languageLabel.getWidth()/2, 700);
		        		
		        		rateScreen.getRoot().addActor(languageLabel);
					}
					if(keycode == Keys.LEFT) {
						// load previous locale
						Locale locale = LocaleRotator.previousLocale();
						Assets.localizedKeys = I18NBundle.createBundle(Gdx.files.internal("localized/keys"), locale);
						Assets.loadFonts();
						
						RateUsScreen rateScreen = new RateUsScreen(new MainMenuScreen());
						BubbleGame.instance.setScreen(rateScreen);
					
						Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.messageFont,
								GameConfig.debugLabelColor);
		        		languageLabel = new Label(locale.getCountry() + " " + locale.getDisplayLanguage(), labelStyle);
		        		languageLabel.pack();
		        		languageLabel.setPosition(Viewport.width/2 - languageLabel.getWidth()/2, 700);
		        		
		        		rateScreen.getRoot().addActor(languageLabel);
					}
				}
				
				return false;
			}
			
		});
	}

	Matrix4 projection = new Matrix4();
	
	@Override
	public void render(float delta) {
		// Clears to the configured colour, then draws the bubble background (if enabled) with the
		// window ortho projection times the root transform, so it sits inside the letterbox and
		// behind the stage.
		Gdx.gl.glClearColor(GameConfig.bgRed, GameConfig.bgGreen, GameConfig.bgBlue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        projection.setToOrtho2D(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        projection.mul(rootGroup.getTransform());

        stage.batch.setProjectionMatrix(projection);
        if(GameConfig.bubbleBackgroundEnabled)
        	bubbleBackground.render(stage.batch);
        
		// act runs before draw so the root group takes this frame's scale and position before
		// anything is drawn.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.viewport.update(width, height);
	}

	@Override
	public void hide() {
		// Input is dropped while the screen is hidden; show restores it.
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void dispose() {
		System.out.println("Screen dispose");
		stage.dispose();
	}
	
	@Override
	public void onShow() {
	}
	
	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onHide() {
	}
	
}
