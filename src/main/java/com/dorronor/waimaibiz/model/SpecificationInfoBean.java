/*
 * Holds one product spec's fields as text, as the server sends them, and writes them back under
 * the same keys through toJson. Only sale_sku is bindable, so a layout bound to the stock updates
 * when setSale_sku runs. The other fields reach a layout only when it rebinds. The class is
 * Serializable, so a spec can be passed in an Intent or Bundle.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dorronor.waimaibiz.BR;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A spec of a product (a size, say): its price, packing fee, stock and the stock it is refilled to. */
public class SpecificationInfoBean extends BaseObservable implements Serializable {
    private String spec_id;
    private String spec_name;
    private String price;
    private String package_price;
    private String sale_sku;
    private String max_sku;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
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

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
        // Without this call the bound stock view would keep showing the old value; the other
        // setters skip it.
        notifyPropertyChanged(BR.sale_sku);
    }

    public String getMax_sku() {
        return max_sku;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public JSONObject toJson() throws JSONException {
        // A field that is null makes put drop that key rather than write a null, so the key is
        // missing from the object.
        return new JSONObject()
                .put("spec_id", spec_id)
                .put("spec_name", spec_name)
                .put("price", price)
                .put("package_price", package_price)
                .put("sale_sku", sale_sku)
                .put("max_sku", max_sku);
    }
}
