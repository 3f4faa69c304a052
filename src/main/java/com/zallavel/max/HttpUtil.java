/*
 * One blocking GET helper that returns the response body as a string. It runs on the calling
 * thread; on the Android main thread network access is rejected, and that exception also yields
 * null.
 */
package com.zallavel.max;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpUtil {

    /**
     * GET; returns the body of a 2xx answer, or null on any failure.
     */
    public static String request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connect and each read wait up to 10 s before the exception path returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 302
            // gives 3 and 404 gives 4, both returning null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // The body is decoded as UTF-8, whatever charset the server declares.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // finally disconnects on every path, including the early null return and
                // exceptions.
                connection.disconnect();
            }
        }
    }
}
