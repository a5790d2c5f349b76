/*
 * Launches the game while this test holds UDP port 30303, then checks that the game still takes
 * taps and exits cleanly.
 */
package com.BralaRex.MatchLighter;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;

/** Starts the game while another program holds port 30303, as a second copy on one machine would. */
public class TakenPortTest {

	@Test
	public void job01StartWithThePortTaken() throws Exception {
		try (DatagramSocket taken = new DatagramSocket(30303)) {
			FutureTask<Void> app = GameTest.launch();
			GameTest.tap(240, 400); // connected: the tap would send "OF"
			// Input is still handled with the port held elsewhere.
			assertFalse(Globals.on);
			GameTest.onGl(() -> {
				// The exit is posted to the render thread, and the held socket is closed only
				// after the game has ended.
				Gdx.app.exit();
				return null;
			});
			app.get(10, TimeUnit.SECONDS); // closing ends the game without an error
		}
	}
}
