package edu.jalvovo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the context service stand-in of stubs/ and points the JVM's HTTP proxy at it. */
public class StandIn {

	private Process process;

	public void start() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		process = new ProcessBuilder("python3", "stubs/context_service.py", String.valueOf(port))
				.redirectError(new File("target/stand-in.log")).start();
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) throw e;
			}
		}
		pointProxyAt(port);
	}

	public void stop() {
		process.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void pointProxyAt(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs a call off the main thread while this one idles the main looper, as an app's main thread would. */
	static <T> T offMainThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		idleUntil(20000, task::isDone);
		return task.get(1, TimeUnit.SECONDS);
	}

	/** Idles the main looper until done holds or millis pass. */
	static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			idleOnce();
			Thread.sleep(20);
		}
	}

	static void idleOnce() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
