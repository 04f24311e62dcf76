package com.igexin.sdk.message;

/** Stand-in (see GTPushMessage): the result of binding an alias, action 10010. */
public class BindAliasCmdMessage extends SnCodeCmdMessage {
    public BindAliasCmdMessage(String appid, String clientId, String sn, String code) {
        super(10010, appid, clientId, sn, code);
    }
}
