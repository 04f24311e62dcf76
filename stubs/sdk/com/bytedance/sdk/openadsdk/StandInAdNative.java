package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * Stand-in (see TTAdSdk): loads answer on the main thread; a video ad is reported loaded, then
 * cached; each ad plays through when shown.
 */
class StandInAdNative implements TTAdNative {
    private static final long SPLASH_COUNTDOWN_MS = 3000;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        main.post(() -> {
            if (!TTAdSdk.isStartedFor(context)) {
                listener.onError(4001, "the SDK is not started");
            } else if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                listener.onError(40006, "empty code id");
            } else {
                load.run();
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            Ad ad = new Ad(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            Ad ad = new Ad(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new Ad(slot))));
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new Ad(slot)));
    }

    private class Ad implements TTRewardVideoAd, TTFullScreenVideoAd, TTNativeExpressAd, TTSplashAd {
        private final AdSlot slot;
        private RewardAdInteractionListener rewardListener;
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private ExpressAdInteractionListener expressListener;
        private View view;
        private int slideIntervalMs;
        /** A banner turns to a new ad view at its slide interval until it is destroyed. */
        private final Runnable slide = () -> {
            view = null;
            render();
        };

        Ad(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            rewardListener = listener;
        }

        @Override
        public void setAdInteractionListener(TTAdInteractionListener listener) {
        }

        /**
         * The activity is ignored in this stub, and show, complete, reward and close all reach the
         * listener at once, within this call; the real SDK opens its own player activity and
         * reports each of these later, as the video plays.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            Bundle reward = new Bundle();
            reward.putString(REWARD_EXTRA_KEY_REWARD_NAME, "coin");
            reward.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
            reward.putFloat(REWARD_EXTRA_KEY_REWARD_PROPOSE, 1f);
            rewardListener.onAdShow();
            rewardListener.onVideoComplete();
            rewardListener.onRewardArrived(true, 0, reward);
            rewardListener.onAdClose();
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreenListener = listener;
        }

        /**
         * As with the rewarded video, nothing is shown here: show, complete and close arrive at
         * once, within this call, rather than as the real player runs.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneId) {
            fullScreenListener.onAdShow();
            fullScreenListener.onVideoComplete();
            fullScreenListener.onAdClose();
        }

        @Override
        public void setSlideIntervalTime(int intervalMs) {
            slideIntervalMs = intervalMs;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            expressListener = listener;
        }

        /**
         * Rendering is synchronous in this stub and always succeeds, firing render success and
         * show before it returns; the real SDK renders the template later and can report a render
         * failure.
         */
        @Override
        public void render() {
            float density = context.getResources().getDisplayMetrics().density;
            View ad = getSplashView();
            ad.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.getExpressViewAcceptedWidth() * density),
                    Math.round(slot.getExpressViewAcceptedHeight() * density)));
            expressListener.onRenderSuccess(ad, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            expressListener.onAdShow(ad, 0);
            if (slideIntervalMs > 0) {
                main.postDelayed(slide, slideIntervalMs);
            }
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void destroy() {
            main.removeCallbacks(slide);
            view = null;
        }

        @Override
        public View getSplashView() {
            if (view == null) {
                view = new View(context);
                view.setBackgroundColor(Color.LTGRAY);
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) {
            Runnable timeOver = listener::onAdTimeOver;
            getSplashView().setOnClickListener(v -> {
                main.removeCallbacks(timeOver);
                listener.onAdSkip();
            });
            main.postDelayed(timeOver, SPLASH_COUNTDOWN_MS);
        }
    }
}
