package com.dorronor.waimaibiz.model;

import java.util.List;

/** The shop's live sessions, as the server's whole answer, with the support phone to apply by. */
public class MyLiveData {
    public String error;
    public String message;
    public String kefu_phone;
    public List<ItemsBean> items;

    /** One live session; the times are Unix seconds. */
    public static class ItemsBean {
        public String logo;
        public String name;
        public String status_label;
        /**
         * Unix seconds as strings. Multiply by 1000 for milliseconds: "60" gives 60000.
         */
        public String startTime;
        public String endTime;
        public String dateline;
        public String anchorName;
        public String anchorWechat;
        public String live_link;
        public String qrcode_url;
    }
}
