// Stand-in for the animation renderer's text delegate (com.vivo.mobilead.lottie): it would supply the texts
// of an animation view. The renderer isn't here; the delegate only keeps its settings.
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    private final View animationView;
    private boolean cacheText = true;

    public TextDelegate(View animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
