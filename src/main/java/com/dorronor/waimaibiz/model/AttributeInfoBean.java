package com.dorronor.waimaibiz.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/** An attribute of a product (a taste, say) and the values it can take. */
public class AttributeInfoBean implements Serializable {
    public String key;
    public List<String> val;

    public JSONObject toJson() throws JSONException {
        // Builds {"key":"taste","val":["mild","hot"]} for key "taste" and val ["mild","hot"].
        // org.json's put drops a key whose value is null.
        return new JSONObject().put("key", key).put("val", new JSONArray(val));
    }
}
