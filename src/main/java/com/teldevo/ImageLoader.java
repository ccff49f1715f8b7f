/*
 * Displays remote images in ImageViews: DisplayImage shows a cached bitmap at once, or puts up the
 * no_image placeholder and queues a download on a shared five-thread pool. The worker downloads
 * and downscales the image in getBitmap, stores it in the static cache under the URL plus
 * requiredSize, and posts back to the main thread. The imageViews map records the latest URL asked
 * of each view, so a late result is applied only if the view still wants that URL.
 */
package com.teldevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs on a small thread pool, keeps them in memory, and sets each on its
 * ImageView on the main thread; the view shows no_image until then.
 */
public class ImageLoader {
	/**
	 * Shared by every loader; the key is the URL followed by requiredSize, so a.jpg at 100 and at
	 * 600 are held apart as a.jpg100 and a.jpg600.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views be collected once nothing else holds them.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Largest width or height, in pixels, that a loaded image is scaled down to. */
	protected int requiredSize = 100;

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded first, even for a null URL, so a download still running for this view's earlier
		// URL no longer matches and is dropped.
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap bitmap = url == null ? null : cache.get(url + requiredSize);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.no_image);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded == null) {
					return;
				}
				cache.put(url + requiredSize, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been reused for another URL meanwhile.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] bytes = out.toByteArray();
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Doubles the sample while both halved sides stay at least requiredSize; a 1000x800
			// image with 100 goes to 2, 4, then 8, decoding to about 125x100.
			while (bounds.outWidth / options.inSampleSize / 2 >= requiredSize
					&& bounds.outHeight / options.inSampleSize / 2 >= requiredSize) {
				options.inSampleSize *= 2;
			}
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
