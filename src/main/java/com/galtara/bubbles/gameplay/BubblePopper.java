/*
 * Pops bubbles from a shared array at a rate, one per whole unit of accumulated progress. Each pop
 * posts an IndividualDieAction and pushes the bubble's six grid neighbours away. A
 * BATCH_DEATH_START event resets the rate from the batch size, and a BatchDeathEndAction is posted
 * when the array empties. Callers fill the array and call update every frame.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.action.ActionType;
import com.galtara.bubbles.action.BatchDeathEndAction;
import com.galtara.bubbles.action.BatchDeathStartAction;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.widget.MathUtil;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.physics.Kinematics;

public final class BubblePopper implements EventListener {

	private float popRate;
	public Array<BubbleUtils.Bubble> bubbles;
	private PooledEventDispatcher<PooledEvent> eventSink;
	/**
	 * Holds fractional pops carried between frames; update pops only its whole part.
	 */
	public float popProgress = 0;
	float speedFactor = MathUtil.randomFloatBetween(.5f, 1.5f);
	float elapsed = 0;
	/**
	 * Counts the time the array has stayed empty; any bubble left in the array resets it to zero.
	 */
	public float idleTime = 0;
	private HexGrid<BubbleUtils.Bubble> grid;

	@Override
	public final void onEvent (Object event_) {
		PooledEvent event = (PooledEvent)event_;
		if (event.getType() instanceof ActionType) { switch ((ActionType)event.getType()) {

		case SHOOT: break;
		case SHOT_PARK: break;

		case INDIVIDUAL_DIE: break;

		case BATCH_DEATH_START: {
			BatchDeathStartAction e = (BatchDeathStartAction)event;
			// The rate grows with batch size and is capped: popCount 3 gives 14, while popCount 6
			// gives 28, which is capped to 20.
			popRate = Math.min(e.popCount / 3.f * 14f, 20);
			break; }

		default: break; } }
	}

	public BubblePopper (PooledEventDispatcher<PooledEvent> eventSink, HexGrid<BubbleUtils.Bubble> grid, Array<BubbleUtils.Bubble> bubbles, float spawnRate) {
		this.eventSink = eventSink;
		this.bubbles = bubbles;
		this.popRate = spawnRate;
		this.grid = grid;
		// The popper adds itself to the dispatcher while it is being built.
		eventSink.addListener(this);
	}

	public final void update (float delta) {
		int sizeBefore = bubbles.size;
		if (bubbles.size == 0) {
			// Dropping the backlog while the array is empty prevents a burst of pops when the next
			// batch arrives.
			popProgress = 0;
		}
		int toPop = (int)popProgress;
		for (int i = 0, n = Math.min(toPop, bubbles.size); i < n; i++) {
			// pop takes from the end of the array, so bubbles go in reverse order of insertion.
			BubbleUtils.Bubble bubble = bubbles.pop();
			Kinematics.Position pos = bubble.position;
			if (eventSink != null) {
				IndividualDieAction event = PooledEvent.obtain(IndividualDieAction.class);
				event.kind = bubble.kind;
				event.posX = pos.x;
				event.posY = pos.y;
				eventSink.post(event);
				// push the neighbouring bubbles away from the removed one
				for (int d = 0; d < 6; d++) {
					int nx = HexGrid.neighborColumn(bubble.gridPosition.column, bubble.gridPosition.row, d);
					int ny = HexGrid.neighborRow(bubble.gridPosition.row, d);
					BubbleUtils.Bubble b = grid.get(nx, ny);
					if (b != null) {
						float cx = grid.columnToX(nx, ny);
						float cy = grid.rowToY(ny);
						float dx = cx - pos.x;
						float dy = cy - pos.y;
						float dst = (float)Math.sqrt(dx*dx+dy*dy);
						// Each neighbour gains 300 along the unit vector from the popped bubble to
						// the neighbour's cell centre.
						float pushSpeed = 300f;
						b.velocity.x += dx/dst*pushSpeed;
						b.velocity.y += dy/dst*pushSpeed;
					}
				}
			}
		}
		// This fires once, on the update that empties a non-empty array; an array already empty at
		// the start fires nothing.
		if (sizeBefore != 0 && bubbles.size == 0) {
			if (eventSink != null) {
				BatchDeathEndAction event = PooledEvent.obtain(BatchDeathEndAction.class);
				eventSink.post(event);
			}
		}
		popProgress -= toPop;
		// Example: popProgress 0.6, rate 14 and delta 0.1 give 2.0, so the next update pops two
		// bubbles.
		popProgress += popRate * delta;
		elapsed += delta;
		if (bubbles.size == 0) {
			idleTime += delta;
		} else {
			idleTime = 0f;
		}
	}
}
