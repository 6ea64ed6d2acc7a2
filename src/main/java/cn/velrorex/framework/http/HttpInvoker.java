/*
 * Sends an HTTP GET with query parameters on a new background thread and hands the response body
 * to a listener on the main thread. getAsync creates a main-looper handler, runs get on the new
 * thread, then posts the result back through that handler. get appends the encoded parameters,
 * reads the whole body as UTF-8 and turns any IOException into an empty string.
 */
package cn.velrorex.framework.http;

import android.os.Handler;
import android.os.Looper;

import cn.velrorex.framework.utils.LOG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 请求：后台线程联网，结果在主线程交给 OnResponse；联网失败时交出空串，由调用方按解析失败处理。
 */
public class HttpInvoker {

    private static final String TAG = "HttpInvoker";

    public void getAsync(final String url, final Map<String, String> params, final OnResponsetListener listener) {
        // The handler is bound to the main looper, so the listener runs on the UI thread whichever
        // thread called getAsync.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = get(url, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnResponse(response);
                    }
                });
            }
        }).start();
    }

    private String get(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            // Uses '?' unless the url already has a query, e.g. "a?x=1" with {y:2} gives
            // "a?x=1&y=2", and "a" with {y:2} gives "a?y=2".
            char sep = url.indexOf('?') < 0 ? '?' : '&';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value drops the whole pair, key included.
                if (entry.getValue() == null) {
                    continue;
                }
                sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                sep = '&';
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getInputStream throws an IOException for HTTP error statuses, so those responses
            // also end in the empty-string path.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            LOG.e(TAG, "请求失败：" + url, e);
            return "";
        } finally {
            // conn stays null if building the URL or opening the connection failed, hence the
            // check.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface OnResponsetListener {

        void OnResponse(String response);
    }
}
