/*
 * Contract for location providers: register a listener, then start and stop updates.
 */
package com.garvolix.libs.location.base;

public interface ILocationClient {
    void registerLocationListener(OnLocationListener locationListener);

    void start();

    void stop();

    // 定位结果类型
    enum LocationType {
        TypeGpsLocation,
        TypeNetWorkLocation
    }
}
