/*
 * Loads and shows one rotating banner ad inside a React Native view. setData stores the ad id and
 * size and calls showAd, which skips the request until a nonzero width and a nonempty id are
 * present. loadTTFeedAd then clears the container and requests one banner of that size. When the
 * ad arrives, the previous ad is destroyed, the new one is rendered, and onRenderSuccess puts its
 * rendered view in the container in place of what was there.
 */
package com.altatec.union.banner;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.altatec.R;
import com.altatec.union.config.TTAdManagerHolder;
import com.altatec.union.utils.Utils;

import java.util.List;
import java.util.Objects;

public class RCTBannerView extends RelativeLayout {

    private ReactContext reactContext;
    private TTAdNative mTTAdNative;
    /**
     * Holds only the ad's rendered view; it is cleared at each new request and on load errors, and
     * refilled when an ad renders.
     */
    private FrameLayout mExpressContainer;
    /**
     * The ad currently shown, kept so destroyAd can release it when it is replaced or the view is
     * dropped.
     */
    private TTNativeExpressAd mTTAd;
    private static final String TAG = "RCTBnnerView";
    private String _adId = "";
    private Float _width = 0f, _height = 0f;

    public RCTBannerView(ReactContext context) {
        super(context);
        reactContext = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(reactContext.getApplicationContext());
        inflate(context, R.layout.activity_native_express_banner, this);
        mExpressContainer = findViewById(R.id.express_container);
        // Lets natively added child views be laid out inside React Native
        Utils.setupLayoutHack(this);
    }

    public void setData(ReadableMap data) {
        _adId = data.getString("adId");
        // Width and height arrive as strings: a missing key makes requireNonNull throw
        // NullPointerException and non-numeric text makes parseFloat throw NumberFormatException,
        // both before any request starts.
        _width = Float.parseFloat(Objects.requireNonNull(data.getString("width")));
        _height = Float.parseFloat(Objects.requireNonNull(data.getString("heigh")));
        Log.d(TAG, "setData: auid" + _adId + "_width" + _width + "," + _height);
        showAd();
    }

    private long startTime = 0;

    public void showAd() {
        Log.d(TAG, "showAd: width:" + _width + " codeid:" + _adId);
        // Width 0 is its initial value and means the size has not been set yet; height is not
        // checked.
        if (_width == 0 || _adId.isEmpty()) {
            return;
        }

        loadTTFeedAd();

    }

    public void loadTTFeedAd() {
        //step4:移除之前的广告view
        mExpressContainer.removeAllViews();
        //step5:创建广告请求参数AdSlot
        Log.d(TAG, "Builder: view");
        // Requests a single ad whose express view size is the width and height from setData.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(_adId) //广告位id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(_width, _height) //期望模板广告view的size
                .build();
        //step6:加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "Builder: error: " + message + "code: " + code);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is released only once a replacement has arrived; an empty result
                // or a load error leaves it in place.
                destroyAd();

                Log.d(TAG, "Builder: onNativeExpressAdLoad: " + ads.size());
                mTTAd = ads.get(0);
                // Rotation interval in milliseconds: 30 * 1000 = 30000, so the banner rotates
                // every 30 seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms
                bindAdListener(mTTAd);
                // Rendering is asynchronous; the view reaches the container only when
                // onRenderSuccess fires on the listener bound just before.
                mTTAd.render();
                startTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Destroys the last loaded ad, with its listener and rotation: on a new load or when the view
     * is dropped.
     */
    public void destroyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高

                mExpressContainer.removeAllViews();
                // Follows the clear above, so the container holds at most the one freshly rendered
                // ad view.
                mExpressContainer.addView(view);
            }
        });
        ad.getInteractionType();
    }
}
