/*
 * Draws a drifting backdrop of faint circles in two lanes, each moving right at its own speed.
 * Each Lane keeps its live bubbles in a doubly linked list of nodes and spare Bubble objects in a
 * pool. render moves and draws every lane, unlinks bubbles that have passed the right edge back
 * into the pool, then respawns enough to bring the lane back to capacity. Spawning tries random
 * positions clear of existing bubbles and gives up after ten tries, so a lane can run short until
 * a later frame.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.widget.MathUtil;

import java.util.LinkedList;
import com.badlogic.gdx.Gdx;

public final class BubbleBackground {

    private static final class Bubble {
        float x;
        float y;
        float radius;
    }

    private static final class Node {
        Node prev;
        Node next;
        Bubble bubble;
    }

    /**
     * Keeps pool.size() + count == capacity, since a successful spawn takes one bubble from the
     * pool and each removal returns one; the refill in render therefore never pops an empty pool.
     */
    private static final class Lane {
        Node head, tail;
        int count = 0;
        float minSize, maxSize;
        int capacity;
        float speed;
        LinkedList<Bubble> pool;
        TextureRegion sprite;

        public Lane(int capacity, float minSize, float maxSize, float speed) {
            this.minSize = minSize;
            this.maxSize = maxSize;
            this.capacity = capacity;
            this.speed = speed;
            pool = new LinkedList<Bubble>();
            for (int i = 0; i < capacity; i++) {
                pool.add(new Bubble());
            }

            for (int i = 0; i < capacity; i++) {
                // The initial fill uses maxX 480, spreading bubbles across -480..480 so some are
                // visible at once; failed tries just leave the lane short until the first render
                // refills it.
                spawnBubble(480.0f);
            }

            sprite = Assets.atlas.findRegion("circle");
        }

        final void spawnBubble(float maxX) {
            Bubble bubble = pool.pop();
            boolean validSpawn = false;
            int attempts = 0;
            // retry up to 10 random placements that don't overlap existing bubbles
            attempt:
            while (!validSpawn && attempts < 10) {
                attempts++;
                bubble.x = MathUtil.randomFloatBetween(-480.0f, maxX);
                bubble.y = MathUtil.randomFloatBetween(0, 800.0f);
                bubble.radius = MathUtil.randomFloatBetween(minSize, maxSize);
                for (Node n = head; n != null; n = n.next) {
                    Bubble b = n.bubble;
                    float dx = bubble.x - b.x;
                    float dy = bubble.y - b.y;
                    float minDistance = (bubble.radius + b.radius) + 5;
                    // Compares squared distances to avoid a square root: radii 100 and 150 give a
                    // limit of 255 (65025 squared), so dx 200, dy 100 (50000) is rejected.
                    if (dx * dx + dy * dy < minDistance * minDistance) {
                        validSpawn = false;
                        continue attempt;
                    }
                }
                validSpawn = true;
            }
            if (validSpawn) {
                Node node = new Node();
                node.bubble = bubble;
                if (tail != null) {
                    tail.next = node;
                    node.prev = tail;
                    tail = node;
                } else {
                    tail = node;
                    head = node;
                }
                count++;
            } else {
                pool.add(bubble);
            }
        }
    }

    Array<Lane> lanes = new Array<>();

    public BubbleBackground() {
        // Drawn first and so behind the second lane: 10 bubbles of radius 100–200 at speed 10,
        // against 20 of radius 70–100 at speed 20.
        lanes.add(new Lane(10, 100, 200, 10));
        lanes.add(new Lane(20, 70, 100, 20));
    }

    public final void render(Batch batch) {

        for (Lane lane : lanes) {
            batch.setColor(1, 1, 1, 0.15f);
            // Movement scales with frame time: at 0.016 s and speed 20 a bubble moves 0.32 units
            // this frame.
            final float offsetX = Gdx.graphics.getDeltaTime() * lane.speed;
            batch.begin();
            for (Node n = lane.head; n != null; n = n.next) {
                Bubble b = n.bubble;
                b.x += offsetX;

                // Draws only when the circle's box, from x to x + 2r, overlaps 0..480.
                if (b.x + b.radius * 2 >= 0 && b.x <= 480.0f) {
                    batch.draw(lane.sprite, b.x, b.y, b.radius * 2, b.radius * 2);
                }
            }
            batch.end();

            batch.setColor(1, 1, 1, 1);
            for (Node n = lane.head; n != null; n = n.next) {
                Bubble b = n.bubble;
                // Unlinking leaves n.next unchanged, so the walk can continue from the removed
                // node.
                if (b.x > 480.0f) {
                    if (n.prev != null) {
                        n.prev.next = n.next;
                    } else {
                        lane.head = n.next;
                    }

                    if (n.next != null) {
                        n.next.prev = n.prev;
                    } else {
                        lane.tail = n.prev;
                    }
                    n.bubble = null;
                    lane.count--;
                    lane.pool.add(b);
                }
            }
            // Refills the shortfall, spawning at x up to minus the largest diameter so new bubbles
            // enter from the left, off screen.
            int diff = lane.capacity - lane.count;
            for (int i = 0; i < diff; i++) {
                lane.spawnBubble(-lane.maxSize * 2);
            }
        }
    }
}
