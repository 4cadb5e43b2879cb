/*
 * setParams must come before send, because send copies the current params into a fresh
 * RequestData. send hands that RequestData to the callback, starts a new thread and returns at
 * once. The thread posts attempts in a loop until an answer with a 2xx code arrives or onFailure
 * says to stop.
 */
package com.vivo.mobilead.antifraud.request;

import com.vivo.mobilead.antifraud.codec.ByteEncoder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts an id upload to the anti-fraud server on its own thread. A failed attempt goes to the callback's
 * onFailure, which says whether to give up; else the upload is sent again (with the body it may have changed).
 */
public class RequestBuilder {
    private RequestParams params;

    public RequestBuilder setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    /** flag and extra are not used by the upload itself. */
    public void send(byte[] body, boolean flag, Object extra, final ResponseCallback<?> callback) {
        final RequestData data = new RequestData();
        data.body = body;
        data.requestParams = params;
        data.maxAttempts = callback.maxAttempts;
        // Set before the thread starts, so onFailure reads the attempt count that this loop
        // raises.
        callback.requestData = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    int code = 0;
                    String error;
                    try {
                        // The address and body are read afresh on each pass, so a callback that
                        // replaced data.body or requestParams in onFailure changes the next
                        // attempt.
                        HttpURLConnection c = (HttpURLConnection) new URL(data.requestParams.url).openConnection();
                        try {
                            // Ten seconds each for connecting and for reading. A timeout throws
                            // and is handled like any other failed attempt.
                            c.setConnectTimeout(10000);
                            c.setReadTimeout(10000);
                            c.setDoOutput(true);
                            if (data.requestParams.headers != null) {
                                for (Map.Entry<String, String> h : data.requestParams.headers.entrySet()) {
                                    c.setRequestProperty(h.getKey(), h.getValue());
                                }
                            }
                            try (OutputStream out = c.getOutputStream()) {
                                out.write(data.body);
                            }
                            code = c.getResponseCode();
                            // Any 2xx code counts as success, for example 200 or 204; 3xx, 4xx and
                            // 5xx become "HTTP <code>" errors.
                            if (code / 100 == 2) {
                                // An exception while reading the body, or one thrown inside
                                // onResponse, is caught below and counts as a failed attempt.
                                callback.onResponse(ByteEncoder.readStream(c.getInputStream()));
                                return;
                            }
                            error = "HTTP " + code;
                        } finally {
                            // Runs on every path, including the return after success.
                            c.disconnect();
                        }
                    } catch (Exception e) {
                        // code keeps its value: 0 when the failure came before a response code was
                        // read.
                        error = String.valueOf(e);
                    }
                    if (callback.onFailure(error, code)) {
                        return;
                    }
                    // Raised only after onFailure, so while onFailure runs it holds the number of
                    // the attempt that just failed.
                    data.attempt++;
                }
            }
        }).start();
    }

    /** One upload: its attempt count, its body and where it goes; cancelled drops the answer. */
    public static class RequestData {
        /**
         * 0-based number of the attempt in progress.
         */
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public RequestParams requestParams;
        public boolean cancelled;
    }

    /** Told of each failed attempt and of the answer. */
    public abstract static class ResponseCallback<T> {
        protected RequestData requestData;
        private final int maxAttempts;

        /**
         * maxAttempts is copied into each RequestData by send and read from there by onFailure.
         */
        public ResponseCallback(boolean async, int maxAttempts) {
            this.maxAttempts = maxAttempts;
        }

        /** True when no attempt is left: the upload gives up. */
        public boolean onFailure(String error, int code) {
            // Example with maxAttempts 3: attempts 0 and 1 return false and are retried, and
            // attempt 2 gives 3 >= 3 and stops. With 0 or 1, the first failure ends the upload.
            return requestData.attempt + 1 >= requestData.maxAttempts;
        }

        public abstract void onResponse(String body);
    }
}
