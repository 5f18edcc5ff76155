// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.ScissorStack: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

public class ScissorStack {
    /**
     * calculateScissors: the screen rectangle, in GL pixels from the bottom left, that area covers once drawn with
     * batchTransform through the camera (y down, as the project's cameras are) into the viewport.
     */
    public static void calculateScissors(Camera camera, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
            Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
        float[] t = batchTransform.val;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int corner = 0; corner < 4; corner++) {
            float x = area.x + (corner & 1) * area.width, y = area.y + (corner >> 1) * area.height;
            float wx = t[0] * x + t[4] * y + t[12], wy = t[1] * x + t[5] * y + t[13];
            // Unlike libGDX, which projects through camera.combined, this ignores zoom and
            // rotation and rounds to whole pixels.
            float sx = viewportX + (wx - camera.position.x + camera.viewportWidth / 2) * viewportWidth / camera.viewportWidth;
            float sy = viewportY + (camera.position.y + camera.viewportHeight / 2 - wy) * viewportHeight / camera.viewportHeight;
            minX = Math.min(minX, sx);
            minY = Math.min(minY, sy);
            maxX = Math.max(maxX, sx);
            maxY = Math.max(maxY, sy);
        }
        scissor.set(Math.round(minX), Math.round(minY), Math.round(maxX - minX), Math.round(maxY - minY));
    }
}
