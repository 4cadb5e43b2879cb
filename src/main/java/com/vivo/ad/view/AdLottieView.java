/*
 * Checks that an animation file exists and then answers its listener, either posted to the main
 * thread or right away. The listener must be set before a load, because it is read when the answer
 * is delivered. The setters for looping, type, shake manager and text delegate store their values
 * in fields.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.TextDelegate;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * View of an animation file from the material cache. The animation renderer (com.vivo.mobilead.lottie) is a
 * stand-in here (nothing is drawn or played): a load checks the file and then reports, once and on the main thread, that no composition
 * could be built (onCompositionLoaded(false)), so the callers fall back to their plain layout.
 */
public class AdLottieView extends ImageView {
    /** Told once after a load whether the animation could be built. */
    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean success);
    }

    private OnCompositionLoadedListener listener;
    private boolean looping;
    private int type;
    private ShakeManager shakeManager;
    private TextDelegate textDelegate;

    public AdLottieView(Context context) {
        super(context);
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
    }

    /** Loads the animation file at path (key names it in the cache). */
    public void loadAnimationFile(String path, String key) throws FileNotFoundException {
        // A null path, a missing path or a directory throws here, and this method then sends no
        // answer.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        // Posted even when called on the main thread, so the answer always comes after
        // loadAnimationFile has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCompositionLoaded(false);
            }
        });
    }

    /** As loadAnimationFile, for callers that handle no error: a missing file reports failure too. */
    public void loadAnimation(String path, String key) {
        try {
            loadAnimationFile(path, key);
        } catch (FileNotFoundException e) {
            // Here the failure is reported at once on the caller's thread, before loadAnimation
            // returns, unlike the posted answer.
            if (listener != null) listener.onCompositionLoaded(false);
        }
    }

    /**
     * Same as loadAnimation.
     */
    public void setAnimation(String path, String key) {
        loadAnimation(path, key);
    }

    public void loop(boolean loop) { looping = loop; }
    public void setType(int type) { this.type = type; }
    public void setShakeManager(ShakeManager manager) { shakeManager = manager; }
    public void setTextDelegate(TextDelegate delegate) { textDelegate = delegate; }
    /** Nothing plays without the renderer: pausing, resuming and stopping change nothing. */
    public void pause() {
    }

    public void pauseAnimation() {
    }

    public void resumeAnimation() {
    }

    public void stopAnimation() {
    }
}
