package com.dorronor.waimaibiz.model;

/** One chat of the message centre: whom it is with, its last message and when, for an order. */
public class MessageBean {
    public String order_id;
    public String shop_title;
    /**
     * The text fields are shown as they come. This class formats nothing.
     */
    public String content_format;
    public String dateline_label;
    public String shop_logo;
}
