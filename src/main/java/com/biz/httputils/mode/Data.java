/*
 * Holds the fields of a server reply in one flat, serializable object. One class carries order
 * details, shop settings, message counts, app-update and privacy text, and staff data. Every field
 * is public and never initialized, so any key missing from the reply stays null, lists included,
 * and callers must check before use. Nearly every scalar value is a string, even prices, counts,
 * coordinates and the Y/N flags, and must be parsed wherever a number is needed. Java
 * serialization of an instance works only if every non-null nested object, such as StaffModel, is
 * serializable too.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data implements Serializable {
    public String msg;
    public String code;
    public String url;
    public String redirect_url;
    public String coupon;
    public String score;
    public String money;
    public String hongbao;
    public String amount;
    public Member member;
    public String log_link;
    public String tmpl_type;
    public Custom custom;
    public List<Item> items;
    public List<String> photo_list;
    public String reply;
    public String reply_time;
    public String sms_code;
    public String package_price;
    public Logs log;
    public List<BasketInfo> products;
    public List<BasketInfo> product_list;
    public String order_id;
    public Order order;
    public String is_verify;
    public String complete_count;

    public String order_status;//订单状态
    public String pay_code;


    public List<PeiTime> yy_peitime;//预约时间列表
    public String delcare;
    public String p_order_id;

    public String logo;
    /**
     * Coordinates are stored as text in lng, lat order. Both must be present and parsed before
     * they can form a map point.
     */
    public String lng;
    public String lat;

    public String can_dada_set;
    public String order_youhui;//订单优惠详情
    public String pay_status;//订单支付详情
    public String online_pay;
    public String manadd;
    public String first_youhui;
    public String day_num;//订单编号
    public String hide_no;//订单编号
    public String hide_no_ext;//订单编号后四位
    public String pei_type;
    public String pei_time;
    public String yuyue_status;

    public List<OrderLogs> logs;
    public String freight;
    public String total_price;
    /**
     * Like every count and amount here, these are strings, so totals must be parsed before any
     * arithmetic. A missing key leaves null, not "0".
     */
    public String today_order;
    public String today_amount;
    public ArrayList<String> marks;//已标记的订单编号
    public String wmbizurl;//外卖自建店铺的地址
    public String dada_auto_pai;
    public String yuyue_day;//预约配送日期

    public String dateline;//下单时间
    public String addr;//客户送货详细
    public String mobile;//客户电话
    public String phone;
    public Verify verify;//验证码
    public String token;//接单令牌
    /**
     * Compare against the exact string. Null or any other text matches neither case.
     */
    public String is_push;//是否集中打印  Y是  N否
    public String img;//备注的图
    public String photo;
    public String title;
    public String tip;
    public String juli;//订单距离
    public List<ProductInfo> product;//商品列表 推送
    public ArrayList<String> refuse;
    public Comment comment_info;
    public String info;
    public String intro;
    public String content;
    public String contact;
    public String comment_id;
    public String is_ziti;
    public String true_mobile;
    public String chucan_status;
    public String siteurl;
    public String attachurl;
    public String cate_str;
    public Bank my_bank;
    public List<String> bank_list;
    public String house;
    public String cui_count;
    /**
     * Nested list: each inner list is one group of PriceItemModel rows, and either level may be
     * null or empty.
     */
    public List<List<PriceItemModel>> infos;
    public String order_status_label;
    public String pei_amount;
    public String refund_status;
    public String is_daofu;

    public String have_dinein;
    public String dine_intro_link;
    public String cate_id;
    public String min_pei;
    public String send_type;
    public List<DiscountInfoBean> youhui;
    public StaffModel staff;
    /**
     * Maps a key to a string value. A key that is absent returns null from get, so look-ups need a
     * null check or a default.
     */
    public HashMap<String, String> show_btn;

    public String protocol;
    public String  yuji_price;
    //上传日志地址
    public String thirdlog_url;
    public String  delivery_order;
    public String  shop_id;
    public String  shop_title;
    public String  father;
    public String  cancel_count;
    public String  odrmsg_count;
    public String  pijmsg_count;
    public String  sysmsg_count;
    public String  tsumsg_count;
    public String  open_daofu;
    public String pei_time_label;
    public String yy_status;
    public String zero_ziti;
    public String face;


    public String qiang_order_url;
    public String qiang_bills_url;
    public String neworders;//订单数量

    public String is_new;//是否是新用户 Y是 N否

    public String have_live;//是否开启直播
    public String privacy_policy;//隐私政策
    public String privacy_protocol_content;//用户服务协议

    public Waimai waimai;//自建外卖店铺

    public String privacy_protocol;//用户服务协议

    public String wxapp_appid;

    public String qiang_product_url;

    public String product_name;

    public String apk_biz_download;
    public String apk_biz_force_update;
    public String apk_biz_intro;
    public String apk_biz_packname;
    public String apk_biz_version;

    public String total_count;//订单商品数量

    public String kefu_phone;//客服电话号码;

    public HashMap<String, String> count_obj;
    /**
     * Unlike the outer class, its fields are private and reached only through the getters and
     * setters. All five values are strings, including the coordinates.
     */
    public static class StaffModel implements Serializable {
        private String staff_id;
        private String name;
        private String mobile;
        private String lat;
        private String lng;

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /** The business hours: the weekdays open (1 to 7, joined by commas), the opening and closing times. */
    public String yy_week;
    public String yy_stime;
    public String yy_ltime;
}
