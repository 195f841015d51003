/*
 * Describes one list entry from a server reply as a single flat record whose fields span many
 * kinds of entries, so for any given entry most fields stay null. Every value is a string except
 * refundNumber (int), isExtend (boolean) and the nested lists and objects. Equality and hashing
 * look only at order_id, online_pay, p_order_id, refund_status and staff. Collections and diffing
 * therefore treat two entries as the same item when those five match, whatever their other fields
 * hold.
 */
package com.biz.httputils.mode;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Item implements Serializable {
    public String addr;
    public String cat_id;
    public String cat_name;
    public String cate_id;
    public String cate_name;
    public String order_status_label;
    public String pei_time;
    public String day;
    public String comment_id;
    public String status;
    public String msg_id;
    public String pei_type;

    public String count_order;
    public String mobile;
    public String contact;
    public String content;
    public String intro;
    public String hongbao;
    public String coupon;
    public String money;
    public String amount;
    public String order_status;
    public String is_must;//规格是否是必选1是必选
    public String is_onsale;//是否上架
    public String dateline;
    public String photo;
    public String nickname;
    public String orderby;
    public String freight;
    public String manadd;
    public String chucan_status;
    public String day_num;
    public String hide_no;//订单编号
    public String hide_no_ext;//订单编号后四位
    public String order_youhui;//订单优惠详情
    public String pay_status;//订单支付详情
    public String pay_code;
    public String first_youhui;
    public String juli;//订单距离
    public String lat;
    public String lng;
    public String cui_count;
    public String delivery_order;
    public String desk;
    public RefundInfo refund_info;

    public String order_id;
    public String product_id;
    public String pid;
    public String spec_name;
    public String spec_photo;
    public String price;//商品价格
    public String unit;
    public String sale_count;

    /**
     * Starts at 0 and is outside equals and hashCode, so changing it never changes equality. The
     * same holds for isExtend.
     */
    public int refundNumber;
    public List<BasketInfo> products;
    public List<ProductInfo> product;
    public List<OrderLogs> logs;
    public String reply;
    public String reply_time;
    public String log_id;
    public String pei_amount;
    public String score;
    /**
     * Nested list of PriceItemModel groups. Either the outer or an inner list may be null or
     * empty.
     */
    public List<List<PriceItemModel>> yuji_info;
    public String refund_status;
    public String yuji_price;
    public String online_pay;
    public List<Childrens> childrens;

    public String package_price;//打包金额，如果大于0，显示
    public String parent_id;
    public ArrayList<ClassifyModel> cate_list;
    public Comment comment_info;
    public Comment staff;
    public Member member;
    public String spec_id;
    public String uid;
    public String sale_type;
    public String from;
    public String people_number;
    public String is_read; //是否已读 0=未读 1=已读
    public String is_hot;//是否热销
    public String is_new;
    public String sales;
    public String sale_sku;
    public String is_tuijian;//是否推荐
    public String face;
    public String house;
    public String plat_id;//快递公司
    public String title;
    public String tip;
    public String photo_id;
    public List<String> photo_list;
    public String pei_time_label;
    public String shop_amount;
    public String show_type;
    public String thirdlog_url;
    public HashMap<String, String> show_btn;
    public List<DiscountInfoBean> youhui;


    public SettingTimeModel settime;
    public String p_order_id;

    /**
     * Defaults to false and, like every field except the five compared, has no effect on equals or
     * hashCode.
     */
    public boolean isExtend = false;

    /**
     * Compares the five fields null-safely with Objects.equals, with staff compared through
     * Comment's own equals. Each comparison result is logged at error level under tag "TAG" on
     * every call. Passing null makes item.order_id throw a NullPointerException inside the try; it
     * is caught, so equals(null) prints a stack trace and returns false. Example: two items with
     * order_id "8", both online_pay "1", and null p_order_id, refund_status and staff are equal.
     */
    @Override
    public boolean equals(Object obj) {
        Item item = (Item) obj;
        try {
            // A field missing on both items counts as equal.
            Log.e("TAG", "equals: "+(Objects.equals(order_id, item.order_id)));
            Log.e("TAG", "equals: "+(Objects.equals(online_pay, item.online_pay)));
            Log.e("TAG", "equals: "+(Objects.equals(p_order_id, item.p_order_id)));
            Log.e("TAG", "equals: "+(Objects.equals(refund_status, item.refund_status)));
            Log.e("TAG", "equals: "+(Objects.equals(staff, item.staff)));
            return Objects.equals(order_id, item.order_id) && Objects.equals(online_pay, item.online_pay) && Objects.equals(p_order_id, item.p_order_id) && Objects.equals(refund_status, item.refund_status) && Objects.equals(staff, item.staff);
        }catch (Exception e){

            e.printStackTrace();
            return false;
        }
    }

    /** Made of the fields that equals compares, so equal items hash alike. */
    @Override
    public int hashCode() {
        // Objects.hash accepts null fields. Because staff contributes Comment's hashCode, hashing
        // stays consistent only while Comment's equals and hashCode agree.
        return Objects.hash(order_id, online_pay, p_order_id, refund_status, staff);
    }
}
