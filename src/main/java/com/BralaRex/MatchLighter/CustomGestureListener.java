/*
 * Turns touch gestures into changes of the shared Globals state and into udpcomms broadcasts.
 * Positions arrive in screen pixels with y pointing down, and are scaled to the 480 by 800 layout
 * that Main draws. Taps toggle sync, help or the flame depending on the region, then save
 * preferences; pans recolour the flame.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class CustomGestureListener implements GestureDetector.GestureListener {
	private static float initialScale;
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		initialScale = Globals.scale;		
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// This is the top-right 80 by 80 corner, where Main draws the sync icon; on a 1080 by 1920
		// screen, a tap at (1000, 100) maps to (444, 42).
		if((x / Gdx.graphics.getWidth() * 480) > 400 && (y / Gdx.graphics.getHeight() * 800) < 80){
			if (Globals.wifi){
				Globals.connected = !Globals.connected;
			} else {
				MyGdxGame.requestHandler.isWifiEnabled();
				// Skipped once Main has opened the link and set comms.
				if(!Globals.comms) udpcomms.startConnection();
			}
		} else if ((x / Gdx.graphics.getWidth() * 480) < 80 && (y / Gdx.graphics.getHeight() * 800) < 80){
			Globals.help = !Globals.help;
		} else {
			Globals.on = !Globals.on;
			if (Globals.connected) {
				if(Globals.on){
					udpcomms.sendMessage("ON");
				} else {
					udpcomms.sendMessage("OF");
				}
			}
			Globals.help = false;
		} 
		StoredPreferences.saveAll();
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		Globals.on = true;
		// Hue runs from 0 to 359 across the width. Saturation is 0.8 at the top, 0.9 at mid
		// height, and 0.99 from 95% of the height down, since y/(height*5) adds at most 0.2.
		conversions.hsl2rgb(MathUtils.clamp(x / Gdx.graphics.getWidth() * 360, 0, 359),MathUtils.clamp(y / (Gdx.graphics.getHeight() * 5)+0.8f, 0.8f, 0.99f));
		if (Globals.connected){
			// For example, components 111, 203 and 20 give R111.0G203.0B20.0E, the form that
			// CheckColourReceived parses.
			String outputString = "R" + Float.toString(Globals.red) + "G" + Float.toString(Globals.green) + "B" + Float.toString(Globals.blue) + 'E';
			udpcomms.sendMessage(outputString);
		}
		ParticleEffects.updateColours();
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

}
