/*
 * Provides the base of every gameplay screen. The constructor closes popups, builds a stage with
 * the in-game background and a ViewportCamera root group, creates a message bus keyed by the level
 * class with an ExitGameHandler on it, and then calls the abstract createController so that a
 * subclass can attach its board and listeners. After that it adds a key listener and flushes the
 * bus. On each frame, render clamps delta, clears the screen, sets a projection that includes the
 * camera transform, and acts and draws the stage. While the screen is shown, input is routed to
 * the stage.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.gameplay.ExitGameHandler;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.event.KeyboardPressEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.services.Environment;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public abstract class GameScreen implements Screen {

    /**
     * Drawn only when GameConfig.debugDraw is set.
     */
    BubbleBackground bubbleBackground = new BubbleBackground();
    /**
     * Reused on every frame to avoid allocating a matrix during render.
     */
    Matrix4 projMatrix = new Matrix4();

    protected Stage stage;
    protected ViewportGroup camera;
    protected PooledEventDispatcher<PooledEvent> messageBus;
    protected BoardGame controller;

    /**
     * levelClass is passed through to the event dispatcher; viewportScale goes to the exit handler.
     */
    public GameScreen(Object levelClass, float viewportScale) {
        // Closes popups left over from the previous screen before this one builds its own.
        PopupManager.closeAll();

        OrthographicCamera orthographicCamera = new OrthographicCamera();
        orthographicCamera.setToOrtho();
        ScreenViewport scalingViewport = new ScreenViewport(orthographicCamera);
        stage = new Stage(scalingViewport);

        // Added to the stage before the camera group, so the background draws beneath all of the
        // gameplay.
        BackgroundManager.addToStage(stage, BackgroundManager.Background.INGAME);

        final ExitGameHandler exitGameHandler = new ExitGameHandler(viewportScale);

        camera = new ViewportCamera();
        messageBus = new PooledEventDispatcher<PooledEvent>(levelClass);
        messageBus.addListener(exitGameHandler);
        stage.addActor(camera);

        // This is called from inside this constructor, so subclass instance fields are still
        // unassigned here; subclasses pass data through statics or captured locals instead.
        controller = createController(messageBus, camera);

        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(int keycode) {
                // Android back key or backspace
                if (keycode == Keys.BACK || keycode == Keys.DEL) {
                    SoundPlayer.playButtonBack();
                    controller.onLeave();
                }
                // Only on desktop in test mode is every key also posted to the bus as a
                // KeyboardPressEvent.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop && Environment.isTestMode()) {
                    KeyboardPressEvent event = PooledEvent.obtain(KeyboardPressEvent.class);
                    event.code = keycode;
                    messageBus.post(event);
                }
                // Returning false leaves the key event unhandled, so other stage listeners still
                // see it.
                return false;
            }
        });

        Environment.isTestMode();

        // Runs once all listeners from the constructor and createController are registered.
        messageBus.flush();
    }

    @Override
    public final void render(float delta) {
        // Caps the frame step; for example, after a 0.5 s stall the stage advances only 0.1 s.
        if (delta > 0.1) {
            delta = 0.1f;
        }

        //background color
        Gdx.gl.glClearColor(GameConfig.bgRed, GameConfig.bgGreen, GameConfig.bgBlue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The pixel-space ortho projection is multiplied by the camera's transform, so virtual
        // coordinates land in the fitted screen rectangle.
        projMatrix.setToOrtho2D(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        projMatrix.mul(camera.getTransform());
        stage.batch.setProjectionMatrix(projMatrix);

        if (GameConfig.debugDraw) {
            bubbleBackground.render(stage.batch);
        }

        // Actors update before drawing, so each frame shows the state after this step.
        stage.act(delta);

        stage.draw();
    }

    /**
     * Returns the camera group that createController received as its root.
     */
    public final Group getRoot() {
        return camera;
    }

    public abstract BoardGame createController(PooledEventDispatcher<PooledEvent> messageBus, ViewportGroup camera);

    public final BoardGame getController() {
        return controller;
    }

    @Override
    public final void resize(int width, int height) {
        stage.viewport.update(width, height);
    }

    @Override
    public final void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public final void hide() {
        // Clearing the processor keeps a hidden screen's stage from receiving input.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void dispose() {
        stage.dispose();
    }
}
