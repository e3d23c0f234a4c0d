// Stand-in for Baidu's location SDK: request options; only the scan span and the address wish take effect.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean needAddress, needDescribe;

    public void setScanSpan(int millis) { scanSpan = millis; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { needDescribe = need; }
    // Accepted and ignored: fixes always come from GPS, in Android's own (WGS84) coordinates.
    public void setLocationMode(LocationMode mode) {}
    public void setCoorType(String type) {}
    public void setOpenGps(boolean open) {}
    public void setLocationNotify(boolean notify) {}
    public void setIsNeedLocationPoiList(boolean need) {}
    public void setIgnoreKillProcess(boolean ignore) {}
    public void SetIgnoreCacheException(boolean ignore) {}
    public void setEnableSimulateGps(boolean enable) {}
}
