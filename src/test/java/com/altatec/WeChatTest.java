/*
 * Tests the WeChat module RNWeChat under Robolectric, where WeChat itself is not installed. It
 * covers init and the install check, log-in and payment requests, answers delivered to the entry
 * activities, and the refresh receiver that init registers.
 */
package com.altatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altatec.wxapi.WXEntryActivity;
import com.altatec.wxapi.WXPayEntryActivity;
import com.facebook.react.JsSide;
import com.facebook.react.bridge.JavaOnlyMap;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private MainApplication app;
    private JsSide js;
    private RNWeChatModule weChat;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void initWeChat() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        js = new JsSide(app);
        weChat = js.module("RNWeChat");
    }

    /** An answer as WeChat sends it to the app: the response's Bundle and the SDK's checked extras. */
    private Activity answer(Class<? extends Activity> entry, BaseResp resp) {
        // Builds the intent WeChat would send. It holds the response written into a Bundle, plus
        // the token, content, SDK version and sender package. It also carries a checksum that the
        // SDK's own helper computes from the last three, so the entry activity accepts the answer.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(app, entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void initAndIsWXAppInstalledWithoutWeChat() {
        weChat.init();
        // With no WeChat app present, the promise resolves with installed false.
        weChat.isWXAppInstalled(JsSide.promise(answers));
        assertEquals(List.of(JavaOnlyMap.of("installed", false)), answers);
    }

    @Test
    public void logInAndPaymentAreHandedToTheSdk() {
        weChat.init();
        weChat.sendAuthRequest(JsSide.promise(answers));
        weChat.requestPayment(JavaOnlyMap.of("partnerId", "p", "prepayId", "wx1", "nonceStr", "n", "timeStamp", "1",
                "sign", "s", "extData", "e"), args -> answers.add(args[0]));
        // Neither request reaches WeChat: sendAuthRequest resolves with success false, and
        // requestPayment calls back with false.
        assertEquals(List.of(JavaOnlyMap.of("success", false), false), answers);
    }

    @Test
    public void answersOfWeChatReachJsAsAuthResponse() {
        weChat.init();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        Activity entry = answer(WXEntryActivity.class, auth);
        // A payment answer goes through WXPayEntryActivity, which inherits the entry activity's
        // handling.
        answer(WXPayEntryActivity.class, new PayResp());
        // An intent without WeChat's extras adds no event, as the count of two below checks.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup();

        List<Object> events = js.emitted("auth_response");
        assertEquals(2, events.size());
        // Each answer is typed by its response class, "SendAuth.Resp" for log-in and "PayReq.Resp"
        // for payment. A log-in answer also carries its code.
        assertEquals("SendAuth.Resp", ((JavaOnlyMap) events.get(0)).getString("type"));
        assertEquals("c0de", ((JavaOnlyMap) events.get(0)).getString("code"));
        assertEquals("PayReq.Resp", ((JavaOnlyMap) events.get(1)).getString("type"));
        // The entry activity finishes right after handing the intent on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void initRegistersTheRefreshReceiver() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // No receiver for WeChat's refresh action exists until init registers one on the
        // application.
        assertFalse(shadowOf(app).hasReceiverForIntent(refresh));
        weChat.init();
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
    }
}
