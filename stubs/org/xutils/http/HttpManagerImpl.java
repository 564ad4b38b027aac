// Stand-in for xUtils3: a small HTTP client over HttpURLConnection.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.HttpManager;
import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each request runs on a background thread and its callbacks on the main thread.
 */
public final class HttpManagerImpl implements HttpManager {

    private static final int TIMEOUT_MS = 15 * 1000;
    private static final HttpManagerImpl INSTANCE = new HttpManagerImpl();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private HttpManagerImpl() {
    }

    public static HttpManagerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * A 2xx reply goes to onSuccess with the body text; anything else, or a failed connection,
     * goes to onError. onFinished always comes last.
     */
    @Override
    public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
        // Each call takes a thread from an unbounded cached pool and returns nothing. Unlike
        // xUtils, whose post returns a Cancelable, a request here can't be cancelled, and
        // onCancelled is never called.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send("POST", params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(body);
                            } catch (Throwable ex) {
                                callback.onError(ex, true);
                            }
                            callback.onFinished();
                        }
                    });
                } catch (final Throwable ex) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ex, false);
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }

    private static String send(String method, RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] form = formBody(params.getBodyParams()).getBytes("UTF-8");
            // This is set after the caller's headers, so it replaces any Content-Type the caller
            // gave.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // A non-2xx reply fails as a plain IOException with the code in its message, whereas
            // xUtils raises its HttpException, which carries the code.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + params.getUri());
            }
            return read(conn.getInputStream(), charset(conn.getContentType()));
        } catch (SocketTimeoutException e) {
            // Reported as Android's HttpURLConnection does, whose message is just "timeout".
            SocketTimeoutException timeout = new SocketTimeoutException("timeout");
            timeout.initCause(e);
            throw timeout;
        } finally {
            conn.disconnect();
        }
    }

    private static String formBody(Map<String, String> bodyParams) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : bodyParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=');
            if (p.getValue() != null) {
                sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
