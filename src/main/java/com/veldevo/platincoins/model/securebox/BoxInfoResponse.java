/*
 * Gson-mapped reply whose "result" object holds the strings "serial" and "devpubkey". The
 * @SerializedName values must match the JSON keys, while the Java field names can differ from
 * them, as devPubKey does.
 */
package com.veldevo.platincoins.model.securebox;

import com.google.gson.annotations.SerializedName;

public class BoxInfoResponse {

    @SerializedName("result")
    private final Result result;

    public BoxInfoResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("serial")
        private final String serial;

        @SerializedName("devpubkey")
        private final String devPubKey;

        public Result(String serial, String devPubKey) {
            this.serial = serial;
            this.devPubKey = devPubKey;
        }

        public String getSerial() {
            return serial;
        }

        public String getDevPubKey() {
            return devPubKey;
        }
    }
}
