/*
 * Configures a desktop window and runs MyGdxGame in it, with a DesktopActivtyRequest as its
 * platform hook.
 */
package com.BralaRex.MatchLighter;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("MatchLighter");
		config.setWindowedMode(480, 800);
		// Lwjgl3Application runs the game loop inside its constructor, so main returns only once
		// the game exits.
		new Lwjgl3Application(new MyGdxGame(new DesktopActivtyRequest()), config);
	}
}
