/*
 * Gives each Robolectric test a fresh in-memory server on a port the OS picks, points the client's
 * base URL at it, and empties the recorded speech before every test. Subclasses register users
 * through the real client. After any action that starts a background task, they call settle() so
 * the main looper runs its callbacks before the assertions.
 */
package com.example.trudgetalk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Talk.Client.UserClient;
import Talk.rest.RestURI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import talkserver.TalkServer;

/**
 * Starts the server stand-in on a free local port for each test and points the app at it.
 */
public abstract class ServerTest {
	protected TalkServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, so the real port must be read back through
		// getPort() after binding.
		server = new TalkServer(0);
		server.start();
		RestURI.base = "http://127.0.0.1:" + server.getPort() + "/";
		// spoken is static, so without this it would still hold what the previous test spoke.
		SpeechSynthesizer.spoken.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Registers a user through the client and returns the id that logging in gives. */
	protected static int newUser(String name) throws Exception {
		UserClient.RegUser(name, "123456");
		return UserClient.LoginUser(name, "123456").getInt("data");
	}

	/** Runs the main looper until no progress dialog shows, as the tasks end on their own threads. */
	protected static void settle() {
		// Gives up after ten seconds, so a task that never ends fails the test instead of hanging
		// it.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!loading()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("still loading");
	}

	private static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.getClass().getSimpleName().equals("MyProgressDialog")) {
				return true;
			}
		}
		return false;
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}
}
