package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in (see TTAdSdk): a rewarded video; the keys name what the reward Bundle holds. */
public interface TTRewardVideoAd {
    String REWARD_EXTRA_KEY_REWARD_NAME = "reward_name";
    String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_amount";
    String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_propose";
    String REWARD_EXTRA_KEY_ERROR_CODE = "reward_error_code";
    String REWARD_EXTRA_KEY_ERROR_MSG = "reward_error_msg";

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setAdInteractionListener(TTAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
