package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** Hold-to-speed-up on a float layer: held down, let go, or the layer closed. */
public interface SpeedupListener {
    void onStart(View view);

    void onStop(View view);

    void onFinish();
}
