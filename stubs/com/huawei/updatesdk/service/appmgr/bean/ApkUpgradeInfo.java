// Stand-in for Huawei update SDK: a newer version offered by the store.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String version;
    private final int versionCode;

    public ApkUpgradeInfo(String version, int versionCode) {
        this.version = version;
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
