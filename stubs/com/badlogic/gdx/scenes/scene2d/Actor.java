// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Actor: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Actor {
    public Stage stage;
    public Group parent;
    public final Array<EventListener> listeners = new Array<EventListener>();
    public String name;
    public Touchable touchable = Touchable.enabled;
    public boolean visible = true;
    public float x, y, width, height, originX, originY;
    public float scaleX = 1, scaleY = 1, rotation;
    public float red = 1, green = 1, blue = 1, alpha = 1;
    public Object userObject;
    final ArrayList<Action> actions = new ArrayList<Action>();

    /** Runs the actions still on it; one that reports done is taken off (and goes back to its pool). */
    public void act(float delta) {
        for (Action action : actions.toArray(new Action[0])) {
            if (actions.contains(action) && action.act(delta) && actions.remove(action)) action.setActor(null);
        }
    }

    public void draw(Batch batch, float parentAlpha) {
    }

    public boolean addListener(EventListener listener) {
        // libGDX skips a listener that is already added and returns false; this stub adds it again
        // and always returns true.
        listeners.add(listener);
        return true;
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(Action action) {
        if (actions.remove(action)) action.setActor(null);
    }

    public void clearActions() {
        for (Action action : actions.toArray(new Action[0])) removeAction(action);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void clear() {
        clearActions();
        clearListeners();
    }

    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        // libGDX calls sizeChanged() when the size actually changes; this stub has no such hook.
        this.width = width;
        this.height = height;
    }

    public void setBounds(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public void setWidth(float width) {
        setSize(width, height);
    }

    public void setHeight(float height) {
        setSize(width, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setColor(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    void setStage(Stage stage) {
        this.stage = stage;
    }

    /** This actor's transform into its parent: {m00, m01, m10, m11, tx, ty}. */
    float[] toParent() {
        float cos = (float) Math.cos(Math.toRadians(rotation)), sin = (float) Math.sin(Math.toRadians(rotation));
        float m00 = cos * scaleX, m01 = -sin * scaleY, m10 = sin * scaleX, m11 = cos * scaleY;
        return new float[] {m00, m01, m10, m11,
            x + originX - m00 * originX - m01 * originY, y + originY - m10 * originX - m11 * originY};
    }

    /** Turns a point in the parent's coordinates into this actor's. */
    void parentToLocal(Vector2 point) {
        float[] m = toParent();
        float x = point.x - m[4], y = point.y - m[5], det = m[0] * m[3] - m[1] * m[2];
        point.x = (m[3] * x - m[1] * y) / det;
        point.y = (m[0] * y - m[2] * x) / det;
    }

    void stageToLocal(Vector2 point) {
        if (parent != null) parent.stageToLocal(point);
        parentToLocal(point);
    }

    public Vector2 screenToLocalCoordinates(Vector2 screen) {
        if (stage == null) return screen;
        stage.screenToStage(screen);
        stageToLocal(screen);
        return screen;
    }

    /** The actor under a local point: this one if the point is inside and it takes touches. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled || !visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    boolean isAscendantOf(Actor actor) {
        for (; actor != null; actor = actor.parent) if (actor == this) return true;
        return false;
    }

    /** Delivers the event to this actor's listeners, then to its parents'; true when one handled it. */
    boolean fire(Event event) {
        // libGDX keeps a stage already set, sets the event's target, runs capture listeners from
        // the root down, stops once the event is stopped and returns whether it was cancelled;
        // this stub does none of that and returns handled.
        event.stage = stage;
        for (Actor actor = this; actor != null; actor = actor.parent) {
            event.listenerActor = actor;
            EventListener[] listeners = new EventListener[actor.listeners.size];
            for (int k = 0; k < listeners.length; k++) listeners[k] = actor.listeners.get(k);
            for (EventListener listener : listeners) if (listener.handle(event)) event.handled = true;
        }
        return event.handled;
    }
}
