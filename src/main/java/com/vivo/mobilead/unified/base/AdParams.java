/*
 * Immutable holder: the constructor stores all five values as given, with no checks or defaults,
 * and each getter returns its field unchanged. audioFocus is a Boolean rather than a boolean, so
 * it may be null as well as true or false.
 */
package com.vivo.mobilead.unified.base;

/** What the host asks of one ad slot: position id, source tag, express width (dp, -1 default), video policy, audio focus. */
public class AdParams {
    private final String positionId, sourceAppend;
    private final int nativeExpressWidth, videoPolicy;
    private final Boolean audioFocus;

    public AdParams(String positionId, String sourceAppend, int nativeExpressWidth, int videoPolicy, Boolean audioFocus) {
        this.positionId = positionId;
        this.sourceAppend = sourceAppend;
        this.nativeExpressWidth = nativeExpressWidth;
        this.videoPolicy = videoPolicy;
        this.audioFocus = audioFocus;
    }

    public String getPositionId() { return positionId; }
    public String getSourceAppend() { return sourceAppend; }
    public int getNativeExpressWidth() { return nativeExpressWidth; }
    public int getVideoPolicy() { return videoPolicy; }
    public Boolean getAudioFocus() { return audioFocus; }
}
