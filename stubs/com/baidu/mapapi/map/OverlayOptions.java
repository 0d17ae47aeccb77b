// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: base of the things added with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
