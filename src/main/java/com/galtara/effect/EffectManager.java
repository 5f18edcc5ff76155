/*
 * A lazily created singleton that owns shared effect resources: atlas regions, bolt and overlay
 * textures, a font, one ParticlePool per effect type, a ring emitter drawing from spinPool, a
 * ParticleEffects layer and the current ScreenFlash. Each static helper goes through get(), takes
 * a particle from a pool, and fills in the fields that particle uses. Because textures are created
 * during construction, the first get() must run where libGDX's graphics context is available.
 */
package com.galtara.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ParticleEffects;
import com.galtara.game.effect.SmokeParticle;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.anim.AnimationCache;
import com.galtara.motion.anim.AnimationPlayer;
import com.galtara.motion.particle.Particle;
import com.galtara.motion.particle.ParticleEmitter;
import com.galtara.motion.particle.ParticlePool;
import com.galtara.widget.MathUtil;

public final class EffectManager
{
        // Grows an effect's scale with its age, capped at 0.8
        public TimedEffect.Updater updater 	= new TimedEffect.Updater()
        {
                @Override
                public void update(TimedEffect effect)
                {
                        // Scale grows linearly with elapsed: 0.6 at 0 s, about 0.667 at 0.1 s (0.1
                        // × 0.2 / 0.3 + 0.6), and it hits the 0.8 cap at 0.3 s. Start and end
                        // scale get the same value, so the effect has one size per frame.
                        effect.endScale = effect.startScale = MathUtil.clampTo(
                                        effect.elapsed * 0.19999999f / 0.3f + 0.6f, 0.f, 0.8f);
                }
        };
        
        public final TextureRegion 				scoreEffect 	= 
                        Assets.atlas.findRegion("effects/score");
        public final TextureRegion 	 			sparkRegion = 
                        Assets.atlas.findRegion("effects/air_bub");        
        public final Texture 		thickBoltTexture = new Texture(
                        Gdx.files.internal("data/effects/bolt_thick.png"));
        public final Texture 			thinBoltTexture;
	public final Texture 			glowBoltTexture;
        public final Texture 		darkOverlayTexture;
        private BitmapFont 					comboFont;
        
        // Custom effect pools made of different particle types
        public ParticlePool<BeamEffect> 			beamPool;   
	public ParticlePool<AnimEffect> 			animations;
        public ParticlePool<SpinParticle> 			spinPool;
	public ParticlePool<BouncingSprite> 		bouncingSpritePool;
	public ParticlePool<OverlayActor> 			overlayPool;        
	public ParticlePool<TimedEffect> 			colorBubblePool;
	public ParticlePool<TimedEffect> 			colorBubblePool2;        
	public ParticlePool<ShrinkParticle> 		shrinkParticlePool;
	public ParticlePool<GravityParticle> 		gravityPool;
	public ParticlePool<SmokeParticle> 		smoke;
        
        // Particle emitters drive part of the effects
	public ParticleEmitter<SpinParticle> 		ringEmitter;        
                
        public ScreenFlash 			flash;
        public ParticleEffects 			layer;

        private static EffectManager 				instance;

        /**
         * The first call builds the manager, loading every texture and pool. Later calls return
         * that same instance.
         */
        public static EffectManager get ()
        {
                if (instance == null)
                {
                        instance = new EffectManager();
                }
                return instance;
        }

        private EffectManager ()
        {                       
                // Bolt textures: linear filtering, repeating wrap
		thickBoltTexture
			.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The Repeat wrap lets drawBeam's u coordinates go past 1, so the bolt tiles along a long
		// beam.
		thickBoltTexture
			.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                
		// thickBoltTexture is created in its field initialiser before this constructor body runs.
		// The other textures are final too, so they must be assigned here exactly once.
		thinBoltTexture = new Texture(Gdx.files.internal("data/effects/bolt_thin.png"));
		thinBoltTexture
			.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		thinBoltTexture
			.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		glowBoltTexture = new Texture(Gdx.files.internal("data/effects/bolt_glow.png"));
		glowBoltTexture
			.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		glowBoltTexture
			.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		darkOverlayTexture = new Texture(Gdx.files.internal("data/effects/dark_overlay.png"));
		comboFont = new BitmapFont(Gdx.files.internal("data/fonts/combo.fnt"));
                
		// Preallocated particle pools
                
                beamPool = new ParticlePool<BeamEffect>(400)
		{                      
                        // Each pool is built with a size argument and overrides create() to make
                        // its own particle type; the pools below all follow this pattern.
                        @Override
                        protected Particle create()
                        {
                                return new BeamEffect();
                        }
		};  
                                
                animations = new ParticlePool<AnimEffect>(10)
		{			
                        @Override
                        protected Particle create()
                        {
                                return new AnimEffect();
                        }
		};
                                
                spinPool = new ParticlePool<SpinParticle>(300)
		{			
                        @Override
                        protected Particle create()
                        {
                                return new SpinParticle();
                        }
		};
                
                bouncingSpritePool = new ParticlePool
                <BouncingSprite>(400)
		{		
			@Override
			protected Particle create ()
			{
				return new BouncingSprite();
			}
		};
                 
		overlayPool = new ParticlePool<OverlayActor>(10)
		{			
                        @Override
                        protected Particle create()
                        {
                                return new OverlayActor();
                        }
		};
                
		colorBubblePool = new ParticlePool<TimedEffect>(30)
		{
			@Override
			protected Particle create()
			{
				return new TimedEffect();
			}
		};
                
		// A second TimedEffect pool, sized 100 against the first pool's 30, so two groups of these
		// effects can be drawn from separately.
		colorBubblePool2 = new ParticlePool<TimedEffect>(100)
		{
			@Override
			protected Particle create()
			{
				return new TimedEffect();
			}
		};       
                
		shrinkParticlePool = new ParticlePool<ShrinkParticle>(30)
		{			
			@Override
			protected Particle create ()
			{
				return new ShrinkParticle();
			}
		};        
                                                                            
		gravityPool = new ParticlePool<GravityParticle>(2)
		{			
			@Override
			protected  Particle create ()
			{
				return new GravityParticle();
			}
		};

		smoke = new ParticlePool<SmokeParticle>(30)
		{
			@Override
			protected Particle create ()
			{
				return new SmokeParticle();
			}
		};
                
		// Initialize emitters
		ringEmitter = new ParticleEmitter<SpinParticle>(spinPool)
		{
			// Each spin particle from this emitter lives 4.5 s, with a radius of 5–10 and a
			// starting spin of 0–20. Its sideways wave and fall come from SpinParticle.update.
			@Override
			public void initialize(SpinParticle particle)
			{
				particle.life = 4.5f;		
				particle.radius = MathUtil.randomFloatBetween(5.0f, 10.0f);
				particle.spin = MathUtil.randomFloatBetween(0.0f, 20.0f);
			}
		};
		// spawnRate, lifetime, speed range and spawn point (240, 700) are fixed here once, and
		// they apply to every run of the ring emitter.
		ringEmitter.spawnRate = 60.0f;
		ringEmitter.lifetime = 1.0f;
		ringEmitter.minSpeed = 6; 
		ringEmitter.maxSpeed = 15;
		ringEmitter.spawnX = 240; 
                ringEmitter.spawnY = 700;                
                
                this.layer = new ParticleEffects(null, 200);          
        }

        /**
         * Scatters 30 to 45 sparks from a 45×45 box centred on (x, y). Each spark gets that box as
         * its bounds, a random start inside it, a growthRate drawn from minWidth to maxWidth (10
         * to 20), a speed of 80–100 at an angle from 0 to π, and a scale of 0.9–1.
         */
        public static void addExplosion (float x, float y)
        {
                EffectManager effectMgr = EffectManager.get();

                // the count is rolled once, before the loop
                for (int i = 0, n = MathUtil.randomIntBetween(30, 45); i < n; i++)
                {
                        BouncingSprite spark = effectMgr.bouncingSpritePool.obtain(); 

                        float width 	= 45;
                        float height 	= 45;
                        // Subtracting half the size centres the box: for x = 100, it spans 77.5 to
                        // 122.5.
                        float spawnX 	= x - width * 0.5f;
                        float spawnY 	= y - height * 0.5f;

                        spark.bounds.set(spawnX, spawnY, width, height);
                        spark.growthRate = MathUtil.randomFloatBetween
                                                        (BouncingSprite.minWidth, 
                                                        BouncingSprite.maxWidth);

                        float px = spawnX + MathUtil.randomFloat() * width;
                        float py = spawnY + MathUtil.randomFloat() * height;

                        spark.x = px;
                        spark.y = py;
                        spark.radius = MathUtil.randomBell();

                        float velMag = MathUtil.randomFloatBetween
                                                        (BouncingSprite.minSpeed, 
                                                        BouncingSprite.maxSpeed);
                        float velAng = MathUtil.randomFloatBetween
                                                        (0, (float) Math.PI);
                        spark.velX = MathUtil.cosine(velAng) * velMag;
                        spark.velY = MathUtil.sine(velAng) * velMag;
                        spark.scale = MathUtil.randomFloatBetween
                                                        (0.9f, 1.f);
                }
        }
        
        /**
         * Takes a beam from beamPool and sets its endpoints, zero age, a random rotation of 0–60,
         * and a new looping electro_ring animation starting at a random time of 0–60 s.
         */
        public static void addBeam (float startX, float startY, 
                                                        float endX, float endY)
        {
                EffectManager effectMgr = EffectManager.get();
				
		BeamEffect beam = effectMgr.beamPool.obtain();
				
		float length = (float) Math.sqrt((endX - startX) * (endX - startX) 
						+ (endY - startY) * (endY - startY));
		float normalX = (endX - startX) / length;
		float normalY = (endY - startY) / length;

		beam.startX = startX;
		beam.startY = startY;
		beam.endX = endX;
		beam.endY = endY;
		// Start plus the unit direction times the length lands on the end point, so x and y equal
		// endX and endY, up to float rounding.
		beam.x = startX + normalX * length;
		beam.y = startY + normalY * length;
		beam.age = 0.f;
		beam.rotation = MathUtil.randomFloat() * 60.0f;
                beam.animation = new AnimationPlayer(
                        AnimationCache.getAnimation(
                        "effects/electro_ring", 20f, Animation.PlayMode.LOOP));
                beam.animation.time = MathUtil.randomFloat() * 60;
        }
        
	public static void startFlash ()
	{
		EffectManager effectMgr = EffectManager.get();
		// Replacing the field drops whatever flash was there before, and the new flash's time
		// starts at 0.
		effectMgr.flash = new ScreenFlash(effectMgr.darkOverlayTexture);
	}

        public static OverlayActor addOverlay (TextureRegion region, 
                                                        float posX, float posY)
	{
		EffectManager effectMgr = EffectManager.get();

		// A pooled actor comes back holding its old state, so everything draw and isDead use is
		// reset. Actor.clear() removes its actions and listeners, and finished is unset so the
		// overlay is alive again.
		OverlayActor overlay = effectMgr.overlayPool.obtain();
                overlay.clear();
                overlay.finished = false;
		overlay.region = region;
                overlay.setWidth(region.regionWidth);
                overlay.setHeight(region.regionHeight);
                overlay.setPosition(posX, posY);
                // regionWidth/2 is integer division, so a 33-pixel region gets origin 16.
                overlay.setOrigin(region.regionWidth/2, region.regionHeight/2);
                overlay.setScale(1f);
                overlay.setRotation(0f);
		overlay.setColor(1f, 1f, 1f, 1f);
                		
		return overlay;
	}
        
}
