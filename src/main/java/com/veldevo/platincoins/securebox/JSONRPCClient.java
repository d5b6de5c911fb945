/*
 * Sends one JSON-RPC 2.0 call as an HTTP POST: setMethod and addParam fill the request, connectStr
 * serialises it, posts it and reads the whole body, and connect parses that body for its result
 * object. The connection stays in a field until release disconnects it. params are never cleared,
 * so a reused client sends earlier params too.
 */
package com.veldevo.platincoins.securebox;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON-RPC 2.0 client for one call: set the method and its named params, then connect.
 */
public class JSONRPCClient {

    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private String method;
    private final JSONObject params = new JSONObject();
    private HttpURLConnection connection;

    public JSONRPCClient(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addParam(String name, Object value) throws JSONException {
        params.put(name, value);
    }

    /**
     * Sends the call and returns its "result" object, or null when the reply has none.
     */
    public JSONObject connect() throws IOException, JSONException {
        // A reply whose result is missing or is not an object, such as an error reply, gives null
        // rather than an exception.
        return new JSONObject(connectStr()).optJSONObject("result");
    }

    /**
     * Sends the call and returns the whole reply body.
     */
    public String connectStr() throws IOException, JSONException {
        byte[] request = buildRequest().toString().getBytes(StandardCharsets.UTF_8);

        // Each call opens a new connection into the field, so release only disconnects the latest
        // one.
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }

        // For an HTTP error status, getInputStream throws IOException, so an error body is never
        // returned.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            // Decoding only the complete body keeps UTF-8 characters intact when they are split
            // across 1 KB reads.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    private JSONObject buildRequest() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("jsonrpc", "2.0");
        request.put("method", method);
        request.put("params", params);
        // The id is fixed, since each call waits for its own reply.
        request.put("id", "0");
        return request;
    }

    @Override
    public String toString() {
        return "JSONRPCClient{url=" + url + ", method=" + method + ", params=" + params + "}";
    }
}
