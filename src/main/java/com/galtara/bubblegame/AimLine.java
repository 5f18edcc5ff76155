/*
 * Holds one player's aim-guide state: a fixed pool of 300 reusable points, of which the slice
 * starting at firstPoint with pointCount entries is in use, plus fade alpha, a timer and the aim
 * angle.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.Assets;

public final class AimLine {
    public float maxDistance = 6000f;
    public float fadeSpeed;
    public float alpha;
    public float time = 0f;
    public Vector2[] points;
    public int firstPoint;
    public int pointCount;
    /** How far past a bubble's radius, as a share of it, the path counts as hitting it. */
    public float hitSlack;
    public int playerIndex;
    public float angle;
    public final float pointSpacing;
    private TextureRegion particle;

    public AimLine(int playerIndex) {
        this.playerIndex = playerIndex;
        pointSpacing = 30.0f;
        points = new Vector2[300];
        for (int i = 0; i < 300; i++) {
            points[i] = new Vector2(0, 0);
        }
        // Assets.atlas must already be loaded when an AimLine is built.
        particle = Assets.atlas.findRegion("misc/aimline_particle");
    }
}
