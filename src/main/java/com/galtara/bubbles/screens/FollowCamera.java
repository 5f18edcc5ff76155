/*
 * Scrolls its children vertically by the target board's progress. Each getTransform call rewrites
 * only the translation entries of one reused matrix.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.board.BoardGame;

public final class FollowCamera extends ViewportGroup {

    com.badlogic.gdx.math.Matrix4 matrix = new com.badlogic.gdx.math.Matrix4();
    BoardGame target;

    public FollowCamera(BoardGame target) {
        this.target = target;
    }

    @Override
    public com.badlogic.gdx.math.Matrix4 getTransform() {
        float translateX = 0;
        float translateY = target.getProgress();

        com.badlogic.gdx.math.Matrix4 matrix = this.matrix;
        // These are translation entries in libGDX's column-major layout, negated so content moves
        // opposite the progress.
        matrix.val[3 * 4 + 0] = -translateX;
        matrix.val[3 * 4 + 1] = -translateY;
        matrix.val[3 * 4 + 2] = 0;

        return matrix;
    }
}
