package com.dorronor.waimaibiz.model;

/** Tells open screens that something changed: "shop", "shop_set", "spe_ok" or a list's page. */
public class RefreshEvent {
    private final String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    /**
     * Matched by string equality. A list's page is sent as its decimal index, "0" for the first
     * tab.
     */
    public String getmMsg() {
        return mMsg;
    }
}
