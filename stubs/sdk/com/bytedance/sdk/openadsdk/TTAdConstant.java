package com.bytedance.sdk.openadsdk;

/** Stand-in (see TTAdSdk): the scenes an ad is shown in. */
public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
