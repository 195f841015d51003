/*
 * Holds one product's fields as mostly string values with plain getters and setters. Five
 * properties are bindable: photo_img, sale_sku, cate_data, spec_data and specification. Each has
 * @Bindable on its getter and calls notifyPropertyChanged with its BR id in its setter, and that
 * call is what makes bound views redraw; every other setter changes its field silently. Being
 * Serializable, a product can be put whole into an Intent or Bundle extra.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dorronor.waimaibiz.BR;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of the menu. Its photo, categories, specs and attributes are bindable: the product
 * editor shows them as they change.
 */
public class GoodsInfoBean extends BaseObservable implements Serializable {
    private String product_id;
    private String title;
    private String unit;
    private String photo;
    private String photo_img;
    /**
     * The is_* flags are strings rather than booleans, so code compares their text; none of their
     * setters notify bound views.
     */
    private String is_onsale;
    private String is_hot;
    private String is_must;
    private String is_tuijian;
    private String is_reset;
    private String is_dandian;
    /**
     * orderby, sales, sale_sku, price, package_price and max_sku are strings as well, so any
     * arithmetic or ordering on them has to parse them and deal with empty or null values.
     */
    private String orderby;
    /**
     * Times are kept as pairs: chucan_time with chucan_time_label, and reset_time with
     * reset_time_format. Setting one member of a pair does not update the other.
     */
    private String chucan_time;
    private String chucan_time_label;
    private String reset_time;
    private String reset_time_format;
    private String sales;
    private String sale_sku;
    private String price;
    private String package_price;
    private String max_sku;
    private ArrayList<SubCateInfoBean> cate_data;
    private List<SpecificationInfoBean> spec_data;
    private ArrayList<AttributeInfoBean> specification;
    /**
     * A plain flag, false by default; its setter does not notify, so a bound view will not follow
     * it.
     */
    private boolean selected;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * setPhoto does not notify. Only setPhoto_img tells views bound to the photo to redraw.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Bindable
    public String getPhoto_img() {
        return photo_img;
    }

    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
        notifyPropertyChanged(BR.photo_img);
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public String getIs_reset() {
        return is_reset;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    public String getIs_dandian() {
        return is_dandian;
    }

    public void setIs_dandian(String is_dandian) {
        this.is_dandian = is_dandian;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getChucan_time() {
        return chucan_time;
    }

    public void setChucan_time(String chucan_time) {
        this.chucan_time = chucan_time;
    }

    public String getChucan_time_label() {
        return chucan_time_label;
    }

    public void setChucan_time_label(String chucan_time_label) {
        this.chucan_time_label = chucan_time_label;
    }

    public String getReset_time() {
        return reset_time;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public String getReset_time_format() {
        return reset_time_format;
    }

    public void setReset_time_format(String reset_time_format) {
        this.reset_time_format = reset_time_format;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    /**
     * sale_sku notifies as well, so a bound sold-count view redraws on each set.
     */
    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
        notifyPropertyChanged(BR.sale_sku);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    @Bindable
    public ArrayList<SubCateInfoBean> getCate_data() {
        return cate_data;
    }

    /**
     * Only a call to the setter notifies. Adding to or removing from the list returned by
     * getCate_data changes nothing on screen until the list is set again, and the same holds for
     * spec_data and specification.
     */
    public void setCate_data(ArrayList<SubCateInfoBean> cate_data) {
        this.cate_data = cate_data;
        notifyPropertyChanged(BR.cate_data);
    }

    @Bindable
    public List<SpecificationInfoBean> getSpec_data() {
        return spec_data;
    }

    public void setSpec_data(List<SpecificationInfoBean> spec_data) {
        this.spec_data = spec_data;
        notifyPropertyChanged(BR.spec_data);
    }

    @Bindable
    public ArrayList<AttributeInfoBean> getSpecification() {
        return specification;
    }

    public void setSpecification(ArrayList<AttributeInfoBean> specification) {
        this.specification = specification;
        notifyPropertyChanged(BR.specification);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The selection is stored silently, unlike the five bindable properties.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
