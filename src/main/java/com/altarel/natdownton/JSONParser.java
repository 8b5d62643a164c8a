/*
 * One stateless call builds a UTF-8 form body, writes it with the caller's method, buffers the
 * whole reply in memory and parses it. Any exception on the way is logged with the URL and turned
 * into null, so callers must null-check.
 */
package com.altarel.natdownton;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form parameters to a URL and reads the reply as a JSON object.
 */
public class JSONParser {

    private static final String TAG = "JSONParser";

    /**
     * Returns the reply parsed as JSON, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair param : params) {
                // The separator goes only between pairs, so [a=1, b=2] gives "a=1&b=2" and an
                // empty list gives an empty body.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // This is required before getOutputStream, and the body is always written, even when
            // it is empty.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // For a reply status of 400 or more, getInputStream throws, which ends in the catch
            // and returns null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
            in.close();
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "Request to " + url + " failed: " + e);
            return null;
        }
    }
}
