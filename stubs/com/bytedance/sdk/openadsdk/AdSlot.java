// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's ad request, built with its Builder. The stand-in
// loader loads no ad, so the request's fields are not kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder withBid(String bid) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /**
         * The setters drop their values, unlike the real Builder, so the slot holds nothing.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
