package com.BralaRex.MatchLighter;

public class Globals {
	
	//True if the lighter is on, false if its not on
	public static boolean on = true;

	//The scale of the match size
	public static float scale = 1f;	
	
	//The default colour of the match
	public static float red = 0.09f;
	public static float green = 0.05f;
	public static float blue = 0.005f;
	public static float lightness = 0.80f;
	public static int colour = 0x000000;
	
	/**
	 * When true, taps and pans are broadcast and incoming packets are applied.
	 */
	public static boolean connected = true;
	public static boolean wifi = true;
	public static boolean comms = false;
	public static boolean help = true;

}
