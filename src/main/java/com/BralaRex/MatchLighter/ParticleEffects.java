/*
 * Owns the flame: a template effect loaded from Graphics/match.p, a pool of copies, the list of
 * copies now playing, and one shared tint. createEffect must run before the other methods. Each
 * frame, renderEffect starts a copy while the lighter is on, applies the tint, draws every copy
 * and frees the finished ones.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.GradientColorValue;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class ParticleEffects {

	private static Array<PooledEffect> effects;
	private static ParticleEffect particleEffect;
	private static ParticleEffectPool pool;
	
	private static GradientColorValue tint;
	
	public static void createEffect(){
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("Graphics/match.p"), Gdx.files.internal("Graphics"));
		particleEffect.start();
		particleEffect.setDuration(1);
		pool = new ParticleEffectPool(particleEffect, 0, 1);
		effects = new Array<PooledEffect>();
		
		tint = new GradientColorValue();
		tint.setColors(new float[] { 1, 0.19607843f, 0.047058824f});
		
	}
	
	public static void renderEffect(float delta, SpriteBatch batch){
		
		if(Globals.on){
			// While on, one new copy is added each frame; while off, none are added and those
			// playing run until they complete.
			effects.add(pool.obtain());
		} else {
			particleEffect.reset();
		}

		for (int j = 0; j < effects.size; j++) {
			PooledEffect effect = effects.get(j);
			effect.setPosition(0, 0);		
			
            
            for(int i=0; i < effect.getEmitters().size; i++){
                // The tint is reapplied every frame before drawing, so the particles emitted after
                // a pan or a network message take its colour.
                effect.getEmitters().get(i).getTint().setColors(tint.getColors());
            }
			effect.draw(batch, delta);
            
			if (effect.isComplete()) {
				// Stepping j back makes sure the copy that shifts into this index is not skipped.
				effects.removeIndex(j--);
				effect.free();
			}
		}
	}
	
	public static void updateColours(){
		// Components arrive scaled up to 254 by conversions.hsl2rgb; dividing maps them back to
		// 0..1, so 203 gives about 0.8.
		tint.setColors(new float[] { Globals.red / 254f, Globals.green / 254f, Globals.blue / 254f});
	}
	
	public static void dispose(){
		particleEffect.dispose();
	}
}
