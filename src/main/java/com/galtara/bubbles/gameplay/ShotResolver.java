/*
 * Moves shot bubbles each frame, parks them on a hex grid when they hit, and collects the bubbles
 * that a landing pops or leaves loose. recordShot posts a shoot event and queues the bubble in
 * flyingBubbles. updateFlight then substeps every queued bubble, and on a hit it either bursts a
 * bomb area with a radial push or places the bubble and runs match and orphan detection. The
 * public counters and flags are per-game state, updated by updateFlight and cleared by reset.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleKind;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.action.BatchDeathStartAction;
import com.galtara.bubbles.action.ShootAction;
import com.galtara.bubbles.action.ShotBounceAction;
import com.galtara.bubbles.action.ShotParkAction;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.widget.MathUtil;

import java.util.Iterator;

public final class ShotResolver {
	public Array<Bubble> flyingBubbles;
	public boolean lastWasBomb;
    public int bubbleDelta; // bubbles added to the popped and dropped lists in the last update
    public int shotCount;
    public int clusterHits = 0;
    public int droppedHits = 0;
    public int missCount = 0;
    public boolean boardCleared;
    
    private PooledEventDispatcher<PooledEvent> eventDispatcher;
    private int pending;

    public ShotResolver(PooledEventDispatcher<PooledEvent> eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
        flyingBubbles = new  Array<>(4);
    }

    /**
     * The posted count is shotCount before the increment below, so the first shot after a reset
     * reports 0.
     */
    public final void recordShot(Bubble shot) {
		if (eventDispatcher != null) {
			ShootAction shootEvent = PooledEvent.obtain(ShootAction.class);
			shootEvent.kind = shot.kind;
			shootEvent.count = shotCount;
			eventDispatcher.post(shootEvent);
		}
		
		flyingBubbles.add(shot);
        shotCount++;
	}

    public final void reset() {
        bubbleDelta = 0;
        shotCount = 0;
        droppedHits = 0;
        clusterHits = 0;
        missCount = 0;
        boardCleared = false;
        lastWasBomb = false;
        flyingBubbles.clear();
        pending = 0;
    }

    /**
     * Advances all flying bubbles, parks them on the grid and collects the bubbles they pop or drop.
     * @param popped - receives the bubbles popped by a match or a bomb
     * @param dropped - receives loose bubbles to drop
     */
    public final void updateFlight(Array<Bubble> popped,
                                   Array<Bubble> dropped, HexGrid<Bubble> grid, FloodFillGrid<Bubble> floodFill, float bubbleSpeed, float killThreshold, float delta) {
    	// Both counts are taken before the loop because popped and dropped may already hold
    	// entries from earlier calls; boardCleared and bubbleDelta compare against them.
    	int initialFlyingCount = flyingBubbles.size;
        int initialGridCount = popped.size + dropped.size;

        // process all bubbles that are in play (they don't recursively add more)
        for (Iterator<Bubble> flyIter = flyingBubbles.iterator(); flyIter.hasNext(); ) {
            Bubble bubble = flyIter.next();
            // sweep over time using finer steps for collision
            int steps = (int) Math.ceil(bubbleSpeed * delta / 5.0F);
            for (int step = 0; step < steps; step++) {
                BubbleUtils.advance(bubble, delta / steps);

                // bounce logic
                float halfBlock = grid.getCellSize() / 2.0F;
                // Only a bounce event is posted here, once for each substep in which the centre
                // lies within half a cell of either side edge or beyond it.
                if (!MathUtil.inRange(bubble.position.x, halfBlock, grid.getPixelWidth() - halfBlock)) {
                	if (this.eventDispatcher != null) {
        				ShotBounceAction bounce = PooledEvent.obtain(ShotBounceAction.class);
        				eventDispatcher.post(bounce);
        			}
                }

                // A non-null result is used as the cell where the shot stops; null lets it
                // continue into the next substep.
                HexGrid.Coord hit = BubbleLogic.resolveShot(bubble, grid, killThreshold);
                if (hit != null) {
                	// Set on every hit, so it reflects only the most recent shot to land.
                	lastWasBomb = bubble.kind == BubbleKind.BOMB;
                	if (bubble.kind == BubbleKind.BOMB) {
                		// Removal goes through the iterator so the outer loop keeps walking the
                		// remaining flyers; a bomb is never placed on the grid itself.
                		flyIter.remove();
                		
                		int hitColumn = hit.column;
                		int hitRow = hit.row;
                		
                		int cx = hitColumn;
                		int cy = hitRow;
                		if (grid.get(cx, cy) != null) {
    						Bubble toBurst = grid.get(cx, cy);
    						popped.add(toBurst);
    						grid.set(cx, cy, null); 
    					}

                		// Clears the six hex neighbours of the hit cell, so one bomb pops at most
                		// seven bubbles counting the centre.
                		for (int i = 0; i < 6; i++) {
    						cx = HexGrid.neighborColumn(hitColumn, hitRow, i);
    						cy = HexGrid.neighborRow(hitRow, i); 
    						if (grid.get(cx, cy) != null) {
    							Bubble toBurst = grid.get(cx, cy);
    							popped.add(toBurst);
    							grid.set(cx, cy, null); 
    						}
                		}
                		// The dropped count is ignored, so a bomb hit changes none of the hit or
                		// miss counters and posts no batch-death event.
                		BubbleLogic.dropOrphans(dropped, floodFill, grid);

                		// pushing out surrounding bubbles
                		for (int rowOffset = -3; rowOffset <= 3; rowOffset++) {
                			for (int columnOffset = -3; columnOffset <= 3; columnOffset++) {
                				Bubble pushed = grid.get(hitColumn + columnOffset, hitRow + rowOffset);
                				if (pushed != null) {
                					float dx = pushed.position.x - grid.columnToX(hitColumn, hitRow);
                					float dy = pushed.position.y - grid.rowToY(hitRow);
                					float d = (float) Math.sqrt(dx * dx + dy * dy);
                					
                					float pushStrength = 100000;
                					pushed.velocity.x += (dx / (d * d) * pushStrength);
                					pushed.velocity.y += (dy / (d * d) * pushStrength);
                				}
                			}
                		}
                		
                		break; // done with updating bubble
                	}
                	
                	// The shot is set into the grid before matching so that it counts as part of
                	// its own colour group.
                	bubble.gridPosition = new BubbleUtils.GridPosition(hit.column, hit.row);
                    grid.set(hit.column, hit.row, bubble);
                    flyIter.remove();
                    
					try {
                		int poppedCount = BubbleLogic.popMatchingBubbles(popped, floodFill, grid, hit.column, hit.row, bubble.color);
                        int droppedCount = BubbleLogic.dropOrphans(dropped, floodFill, grid);

	                    // These count shots that popped or dropped anything, not the number of
	                    // bubbles.
	                    clusterHits += (poppedCount > 0) ? 1 : 0;
	                    droppedHits += (droppedCount > 0) ? 1 : 0;

	                    int total = poppedCount + droppedCount;
	                    if (total > 0) {
	                    	if (this.eventDispatcher != null) {
	    						BatchDeathStartAction batchDeath = PooledEvent.obtain(BatchDeathStartAction.class);
	    						batchDeath.dropCount = droppedCount;
	    						batchDeath.popCount = poppedCount;
	    						batchDeath.color = bubble.color;
	    						eventDispatcher.post(batchDeath);
	    					}
	                    } else {
	                    	this.missCount++;
	                    	if (this.eventDispatcher != null) {
	    						ShotParkAction parkAction = PooledEvent.obtain(ShotParkAction.class);
	    						// True only when no other bubble is still flying at this moment.
	    						parkAction.parked = this.flyingBubbles.size == 0;
	    						eventDispatcher.post(parkAction);
	        				}
		                    
	                    }
					} catch (ArrayIndexOutOfBoundsException oob) {
						throw oob;
					}
                    // The bubble has parked, so its remaining substeps are skipped.
                    break;
                }
            }
        }

        // True only when this call began with at least one flying bubble and none remain at its
        // end.
        boardCleared = (initialFlyingCount != 0) && (flyingBubbles.size == 0);
        // Example: popped held 2 entries on entry, and the shot then pops 3 and drops 1, so
        // bubbleDelta is 6 − 2 = 4.
        bubbleDelta = (popped.size + dropped.size) - initialGridCount;
    }	
}
