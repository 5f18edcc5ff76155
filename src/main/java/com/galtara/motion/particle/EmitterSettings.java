package com.galtara.motion.particle;

/**
 * Value ranges for configuring a particle emitter.
 */
public final class EmitterSettings {
    /**
     * Angles are in radians and cover a full circle by default.
     */
    public float angleMin = 0;                // Angle range
    public float angleMax = (float) Math.PI * 2f;


    public float minSpeed = 50f;  // Speed
    public float maxSpeed = 100f;


    public float minSize = 5;                  // Size range
    public float maxSize = 10;
}
