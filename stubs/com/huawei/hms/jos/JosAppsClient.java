// Stand-in for Huawei HMS: JOS app client; init only logs.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosAppsClient", "init: game scene entered");
    }
}
