/*
 * Turns a hue in degrees and a saturation into integer colour components scaled to 254 by
 * Globals.lightness. It stores them in Globals along with a packed ARGB int.
 */
package com.BralaRex.MatchLighter;

public class conversions {
	public static void hsl2rgb(float hue, float saturation) {
		int red = 0;
		int green = 0;
		int blue = 0;
	
		if (saturation == 0) {
			red = (int)(Globals.lightness * 254);
			green = (int)(Globals.lightness * 254);
			blue = (int)(Globals.lightness * 254);
		} else {
			int max,rising;
				
			max = (int)(Globals.lightness * 254);
			float h = hue / 60;
			float f = h - (float)Math.floor(h);
			rising = (int)(Globals.lightness * (1 - (1 - f) * saturation)*254);
			int min = (int)(Globals.lightness * (1 - saturation)*254);
			int falling = (int)(Globals.lightness * (1 - saturation * f)*254);
			// Sector of the colour wheel, from the hue in degrees
			int sector = (int)hue/60;
			if (sector < 1) {
				red = max; green = rising; blue = min;
			}else if(sector < 2) {
				red = falling; green = max; blue = min;
			} else if(sector < 3) {
				red = min; green = max; blue = rising;
			}else if(sector < 4) {
				red = min; green = falling; blue = max;
			}else if(sector < 5) {
				red = rising; green = min; blue = max;
			}else if(sector < 6) {
				red = max; green = min; blue = falling;
			}
		}

		Globals.red = red;
		Globals.green = green;
		Globals.blue = blue;
		Globals.colour = 0xFF << 24 | red << 16 | green << 8 | blue << 0;
	}
}
