/*
 * Loads bitmaps by path into views. It looks first in an in-memory LRU cache, then, when disk
 * caching is on, in an "imagecache" folder under the external cache directory, and otherwise
 * starts an asynchronous download. retrieveImageForPath records each view's latest request in
 * imageInfo. When AsyncNetLoader calls Done, the result is shown only if that view's entry still
 * has the same URL, so a reused view keeps only its newest image. saveImageFromStream fills both
 * caches, and getInstance hands out one shared loader.
 */
package com.jalvador.library.images;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.jalvador.library.net.AsyncNetLoader;
import com.jalvador.library.net.AsyncNetLoaderObserver;
import com.jalvador.library.net.LoadImageFromNet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

public class ImageLoader implements AsyncNetLoader.AsyncNetLoaderObserverEx {
    /**
     * Stays null when the loader was built without a context, until refreshContext receives one.
     */
    protected File CacheDirectory;

    /**
     * Holds one pending request: the target view, the URL, an optional busy indicator view, the
     * alpha, and the optional processor and observer with its action id. Done reads all of these
     * back.
     */
    class ImageLoaderEntry {
        public View iv;
        public String url;
        public View aiv;
        public float alpha = 1f;

        public ImageProcessor imp;

        public AsyncNetLoaderObserver obs;
        public int actionid;
    }

    /**
     * Maps each view to its newest request; a later request for the same view overwrites the
     * earlier one, and Done then discards the earlier result.
     */
    Hashtable<View, ImageLoaderEntry> imageInfo = null;

    private LruCache<String, Bitmap> imageCache = null;

    private boolean isCaching = false;
    /**
     * With caching on, a cache hit is downloaded again with a chance of 1 in cachingFrequency; a
     * value of 1 means never.
     */
    private int cachingFrequency = 1;

    /**
     * Holds the memory class in megabytes; it stays 16 when there is no context or the lookup
     * throws, and it sets the memory cache budget.
     */
    private int memClass;

    public ImageLoader(Context context) {
        Initialize(false, context);
    }

    protected void Initialize(boolean setupCaching, Context context) {
        isCaching = setupCaching;

        memClass = 16;
        if (context != null) {
            try {
                ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                memClass = am.getMemoryClass();
            } catch (Exception ex) {
                ;
            }
        }

        // Must run after memClass is set, because the cache budget is computed from it.
        clearMemoryCache();

        randGen = new Random();
        if (context != null)
            CacheDirectory = context.getExternalCacheDir();
    }

    protected void refreshContext(Context context) {
        synchronized (this) {
            if (context != null)
                CacheDirectory = context.getExternalCacheDir();
        }
    }

    /**
     * Also drops every pending view entry, so downloads still in flight are not displayed and
     * their observers get Failure. Example budget: memClass 16 gives 16*1024*1024/8 = 2,097,152
     * bytes.
     */
    public void clearMemoryCache() {
        imageInfo = new Hashtable<View, ImageLoaderEntry>();

        // Use at most 1/8th of the app's memory class for the cache
        int maxSize = memClass * 1024 * 1024 / 8;

        imageCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are sized in bytes to match the byte budget; getByteCount needs API 12,
                // so older platforms use row bytes times height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                    return value.getByteCount();
                else
                    return value.getRowBytes() * value.getHeight();
            }
        };

    }

    static ImageLoader _singleton = null;

    /**
     * A singleton created here keeps the default memory class; a later getInstance(context) only
     * refreshes the cache directory.
     */
    public static ImageLoader getInstance() {
        if (_singleton == null)
            _singleton = new ImageLoader(null);

        return _singleton;
    }

    public static ImageLoader getInstance(Context context) {
        if (_singleton == null)
            _singleton = new ImageLoader(context);
        else
            _singleton.refreshContext(context);

        return _singleton;
    }

    /**
     * Turns on disk caching and sets the re-download odds; passing 4, for example, means about one
     * cache hit in four is fetched again.
     */
    public void SetupCaching(int setupCaching) {
        isCaching = true;
        cachingFrequency = setupCaching;
    }

    public void SetupCaching() {
        SetupCaching(1);
    }

    public boolean IsCaching() {
        return isCaching;
    }

    public Bitmap getImageForPathFromMemory(String filename) {
        if ((filename == null) || (filename.isEmpty()))
            return null;

        synchronized (imageCache) {
            return imageCache.get(filename);
        }
    }

    /**
     * The lookup uses the path URL-encoded in UTF-8 as the file name, so slashes and colons become
     * legal characters. A decoded disk image is put into memory under the original path. Any error
     * is swallowed and null comes back.
     */
    @SuppressWarnings("finally")
    public Bitmap getImageForPath(String filename) {
        Bitmap retBitmap = getImageForPathFromMemory(filename);

        if (retBitmap != null)
            return retBitmap;

        synchronized (this) {
            if (isCaching) {
                String newName = null;
                FileInputStream fis = null;

                try {
                    newName = java.net.URLEncoder.encode(filename, "UTF-8");

                    File internalStorageDir = new File(CacheDirectory, "imagecache");
                    File actualFile = new File(internalStorageDir, newName);
                    if (actualFile.exists()) {
                        fis = new FileInputStream(actualFile);
                        retBitmap = BitmapFactory.decodeStream(fis);

                        /* Add the file's image to the memory cache */
                        imageCache.put(filename, retBitmap);
                    }
                } catch (Exception ex) {

                } finally {
                    if (fis != null)
                        try {
                            fis.close();
                        } catch (Exception ex) {
                            ;
                        }
                }
            }
        }

        return retBitmap;
    }

    /**
     * Stores the bitmap in memory before any disk work, then, if caching is on, replaces the disk
     * copy with a PNG. Encoding or write errors propagate to the caller.
     */
    public Bitmap saveImageFromStream(String filename, InputStream is) throws Exception {
        Bitmap retBitmap = BitmapFactory.decodeStream(is);

        String newName = java.net.URLEncoder.encode(filename, "UTF-8");

        synchronized (imageCache) {
            imageCache.put(filename, retBitmap);
        }

        synchronized (this) {
            if (isCaching) {
                File internalStorageDir = new File(CacheDirectory, "imagecache");

                if (!internalStorageDir.isDirectory())
                    internalStorageDir.mkdir();

                File actualFile = new File(internalStorageDir, newName);

                if (actualFile.exists())
                    actualFile.delete();

                FileOutputStream fos = new FileOutputStream(actualFile);
                retBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            }
        }

        return retBitmap;
    }

    public interface ImageProcessor {
        Bitmap processImage(Bitmap bitmap);
    }

    public Bitmap retrieveImageForPath(String path) {
        return retrieveImageForPath(null, null, path, 1f, null, null, 0);
    }

    public Bitmap retrieveImageForPath(View iv, View aiv, String path) {
        return retrieveImageForPath(iv, aiv, path, 1f, null, null, 0);
    }

    public Bitmap retrieveImageForPath(View iv, View aiv, String path, float alpha) {
        return retrieveImageForPath(iv, aiv, path, alpha, null, null, 0);
    }

    public Bitmap retrieveImageForPath(View iv, View aiv, String path, ImageProcessor imp) {
        return retrieveImageForPath(iv, aiv, path, 1f, imp, null, 0);
    }

    public Random randGen;

    /**
     * Returns a cached bitmap at once, or null while a download runs. A download starts only when
     * iv is non-null, and a hit can still trigger one that later replaces the shown image.
     */
    public Bitmap retrieveImageForPath(View iv, View aiv, String path, float alpha, ImageProcessor imp,
                                       AsyncNetLoaderObserver obs, int actionid) {
        if ((path == null) || (path.isEmpty()))
            return null;

        Bitmap retBitmap = getImageForPath(path);

        if (retBitmap != null) {
            if ((imp != null)) {
                retBitmap = imp.processImage(retBitmap);
            }

            // A cache hit supersedes any earlier pending download for this view, so that
            // download's result is dropped when it arrives.
            if (iv != null && imageInfo.containsKey(iv))
                imageInfo.remove(iv);
            displayImageInView(iv, retBitmap, alpha);

            // With caching on, a cached image is downloaded again with a chance of 1 in cachingFrequency
            if (isCaching == false)
                return retBitmap;

            int ran = randGen.nextInt(cachingFrequency);
            // With cachingFrequency 4, nextInt gives 0 to 3 and only 0 falls through to a fresh
            // download. The explicit check for 1 returns early even though nextInt(1) is always 0.
            if ((cachingFrequency == 1) || ((ran) != 0))
                return retBitmap;
        }

        ImageLoaderEntry tde = new ImageLoaderEntry();
        tde.iv = iv;
        tde.url = path;
        tde.aiv = aiv;
        tde.alpha = alpha;
        tde.imp = imp;
        tde.obs = obs;
        tde.actionid = actionid;

        // The busy view is shown before iv is checked, and only Done hides it again.
        if (aiv != null)
            aiv.setVisibility(View.VISIBLE);

        // Without a target view nothing is downloaded, so the overload that takes only a path
        // returns cached images only.
        if (iv != null) {
            synchronized (this) {
                imageInfo.put(iv, tde);
            }

            DownloadImage(tde, path);
        }

        return retBitmap;
    }

    /**
     * Views that are not ImageViews only get the alpha, and alpha is applied only from API 11.
     */
    void displayImageInView(View iv, Bitmap bitmap, float alpha) {
        if (iv instanceof ImageView)
            ((ImageView) iv).setImageBitmap(bitmap);

        if (iv != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            iv.setAlpha(alpha);
    }

    /**
     * The entry is passed as the task argument and returns as args[0] in Done.
     */
    void DownloadImage(ImageLoaderEntry e, String url) {
        LoadImageFromNet ltask = new LoadImageFromNet(url);
        AsyncNetLoader at = new AsyncNetLoader(ltask, this);

        at.execute(e);
    }

    /**
     * progress carries the LoadImageFromNet task whose processed data is the downloaded bitmap.
     * Success needs a current entry and a non-null bitmap. A missing task, a stale entry or a null
     * bitmap ends in Failure. The bitmap is not added to either cache here.
     */
    public void Done(Object args, Object progress) {
        if (args instanceof Object[]) {
            Object[] argx = (Object[]) args;
            if (argx.length > 0) {
                ImageLoaderEntry e = (ImageLoaderEntry) argx[0];

                if ((args != null) && (progress != null)) {

                    LoadImageFromNet task = (LoadImageFromNet) progress;
                    Bitmap bitmap = (Bitmap) task.getProcessedData();

                    // Stale check: if a view asked for A and then B, A's download finds url B in
                    // the entry, so A is not shown.
                    if ((imageInfo.containsKey(e.iv))
                            && (imageInfo.get(e.iv).url.equals(e.url))) {

                        if (e.aiv != null)
                            e.aiv.setVisibility(View.INVISIBLE);

                        if (bitmap != null) {
                            if (e.imp != null)
                                bitmap = e.imp.processImage(bitmap);

                            displayImageInView(e.iv, bitmap, e.alpha);
                            if (e.obs != null)
                                e.obs.Success(e.url, e.actionid);

                            return;
                        }
                    }
                }

                if (e.obs != null)
                    e.obs.Failure(e.actionid);
            }
        }
    }

}
