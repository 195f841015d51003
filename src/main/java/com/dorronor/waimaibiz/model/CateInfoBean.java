package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A product category: shown all day (show_type "0"), in its time windows ("1") or hidden ("-1"). */
public class CateInfoBean implements Serializable {
    public String cate_id;
    public String title;
    public String orderby;
    public String show_type;
    /**
     * The time windows apply when show_type is "1".
     */
    public List<TimeInfoBean> settime;
    public ArrayList<SubCateInfoBean> childrens;
}
