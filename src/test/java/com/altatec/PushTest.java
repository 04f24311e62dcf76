/*
 * Tests the push module GetuiModule and its helpers under Robolectric. It covers the client id
 * after startGeTui, switching push off and on, and the payload kept in the "data" preferences
 * after a tap. It also covers notification settings, file MD5s, APK install, navigation bar colour
 * and the intent service's callbacks. Results come back three ways: callbacks and promises write
 * into answers, events are read from JsSide, and log lines are read from ShadowLog under
 * GetuiLogger's tag.
 */
package com.altatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.JsSide;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MainApplication app;
    private JsSide js;
    private GetuiModule push;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startApp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        js = new JsSide(app);
        push = js.module("GetuiModule");
    }

    private SharedPreferences data() {
        // This preferences file holds a tapped notification's payload between GetuiViewActivity
        // and getRegistrationID.
        return app.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private String pushLog() {
        // Joins the messages with newlines, so a check can look for several messages in a row, as
        // the command-result check does.
        StringBuilder text = new StringBuilder();
        ShadowLog.getLogsForTag(GetuiLogger.TAG).forEach(item -> text.append(item.msg).append('\n'));
        return text.toString();
    }

    private Activity currentActivity() {
        // A resumed activity registered as current, for methods that start activities or change
        // its window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        js.onHostResume(activity);
        return activity;
    }

    private Promise promise() {
        return JsSide.promise(answers);
    }

    @Test
    public void startGeTuiInitialisesPushAndTracksTheForeground() {
        // No client id exists until startGeTui initialises push.
        assertNull(PushManager.getInstance().getClientid(app));
        GetuiModule.startGeTui();
        assertNotNull(PushManager.getInstance().getClientid(app));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The foreground flag follows the activity lifecycle: it is true once an activity resumes
        // and false once it pauses.
        assertTrue(GetuiModule.isAppForeground);
        activity.pause();
        assertFalse(GetuiModule.isAppForeground);
    }

    @Test
    public void pushIsSwitchedOffAndOn() {
        GetuiModule.startGeTui();
        push.isPushTurnedOn(args -> answers.add(args[0]));
        push.stopPush();
        push.isPushTurnedOn(args -> answers.add(args[0]));
        push.onPush();
        push.isPushTurnedOn(args -> answers.add(args[0]));
        // isPushTurnedOn answers true after start, false after stopPush, and true again after
        // onPush.
        assertEquals(List.of(true, false, true), answers);
    }

    @Test
    public void getRegistrationIdReplaysTheStoredTapOnceAndDeleteNotifyClearsIt() {
        GetuiModule.startGeTui();
        data().edit().putString("payload", "{\"page\":\"news\"}").commit();
        // The first call replays the stored payload as a notificationOpened event. The second call
        // finds it consumed and sends empty extras.
        push.getRegistrationID(args -> answers.add(args[0]));
        push.getRegistrationID(args -> answers.add(args[0]));

        List<Object> events = js.emitted("NotificationEvent");
        assertEquals(JavaOnlyMap.of("notificationEventType", "notificationOpened", "extras", "{\"page\":\"news\"}"),
                events.get(0));
        assertEquals("", ((JavaOnlyMap) events.get(1)).getString("extras"));
        // The callback receives a map whose registerID is the push client id.
        assertEquals(JavaOnlyMap.of("registerID", PushManager.getInstance().getClientid(app)), answers.get(0));

        data().edit().putString("payload", "x").commit();
        // deleteNotify removes the payload key itself, not just its value.
        push.deleteNotify();
        assertFalse(data().contains("payload"));
    }

    @Test
    public void isNotificationEnabledFollowsTheAppsSetting() {
        GetuiModule.startGeTui();
        push.isNotificationEnabled(args -> answers.add(args[0]));
        // Turning the app's notifications off in the system makes the next check answer false.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        push.isNotificationEnabled(args -> answers.add(args[0]));
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void notificationSettingsAreOpened() {
        GetuiModule.startGeTui();
        Activity activity = currentActivity();
        // gotoNotificationSetting starts the settings screen from the current activity.
        // openNotification starts it from the application, so each intent is read from a different
        // shadow.
        push.gotoNotificationSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.altatec", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        push.openNotification();
        settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.altatec", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void debugLogAndManifestCheckGoThroughGetuiLogger() {
        GetuiModule.startGeTui();
        push.setDebugMode(true);
        // With debug mode on, testGeTui logs the manifest check. Once the push service is removed
        // from the package manager, it logs the exception instead.
        push.testGeTui();
        assertTrue(pushLog().contains("manifest checked"));

        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, GetuiPushService.class));
        push.testGeTui();
        assertTrue(pushLog().contains("GetuiPushException: AndroidManifest.xml declares no service extending PushService"));
    }

    @Test
    public void getFileMd5GivesAll32HexDigitsAndRejectsWhatIsNoFile() throws Exception {
        File hello = new File(app.getCacheDir(), "hello");
        // The MD5 of "27" begins with a zero digit. This checks that leading zeros are kept and
        // that the result stays 32 characters long.
        File startsWithZero = new File(app.getCacheDir(), "27");
        Files.write(hello.toPath(), "hello".getBytes("UTF-8"));
        Files.write(startsWithZero.toPath(), "27".getBytes("UTF-8"));
        push.getFileMD5(hello.getPath(), promise());
        push.getFileMD5(startsWithZero.getPath(), promise());
        push.getFileMD5(new File(app.getCacheDir(), "missing").getPath(), promise());
        // A missing path and a directory are both rejected with the same code.
        push.getFileMD5(app.getCacheDir().getPath(), promise());
        assertEquals(List.of("5d41402abc4b2a76b9719d911017c592", "02f6e9103a57f87afea61e2fd9bb731f",
                "rejected E_FILE_NOT_EXISTS", "rejected E_FILE_NOT_EXISTS"), answers);
    }

    @Test
    public void installOpensTheInstallerOrAsksForThePermission() throws Exception {
        Activity activity = currentActivity();
        File apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[] {1});

        // Without permission to install packages, install asks for it with
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES through startActivityForResult on the current
        // activity.
        push.install(apk.getPath());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // With permission granted, the installer is started from the application. It gets a
        // content URI through the com.altatec.provider authority whose path names the cache
        // directory.
        push.install(apk.getPath());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.altatec.provider/cache/update.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void navigationBarTakesCardColorForWhiteAndBgColorOtherwise() {
        Activity activity = currentActivity();
        push.setNavigationBarColor("white");
        shadowOf(Looper.getMainLooper()).idle();
        // "white" selects card_color; any other value, such as "black", selects bg_color.
        assertEquals(app.getColor(R.color.card_color), activity.getWindow().getNavigationBarColor());
        push.setNavigationBarColor("black");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getColor(R.color.bg_color), activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void intentServiceHandlesThePushCallbacks() {
        GetuiModule.startGeTui();
        GetuiIntentService service = Robolectric.setupService(GetuiIntentService.class);
        GTTransmitMessage message = new GTTransmitMessage("app", "task", "msg", "com.altatec", "cid", "hi".getBytes());
        // The static flag is set directly. In the foreground a transmitted message opens nothing;
        // in the background it starts MainActivity.
        GetuiModule.isAppForeground = true;
        service.onReceiveMessageData(service, message);
        assertNull(shadowOf(app).getNextStartedActivity());
        GetuiModule.isAppForeground = false;
        service.onReceiveMessageData(service, message);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The service logs a successful feedback for the handled message.
        assertTrue(pushLog().contains("FeedbackMessage = success"));

        service.onReceiveOnlineState(service, true);
        // An online state of true reaches JavaScript as "online" in an onReceiveOnlineState event.
        assertEquals(JavaOnlyMap.of("onReceiveOnlineState", "online"), js.emitted("onReceiveOnlineState").get(0));

        GTNotificationMessage notification = new GTNotificationMessage("app", "task", "m1", "com.altatec", "cid",
                "Title", "Text", "{\"id\":1}");
        service.onNotificationMessageArrived(service, notification);
        service.onNotificationMessageClicked(service, notification);
        List<Object> events = js.emitted("NotificationEvent");
        // An arrived notification carries its message id, title, content and payload as extras. A
        // click emits notificationOpened instead.
        assertEquals(JavaOnlyMap.of("notificationEventType", "notificationArrived", "message_id", "m1", "title", "Title",
                "content", "Text", "extras", "{\"id\":1}"), events.get(0));
        assertEquals("notificationOpened", ((JavaOnlyMap) events.get(1)).getString("notificationEventType"));

        service.onReceiveCommandResult(service, new FeedbackCmdMessage("app", "cid", "task", "60002", "ok", 7L));
        // The command result is logged with its action id and result on consecutive lines.
        assertTrue(pushLog().contains("actionid = 60002\nresult = ok"));
    }

    @Test
    public void notificationTapStoresThePayloadOpensMainActivityAndTellsJs() {
        Intent tap = new Intent(app, GetuiViewActivity.class).putExtra("payload", "{\"id\":2}");
        // Opening the tap activity stores the payload, starts MainActivity, emits
        // notificationOpened and finishes.
        GetuiViewActivity activity = Robolectric.buildActivity(GetuiViewActivity.class, tap).setup().get();

        assertEquals("{\"id\":2}", data().getString("payload", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(JavaOnlyMap.of("notificationEventType", "notificationOpened", "extras", "{\"id\":2}"),
                js.emitted("NotificationEvent").get(0));
        assertTrue(activity.isFinishing());
    }
}
