/*
 * Carries one dine-in order with amounts, states and times as text. products holds the ordered
 * goods, show_btn maps text keys to text values, and yuji_info holds rows of price items in
 * groups.
 */
package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.PriceItemModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** A dine-in order: its table, guests, goods, payment, income and buttons. */
public class TangShiOrderDetailBean implements Serializable {
    public String order_id;
    public String day_num;
    public String order_status_label;
    public String log_link;
    public String amount;
    public String yuji_price;
    public String pay_status;
    public String online_pay;
    public String intro;
    public String desk;
    public String people_number;
    public List<BasketInfo> products;
    public HashMap<String, String> show_btn;
    public List<List<PriceItemModel>> yuji_info;
    /** Read by the ticket (TangShiOrderPrint). */
    public String shop_title;
    public String dateline;
}
