/*
 * Checks the ad modules end to end under Robolectric. Each test resumes a plain Activity as the
 * current one and calls a module by its JavaScript name. started() then opens the activity the
 * module launched and idles the main looper so the ad SDK's callbacks run. The test checks that
 * activity's state, the log, the emitted events and the promise answers collected in answers.
 */
package com.altatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.altatec.union.UnionAdModule;
import com.altatec.union.fullAd.FullScreenActivity;
import com.altatec.union.fullAd.RCTFullAd;
import com.altatec.union.reward.RCTRewardAd;
import com.altatec.union.reward.RewardActivity;
import com.altatec.union.splash.RCTSplashAd;
import com.altatec.union.splash.SplashActivity;
import com.facebook.react.JsSide;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private JsSide js;
    private Activity current;
    /**
     * Every promise made with JsSide.promise(answers) appends its result here, in the order the
     * promises settle.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startApp() {
        js = new JsSide(RuntimeEnvironment.getApplication());
        current = Robolectric.setupActivity(Activity.class);
        // Makes current the activity that getCurrentActivity returns to the modules, so their
        // startActivity calls are recorded on it.
        js.onHostResume(current);
    }

    private void initAd() {
        ((UnionAdModule) js.module("UnionAdModule")).initAd();
    }

    /** Opens the activity that the module started, as Android does, and lets the ad SDK answer. */
    private <T extends Activity> T started(Class<T> type, String adId) {
        // Takes the intent the module started from current. The asserts fail the test if the
        // module started another class or passed a different ad id.
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(adId, intent.getStringExtra("adId"));
        // setup drives the activity through create, start and resume, and idling afterwards lets
        // the SDK's queued callbacks reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static JavaOnlyMap banner(String adId, String width, String heigh) {
        // Wraps the banner props under "data", with sizes as strings and the key "heigh" as it
        // stands.
        return JavaOnlyMap.of("data", JavaOnlyMap.of("adId", adId, "width", width, "heigh", heigh));
    }

    @Test
    public void rewardedVideoPlaysOnlyAfterInitAd() {
        RCTRewardAd reward = js.module("RewardedVideoMannager");
        // Before initAd the reward activity still starts, but it finishes without any
        // RewardAdEvent being emitted.
        reward.showAd("reward-1", JsSide.promise(answers));
        assertTrue(started(RewardActivity.class, "reward-1").isFinishing());
        assertTrue(js.emitted("RewardAdEvent").isEmpty());

        initAd();
        reward.showAd("reward-1", JsSide.promise(answers));
        assertTrue(started(RewardActivity.class, "reward-1").isFinishing());
        assertEquals(List.of(JavaOnlyMap.of("message", "success")), js.emitted("RewardAdEvent"));
        // Both showAd calls resolved their promises with true, with and without initAd.
        assertEquals(List.of(true, true), answers);
    }

    @Test
    public void fullScreenVideoIsShownOnceAndFinishesOnClose() {
        initAd();
        ((RCTFullAd) js.module("FullVideoMannage")).loadAd("full-1", JsSide.promise(answers));
        assertTrue(started(FullScreenActivity.class, "full-1").isFinishing());
        StringBuilder log = new StringBuilder();
        ShadowLog.getLogsForTag("FullVideoMannage").forEach(item -> log.append(item.msg).append('\n'));
        // The three messages must appear in this order on consecutive log lines.
        assertTrue(log.toString().contains("FullVideoAd show\nCallback --> FullVideoAd complete\nCallback --> FullVideoAd close"));
        // The SDK reports the ad loaded, then cached: it is shown once.
        assertEquals(log.indexOf("FullVideoAd show"), log.lastIndexOf("FullVideoAd show"));
    }

    @Test
    public void bannerShowsOneRenderedAdReplacesItOnNewDataAndDestroysItWhenDropped() {
        // The banner lays itself out on every frame: frames come only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        initAd();
        View view = js.createView("RCTBannerView", current, banner("banner-1", "320", "50"));
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = view.findViewById(R.id.express_container);
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        float density = current.getResources().getDisplayMetrics().density;
        // The width prop is in dp, so "320" at a density of 1.5 would give a layout width of 480.
        assertEquals(Math.round(320 * density), first.getLayoutParams().width);

        js.updateView("RCTBannerView", view, banner("banner-2", "300", "250"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        View second = container.getChildAt(0);
        // New data replaces the ad instead of adding a second one next to it.
        assertNotSame(first, second);

        js.updateView("RCTBannerView", view, banner("banner-3", "0", "250"));
        shadowOf(Looper.getMainLooper()).idle();
        // A width of "0" leaves the current ad in place.
        assertEquals(second, container.getChildAt(0));

        // The ad turns to a new one every 30 s until the view is dropped, which destroys it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        View third = container.getChildAt(0);
        assertNotSame(second, third);
        // After the view is dropped, another 30 s pass without a new ad appearing.
        js.viewManagers.get("RCTBannerView").onDropViewInstance(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(third, container.getChildAt(0));
    }

    @Test
    public void splashIsShownInItsContainerUntilItEnds() {
        initAd();
        ((RCTSplashAd) js.module("SplashAdMannager")).loadAd("splash-1", JsSide.promise(answers));
        // The splash loads its ad into splash_container and stays open until the ad's time runs
        // out, three seconds here.
        SplashActivity splash = started(SplashActivity.class, "splash-1");
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }
}
