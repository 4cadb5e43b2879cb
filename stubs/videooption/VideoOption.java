// Stand-in for the com.qq.e ad SDK's video options (short package "videooption"), built with its Builder.
// The stand-in loader loads no ad, so the options are not kept.
package videooption;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
