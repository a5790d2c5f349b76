/*
 * Holds the platform hook in a static field and, on create, loads stored preferences before
 * showing the Main screen.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.Game;

/**
 * The game the platform launcher creates. It keeps the platform's hook for the shared code.
 */
public class MyGdxGame extends Game {

	/**
	 * Static so shared code can reach it without the game object; each new game overwrites it.
	 */
	public static IActivityRequestHandler requestHandler;

	public MyGdxGame(IActivityRequestHandler handler) {
		requestHandler = handler;
	}

	@Override
	public void create() {
		StoredPreferences.loadAll();
		setScreen(new Main());
	}

	@Override
	public void dispose() {
		super.dispose();
		screen.dispose();
	}
}
