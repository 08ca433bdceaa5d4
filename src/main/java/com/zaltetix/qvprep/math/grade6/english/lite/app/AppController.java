/*
 * Keeps one Volley request queue and one image loader for the whole app, each created on first use
 * from the application context. onCreate stores the instance in a static field, so getInstance()
 * returns null until the Application has been created. Every request queued through
 * addToRequestQueue carries the same TAG.
 */
package com.zaltetix.qvprep.math.grade6.english.lite.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The Application singleton: one Volley request queue and one image loader, whose bitmaps are
 * cached in memory, for every screen.
 */
public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private static AppController mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getRequestQueue(),
					new ImageLoader.ImageCache() {
						// sizeOf is not overridden, so the limit of 20 counts entries: at most 20
						// bitmaps, with the least recently used one evicted first.
						private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
								20);

						@Override
						public Bitmap getBitmap(String url) {
							return cache.get(url);
						}

						@Override
						public void putBitmap(String url, Bitmap bitmap) {
							cache.put(url, bitmap);
						}
					});
		}
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}
}
