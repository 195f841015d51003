/*
 * Holds one order's data in private fields behind plain getters and setters. It has the order id,
 * two parallel groups of username, mobile, longitude, latitude and address under the fa_ and shou_
 * prefixes, a remark, and a fastjson JSONArray named type. The setters store values exactly as
 * given, with no checks. Every coordinate is a string that must be parsed before use.
 */
package com.biz.httputils.mode;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class ThirdOrderInfo implements Serializable {
    private String order_id;
    private String fa_username;
    private String fa_mobile;
    /**
     * In each group, longitude comes before latitude. Keep each pair together, since swapping the
     * two moves the point.
     */
    private String fa_lng;
    private String fa_lat;
    private String fa_addr;
    private String shou_username;
    private String shou_mobile;
    private String shou_lng;
    private String shou_lat;
    private String shou_addr;
    private String remark;
    /**
     * An untyped fastjson array, so the caller must read or cast each element. It stays null until
     * set.
     */
    private JSONArray type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getFa_username() {
        return fa_username;
    }

    public void setFa_username(String fa_username) {
        this.fa_username = fa_username;
    }

    public String getFa_mobile() {
        return fa_mobile;
    }

    public void setFa_mobile(String fa_mobile) {
        this.fa_mobile = fa_mobile;
    }

    public String getFa_lng() {
        return fa_lng;
    }

    public void setFa_lng(String fa_lng) {
        this.fa_lng = fa_lng;
    }

    public String getFa_lat() {
        return fa_lat;
    }

    public void setFa_lat(String fa_lat) {
        this.fa_lat = fa_lat;
    }

    public String getFa_addr() {
        return fa_addr;
    }

    public void setFa_addr(String fa_addr) {
        this.fa_addr = fa_addr;
    }

    public String getShou_username() {
        return shou_username;
    }

    public void setShou_username(String shou_username) {
        this.shou_username = shou_username;
    }

    public String getShou_mobile() {
        return shou_mobile;
    }

    public void setShou_mobile(String shou_mobile) {
        this.shou_mobile = shou_mobile;
    }

    public String getShou_lng() {
        return shou_lng;
    }

    public void setShou_lng(String shou_lng) {
        this.shou_lng = shou_lng;
    }

    public String getShou_lat() {
        return shou_lat;
    }

    public void setShou_lat(String shou_lat) {
        this.shou_lat = shou_lat;
    }

    public String getShou_addr() {
        return shou_addr;
    }

    public void setShou_addr(String shou_addr) {
        this.shou_addr = shou_addr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored array itself, so adding or removing elements changes this object.
     */
    public JSONArray getType() {
        return type;
    }

    public void setType(JSONArray type) {
        this.type = type;
    }
}
