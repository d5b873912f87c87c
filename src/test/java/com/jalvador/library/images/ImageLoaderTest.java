/*
 * Serves generated PNGs from a local HTTP server through LoadFromNetTest and loads them with
 * ImageLoader, with Reports collecting each request's callback. The singleton is cleared first so
 * that no cached state from other tests leaks in. The test checks the spinner, alpha, the memory
 * cache, a second loader, a newer request replacing an older one for the same view, and a 404.
 */
package com.jalvador.library.images;

import static com.jalvador.library.net.LoadFromNetTest.await;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jalvador.library.net.LoadFromNetTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** Downloads land in their view and in the memory and disk caches; stale and missing ones fail. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void showsDownloadsAndCachesThem() throws Exception {
		// Each image is as wide as its path is long.
		HttpServer server = LoadFromNetTest.serve(exchange -> {
			String path = exchange.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Width equals the path length, so /a.png gives 6, /b gives 2 and /longer.png gives
			// 11; a path starting with /missing answers 404.
			Bitmap.createBitmap(path.length(), 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, body);
			exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.size());
			body.writeTo(exchange.getResponseBody());
			exchange.close();
		});
		String base = "http://127.0.0.1:" + server.getAddress().getPort(), a = base + "/a.png";
		Context app = RuntimeEnvironment.getApplication();
		LoadFromNetTest.Reports reports = new LoadFromNetTest.Reports(app);
		// Cleared so that getInstance builds a new loader.
		ImageLoader._singleton = null;
		ImageLoader loader = ImageLoader.getInstance(app);
		loader.SetupCaching();
		ImageView view = new ImageView(app);
		View spinner = new View(app);
		// Nothing is cached yet, so the call returns null, shows the spinner, and loads in the
		// background under request id 1.
		assertNull(loader.retrieveImageForPath(view, spinner, a, 0.5f, null, reports, 1));
		assertEquals(View.VISIBLE, spinner.getVisibility());
		await(() -> reports.size() == 1);
		// Once loaded, the 6-pixel image is in the view, the requested 0.5 alpha is applied, and
		// the spinner is hidden.
		assertEquals(6, shown(view).getWidth());
		assertEquals(0.5f, view.getAlpha(), 0);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		assertSame(shown(view), loader.getImageForPathFromMemory(a));
		// A separate loader, without the first loader's memory cache, still returns the 6-pixel
		// image.
		ImageLoader fresh = new ImageLoader(app);
		fresh.SetupCaching();
		assertEquals(6, fresh.getImageForPath(a).getWidth());

		// A newer request for the same view drops the older one's result.
		ImageView other = new ImageView(app);
		// Requests 2 and 3 target the same view, so 3 replaces 2; request 4 hits the 404.
		loader.retrieveImageForPath(other, null, base + "/longer.png", 1f, null, reports, 2);
		loader.retrieveImageForPath(other, null, base + "/b", 1f, null, reports, 3);
		loader.retrieveImageForPath(new ImageView(app), null, base + "/missing", 1f, null, reports, 4);
		await(() -> reports.size() == 4);
		// Request 2 is reported as failed because it was replaced, and 4 because of the 404; the
		// view keeps width 2 from /b.
		assertEquals("[1 " + a + " true, 2 failed true, 3 " + base + "/b true, 4 failed true]", reports.toString());
		assertEquals(2, shown(other).getWidth());
		server.stop(0);
	}
}
