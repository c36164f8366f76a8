package com.tellalin.pocketmoney.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * A simple {@link LruCache}-based {@link ImageLoader.ImageCache} implementation.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * The default {@code BitmapLruCache} capacity is 1/8th the app's available memory
     */
    public BitmapLruCache() {
        // Sizes are kept in kilobytes, so this capacity and sizeOf must use the same unit.
        this(defaultCacheSize());
    }

    /**
     * Instantiates a new {@code BitmapLruCache} with the specified size
     *
     * @param sizeInKiloBytes The maximum size of the cache, in kilobytes
     */
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * Returns one eighth of the app's max available memory, in kilobytes
     */
    public static int defaultCacheSize() {
        // The int cast applies to the kilobyte count before dividing by 8. For example, a 64 MB
        // heap is 65536 KB, which gives an 8192 KB cache.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    /**{@inheritDoc}*/
    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    /**{@inheritDoc}*/
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    /**
     * Measure bitmap size in kilobytes
     */
    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        // Integer division rounds down. For example, 100 rows of 400 bytes is 40000 bytes, which
        // counts as 39 KB. Bitmaps under 1 KB count as 0.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }


    /**
     * Measure item size in kilobytes rather than units, which is more practical for a bitmap
     * cache
     */
    @Override
    protected int sizeOf(final String url, final Bitmap bitmap) {
        // LruCache calls this to charge each entry against the kilobyte capacity.
        return sizeOfBitmap(url, bitmap);
    }
}
