package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * One chat message of an order: type "0" a system line, "2" the customer's, others the shop's or
 * rider's; its content is text, an image ("2") or a voice clip ("3") by URL.
 */
public class MessageItemBean implements Serializable {
    public String msg_id;
    /**
     * Compared as strings, so "0" and "2" must match exactly.
     */
    public String type;
    public String dateline_label;
    public String headimg;
    public Content content;

    public static class Content implements Serializable {
        public String msg_type;
        /**
         * Text, or a URL when msg_type is "2" or "3". voice_length belongs to "3".
         */
        public String content;
        public String voice_length;
    }
}
