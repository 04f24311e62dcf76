package com.bytedance.sdk.openadsdk;

/** Stand-in (see TTAdSdk): the app's ad settings. */
public class TTAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    /**
     * Takes only an app id, unlike Pangle's builder.
     */
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
