// Stand-in for the com.tencent.libavif decoded image (a JNI binding; the stand-in decoder never makes one).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
