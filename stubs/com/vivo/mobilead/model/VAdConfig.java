package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's init config.
 */
public class VAdConfig {
    private final String mediaId;
    private final boolean debug;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.debug = builder.debug;
    }

    @Override
    public String toString() {
        return "mediaId=" + mediaId + ", debug=" + debug;
    }

    public static class Builder {
        private String mediaId;
        private boolean debug;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** The stand-in asks the controller nothing, so it is not kept. */
        public Builder setCustomController(VCustomController customController) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
