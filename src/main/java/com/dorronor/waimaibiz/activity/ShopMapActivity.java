/*
 * Shows a shop's position on an AMap map and plans a cycling route to it from the device's
 * location, with a bottom sheet that hands navigation off to an external map app. onCreate reads
 * the shop coordinates from the launching intent, forwards creation to the MapView and calls init,
 * which sets up location display, the shop marker and the RouteSearch. The first location fix
 * stores currentLocation and starts an asynchronous ride query. Its result arrives in
 * onRideRouteSearched, which draws the first returned path. The MapView has to receive the
 * activity's lifecycle calls, which the overridden lifecycle methods forward after calling super.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.overlay.RideRouteOverlay;
import com.dorronor.waimaibiz.utils.AMapUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

public class ShopMapActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    public  static final String TAG = "ShopMapActivity";
    //高德地图，百度地图
    public static String[] mapPaks = new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"};
    private MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOption;
    private Marker marker;
    /**
     * Raw coordinate strings from the intent extras. Their parsed forms map_lat and map_lng feed
     * the marker, the route destination and both navigation buttons.
     */
    String lng;
    String lat;
    double map_lat;
    double map_lng;
    private ImageView mBackIv;
    private TextView mTitleTv;
    /**
     * Null until the first location callback. Once set, it stops any further route searches and
     * serves as the origin for Baidu navigation.
     */
    private LatLonPoint currentLocation;
    private RouteSearch mRouteSearch;
    private AMapLocationClientOption mLocationOption = null;
    String shopName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shopmap);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent is expected to carry the shop's lat and lng as strings, not as
        // doubles.
        lat = extras.getString("lat");
        lng = extras.getString("lng");
        map_lat = Utils.parseDouble(lat);
        map_lng = Utils.parseDouble(lng);
        mapView = findViewById(R.id.map);
        // This must run before init, because init calls getMap on the view. The bundle also holds
        // whatever onSaveInstanceState stored for the map.
        mapView.onCreate(bundle);
        mBackIv = findViewById(com.yida.waimaibiz.R.id.title_back);
        mTitleTv = findViewById(com.yida.waimaibiz.R.id.title_name);
        mTitleTv.setText(R.string.查看路线);
        mBackIv.setOnClickListener(this);
        init();
        // The go button opens the navigation bottom sheet, while the back arrow uses this
        // activity's onClick.
        findViewById(R.id.iv_go).setOnClickListener((v) -> {
          showDialog();
        });
    }
    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check limits the map setup to one pass even if init runs again, while the
        // RouteSearch below is recreated on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.interval(20000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
            aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。
            // Every location update is logged, but only the first one records the origin and
            // requests the route, since currentLocation is null only then. Later updates neither
            // move the origin nor search again.
            aMap.setOnMyLocationChangeListener(location -> {
                Log.e(TAG, "onMyLocationChange: "+location.toString());
                if (currentLocation==null){
                    currentLocation = new LatLonPoint(location.getLatitude(),location.getLongitude());
                    // The destination is the shop point parsed in onCreate, and the ride query's
                    // answer comes back through onRideRouteSearched.
                    searchRoute(currentLocation,new LatLonPoint(map_lat,map_lng));
                }
            });
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style;
            UiSettings mUiSettings;//定义一个UiSettings对象
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);//控制缩放控件是否显示
            addMarkersToMap();// 往地图上添加marker
        }
        // searchRoute sends its query through this object, and results are delivered to this
        // activity's route callbacks.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 在地图中添加marker
     */
    private void addMarkersToMap() {
        // Centers on the shop in two steps. changeLatLng moves the camera without touching the
        // zoom, then zoomTo(15) sets the zoom level.
        LatLng latLng = new LatLng(map_lat, map_lng);
        MarkerOptions options = new MarkerOptions().position(latLng).icon
                (BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition)).draggable(true);
        aMap.addMarker(options);
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        aMap.moveCamera(cameraUpdate);
        CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraZoom);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    /**
     * 显示底部导航对话框
     */
    public   void showDialog() {

        // The sheet has three rows. Gaode and Baidu each either launch their app or, if it is not
        // installed, show a toast and open the store listing. Every row dismisses the dialog after
        // its action.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_navigation_dialog, null);
        TextView tv_gaode=contentView.findViewById(R.id.tv_gaode);
        TextView tv_baidu=contentView.findViewById(R.id.tv_baidu);
        TextView tv_cancle=contentView.findViewById(R.id.tv_cancle);
        tv_gaode.setOnClickListener(v -> {
            if (AMapUtil.isInstallByRead(mapPaks[0])){
                try {
                    // Coordinates are passed as strings built by concatenation, for example 39.9
                    // becomes "39.9", and the last argument is passed empty.
                    AMapUtil.getGaoDeMapUri(ShopMapActivity.this, map_lat + "", map_lng + "", "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }else {
                Toast.makeText(this,"您尚未安装高德地图",Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
            dialog.dismiss();
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AMapUtil.isInstallByRead(mapPaks[1])){
                    // These empty arrays are overwritten by the conversions below before they are
                    // read.
                    double[] originInBaidu = new double[0];
                    double[] destInBaidu = new double[0];
                    try {
                        // Both the device origin and the shop are converted with gaoDeToBaidu, and
                        // the two elements of each result are passed in order, origin first. Any
                        // exception in these steps is only printed, and the dialog still closes.
                        originInBaidu = AMapUtil.gaoDeToBaidu(currentLocation.getLatitude(), currentLocation.getLongitude());
                        destInBaidu = AMapUtil.gaoDeToBaidu(map_lat, map_lng);
                        AMapUtil.getBaiduMapUri(ShopMapActivity.this, originInBaidu[0] + "", originInBaidu[1] + "", destInBaidu[0] + "", destInBaidu[1] + "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(ShopMapActivity.this,"您尚未安装百度地图",Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRoute(LatLonPoint startPoint,LatLonPoint endPoint) {
        // Only a cycling route is requested, which is why the bus, drive and walk callbacks below
        // are empty.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Three separate cases show the same no_result toast: a non-success code, a null result or
        // path list, and an empty path list.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn, with start and target positions taken
                    // from the result rather than from currentLocation and the shop point.
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                    // Distance and duration are truncated to int before formatting, for example
                    // 1234.9 becomes 1234.
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(this,dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                } else {
                    ToastUtil.show(this, R.string.no_result);
                }

            } else {
                ToastUtil.show(this, R.string.no_result);
            }
        } else {
            ToastUtil.show(this, R.string.no_result);
        }
    }
}
