package com.biz.httputils.mode;

import java.util.ArrayList;
import java.util.HashMap;

/** A page of takeaway orders, and the count of orders on each board tab. */
public class WaiMaiOrderListBean {
    public ArrayList<Item> items;
    /**
     * Per-tab counts arrive as strings, keyed by the server's tab names.
     */
    public HashMap<String, String> count_obj;
}
