package com.dorronor.waimaibiz.model;

/**
 * App-wide values: the session, the push registration, the shop's mode and the web pages the app
 * opens. The web pages without a scheme are pages of the server (IdentifyWebViewActivity resolves
 * them against the server setting); the others arrive from the server at run time.
 */
public class Api {
    /**
     * Static: one value for the whole process, gone when the process ends.
     */
    public static String TOKEN = "";
    /**
     * Null until registration sets it.
     */
    public static String REGISTRATION_ID;
    /** JPush alias and tag calls are numbered by this sequence. */
    public static int sequence = 1;
    /** True while the product screens work on the dine-in menu. */
    public static boolean isTangshi;

    public static final String GAODE = "gaode";
    public static final String GOOGLE = "google";

    public static final String IDENTIFY = "page/identify";
    public static final String ACTIVITYCENTER = "page/activity_center";
    public static final String DISTRIBUTIONCOOPERATION = "page/distribution_cooperation";
    public static final String RECONCILIATION = "page/reconciliation";

    /**
     * These and the fields below are null until the server's values have been stored.
     */
    public static String protocol;
    public static String privacy_policy;
    public static String privacy_protocol;

    public static String wxAppId;
    public static String haveLive;
    public static String yxOrderUrl;
    public static String yxBillsUrl;
    public static String yxGoodsUrl;
}
