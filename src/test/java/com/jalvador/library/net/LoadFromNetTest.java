/*
 * Exercises LoadFromNet, AsyncNetLoader and HandlerObject's static parsers against a loopback
 * server. On each request the server records the raw query and the X-Key header, then answers with
 * the current status and the body line1\nline2. A fresh server is started before each test and
 * stopped after it. The serve and await helpers and the Reports observer are public static, so
 * other tests, such as CurrentLocationTest, reuse them.
 */
package com.jalvador.library.net;

import static com.jalvador.library.net.HandlerObject.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** GET with params and headers, failures, the async loader's reports on the main thread, parsing helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoadFromNetTest {

	/**
	 * Routes every path to handler on a free loopback port and starts serving; the caller must
	 * stop it.
	 */
	public static HttpServer serve(HttpHandler handler) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	/** Idles the main looper until done holds, for at most 5 s, while background threads work. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 10 ms sleep bound the wait to about 5 s; each idle runs queued
		// main-thread work, such as posted results, which would otherwise stay queued.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Records each report as "id data" or "id failed", then whether it came on the main thread. */
	public static class Reports extends ArrayList<String> implements AsyncNetLoaderObserver {
		final Context context;
		public Reports(Context context) { this.context = context; }
		public Context getContext() { return context; }
		public void Success(Object data, int id) { add(id + " " + data + " " + Looper.getMainLooper().isCurrentThread()); }
		/**
		 * Failure reuses Success, so a failure reads as id failed plus the thread flag.
		 */
		public void Failure(int id) { Success("failed", id); }
	}

	HttpServer server;
	String base, query, header;
	/**
	 * The handler reads this on each request, so setting it changes the status of the next answer.
	 */
	int status = 200;

	@Before
	public void start() throws Exception {
		server = serve(exchange -> {
			query = exchange.getRequestURI().getRawQuery();
			header = exchange.getRequestHeaders().getFirst("X-Key");
			// 11 is the exact byte length of line1\nline2.
			exchange.sendResponseHeaders(status, 11);
			exchange.getResponseBody().write("line1\nline2".getBytes());
			exchange.close();
		});
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/get";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getSendsParamsAndHeadersAndFailsOnOtherCodes() {
		LoadFromNet get = new LoadFromNet(base + "?x=1");
		get.AddParam("q", "a b");
		get.AddParam("n", 2);
		get.AddParam("ok", true);
		get.AddHeader("X-Key", "k1");
		assertTrue(get.loadData() && get.hasSucceeded());
		// The newline is gone: the two body lines come back joined with nothing between them.
		assertEquals("line1line2", get.getProcessedData());
		assertEquals(base + "?x=1&q=a+b&n=2&ok=1", get.getLoadedUrl());
		// The query actually sent also ends in a t param of digits that getLoadedUrl leaves out;
		// the boolean goes as 1.
		assertTrue(query.matches("x=1&q=a\\+b&n=2&ok=1&t=\\d+"));
		assertEquals("k1", header);
		status = 500;
		// On a 500, both calls report false and the processed data is reset to null.
		assertFalse(get.loadData() || get.hasSucceeded());
		assertNull(get.getProcessedData());
	}

	@Test
	public void asyncLoaderReportsOnTheMainThread() throws Exception {
		Reports reports = new Reports(Robolectric.setupActivity(Activity.class));
		// Read before execute and compared after it, to show the calling thread's priority is left
		// unchanged.
		int mainPriority = Process.getThreadPriority(Process.myTid());
		new AsyncNetLoader(new LoadFromNet(base), reports, 1).execute("");
		assertEquals(mainPriority, Process.getThreadPriority(Process.myTid()));
		// A progress dialog shows while the load runs and is gone once the result has been
		// reported.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> reports.size() == 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		status = 404;
		// With status 404, this load reports Failure for id 2, also on the main thread.
		new AsyncNetLoader(new LoadFromNet(base), reports, 2, true).execute("");
		await(() -> reports.size() == 2);
		assertEquals("[1 line1line2 true, 2 failed true]", reports.toString());

		// A prioritized load runs on the pool and still hands its params to observerEx.
		LoadFromNet fast = new LoadFromNet(base);
		fast.isPrioritized = true;
		Object[] done = new Object[2];
		// This form reports to the two-argument callback with the execute arguments and the loader
		// itself, not to an observer.
		new AsyncNetLoader(fast, (args, loaded) -> { done[0] = ((Object[]) args)[0]; done[1] = loaded; }).execute("entry");
		await(() -> done[0] != null);
		assertArrayEquals(new Object[] {"entry", fast}, done);
	}

	@Test
	public void handlerObjectParsesWithDefaults() {
		assertEquals(42, getInteger(" 42 "));
		// Both a decimal string and null give 0.
		assertEquals(0, getInteger("4.2") + getInteger(null));
		// Surrounding space and a trailing unit are tolerated when reading a double.
		assertEquals(3.5, getDouble(" 3.5kg"), 0);
		// Case and padding are ignored; no and 0 read as false, yes as true.
		assertFalse(getBoolean(" No ") || getBoolean("0"));
		assertTrue(getBoolean("yes"));
		assertEquals("2024-03-05 06:07:08", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(getDate("2024-03-05T06:07:08")));
		// An unparseable date falls back to about now (within 5 s); getDateWithNull gives null for
		// empty input instead.
		assertTrue(Math.abs(getDate("soon").getTime() - System.currentTimeMillis()) < 5000);
		assertNull(getDateWithNull(""));
	}
}
