/*
 * Minimal playback controls: play, stop, and turning mute on or off.
 */
package app.ads2;

public interface PlaybackControl {

    void stop();

    void play();

    void setMuted(boolean muted);
}
