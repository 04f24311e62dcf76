/*
 * Hosts one rewarded video ad and reports its outcome to JavaScript. onCreate clears the shared
 * reward flag, reads the ad id and requests the ad. AdLoadListener shows the first ad it receives,
 * and AdLifeListener records whether a valid reward arrived. When the ad closes, AdLifeListener
 * emits a RewardAdEvent carrying success or error and then finishes the activity. Load errors and
 * video errors finish the activity without emitting any event.
 */
package com.altatec.union.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.altatec.R;
import com.altatec.union.config.TTAdManagerHolder;
import com.altatec.union.utils.RewardBundleModel;

import java.util.Map;

public class RewardActivity extends Activity {
    private static final String TAG = "RCTRewardView";
    /**
     * Static, so it is shared by every instance and by the static listener classes; onAdClose is
     * the only place that reads it.
     */
    private static boolean isRewardVerified = false;
    private String _adId = "";
    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        getExtraInfo(); // 获取传过来的参数
        // Reset before the request, so a result left from an earlier ad cannot carry into this
        // one.
        isRewardVerified = false;
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        loadAd();
    }

    /**
     * 获取activity传递过来的intent
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // finish only schedules the close; onCreate continues and still requests the ad.
        if (intent == null) {
            finish();
            return;
        }
        _adId = intent.getStringExtra("adId");
        Log.d(TAG, "getExtraInfo" + _adId);
    }

    private void loadAd() {
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_adId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * Puts the text under the key message and emits it through RCTRewardAd's static context, e.g.
     * fireEvent("RewardAdEvent", "success") sends {message: "success"}.
     */
    public static void fireEvent(String eventName, String when) {
        WritableMap params = Arguments.createMap();
        params.putString("message", when);
        RCTRewardAd.sendEvent(eventName, params);
    }

    private static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;
        private TTRewardVideoAd mAd;
        /**
         * Attached to the ad in handleAd; it only logs.
         */
        private TTAdInteractionListener mInteractionListener = new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int type, Map extra) {
                // event type 1 carries the granted user id
                if (type == 1 && extra != null) {
                    Log.i(TAG, "授权成功 --> uid：" + extra.get("open_uid"));
                }
            }
        };

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            mActivity.finish();
            Log.e(TAG, "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e(TAG, "Callback --> onRewardVideoAdLoad");
            handleAd(ad);
        }

        /**
         * This no-argument variant does nothing; only the overload that passes the ad leads to
         * handleAd.
         */
        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.e(TAG, "Callback --> onRewardVideoCached");
            handleAd(ad);
        }

        public void handleAd(TTRewardVideoAd ad) {
            // The ad stays held after it is shown, so a second callback (the cached one after the
            // load) finishes the activity instead of showing the ad again.
            if (mAd != null) {
                mActivity.finish();
                return;
            }

            mAd = ad;
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            mAd.setAdInteractionListener(mInteractionListener);
            showAd();
        }

        public void showAd() {
            // showAd is called only from handleAd, which sets the ad first, so finishing here is a
            // fallback.
            if (mAd == null) {
                mActivity.finish();
                return;
            }

            mAd.showRewardVideoAd(mActivity);
        }
    }

    private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final Activity mActivity;

        public AdLifeListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> rewardVideoAd close");
            // The event is sent before finishing; unless a valid type-0 reward arrived during the
            // show, the flag is still false from onCreate and the event says error.
            fireEvent("RewardAdEvent", isRewardVerified ? "success" : "error");
            mActivity.finish();
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            // A playback error ends the activity without a RewardAdEvent, so JavaScript receives
            // no result for this show.
            mActivity.finish();
            Log.e(TAG, "Callback --> rewardVideoAd error");
        }

        /**
         * The bundle's reward details are read through RewardBundleModel for logging only;
         * validity and type alone decide the flag read at close.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            /** 获取奖励信息 */
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);

            Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardBundleModel.getRewardName()
                    + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());

            // An invalid reward overrides an earlier success: a valid type-0 reward followed by an
            // invalid callback leaves false, and closing then sends error.
            if (!isRewardValid) {
                Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                isRewardVerified = false;
                return;
            }
            // Only reward type 0 sets success. Other valid types leave isRewardVerified unchanged.
            if (rewardType == 0) {
                isRewardVerified = true;
                Log.d(TAG, "普通奖励发放"
                        + "，name:" + rewardBundleModel.getRewardName()
                        + "\namount:" + rewardBundleModel.getRewardAmount());

            }
        }

        @Override
        public void onSkippedVideo() {
            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
        }

        // Reward result is handled in onRewardArrived
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String
                rewardName, int errorCode, String errorMsg) {
        }
    }
}
