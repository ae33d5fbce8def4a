/*
 * Checks a list of server URLs by sending one HTTP GET to each on a pool of three threads. The
 * shared OkHttpClient gives up after 5 seconds of connecting or reading. Each outcome (URL,
 * success flag, elapsed milliseconds, short message) is posted to the main thread and handed to
 * the Callback. shutdown stops the pool, so checks must be started before it is called.
 */
package com.weldavio.ywphone.http;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiChecker {
    /**
     * Bound to the main looper, so onResult always runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most three checks run at once; further servers wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient okHttpClient;

    public interface Callback {
        void onResult(String url, boolean success, long timeCostMs, String message);
    }

    public ApiChecker() {
        this.okHttpClient = createClient();
    }

    private OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Submits one task per server, so results arrive in completion order, not list order.
     */
    public void checkServers(List<String> servers, Callback callback) {
        for (String server : servers) {
            executor.submit(() -> checkSingle(server, callback));
        }
    }

    private void checkSingle(String server, Callback callback) {
        long start = System.currentTimeMillis();
        boolean success = false;
        String message;
        // Stays -1 when execute throws, for example on a timeout or an invalid URL, so the
        // callback sees -1 as the time.
        long timeCost = -1;

        try {
            Request request = new Request.Builder()
                    .url(server)
                    .get()
                    .build();

            // Blocking call, acceptable here because it runs on a pool thread.
            Response response = okHttpClient.newCall(request).execute();
            timeCost = System.currentTimeMillis() - start;

            if (response.isSuccessful()) {
                success = true;
                String body = response.body() != null ? Objects.requireNonNull(response.body()).string() : "";
                // Long bodies are cut to 80 characters plus "...". For example, a 100-character
                // body yields its first 80 characters followed by "...".
                message = body.length() > 80 ? body.substring(0, 80) + "..." : body;
            } else {
                // A non-2xx reply keeps success false, and the message holds the status code, for
                // example 404.
                message = "响应码: " + response.code();
            }

            response.close();
        } catch (Exception e) {
            // The message may be null if the exception carries none.
            message = e.getMessage();
        }

        // The lambda can only capture effectively final values, so the results are copied into
        // final locals first.
        boolean finalSuccess = success;
        long finalTimeCost = timeCost;
        String finalMessage = message;
        mainHandler.post(() -> {
            // A null callback is allowed; the result is then dropped.
            if (callback != null) {
                callback.onResult(server, finalSuccess, finalTimeCost, finalMessage);
            }
        });
    }

    /**
     * shutdownNow interrupts running checks. Later checkServers calls are rejected by the stopped
     * executor.
     */
    public void shutdown() {
        executor.shutdownNow();
    }
}
