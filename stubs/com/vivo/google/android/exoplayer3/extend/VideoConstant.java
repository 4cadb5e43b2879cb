// Stand-in for the video player's constants (com.vivo.google.android.exoplayer3): the player kinds the
// project names.
package com.vivo.google.android.exoplayer3.extend;

public final class VideoConstant {
    public enum PlayerType {
        ANDROID
    }
}
