package com.dorronor.waimaibiz.model;

import java.util.ArrayList;

/** A page of an order's chat messages. */
public class ContactMsgRespBean {
    private String error;
    private String message;
    private DataBean data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<MessageItemBean> items;

        public ArrayList<MessageItemBean> getItems() {
            return items;
        }
    }
}
