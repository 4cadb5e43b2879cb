// Stand-in for the animation renderer's text delegate (com.vivo.mobilead.lottie): it would supply the texts
// of an animation view. The renderer isn't here, so nothing asks for texts and the settings go unused.
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    public TextDelegate(View animationView) {
    }

    public void setCacheText(boolean cacheText) {
    }
}
