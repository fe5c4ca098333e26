/*
 * Runs Python scripts from stubs/ as child processes for the tests, waits on their TCP ports and
 * collects their output lines into queues that nextLine reads with a timeout. The portal on port
 * 80 is shared state held in portal and is reused if the port already answers. until pumps the
 * Android main looper so that code under test runs between checks.
 */
package com.ixtatro;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import org.robolectric.Shadows;

/** Starts the stand-ins of stubs/ as processes and keeps what they print. */
public class Stubs {
	static Process portal;

	static void startPortal() throws Exception {
		// If something already answers on 80, it is reused and portal stays null, so stopPortal
		// then only waits for the port to close.
		if (!open(80)) {
			// Nobody reads this queue, but each line still goes to standard output.
			portal = start(new LinkedBlockingQueue<String>(), "stubs/portal.py");
			waitFor(80, true);
		}
	}

	static void stopPortal() throws Exception {
		if (portal != null) {
			portal.destroy();
			// Waits for the process to exit before checking that the port has closed.
			portal.waitFor();
			portal = null;
		}
		waitFor(80, false);
	}

	/** Starts stubs/irbox.py on port; its printed lines go to lines. */
	static Process irbox(int port, BlockingQueue<String> lines) throws Exception {
		Process box = start(lines, "stubs/irbox.py", String.valueOf(port));
		waitFor(port, true);
		return box;
	}

	static String nextLine(BlockingQueue<String> lines, String prefix) throws Exception {
		// Lines without the prefix are consumed and dropped; null means 10 s passed with no line
		// at all, so the total wait grows while other lines keep arriving.
		for (String line; (line = lines.poll(10, TimeUnit.SECONDS)) != null;) {
			if (line.startsWith(prefix)) {
				return line;
			}
		}
		return null;
	}

	private static Process start(final BlockingQueue<String> lines, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "python3";
		System.arraycopy(args, 0, command, 1, args.length);
		// Merging stderr into stdout lets one thread drain both, so the script never blocks on a
		// full pipe.
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Kills the script when the JVM exits, even if no test stopped it.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					System.out.println("[" + args[0] + "] " + line);
					lines.add(line);
				}
			} catch (Exception e) {
			}
		});
		// A daemon thread, so a reader blocked on a live script never keeps the JVM running.
		reader.setDaemon(true);
		reader.start();
		return process;
	}

	/** Runs the main looper, as the device would, until done holds (at most 20 s). */
	static void until(BooleanSupplier done) throws Exception {
		// 200 passes with 100 ms sleeps give the 20 s bound; the condition is checked right after
		// each idle, so a true one returns without sleeping.
		for (int i = 0; i < 200; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	static boolean open(int port) {
		// A successful connect is the whole readiness check; the socket closes at once.
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void waitFor(int port, boolean up) throws Exception {
		// Polls up to 100 times, 100 ms apart (about 10 s), then asserts the state one final time.
		for (int i = 0; i < 100 && open(port) != up; i++) {
			Thread.sleep(100);
		}
		assertTrue("port " + port + (up ? " up" : " down"), open(port) == up);
	}
}
