/*
 * Checks conversions.hsl2rgb against exact channel values, reading its result from Globals.red,
 * green and blue, which the call leaves set.
 */
package com.BralaRex.MatchLighter;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ConversionsTest {

	private static float[] rgb(float hue, float saturation) {
		conversions.hsl2rgb(hue, saturation);
		return new float[] { Globals.red, Globals.green, Globals.blue };
	}

	@Test
	public void hsl2rgbRunsRoundTheWheelWithinEachSector() {
		// Full saturation peaks at 203, so hue 30, halfway through a 60-degree sector, gives the
		// rising channel 101; saturation 0 gives 203 on all three whatever the hue, and delta 0
		// demands exact floats.
		assertArrayEquals(new float[] { 203, 0, 0 }, rgb(0, 1), 0);
		assertArrayEquals(new float[] { 203, 101, 0 }, rgb(30, 1), 0);
		assertArrayEquals(new float[] { 203, 203, 0 }, rgb(60, 1), 0);
		assertArrayEquals(new float[] { 101, 203, 0 }, rgb(90, 1), 0);
		assertArrayEquals(new float[] { 0, 203, 0 }, rgb(120, 1), 0);
		assertArrayEquals(new float[] { 0, 0, 203 }, rgb(240, 1), 0);
		assertArrayEquals(new float[] { 203, 0, 101 }, rgb(330, 1), 0);
		assertArrayEquals(new float[] { 203, 203, 203 }, rgb(200, 0), 0);
	}
}
