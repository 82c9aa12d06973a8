package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the networking library's request queue. Each request is sent with
 * HttpURLConnection on one background thread shared by all queues, in the order added; the parsed
 * response or the error is then posted to the main looper, to the request's listeners.
 */
public class RequestQueue {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger PENDING = new AtomicInteger();

    /** Adds a request: it is sent in the background and answered on the main looper. */
    public void add(Request<?> request) {
        PENDING.incrementAndGet();
        NETWORK.execute(() -> {
            Object result = null;
            VolleyError error = null;
            try {
                result = request.parseResponse(fetch(request));
            } catch (VolleyError e) {
                error = e;
            } catch (Exception e) {
                error = new VolleyError(e);
            }
            final Object response = result;
            final VolleyError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) {
                    request.deliverResponse(response);
                } else {
                    request.deliverError(failure);
                }
            });
            PENDING.decrementAndGet();
        });
    }

    /**
     * Number of requests added whose answer is not yet posted to the main looper. Tests idle the
     * main looper until it is 0 and the looper has nothing left to run.
     */
    public static int pending() {
        return PENDING.get();
    }

    /** Sends the request, retrying timeouts as the retry policy says, and returns the body text. */
    private static String fetch(Request<?> request) throws Exception {
        DefaultRetryPolicy policy = request.retryPolicy;
        int timeout = policy.timeoutMs;
        int retries = 0;
        while (true) {
            try {
                return fetchOnce(request, timeout);
            } catch (SocketTimeoutException e) {
                if (retries >= policy.maxRetries) {
                    throw new VolleyError(e);
                }
                retries++;
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }

    private static String fetchOnce(Request<?> request, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        try {
            if (request.getRequestMethod() == Request.Method.POST) {
                byte[] body = encodeForm(request.getParams());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = readAll(in);
            if (status >= 400) {
                throw new VolleyError("HTTP " + status + " for " + request.getRequestUrl());
            }
            return new String(data, charsetOf(connection.getContentType()));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] encodeForm(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        }
        return bytes.toByteArray();
    }

    /** The charset of a Content-Type header; UTF-8 when none is named or it is unknown. */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(param.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
