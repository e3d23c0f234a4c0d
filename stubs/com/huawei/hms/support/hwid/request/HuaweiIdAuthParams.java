// Stand-in for Huawei HMS: sign-in parameters (this stand-in needs none beyond the default).
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME =
            new HuaweiIdAuthParams();

    HuaweiIdAuthParams() {
    }
}
