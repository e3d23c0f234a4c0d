// Stand-in for Huawei HMS: entry point of JOS app services.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId account) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
