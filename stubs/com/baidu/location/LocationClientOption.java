// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: request settings. Only
// openGps (use the GPS provider as well as the network one), scanSpan (update period) and isNeedAddress are acted on.
package com.baidu.location;

public class LocationClientOption {
    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll", addrType;
    int scanSpan;
    boolean needAddress, needDirect, openGps;

    public void setLocationMode(LocationMode m) {
        mode = m;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDirect = need;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
