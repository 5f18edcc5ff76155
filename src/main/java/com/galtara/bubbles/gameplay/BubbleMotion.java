/*
 * Moves falling bubbles each frame. Gravity is added to vertical velocity and BubbleUtils.advance
 * moves the bubble. Once its y exceeds its scale, the bubble is removed from the caller's array,
 * which shrinks in place. If a sink exists, the removal is reported as a falling
 * IndividualDieAction.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.physics.Kinematics;

import java.util.Iterator;

public final class BubbleMotion {

	private Array<BubbleUtils.Bubble> bubbles;
	private float gravity;
	private PooledEventDispatcher<PooledEvent> sink;

	public final void update (float delta) {
		Iterator<BubbleUtils.Bubble> i = bubbles.iterator();
		while (i.hasNext()) {
			BubbleUtils.Bubble bubble = i.next();

			//update position
			Kinematics.Position pos = bubble.position;

			bubble.velocity.x += 0 * delta;
			bubble.velocity.y += gravity * delta;

			BubbleUtils.advance(bubble, delta);


			//check if bubble has fallen past its limit
			if (bubble.position.y > bubble.scale) {
				// Removing through the iterator keeps the loop valid while the array shrinks.
				i.remove();
				if (sink != null) {
					IndividualDieAction event = PooledEvent.obtain(IndividualDieAction.class);
					event.kind = bubble.kind;
					event.posX = pos.x;
					event.posY = pos.y;
					// The falling flag makes ScoreKeeper award its flat bonus instead of combo
					// points.
					event.falling = true;
					sink.post(event);
				}
			}
		}
	}

	public BubbleMotion (PooledEventDispatcher<PooledEvent> sink, Array<BubbleUtils.Bubble> bubbles, float gravity) {
		this.sink = sink;
		this.bubbles = bubbles;
		this.gravity = gravity;
	}


}
