/*
 * Holds one broadcast message: an integer code, and the text that BroadcastManager uses as the
 * listener key.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class IntentMessage {
    int code;
    String message;

    public IntentMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A null intent leaves code 0 and message null, and BroadcastManager drops messages without
     * text. A missing code extra on its own gives 0, which onResume does not replay.
     */
    public IntentMessage(Intent intent) {
        if (intent != null) {
            code = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 12), 0);
            message = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 7));
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
