// Stand-in for Huawei HMS: app update checks; there is no app store here, so never an update.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    // A newer version would come as an ApkUpgradeInfo under "updatesdk_update_info".
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent info = new Intent()
                .putExtra("status", 3) // 3: no update
                .putExtra("failcause", 0)
                .putExtra("failreason", "no update: no app store offers a newer version");
        callBack.onUpdateInfo(info);
    }

    /**
     * Only logs; the HMS client shows an update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
        Log.i("AppUpdateClient", info == null ? "no update to offer"
                : "would offer version " + info.getVersion() + " (" + info.getVersionCode() + ")"
                        + (force ? ", forced" : ""));
    }
}
