package com.bytedance.sdk.openadsdk;

/** Stand-in (see TTAdSdk): how an ad is loaded. */
public enum TTAdLoadType {
    LOAD
}
