package com.veldevo.platincoins.securebox;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.veldevo.platincoins.model.securebox.BoxInfoResponse;
import com.veldevo.platincoins.model.securebox.SecureBoxInfo;
import com.veldevo.platincoins.utils.SecureBoxHelper;

import org.json.JSONObject;

import timber.log.Timber;

public class SecureBoxRPCConnection {

    /**
     * Holds the client of the call in progress; null when idle.
     */
    private static JSONRPCClient jsonRpcClient;

    /**
     * Returns the decoded data field of the getconfig reply, or an empty string when connect
     * returns null. The bytes become a String in the platform default charset. A reply without a
     * data field makes getString throw a JSONException to the caller.
     */
    public static String getConfig(String host, String boxId, String data, long timestamp, String signature, int port, String scheme) throws Exception {

        // Frees a client left from an earlier call before the field is overwritten.
        release();
        try {
            String url = scheme + "://" + host + ":" + port + "/";
            jsonRpcClient = new JSONRPCClient(url);
            jsonRpcClient.setMethod("getconfig");
            jsonRpcClient.addParam("boxid", boxId);
            jsonRpcClient.addParam("data", data);
            jsonRpcClient.addParam("timestamp", timestamp);
            jsonRpcClient.addParam("signature", signature);

            Timber.d("getConfig, JSONRPCClient: %s", jsonRpcClient.toString());
            JSONObject jsonObj = jsonRpcClient.connect();
            Timber.d("getConfig, jsonObj: %s", jsonObj);
            if (jsonObj != null) {
                byte[] dataCallback = SecureBoxHelper.decodeHexString(jsonObj.getString("data"));
                return new String(dataCallback);
            }

            return "";
        } finally {
            release();
        }
    }

    /**
     * Issues getboxinfo and returns only the serial. An empty reply, JSON that Gson cannot parse,
     * a missing result or an empty serial all yield an empty string. Parse errors are logged
     * rather than thrown, while other exceptions propagate.
     */
    public static String getBoxSerial(String host, int port, String scheme) throws Exception {
        release();

        try {
            String url = scheme + "://" + host + ":" + port + "/";
            jsonRpcClient = new JSONRPCClient(url);
            jsonRpcClient.setMethod("getboxinfo");

            Timber.d("getBoxSerial, JSONRPCClient %s", jsonRpcClient.toString());
            String str;
            if (!TextUtils.isEmpty(str = jsonRpcClient.connectStr())) {
                Gson gson = new Gson();
                BoxInfoResponse response = null;
                try {
                    response = gson.fromJson(str, BoxInfoResponse.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "getBoxSerial, error parse response: %s", str);
                }
                if (response != null && response.getResult() != null && !TextUtils.isEmpty(response.getResult().getSerial())) {
                    return response.getResult().getSerial();
                }
            }

            return "";
        } finally {
            release();
        }
    }

    /**
     * Makes the same getboxinfo call but returns null on failure. It also needs both the device
     * public key and the serial to be non-empty before building a SecureBoxInfo with the
     * connection details.
     */
    public static SecureBoxInfo getBoxInfo(String host, int port, String scheme) throws Exception {
        release();

        try {
            String url = scheme + "://" + host + ":" + port + "/";
            jsonRpcClient = new JSONRPCClient(url);
            jsonRpcClient.setMethod("getboxinfo");

            Timber.d("getBoxInfo, JSONRPCClient %s", jsonRpcClient.toString());
            String str;
            if (!TextUtils.isEmpty(str = jsonRpcClient.connectStr())) {
                Gson gson = new Gson();
                BoxInfoResponse response = null;
                try {
                    response = gson.fromJson(str, BoxInfoResponse.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "getBoxInfo, error parse response: %s", str);
                }
                if (response != null && response.getResult() != null && !TextUtils.isEmpty(response.getResult().getDevPubKey())
                        && !TextUtils.isEmpty(response.getResult().getSerial())) {
                    return new SecureBoxInfo(response.getResult().getDevPubKey(), response.getResult().getSerial(), host, port, scheme);
                }
            }

            return null;
        } finally {
            release();
        }
    }

    /**
     * Mirrors getConfig with the setconfig method, using the same parameters and the same
     * hex-decoded result or empty string.
     */
    public static String setConfig(String host, String boxId, String data, long timestamp, String signature, int port, String scheme) throws Exception {
        release();

        try {
            String url = scheme + "://" + host + ":" + port + "/";
            jsonRpcClient = new JSONRPCClient(url);
            jsonRpcClient.setMethod("setconfig");
            jsonRpcClient.addParam("boxid", boxId);
            jsonRpcClient.addParam("data", data);
            jsonRpcClient.addParam("timestamp", timestamp);
            jsonRpcClient.addParam("signature", signature);

            Timber.d("setConfig: JSONRPCClient %s", jsonRpcClient.toString());
            JSONObject jsonObj = jsonRpcClient.connect();
            Timber.d("setConfig, jsonObj: %s", jsonObj);
            if (jsonObj != null) {
                byte[] dataCallback = SecureBoxHelper.decodeHexString(jsonObj.getString("data"));
                return new String(dataCallback);
            }

            return "";
        } finally {
            release();
        }
    }

    /**
     * Does nothing when no client is held; otherwise releases it and clears the field.
     */
    public static void release() {
        if (jsonRpcClient != null) {
            jsonRpcClient.release();
            jsonRpcClient = null;
        }
    }
}
