// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Stage: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class Stage implements InputProcessor {
    public final Viewport viewport;
    public final Batch batch = new SpriteBatch();
    private final Group root = new Group();
    private final Matrix4 projection = new Matrix4();
    /** Listeners that took a touchDown, with the actor they sit on and the target, until the touchUp. */
    private final ArrayList<Focus> touchFocus = new ArrayList<Focus>();

    private record Focus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
    }

    public Stage(Viewport viewport) {
        this.viewport = viewport;
        root.setStage(this);
    }

    /**
     * The camera's projection: orthographic, y down (the project's cameras are set up with setToOrtho(true)), of the
     * camera's viewport size centred on its position. The camera stand-in keeps no matrices, so it is made here.
     */
    Matrix4 projection() {
        Camera camera = viewport.camera;
        float[] p = projection.idt().val;
        p[0] = 2 / camera.viewportWidth;
        p[5] = -2 / camera.viewportHeight;
        p[12] = -2 * camera.position.x / camera.viewportWidth;
        p[13] = 2 * camera.position.y / camera.viewportHeight;
        return projection;
    }

    public void act(float delta) {
        root.act(delta);
    }

    public void draw() {
        viewport.camera.update();
        if (!root.visible) return;
        batch.setProjectionMatrix(projection());
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public boolean addListener(EventListener listener) {
        return root.addListener(listener);
    }

    public void dispose() {
        root.clear();
    }

    /** Screen pixels (y down, as touches come) to stage coordinates, through the viewport and its camera. */
    void screenToStage(Vector2 point) {
        float ndcX = 2 * (point.x - viewport.screenX) / viewport.screenWidth - 1;
        float ndcY = 2 * (Gdx.graphics.getHeight() - point.y - viewport.screenY) / viewport.screenHeight - 1;
        float[] p = projection().val;
        float x = ndcX - p[12], y = ndcY - p[13], det = p[0] * p[5] - p[4] * p[1];
        point.x = (p[5] * x - p[4] * y) / det;
        point.y = (p[0] * y - p[1] * x) / det;
    }

    private InputEvent event(int type, float screenX, float screenY, int pointer, int button) {
        Vector2 point = new Vector2();
        point.x = screenX;
        point.y = screenY;
        screenToStage(point);
        InputEvent event = new InputEvent();
        event.type = type;
        event.stageX = point.x;
        event.stageY = point.y;
        event.pointer = pointer;
        event.button = button;
        return event;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // No viewport bounds check; libGDX's Stage returns false for touches outside the viewport.
        InputEvent event = event(InputEvent.TOUCH_DOWN, screenX, screenY, pointer, button);
        Vector2 point = new Vector2();
        point.x = event.stageX;
        point.y = event.stageY;
        root.parentToLocal(point);
        Actor target = root.hit(point.x, point.y, true);
        if (target == null) {
            if (root.touchable != Touchable.enabled) return false;
            target = root;
        }
        event.targetActor = target;
        return target.fire(event);
    }

    /** Called by InputListener when its touchDown returns true: the touchUp goes to it. */
    void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
        touchFocus.add(new Focus(listener, listenerActor, target, pointer, button));
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        InputEvent event = event(InputEvent.TOUCH_UP, screenX, screenY, pointer, button);
        boolean handled = false;
        for (Focus focus : touchFocus.toArray(new Focus[0])) {
            if (focus.pointer != pointer || focus.button != button || !touchFocus.remove(focus)) continue;
            event.targetActor = focus.target;
            event.listenerActor = focus.listenerActor;
            event.stage = this;
            handled |= focus.listener.handle(event);
        }
        return handled;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /** Drops the touch focus of a removed actor and of everything under it. */
    void unfocus(Actor actor) {
        // libGDX's Stage tells each cancelled listener; these are dropped without a call.
        touchFocus.removeIf(focus -> actor.isAscendantOf(focus.listenerActor));
    }

    @Override
    public boolean keyDown(int keycode) {
        // Always fired at the root; libGDX fires at the keyboard focus when one is set.
        InputEvent event = new InputEvent();
        event.type = InputEvent.KEY_DOWN;
        event.keyCode = keycode;
        event.targetActor = root;
        return root.fire(event);
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }
}
