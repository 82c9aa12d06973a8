package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the image loaders' common work, shared by both loaders ({@link Glide} and
 * com.squareup.picasso.Picasso): shows the placeholder, fetches the
 * URL with HttpURLConnection on a background thread, decodes it with BitmapFactory and sets the
 * bitmap on the main looper, unless the view was bound to another load meanwhile. A failed load
 * keeps the placeholder.
 */
public final class ImageFetcher {
    private static final ExecutorService IMAGES = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger PENDING = new AtomicInteger();
    /** The latest load bound to each view (the view's tag for this loader). */
    private static final Map<ImageView, Load> BOUND = new WeakHashMap<>();
    private static final int TIMEOUT_MS = 15000;

    private ImageFetcher() {
    }

    /** One load: its URL, and whether it is still running. */
    private static final class Load {
        final String url;
        boolean running;

        Load(String url) {
            this.url = url;
        }
    }

    /**
     * Loads url into view. Call on the main thread. placeholder is a drawable resource, or 0 to
     * clear the view first; transformations are applied in order to the decoded bitmap.
     */
    public static void load(ImageView view, String url, int placeholder, List<Transformation> transformations) {
        if (view == null) {
            return;
        }
        final Load token = new Load(url);
        synchronized (BOUND) {
            // a row bound again while its image is still loading keeps that load, as the real
            // loaders do for an equal request
            Load previous = BOUND.get(view);
            if (previous != null && previous.running && url != null && url.equals(previous.url)) {
                return;
            }
            BOUND.put(view, token);
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        final List<Transformation> steps = transformations == null ? new ArrayList<>() : new ArrayList<>(transformations);
        PENDING.incrementAndGet();
        token.running = true;
        IMAGES.execute(() -> {
            final Bitmap bitmap = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean current;
                synchronized (BOUND) {
                    current = BOUND.get(view) == token;
                    token.running = false;
                }
                if (bitmap != null && current) {
                    Bitmap result = bitmap;
                    for (Transformation step : steps) {
                        result = step.transform(view, result);
                    }
                    view.setImageBitmap(result);
                }
            });
            PENDING.decrementAndGet();
        });
    }

    /**
     * Number of image loads whose result is not yet posted to the main looper. Tests idle the main
     * looper until it is 0 and the looper has nothing left to run.
     */
    public static int pending() {
        return PENDING.get();
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
