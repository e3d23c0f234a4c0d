package com.tencent.tmgp.mjgametaipao.huawei;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

// The start: Android (Robolectric) launches the activity as a user who allowed its permissions.
// mvn -q test -Dtest=Launch -Drobolectric.logging=stdout [-Dlink='mj://open?intent=enterroom&tableid=00123']
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants everything the manifest requests, so the start skips the permission prompt and
        // goes on as after a yes.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -Dlink sets a deep link; if it is missing or empty, the start has none.
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            intent.setData(Uri.parse(link));
        }
        // Never destroyed: onDestroy ends the process.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup();
        // Runs what create, start and resume posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
