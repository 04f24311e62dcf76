package com.altatec.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.altatec.RNWeChatModule;

/**
 * Called back by WeChat with its answer (the SDK's convention: {package}.wxapi.WXEntryActivity).
 * It hands the intent to RNWeChatModule and finishes.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RNWeChatModule.handleIntent(getIntent());
        finish();
    }
}
