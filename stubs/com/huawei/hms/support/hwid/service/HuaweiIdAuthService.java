// Stand-in for Huawei HMS: sign-in service; no account is ever signed in on this machine.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
    }

    public Task<AuthHuaweiId> silentSignIn() {
        return Task.failure(new ApiException(new Status(1), "no Huawei account signed in"));
    }

    // The sign-in screen; nothing here handles this action.
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.hwid.stub.SIGN_IN");
    }
}
