// Stand-in for the Xiaomi mediation ad SDK (not the real SDK): SDK start-up options.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    final boolean debug;
    final boolean staging;

    private MIMOAdSdkConfig(boolean debug, boolean staging) {
        this.debug = debug;
        this.staging = staging;
    }

    public static class Builder {

        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(debug, staging);
        }
    }
}
