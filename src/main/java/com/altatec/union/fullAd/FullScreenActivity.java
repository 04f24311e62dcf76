/*
 * Hosts one full-screen video ad. The activity reads the ad id from its intent, requests the ad,
 * shows it over itself once it arrives, and finishes when the ad closes or the request fails.
 * AdLoadListener receives the load and cached callbacks and keeps the ad it shows, and
 * AdLifeListener finishes the activity on close. Both hold the activity so they can show the ad on
 * it and end it.
 */
package com.altatec.union.fullAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.altatec.R;
import com.altatec.union.config.TTAdManagerHolder;

public class FullScreenActivity extends Activity {

    private static final String TAG = "FullVideoMannage";
    private String _adId = "";
    private TTAdNative mTTAdNative;
    private AdLoadListener mAdLoadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        // Must run before loadAd, which builds the request from the id stored here.
        getExtraInfo();
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        loadAd();


    }


    /**
     * 获取activity传递过来的intent
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent the id keeps its initial value and the request is still sent.
        if (intent == null) {
            return;
        }
        _adId = intent.getStringExtra("adId");
        Log.d(TAG, "getExtraInfo" + _adId);
    }

    /**
     * Builds a request for the stored id with the LOAD load type; results come back through
     * AdLoadListener.
     */
    private void loadAd() {
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_adId)
                //广告加载方式
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Kept in a field so the listener, and the ad it holds, stay reachable from the activity
        // while it lives.
        mAdLoadListener = new AdLoadListener(this);
        mTTAdNative.loadFullScreenVideoAd(adSlot, mAdLoadListener);

    }

    private static class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private final Activity mActivity;
        private TTFullScreenVideoAd mAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // A failed request closes the activity at once, returning the user to the previous
            // screen with no ad.
            mActivity.finish();
            Log.e(TAG, "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
            handleAd(ad);
        }

        /**
         * This no-argument variant does nothing; only the overload that passes the ad leads to
         * handleAd.
         */
        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.e(TAG, "Callback --> onFullScreenVideoCached");
            handleAd(ad);
        }

        public void handleAd(TTFullScreenVideoAd ad) {
            // The ad stays held after it is shown, so the cached callback that follows the load
            // callback is ignored and the ad is shown once.
            if (mAd != null) {
                return;
            }

            mAd = ad;
            mAd.setFullScreenVideoAdInteractionListener(new AdLifeListener(mActivity));

            showAd(TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
        }

        public void showAd(TTAdConstant.RitScenes scene, String sceneId) {
            // Guards calls made before any ad has been handled.
            if (mAd == null) {
                return;
            }

            mAd.showFullScreenVideoAd(mActivity, scene, sceneId);
        }
    }

    private static class AdLifeListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private final Activity mActivity;

        public AdLifeListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> FullVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> FullVideoAd close");
            // After a show, this is the only callback that ends the activity; completed or skipped
            // videos only log.
            mActivity.finish();
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> FullVideoAd complete");
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "Callback --> FullVideoAd skipped");
        }
    }
}
