/*
 * Holds one product line of an order as sent by the server: ids, name, quantity, prices, refund
 * details and a list of specification pairs. Quantities and money values are strings that the user
 * must parse.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfo implements Serializable {
    public String product_id;
    public String pid;
    public String part_refund;//商品退款状态
    public String refund_number;//商品退款数量
    public String refund_amount;
    public String refund_status;//商品退款状态
    public String order_id;
    public String product_number;
    public String amount;
    public String product_price;
    public String product_name;
    public String package_price;
    public ArrayList<AttrInfoBean> specification;
    public String huangou_id;
    public String spec_id;
    public String huodong_id;
    public String product_oldprices;
    public String product_prices;


    /**
     * One specification entry: a key with its value.
     */
    public static class AttrInfoBean implements Serializable{
        public String key;
        public String val;
    }
}
