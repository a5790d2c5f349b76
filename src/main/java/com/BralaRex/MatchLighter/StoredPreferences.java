/*
 * Persists whether help is shown, and needs Gdx.app on first use. The gamestate marker lets
 * loadAll tell a saved value from the false returned for a missing key.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class StoredPreferences {

	private static Preferences prefs;
	
	static {
		prefs = Gdx.app.getPreferences("BaseStats");
	}
	
	public static void saveAll(){
		prefs.putBoolean("gamestate", true);
		prefs.putBoolean("helpenabled", Globals.help);
		prefs.flush();
	}
	
	public static void loadAll(){
		if(prefs.getBoolean("gamestate")){
			Globals.help = prefs.getBoolean("helpenabled");
		}
	}
}
