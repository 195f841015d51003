package com.biz.httputils.mode;

import java.io.Serializable;

/** The shop owner's identity verification; verify "1" means verified. */
public class Verify implements Serializable {
    /**
     * Compared as text, so null and "0" both read as not verified.
     */
    public String verify;
    public String id_name;
    public String id_number;
    public String id_photo;
    public String shop_photo;
    /** The business licence's and the catering licence's photos. */
    public String business_photo;
    public String catering_photo;
}
