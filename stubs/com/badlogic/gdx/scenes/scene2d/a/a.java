// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.Actions (obfuscated a.a): the factories the project
// calls, each action obtained from a per-class free list as libGDX's action(Class) does.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayDeque;
import java.util.HashMap;

public class a {
    private static final HashMap<Class<?>, ArrayDeque<a_2>> pools = new HashMap<Class<?>, ArrayDeque<a_2>>();

    /** action(Class) */
    public static <T> T a(Class<T> type) {
        ArrayDeque<a_2> pool = pools.computeIfAbsent(type, k -> new ArrayDeque<a_2>());
        try {
            a_2 action = pool.isEmpty() ? (a_2) type.getDeclaredConstructor().newInstance() : pool.pop();
            action.pool = pool;
            return type.cast(action);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** removeActor */
    public static a_2 a() {
        return a(RemoveActor.class);
    }

    /** delay */
    public static d a(float duration) {
        return a(duration, null);
    }

    /** delay(duration, action) */
    public static d a(float duration, a_2 action) {
        d delay = a(d.class);
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    /** sequence */
    public static h a(a_2... actions) {
        h sequence = a(Sequence.class);
        for (a_2 action : actions) sequence.a(action);
        return sequence;
    }

    /** parallel */
    public static h b(a_2 first, a_2 second) {
        h parallel = a(h.class);
        parallel.a(first);
        parallel.a(second);
        return parallel;
    }

    /** forever */
    public static a_2 b(a_2 action) {
        Forever forever = a(Forever.class);
        forever.action = action;
        return forever;
    }

    /** Moves the actor by amount along y over the duration (0 means at once). */
    public static a_2 a(float amount, float duration) {
        MoveBy move = a(MoveBy.class);
        move.amount = amount;
        move.f = duration;
        return move;
    }

    /** rotateBy */
    public static a_2 b(float amount, float duration) {
        RotateBy rotate = a(RotateBy.class);
        rotate.amount = amount;
        rotate.f = duration;
        return rotate;
    }

    /** alpha */
    public static a_2 c(float alpha, float duration) {
        c action = a(c.class);
        action.d = alpha;
        action.f = duration;
        return action;
    }

    /** scaleTo */
    public static a_2 b(float x, float y, float duration, Interpolation interpolation) {
        ScaleTo scale = a(ScaleTo.class);
        scale.endX = x;
        scale.endY = y;
        scale.f = duration;
        scale.g = interpolation;
        return scale;
    }

    /** moveTo */
    public static g a(float x, float y, float duration, Interpolation interpolation) {
        g move = a(g.class);
        move.endX = x;
        move.endY = y;
        move.f = duration;
        move.g = interpolation;
        return move;
    }

    static final class RemoveActor extends Action {
        @Override
        public boolean act(float delta) {
            target.b();
            return true;
        }
    }

    /** Runs its actions one after another. */
    static final class Sequence extends h {
        private int index;

        @Override
        public boolean act(float delta) {
            if (index >= actions.size()) return true;
            if (actions.get(index).a(delta)) {
                if (a == null) return true;
                index++;
            }
            return index >= actions.size();
        }

        @Override
        public void restart() {
            super.restart();
            index = 0;
        }
    }

    /** Restarts its action each time it is done, for ever. */
    static final class Forever extends Action {
        a_2 action;

        @Override
        public boolean act(float delta) {
            if (action.a(delta) && a != null) action.restart();
            return false;
        }

        @Override
        public void setActor(com.badlogic.gdx.scenes.scene2d.b_2 actor) {
            action.setActor(actor);
            super.setActor(actor);
        }

        @Override
        public void restart() {
            if (action != null) action.restart();
        }
    }

    /** Relative actions apply the part of the amount that each step adds. */
    abstract static class By extends TemporalAction {
        float amount, done;

        @Override
        protected void update(float percent) {
            apply(amount * percent - done);
            done = amount * percent;
        }

        abstract void apply(float step);

        @Override
        public void restart() {
            super.restart();
            done = 0;
        }
    }

    static final class MoveBy extends By {
        @Override
        void apply(float step) {
            target.a(target.i_3, target.j_3 + step);
        }
    }

    static final class RotateBy extends By {
        @Override
        void apply(float step) {
            target.e(target.rotation + step);
        }
    }

    static final class ScaleTo extends TemporalAction {
        float startX, startY, endX, endY;

        @Override
        protected void begin() {
            startX = target.scaleX;
            startY = target.scaleY;
        }

        @Override
        protected void update(float percent) {
            target.d(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        }
    }
}
