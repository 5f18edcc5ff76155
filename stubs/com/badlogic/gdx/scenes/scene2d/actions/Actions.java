// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.Actions: the factories the project
// calls, each action obtained from a per-class free list as libGDX's action(Class) does.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayDeque;
import java.util.HashMap;

public class Actions {
    private static final HashMap<Class<?>, ArrayDeque<Action>> pools = new HashMap<Class<?>, ArrayDeque<Action>>();

    public static <T> T action(Class<T> type) {
        ArrayDeque<Action> pool = pools.computeIfAbsent(type, k -> new ArrayDeque<Action>());
        try {
            Action action = pool.isEmpty() ? (Action) type.getDeclaredConstructor().newInstance() : pool.pop();
            action.pool = pool;
            return type.cast(action);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Action removeActor() {
        return action(RemoveActor.class);
    }

    public static DelayAction delay(float duration) {
        return delay(duration, null);
    }

    public static DelayAction delay(float duration, Action action) {
        DelayAction delay = action(DelayAction.class);
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    public static ParallelAction sequence(Action... actions) {
        ParallelAction sequence = action(Sequence.class);
        for (Action action : actions) sequence.addAction(action);
        return sequence;
    }

    public static ParallelAction parallel(Action first, Action second) {
        ParallelAction parallel = action(ParallelAction.class);
        parallel.addAction(first);
        parallel.addAction(second);
        return parallel;
    }

    public static Action forever(Action action) {
        Forever forever = action(Forever.class);
        forever.action = action;
        return forever;
    }

    /** Moves the actor by amount along y over the duration (0 means at once). */
    public static Action moveBy(float amount, float duration) {
        // libGDX has no moveBy(amount, duration): its moveBy(float, float) takes x and y amounts
        // and moves at once, so such a call means something else there.
        MoveBy move = action(MoveBy.class);
        move.amount = amount;
        move.duration = duration;
        return move;
    }

    public static Action rotateBy(float amount, float duration) {
        RotateBy rotate = action(RotateBy.class);
        rotate.amount = amount;
        rotate.duration = duration;
        return rotate;
    }

    public static Action alpha(float alpha, float duration) {
        AlphaAction action = action(AlphaAction.class);
        action.end = alpha;
        action.duration = duration;
        return action;
    }

    public static Action scaleTo(float x, float y, float duration, Interpolation interpolation) {
        ScaleTo scale = action(ScaleTo.class);
        scale.endX = x;
        scale.endY = y;
        scale.duration = duration;
        scale.interpolation = interpolation;
        return scale;
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        MoveToAction move = action(MoveToAction.class);
        move.endX = x;
        move.endY = y;
        move.duration = duration;
        move.interpolation = interpolation;
        return move;
    }

    static final class RemoveActor extends Action {
        @Override
        public boolean act(float delta) {
            // Removes the target on every act call, unlike libGDX's RemoveActorAction, which only
            // removes on the first call until restarted.
            target.remove();
            return true;
        }
    }

    /** Runs its actions one after another. */
    static final class Sequence extends ParallelAction {
        private int index;

        @Override
        public boolean act(float delta) {
            if (index >= actions.size()) return true;
            if (actions.get(index).act(delta)) {
                if (actor == null) return true;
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
        Action action;

        @Override
        public boolean act(float delta) {
            if (action.act(delta) && actor != null) action.restart();
            return false;
        }

        @Override
        public void setActor(Actor actor) {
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
            target.setPosition(target.x, target.y + step);
        }
    }

    static final class RotateBy extends By {
        @Override
        void apply(float step) {
            target.setRotation(target.rotation + step);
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
            target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        }
    }
}
