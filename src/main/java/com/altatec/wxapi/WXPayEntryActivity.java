package com.altatec.wxapi;

/**
 * Called back by WeChat with the answer to a payment; handled like every other answer.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
