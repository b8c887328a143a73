package com.pridevio.engmanga.dataloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at an address in an ImageView. The download runs off the UI thread, the bitmap
 * is set on the UI thread and kept, so each address is downloaded once per loader.
 */
public class ImageLoader {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Sent as the Referer header when set. */
	protected String referer;

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		if (cache.containsKey(url)) {
			imageView.setImageBitmap(cache.get(url));
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				try (InputStream in = open(imageUrl(url))) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							// A recycled row may stand for another address by now.
							if (url.equals(imageView.getTag()))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.w("ImageLoader", "can't load " + url, e);
				}
			}
		});
	}

	/**
	 * The address of the image to show for url: url itself here.
	 */
	protected String imageUrl(String url) throws Exception {
		return url;
	}

	protected InputStream open(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		if (referer != null)
			connection.setRequestProperty("Referer", referer);
		return connection.getInputStream();
	}
}
