/*
 * Hosts one popper level. The constructor builds a stage with the in-game background and a
 * letterboxed group that holds the level actor, the end overlay, the board, the sound handler and,
 * in test mode, a frame counter. These parts and the analytics, high score, score and game event
 * listeners all register on one message bus, which is flushed once every listener is in place.
 * Each frame clamps delta, draws the bubble background through the letterbox mapping, then acts
 * and draws the stage while counting frames for the test label.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.endgame.PopperLevelEndOverlay;
import com.galtara.bubbles.gameplay.HighScoreHandler;
import com.galtara.bubbles.gameplay.ScoreTracker;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.popper.AnalyticsListener;
import com.galtara.bubbles.popper.BubbleBoard;
import com.galtara.bubbles.popper.PuzzleSoundHandler;
import com.galtara.services.Environment;
import com.galtara.widget.MathUtil;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Game screen for one popper puzzle level; all gameplay parts talk through the message bus
 * and draw inside the letterboxed viewport group.
 */
public final class PopperScreen implements Screen {

	com.galtara.bubbles.popper.PopperScreen player;
	
	Stage stage;
	
	/**
	 * Uses the same letterbox mapping as the menu screens, but sized from viewWidth and
	 * viewHeight, which stay 0 until the constructor assigns them.
	 */
	private ViewportGroup viewport = new ViewportGroup() {
		Matrix4 transform = new Matrix4();
		Rectangle viewRect = new Rectangle();
		Rectangle screenRect = new Rectangle();
		
		@Override
		public Matrix4 getTransform() {
			float screenW = Gdx.graphics.getWidth();
			float screenH = Gdx.graphics.getHeight();
			
			viewRect.set(0, 0, viewWidth, viewHeight);
			screenRect.set(0, 0, screenW, screenH);
			MathUtil.fitAspect(viewRect, screenRect);
			
			viewRect.x = (screenW-viewRect.width)/2;
			viewRect.y = (screenH-viewRect.height)/2;
			
			MathUtil.setLinearMap(transform, viewWidth, viewHeight,
					viewRect.x, viewRect.y,
					viewRect.x+viewRect.width,
					viewRect.y+viewRect.height);
			
			return transform;
		}
	};
	
	public PopperScreen(int levelIndex) {
		// The messageBus field is initialised before the constructor body runs, so it is ready here
		// even though it is declared further down.
		player = new com.galtara.bubbles.popper.PopperScreen(messageBus, levelIndex);
		
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho();
		ScreenViewport viewport = new ScreenViewport(camera);
		stage = new Stage(viewport);
		BackgroundManager.addToStage(stage, BackgroundManager.Background.INGAME);
		
		// Children draw in the order they are added, so the level actor sits at the back and the
		// overlay, board and sound handler added below draw on top of it.
		this.viewport.addActor(player);
		
		stage.addActor(this.viewport);
		
		// The overlay, board and sound handler are both bus listeners and group actors, so they
		// receive events and also act and draw; the later listeners only receive events.
		PopperLevelEndOverlay end = new PopperLevelEndOverlay(player);
		messageBus.addListener(end);
		this.viewport.addActor(end);
		
		BubbleBoard board = new BubbleBoard();
        messageBus.addListener(board);
        this.viewport.addActor(board);
        
        PuzzleSoundHandler sfxHandler = new PuzzleSoundHandler();
        messageBus.addListener(sfxHandler);
        this.viewport.addActor(sfxHandler);
        
        AnalyticsListener analytics = new AnalyticsListener(GameMode.POPPER.getKey());
        messageBus.addListener(analytics);
        
        messageBus.addListener(new HighScoreHandler(BubbleGame.instance.storage, GameMode.POPPER.getKey()));
        messageBus.addListener(new ScoreTracker(ScreenTracker.Screen.POPPER, levelIndex));
        messageBus.addListener(new GameEventListener.Builder(messageBus).withMode(GameMode.POPPER).getListener());
		
		// getTransform first runs on the first act or render, which happens after this assignment,
		// so it never sees the zero defaults.
		viewWidth = Viewport.width;
		viewHeight = Viewport.height;
		
		stage.addListener(new InputListener(){
			@Override
			public boolean keyDown(int keycode) {
				// Quit, with the back sound, only on BACK or DEL.
				if(keycode == Keys.BACK || keycode == Keys.DEL) {
					player.onLeave();
					SoundPlayer.playButtonBack();
				}
				
				return false;
			}
			
		});
		
		// frame counter label in test mode
		
		if(Environment.isTestMode()) {
			final Label fpsLabel = new Label("", new Label.LabelStyle(
	    			Assets.messageFont, new Color(0,0,0,1)));
			
			// Fires after one second and then every second, showing the frames counted since the
			// previous run and resetting the count; 60 renders in that second shows "60".
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					fpsLabel.setText(frameCount+"");
					frameCount=0;
				}
				
			}, 1, 1);
			// The label is positioned in design coordinates because it lives inside the
			// letterboxed group.
			fpsLabel.setPosition(100, 700);
			this.viewport.addActor(fpsLabel);
		}
		
		// Flushed only after every listener above has been attached.
		messageBus.flush();
	}

	/**
	 * Frames since the last timer tick: render increments it, and the test-mode timer reads it and
	 * sets it back to zero.
	 */
	int frameCount = 0;
	PooledEventDispatcher<PooledEvent> messageBus = new PooledEventDispatcher<PooledEvent>(com.galtara.bubbles.popper.PopperScreen.class);
	/**
	 * Design size read by getTransform; it is 0 until the constructor copies Viewport.width and
	 * Viewport.height.
	 */
	float viewWidth, viewHeight;
	
	BubbleBackground bubbleBackground = new BubbleBackground();
	
	Matrix4 projection = new Matrix4();
	
	@Override
	public void render(float delta) {
		// Caps each step at 0.1 s, so after a 0.5 s stall the game advances by 0.1 s instead of
		// jumping ahead.
		if(delta>0.1) delta = 0.1f;
		Gdx.gl.glClearColor(0xd4/255f,0xd2/255f,0xfc/255f,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // Standard alpha blending, used by both the background and the stage drawing that follow.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        
        // The window ortho projection combined with the letterbox transform, used for the bubble
        // background drawn before the stage.
        projection.setToOrtho2D(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        projection.mul(viewport.getTransform());

        stage.batch.setProjectionMatrix(projection);
        bubbleBackground.render(stage.batch);
        
		stage.act(delta);
		
		stage.draw();
		
		frameCount++;
	}

	@Override
	public void resize(int width, int height) {
		stage.viewport.update(width, height);
	}

	@Override
	public void show() {
		// Takes input on show and drops it again on hide.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
