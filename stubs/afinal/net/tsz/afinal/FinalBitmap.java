// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows pictures from URLs (http:// or https://) or local files (a path or file://) in views. The
 * picture is loaded off the UI thread and set on the UI thread: as the image of an ImageView, as
 * the background of any other view. Decoded pictures are kept in a small memory cache. When a view
 * is asked for another picture before the first one arrives, only the last one is set.
 */
public class FinalBitmap {
	private static final String TAG = "FinalBitmap";
	private static FinalBitmap instance;

	private final Context context;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService loader = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private final LruCache<String, Bitmap> cache;

	private FinalBitmap(Context context) {
		this.context = context;
		int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16L * 1024 * 1024);
		cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * The one loader of the application.
	 */
	public static synchronized FinalBitmap create(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (instance == null || instance.context != app) {
			instance = new FinalBitmap(app);
		}
		return instance;
	}

	public void display(View view, String uri) {
		display(view, uri, false, 0, 0);
	}

	/**
	 * @param round true crops the picture to a circle (used for avatars)
	 */
	public void display(View view, String uri, boolean round) {
		display(view, uri, round, 0, 0);
	}

	/**
	 * @param round true crops the picture to a circle
	 * @param width largest width to decode, 0 for the picture's own
	 * @param height largest height to decode, 0 for the picture's own
	 */
	public void display(final View view, final String uri, final boolean round,
			final int width, final int height) {
		if (view == null || uri == null || uri.trim().length() == 0) {
			return;
		}
		final String key = uri + "|" + round + "|" + width + "x" + height;
		synchronized (pending) {
			pending.put(view, key);
		}
		Bitmap cached = cache.get(key);
		if (cached != null) {
			show(view, key, cached);
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = load(uri.trim(), width, height);
				if (bitmap == null) {
					return;
				}
				if (round) {
					bitmap = toRound(bitmap);
				}
				cache.put(key, bitmap);
				final Bitmap result = bitmap;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						show(view, key, result);
					}
				});
			}
		});
	}

	private void show(View view, String key, Bitmap bitmap) {
		synchronized (pending) {
			if (!key.equals(pending.get(view))) {
				return; // the view has been given another picture since
			}
			pending.remove(view);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap load(String uri, int width, int height) {
		try {
			byte[] data;
			String lower = uri.toLowerCase();
			if (lower.startsWith("http://") || lower.startsWith("https://")) {
				data = download(uri);
			} else {
				String path = lower.startsWith("file://") ? uri.substring(7) : uri;
				BitmapFactory.Options opts = options(width, height, null, path);
				return BitmapFactory.decodeFile(path, opts);
			}
			if (data == null) {
				return null;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length,
					options(width, height, data, null));
		} catch (Exception e) {
			Log.w(TAG, "cannot load " + uri, e);
			return null;
		}
	}

	private static byte[] download(String uri) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/** Sampling so that the decoded picture is no larger than width x height (when given). */
	private static BitmapFactory.Options options(int width, int height, byte[] data, String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (width <= 0 || height <= 0) {
			return opts;
		}
		opts.inJustDecodeBounds = true;
		if (data != null) {
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} else {
			BitmapFactory.decodeFile(path, opts);
		}
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return opts;
	}

	private static Bitmap toRound(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		if (size <= 0) {
			return source;
		}
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		float r = size / 2f;
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, r, paint);
		return out;
	}
}
