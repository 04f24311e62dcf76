package com.igexin.sdk.message;

/** Stand-in (see GTPushMessage): the result of unbinding an alias, action 10011. */
public class UnBindAliasCmdMessage extends SnCodeCmdMessage {
    public UnBindAliasCmdMessage(String appid, String clientId, String sn, String code) {
        super(10011, appid, clientId, sn, code);
    }
}
