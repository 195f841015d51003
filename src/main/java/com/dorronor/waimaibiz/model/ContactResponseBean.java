package com.dorronor.waimaibiz.model;

import com.dorronor.waimaibiz.widget.ContactDialoguePage;

import java.util.ArrayList;

/** The answer of a chat action, and the shop's quick phrases. */
public class ContactResponseBean {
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
        private ArrayList<ContactDialoguePage.QuickTextBean> items;

        public ArrayList<ContactDialoguePage.QuickTextBean> getItems() {
            return items;
        }
    }
}
