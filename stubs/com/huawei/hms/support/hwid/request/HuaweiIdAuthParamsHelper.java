// Stand-in for Huawei HMS: builds sign-in parameters from a base.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams base;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
        this.base = base;
    }

    public HuaweiIdAuthParams createParams() {
        return base == null ? new HuaweiIdAuthParams() : base;
    }
}
