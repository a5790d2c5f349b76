/*
 * Drives one running game through its GestureDetector and reads pixels back from the frame buffer,
 * posting every input and GL call through onGl onto the render thread. Each test starts from the
 * state the one before left, so renaming or reordering jobs changes what they assert against. UDP
 * messages sent to port 30303 check how the game mirrors a peer.
 */
package com.BralaRex.MatchLighter;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * Starts the game as the desktop launcher does, in a real 480x800 window, and feeds gestures to the
 * GestureDetector that Main installs. The tests run in name order on that one game; job 9 closes
 * it, so its name sorts last. Job 6 needs a site-local address, as .ci/run's namespace has.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	private static final int BACKGROUND = 0x203040, SYNC = 0xC00000, SYNC_COMPLETE = 0x00C000, ORANGE = 0xFF320C;
	private static final File PREFS = new File(System.getProperty("user.home"), ".prefs/BaseStats");
	/**
	 * Completes when DesktopLauncher.main returns, which job9Close waits on.
	 */
	private static FutureTask<Void> app;

	@BeforeClass
	public static void start() throws Exception {
		// Removes stored preferences so the game starts from its defaults; job01Start expects help
		// on.
		PREFS.delete();
		app = launch();
		Thread.sleep(1000); // past the long first frames, whose particles rise out of the centre at once
	}

	/** Runs the desktop launcher in a thread of its own and waits for Main's input processor. */
	static FutureTask<Void> launch() throws Exception {
		FutureTask<Void> app = new FutureTask<>(() -> DesktopLauncher.main(new String[0]), null);
		new Thread(app).start();
		// Polls at most 300 times at 50 ms, about 15 seconds, and returns even if the game is
		// still not ready.
		for (int i = 0; i < 300 && (Gdx.input == null || Gdx.input.getInputProcessor() == null); i++) Thread.sleep(50);
		return app;
	}

	static <T> T onGl(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		Gdx.app.postRunnable(future);
		// Waits up to 10 seconds; a timeout or an exception thrown by the task fails the calling
		// test.
		return future.get(10, TimeUnit.SECONDS);
	}

	static void tap(float x, float y) throws Exception {
		drag(x, y, x, y);
	}

	/** Touches down at x, y, moves to toX, toY (a pan when far enough) and lifts. */
	private static void drag(float x, float y, float toX, float toY) throws Exception {
		onGl(() -> {
			GestureDetector detector = (GestureDetector) Gdx.input.getInputProcessor();
			// All three events run in one runnable, so no frame is rendered between them.
			detector.touchDown(x, y, 0, 0);
			detector.touchDragged(toX, toY, 0);
			return detector.touchUp(toX, toY, 0, 0);
		});
	}

	/** Asserts the colour drawn at x, y from the top left, seen through the help overlay while it shows. */
	private static void assertPixel(int rgb, int x, int y) throws Exception {
		int drawn = onGl(() -> {
			Gdx.app.getApplicationListener().render();
			// GL counts rows from the bottom, so y is flipped: with 800 rows, y 395 reads row 404.
			byte[] p = ScreenUtils.getFrameBufferPixels(x, Gdx.graphics.getBackBufferHeight() - 1 - y, 1, 1, false);
			return (p[0] & 0xFF) << 16 | (p[1] & 0xFF) << 8 | p[2] & 0xFF;
		});
		for (int shift = 0; shift < 24; shift += 8) {
			// With help showing, the expected channel is mixed halfway with white: ORANGE's green
			// 0x32 (50) becomes (50 + 255) / 2 = 152; the delta of 2 absorbs rounding.
			int channel = Globals.help ? ((rgb >> shift & 0xFF) + 255) / 2 : rgb >> shift & 0xFF;
			assertEquals("drawn " + Integer.toHexString(drawn), channel, drawn >> shift & 0xFF, 2);
		}
	}

	private static void send(String message, InetAddress from) throws Exception {
		// Binding the sender to from makes it the packet's source address, which lets job06 tell a
		// peer from the game's own address.
		try (DatagramSocket peer = new DatagramSocket(0, from)) {
			peer.send(new DatagramPacket(message.getBytes(), message.length(), from, 30303));
		}
		Thread.sleep(300);
	}

	@Test
	public void job01Start() throws Exception {
		assertTrue(Globals.on && Globals.connected && Globals.help);
		assertPixel(ORANGE, 240, 395);
		assertPixel(SYNC_COMPLETE, 440, 40);
		assertPixel(BACKGROUND, 100, 700);
		assertThrows(BindException.class, () -> new DatagramSocket(30303));
	}

	@Test
	public void job02TapMiddle() throws Exception {
		tap(240, 400);
		assertFalse(Globals.on || Globals.help);
		Thread.sleep(600); // the last particles live 500 ms
		assertPixel(BACKGROUND, 240, 395);
		tap(240, 400);
		assertTrue(Globals.on);
		assertPixel(ORANGE, 240, 395);
	}

	@Test
	public void job02TapRegionsEndAtTheCorners() throws Exception {
		// A tap just outside a corner toggles the light instead of help or sync, so three toggles
		// from on leave it off.
		tap(420, 100);
		tap(60, 100);
		tap(380, 40);
		assertFalse(Globals.on);
		assertTrue(Globals.connected);
		assertFalse(Globals.help);
	}

	@Test
	public void job03TapHelpCorner() throws Exception {
		tap(40, 40);
		assertTrue(Globals.help);
		assertPixel(BACKGROUND, 100, 700);
		tap(40, 40);
		assertFalse(Globals.help);
		assertPixel(BACKGROUND, 100, 700);
	}

	@Test
	public void job04TapSyncCorner() throws Exception {
		tap(440, 40);
		assertFalse(Globals.connected);
		assertPixel(SYNC, 440, 40);
		tap(440, 40);
		assertTrue(Globals.connected);
		assertPixel(SYNC_COMPLETE, 440, 40);
	}

	@Test
	public void job05Drag() throws Exception {
		drag(240, 400, 360, 600); // hue 270, saturation 0.95
		assertTrue(Globals.on);
		assertArrayEquals(new float[] { 106, 10, 203 }, new float[] { Globals.red, Globals.green, Globals.blue }, 0);
		// Blue is drawn as 0xCC (204) against 203 set, within the delta of 2; help has been off
		// since job03.
		assertPixel(0x6A0ACC, 240, 395);
	}

	@Test
	public void job05PanClampsHueAndSaturation() throws Exception {
		drag(240, 400, 480, 800); // hue 360 and saturation 1 are clamped to 359 and 0.99
		assertArrayEquals(new float[] { 203, 2, 5 }, new float[] { Globals.red, Globals.green, Globals.blue }, 0);
	}

	@Test
	public void job06MirrorPeer() throws Exception {
		InetAddress peer = InetAddress.getLoopbackAddress();
		InetAddress own = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
				.flatMap(i -> Collections.list(i.getInetAddresses()).stream())
				.filter(InetAddress::isSiteLocalAddress).findFirst().get();
		send("OF", peer);
		assertFalse(Globals.on);
		send("ON", peer);
		assertTrue(Globals.on);
		// A message whose source is the game's own address is ignored.
		send("OF", own);
		assertTrue(Globals.on);
		tap(240, 400);
		// The tap turned the light off; this colour message sets the colour and turns it back on,
		// and 254 is drawn as 0xFF.
		send("R254.0G0.0B0.0E", peer);
		assertTrue(Globals.on);
		assertArrayEquals(new float[] { 254, 0, 0 }, new float[] { Globals.red, Globals.green, Globals.blue }, 0);
		assertPixel(0xFF0000, 240, 395);
		tap(440, 40); // not connected: the tap sends nothing and what comes in is ignored
		tap(240, 400);
		send("ON", peer);
		assertFalse(Globals.on);
		tap(440, 40);
		// Neither an empty nor a blank message turns the light on.
		send("", peer);
		send(" ", peer);
		assertFalse(Globals.on);
	}

	@Test
	public void job07HelpRemembered() throws Exception {
		tap(40, 40);
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(PREFS)) {
			saved.loadFromXML(in);
		}
		assertEquals("true", saved.getProperty("helpenabled"));
		// Cleared only in memory, so loadAll has to bring it back from the file.
		Globals.help = false;
		StoredPreferences.loadAll();
		assertTrue(Globals.help);
	}

	@Test
	public void job08Resize() throws Exception {
		onGl(() -> Gdx.graphics.setWindowedMode(540, 900));
		// Gives the resize time to take effect before the width is read.
		Thread.sleep(500);
		assertEquals(540, (int) onGl(Gdx.graphics::getWidth));
		// At 540 wide the layout scales by 540 / 480 = 1.125, so (60, 60) still hits the help
		// corner and turns off the help job07 turned on.
		tap(60, 60);
		assertFalse(Globals.help);
		tap(500, 40);
		assertFalse(Globals.connected);
		assertPixel(SYNC, 500, 40); // the 80x80 icon, drawn 90x90
		// An unscaled 80x80 icon would span x 460 to 540 and y 0 to 80, so this point lies only
		// inside the 90x90 one.
		assertPixel(SYNC, 455, 85);
	}

	@Test
	public void job10PlatformHook() {
		// Named job10, it sorts before job9Close because '1' comes before '9'.
		assertTrue(MyGdxGame.requestHandler instanceof DesktopActivtyRequest);
	}

	@Test
	public void job9Close() throws Exception {
		Gdx.app.exit();
		app.get(10, TimeUnit.SECONDS);
		// Throws BindException if the closed game still held the port.
		new DatagramSocket(30303).close();
		Thread.sleep(500);
		// After a short wait, no thread may be running code of udpcomms or of any class whose name
		// begins with it, which includes its nested classes.
		assertFalse(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().startsWith(udpcomms.class.getName())));
	}
}
