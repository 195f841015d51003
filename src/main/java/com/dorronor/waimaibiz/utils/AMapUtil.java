package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;

/** Route texts, and the hand-off of a route to the Gaode or Baidu navigation app. */
public class AMapUtil {

    /** A duration in seconds as "1小时5分钟" or "12分钟". */
    public static String getFriendlyTime(Context context, int seconds) {
        // Seconds round up to whole minutes, at least 1. For example, 61 s gives 2 minutes, 0 s
        // gives 1, and 3900 s gives 65 minutes, shown as 1 hour 5 minutes.
        int minutes = Math.max(1, (seconds + 59) / 60);
        return minutes >= 60 ? context.getString(R.string.小时分钟format, minutes / 60, minutes % 60)
                : context.getString(R.string.分钟format, minutes);
    }

    /** A length in metres as "850米" or "2.4公里". */
    public static String getFriendlyLength(int meters) {
        // Below 1000 the metres show whole; from 1000 on, kilometres show with one decimal, so
        // 2449 gives "2.4公里".
        return meters < 1000 ? meters + "米" : String.format(java.util.Locale.CHINA, "%.1f公里", meters / 1000.0);
    }

    /** Whether the app of the package is installed. */
    public static boolean isInstallByRead(String packageName) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens Gaode's riding route from here to the place. */
    public static void getGaoDeMapUri(Context context, String lat, String lng, String name) {
        // Only the name is encoded. lat and lng go in as given, so they must already be plain
        // decimal text.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name)
                + "&dev=0&t=3");
        // setPackage limits the intent to that one app, and startActivity throws
        // ActivityNotFoundException when it is absent. Check isInstallByRead before calling.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap"));
    }

    /** Opens Baidu's riding route between two places given in Baidu's coordinates. */
    public static void getBaiduMapUri(Context context, String originLat, String originLng, String destLat,
                                      String destLng, String name) {
        // The name is encoded, while the "|" and ":" separators between the destination's name and
        // coordinates are literal.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + originLat + "," + originLng + "&destination=name:"
                + Uri.encode(name) + "|latlng:" + destLat + "," + destLng + "&mode=riding");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap"));
    }

    /** Gaode's (GCJ-02) coordinates in Baidu's (BD-09): {lat, lng}. */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        // lng is the x and lat the y of the angle. The result is returned in {lat, lng} order.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
