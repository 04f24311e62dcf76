package com.igexin.sdk.message;

/** Stand-in (see GTPushMessage): the result of setting a tag, action 10009. */
public class SetTagCmdMessage extends SnCodeCmdMessage {
    public SetTagCmdMessage(String appid, String clientId, String sn, String code) {
        super(10009, appid, clientId, sn, code);
    }
}
