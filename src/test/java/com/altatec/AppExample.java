/*
 * Runs the app's native modules end to end and prints what they answer. It covers push start-up
 * and queries, an MD5 of a temporary file, a WeChat install check, and a rewarded ad whose
 * activity is opened by hand.
 */
package com.altatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.altatec.union.UnionAdModule;
import com.altatec.union.reward.RCTRewardAd;
import com.altatec.union.reward.RewardActivity;
import com.facebook.react.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The example: the app under Robolectric, with React Native's JS side played by JsSide. It calls a
 * few JS-facing methods and prints what reaches JavaScript. Run: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws Exception {
        JsSide js = new JsSide(RuntimeEnvironment.getApplication());
        List<Object> answers = new ArrayList<>();
        // Lists the JavaScript names of every registered module and view manager.
        System.out.println("native modules: " + js.modules.keySet() + ", view managers: " + js.viewManagers.keySet());
        Activity activity = Robolectric.setupActivity(Activity.class);
        js.onHostResume(activity);

        GetuiModule push = js.module("GetuiModule");
        push.startGeTui();
        // Each callback prints its first argument as soon as the module calls it.
        push.isPushTurnedOn(args -> System.out.println("isPushTurnedOn -> " + args[0]));
        push.getRegistrationID(args -> System.out.println("getRegistrationID -> " + args[0]));
        // A temporary file holding the five UTF-8 bytes of "hello" gives getFileMD5 a known input.
        File file = File.createTempFile("example", ".txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        push.getFileMD5(file.getPath(), JsSide.promise(answers));

        RNWeChatModule weChat = js.module("RNWeChat");
        weChat.init();
        weChat.isWXAppInstalled(JsSide.promise(answers));

        ((UnionAdModule) js.module("UnionAdModule")).initAd();
        ((RCTRewardAd) js.module("RewardedVideoMannager")).showAd("example-ad", JsSide.promise(answers));
        // Robolectric records started activities but does not open them. So the reward activity is
        // built from the recorded intent, and the looper is idled to let the ad SDK answer.
        Intent reward = shadowOf(activity).getNextStartedActivity();
        System.out.println("started " + reward);
        Robolectric.buildActivity(RewardActivity.class, reward).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // answers holds the promise results in the order they settled.
        System.out.println("promises (getFileMD5 of \"hello\", isWXAppInstalled, showAd) -> " + answers);
        System.out.println("events that reached JavaScript:");
        // Each event is a pair of event name and payload.
        js.events.forEach(event -> System.out.println("  " + event.getKey() + " " + event.getValue()));
    }
}
