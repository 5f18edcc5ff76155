package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubblegame.BubbleColor;
import com.galtara.bubblegame.ColorMask;
import com.galtara.motion.particle.EmitterSettings;
import com.galtara.sound.SoundManager;
import com.galtara.effect.EffectManager;
import com.galtara.widget.MathUtil;

/**
 * Bubble that plays a single pop burst after finish() is called, or once its starting timer runs
 * out.
 */
public final class PlusBubble extends Bubble 
{       
        // Settings shared by all bubbles
        protected static EmitterSettings 	sharedSettings 	= new EmitterSettings();
	/**
	 * Random start in 0 to 0.2 seconds; update() pops as soon as this reaches zero, even before
	 * finish() has been called.
	 */
	protected float 					popTimer 			= MathUtil.randomFloatBetween(0.f, 0.2f);
        
        /**
         * Frame 0 of the idle animation for the first colour, used as the burst image.
         */
        protected TextureRegion			sprite;
	/**
	 * Set only by finish(); nothing here clears it.
	 */
	protected boolean 															popStarted;
	public boolean 																autoPop;

	/**
	 * The colour must be added before the sprite is loaded, since the sprite is chosen from the
	 * first colour.
	 */
	public PlusBubble (BubbleType type)
	{
		super(type);
                
                ColorMask 					colors = this.getColors();
                {
                        BubbleColor color;
                        // Only the *_PLUS types map to a colour; every other type adds
                        // BubbleColor.NONE.
                        switch (type)
                        {
                          case RED_PLUS: color = BubbleColor.RED; break; 
                          case GREEN_PLUS: color = BubbleColor.GREEN; break; 
                          case BLUE_PLUS: color = BubbleColor.BLUE; break;
                          case CYAN_PLUS: color = BubbleColor.CYAN; break;
                          case MAGENTA_PLUS: color = BubbleColor.MAGENTA; break;
                          case YELLOW_PLUS: color = BubbleColor.YELLOW; break;
                          
                          default: color = BubbleColor.NONE; break;                        
                        }
                        colors.addColor(color);
                }
                
		//sprites to use during pop
                this.sprite = (TextureRegion)loadAnimation( 
                                ColorBubble.toBubbleType(getColors().firstColor()),  
                        "idle", 20f, Animation.PlayMode.NORMAL).getKeyFrame(0.f);                
	}

	@Override
	public final void update (float delta)
	{
			super.update(delta);
			animator.update(delta);

			// The countdown only runs while popStarted is set, so finish() starts it.
			if (popStarted)
			{
				popTimer -= delta;
			}

			// Nothing clears finished or resets the timer here, so once popTimer is at or below zero
			// the sound and burst fire again on every later update.
			if (popTimer <= 0)
			{
				finished = true;
				SoundManager.playPop();
				// The burst is spawned at the bubble's current position.
				EffectManager.get().layer.spawnBurst(sprite, x, y, 1);
			}

			// With autoPop set, a bubble starts its pop once velY exceeds 600.
			if (autoPop && velY > 600.f)
			{
				// Each call cuts the velocity to a tenth again, so velY falls below 600 unless it
				// was above 6000.
				finish();
			}
	}
        
        @Override
        public final void finish ()
	{
		// Velocity is cut to a tenth so the bubble almost stops while the pop countdown runs.
		popStarted = true;
		velX *= 0.1f;
		velY *= 0.1f;        
        }        
        
	@Override
	public final void draw (SpriteBatch batch, float radius)
	{
		// The region is drawn radius wide and high, shifted by half of it plus the atlas trim
		// offset so it centres on x, y.
		radius *= this.scale;
		// Draws the animator's current frame, not the pop sprite.
		TextureAtlas.AtlasRegion region = animator.getKeyFrame();

		batch.draw(region,
			this.x + region.offsetX - 0.5f * radius,
			this.y + region.offsetY-0.5f * radius,
			radius, radius);
	}
}
