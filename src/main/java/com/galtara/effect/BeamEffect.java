/*
 * Holds one beam particle between two points, plus a static routine that draws such a beam as one
 * textured quad. The particle fields age on update, the animation player advances, and the beam is
 * dead once age passes lifetime. drawBeam builds the four corners itself and uses putVertex to
 * pack each one into the array it hands to SpriteBatch.
 */
package com.galtara.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.motion.anim.AnimationPlayer;
import com.galtara.motion.particle.Particle;

public final class BeamEffect implements Particle
{
        private static float maxLength = 800f;
        
        public float startX, startY, x, y, endX, endY, age, rotation;
        /** Seconds a beam lasts. */
        public float lifetime = 0.35f;
	public AnimationPlayer 				
                animation;
        
        /** Writes one vertex as five floats: x, y, packed colour, u, v. */
        private static int putVertex(	float[] verts, int idx, 
					float x, float y, Color color, 
					float u, float v)
	{
		verts[idx++] = x;
		verts[idx++] = y;
		// toFloatBits packs the RGBA colour into the single float that SpriteBatch's colour
		// attribute takes.
		verts[idx++] = color.toFloatBits();
		verts[idx++] = u;
		verts[idx++] = v;

		return idx;
	}

        // Renders a rectangular beam extruded between two points
        public static void drawBeam (SpriteBatch batch, 
                                                        float startX, float startY, 
                                                        float endX, float endY, 
                                                        float repeatScale, 
                                                        float thickness, 
                                                        float texOffset,
                                                        Texture texture, 
                                                        Color color) 
        {
                float[] verts = new float[4 * 5]; 
                float dx = endX - startX;
                float dy = endY - startY;
                float length = (float) Math.sqrt(dx * dx + dy * dy);

                // (-dy, dx) divided by length is the unit perpendicular, scaled to half the
                // texture height times thickness. getHeight()/2 is integer division, so a 33-pixel
                // texture at thickness 1 puts each edge 16 units from the centre line.
                float normx = -dy / length * (texture.getHeight() / 2 * thickness);
                float normy = dx / length * (texture.getHeight() / 2 * thickness);
                // scale is how many times the texture repeats along the beam, which works with the
                // Repeat wrap set on the bolt textures. For example, a 400-unit beam with a
                // 100-pixel-wide texture and repeatScale 2 gives u running from texOffset to
                // texOffset + 2.
                float scale = length / texture.getWidth() / repeatScale;

                // Adding texOffset to both u values slides the pattern along the beam without
                // changing how often it repeats.
                float u1 = 0.0f + texOffset;
                float v1 = 0.0f;
                float u2 = scale + texOffset;
                float v2 = 1.0f;

                // quad corners: start and end, each offset to both sides of the beam
                int idx = 0;
                idx = putVertex(verts, idx, 
                                        startX - normx, startY - normy, 
                                        color, u1, v1); // top-left
                idx = putVertex(verts, idx, 
                                        startX + normx, startY + normy, 
                                        color, u1, v2);	 // bot-left
                idx = putVertex(verts, idx, 
                                        endX + normx, endY + normy, 
                                        color, u2, v2); // bot-right
                idx = putVertex(verts, idx, 
                                        endX - normx, endY - normy, 
                                        color, u2, v1); // top-right

                // idx is now 20, which is 4 vertices of 5 floats each: exactly one quad.
                batch.draw(texture, verts, 0, idx);
        }
           
        @Override
        public final void update (float delta)
        {
            this.age += delta;
            animation.update(delta);
        }	
                
	@Override
	public final boolean isDead()
	{
            // With the default 0.35 s lifetime, the beam is dead from the first update on which
            // age exceeds 0.35.
            return age > lifetime;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}
}
