/*
 * Mine bubble that draws the base animation with a pulsing eye glow on top. When added, it takes
 * an effect from the shared pool and plays the one-shot mine_explode animation at its position.
 * elapsed drives the glow's alpha through MathUtil.wave.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.motion.anim.AnimationCache;
import com.galtara.motion.anim.AnimationPlayer;
import com.galtara.bubbles.Assets;
import com.galtara.effect.AnimEffect;
import com.galtara.effect.EffectManager;
import com.galtara.widget.MathUtil;

public final class MineBubble extends Bubble
{	
	TextureRegion eyeGlow;
	double elapsed;
	float eyeGlowWidth;
	float eyeGlowHeight;
	
	@Override
	public final void onAdded() {
		
		AnimEffect explosion = EffectManager.get().animations.obtain();
		
		explosion.x = x;
		explosion.y = y;
		// Fixed offsets for the explosion frames, applied together with the x and y set just
		// above.
		explosion.offsetX = -63;
		explosion.offsetY = -56;
		explosion.animation = new AnimationPlayer();
		explosion.animation.play(AnimationCache.getAnimation("effects/mine_explode", 15, Animation.PlayMode.NORMAL));
	}
	
	public MineBubble(Bubble.BubbleType type) {
		
		super(type);
		
		// A random start of up to 0.25 seconds keeps neighbouring mines from pulsing in step.
		elapsed = MathUtil.randomFloatBetween(0, 0.25f);
		
		eyeGlow = Assets.atlas.findRegion("misc/mine_eye_glow");
		// The glow is drawn at 90% of its atlas region size.
		eyeGlowWidth = eyeGlow.regionWidth * 0.9f;
		eyeGlowHeight = eyeGlow.regionHeight * 0.9f;
	}
	
	@Override
	public final void update(float dt)
	{
		super.update(dt);
		elapsed += dt;			
	}
	
	@Override
	public final void draw(SpriteBatch batch, float radius)
	{			
		super.draw(batch, radius);
		
		// pulsing eye glow
		float alpha = MathUtil.wave((float)elapsed / 2);
		// Alpha never drops below 0.3, so the glow stays faintly visible at the low point of each
		// pulse.
		batch.setColor(1, 1, 1, MathUtil.clampTo(alpha, 0.3f, 1.0f));
		
		batch.draw(eyeGlow, x-eyeGlowWidth/2, y-eyeGlowHeight/2+1, eyeGlowWidth, eyeGlowHeight);
		
		// Restores the white tint so later draws on the same batch are not faded.
		batch.setColor(1, 1, 1, 1);
	}
}
