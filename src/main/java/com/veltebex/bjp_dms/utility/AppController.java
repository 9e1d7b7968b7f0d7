package com.veltebex.bjp_dms.utility;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The Application. Screens and adapters take the shared ImageLoader from it in their field
 * initializers, which is safe because onCreate here runs before any activity is made.
 */
public class AppController extends Application {

    private static AppController instance;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Built once on VolleySingleton's request queue, with decoded images kept in memory (an
     * eighth of the heap) so a picture seen before is not fetched again.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(VolleySingleton.getInstance(this).getRequestQueue(),
                    new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)));
        }
        return imageLoader;
    }

    /* Sizes are counted in kilobytes */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
