/*
 * Implements the app's location client on top of the Baidu location SDK. The constructor creates
 * the SDK client and applies its options at once, so start can be called right after construction.
 * The inner listener copies each SDK fix field by field into a LocationModel and passes it to the
 * app's OnLocationListener, so callers never handle SDK types.
 */
package com.garvolix.libs.location.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garvolix.libs.location.base.DefaultLocationClient;
import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;

/**
 * 百度定位
 *
 */
public class BaiduLocationClient extends DefaultLocationClient {
    private LocationClient mLocationClient;

    public BaiduLocationClient(Context context) {
        super(context);
        mLocationClient = new LocationClient(context);
        InitLocation();
    }

    /**
     * Asks for high-accuracy mode with GPS on, the full address and device direction included, and
     * a scan span of 5000.
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setAddrType("all");
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void registerLocationListener(OnLocationListener locationListener) {
        mLocationClient.registerLocationListener(new MyLocationListener(locationListener));
    }

    @Override
    public void start() {
        mLocationClient.start();
    }

    @Override
    public void stop() {
        mLocationClient.stop();
    }

    /**
     * Holds the app listener and translates each SDK result into a LocationModel for it.
     */
    public class MyLocationListener implements BDLocationListener {
        private OnLocationListener locationListener;

        public MyLocationListener(OnLocationListener locationListener) {
            this.locationListener = locationListener;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationModel locationModel = new LocationModel();
            locationModel.setTime(location.getTime());
            locationModel.setLatitude(location.getLatitude());
            locationModel.setLongitude(location.getLongitude());
            locationModel.setAddress(location.getAddrStr());
            
            locationModel.setProvince(location.getProvince());
            locationModel.setCity(location.getCity());
            locationModel.setCityCode(location.getCityCode());
            locationModel.setDistrict(location.getDistrict());
            // Code 61 maps to the GPS type and 161 to the network type; no type is set for any
            // other code, so listeners must cope with a missing type.
            if (location.getLocType() == 61) {
                locationModel.setLocationType(ILocationClient.LocationType.TypeGpsLocation);
            } else if (location.getLocType() == 161) {
                locationModel.setLocationType(ILocationClient.LocationType.TypeNetWorkLocation);
            }

            // Called for every fix the SDK delivers, whatever its result code.
            locationListener.onReceiveLocation(locationModel);
        }
    }
}
