package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.BaseResponse;
import com.dorronor.waimaibiz.widget.ContactDialoguePage;

import java.util.ArrayList;

/** The answer of a chat action, and the shop's quick phrases. */
public class ContactResponseBean extends BaseResponse<ContactResponseBean.DataBean> {
    public static class DataBean {
        /**
         * The quick phrases. Answers to other chat actions may leave this null.
         */
        private ArrayList<ContactDialoguePage.QuickTextBean> items;

        public ArrayList<ContactDialoguePage.QuickTextBean> getItems() {
            return items;
        }
    }
}
