/*
 * Static helpers, each of which turns one kind of stability event into a PayReporter event with a
 * fixed name and its values as strings. The three report overloads differ only in their parameter
 * types: (Context, int, StabilityRecord), (Context, int, String, int) and (Context, int, int,
 * String). The order of the arguments therefore decides which event is sent.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.PayReporter;

/**
 * Stability events of the SDK (client load, plugin install, exceptions), sent through PayReporter.
 */
public class StabilityReporter {

    /** Timings of one client load, in milliseconds. */
    public static class StabilityRecord {
        /**
         * The client-ready event sends clientReadyMillis and totalMillis; it does not send
         * initFinishedMillis.
         */
        public long clientReadyMillis;
        public long initFinishedMillis;
        public long totalMillis;

        @Override
        public String toString() {
            return "StabilityRecord{clientReady=" + clientReadyMillis + ", initFinished=" + initFinishedMillis
                    + ", total=" + totalMillis + "}";
        }
    }

    /** The client is ready: code 0 plugin client, 1 host client, 2 plugin failed, 3 timed out. */
    public static void report(Context context, int code, StabilityRecord record) {
        // record is read without a null check, so a caller must always pass one.
        PayReporter.reportEvent(context, "stability_client_ready", String.valueOf(code),
                String.valueOf(record.clientReadyMillis), String.valueOf(record.totalMillis));
    }

    /** A plugin load: errorType 0 ok, else failed. */
    public static void report(Context context, int errorType, String pluginName, int type) {
        PayReporter.reportEvent(context, "stability_plugin_load", String.valueOf(errorType), pluginName, String.valueOf(type));
    }

    /** A plugin install: result 0 ok, 1 failed at step. */
    public static void report(Context context, int result, int step, String version) {
        PayReporter.reportEvent(context, "stability_plugin_install", String.valueOf(result), String.valueOf(step), version);
    }

    public static void reportStart(Context context, String version) {
        PayReporter.reportEvent(context, "stability_plugin_install_start", version);
    }

    static void reportException(Context context, Throwable t, boolean fatal) {
        // String.valueOf gives the throwable's class and message, or "null" when t is null.
        PayReporter.reportEvent(context, "stability_exception", String.valueOf(fatal), String.valueOf(t));
    }
}
