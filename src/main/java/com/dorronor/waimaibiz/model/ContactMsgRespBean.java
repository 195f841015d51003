/*
 * Wraps a chat-message page in BaseResponse, whose data part is the DataBean below, holding a list
 * of MessageItemBean.
 */
package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.BaseResponse;

import java.util.ArrayList;

/** A page of an order's chat messages. */
public class ContactMsgRespBean extends BaseResponse<ContactMsgRespBean.DataBean> {
    public static class DataBean {
        private ArrayList<MessageItemBean> items;

        public ArrayList<MessageItemBean> getItems() {
            return items;
        }
    }
}
