// Stand-in for Huawei HMS: the sign-in screen's answer (extra HUAWEIID_SIGNIN_RESULT), JSON
// {"statusCode":0,"displayName":"Ann","openId":"abc"}; statusCode required, no openId = no account.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        if (json == null) throw new JSONException("no sign-in result");
        JSONObject o = new JSONObject(json);
        status = new Status(o.getInt("statusCode"));
        huaweiId = o.has("openId")
                ? new AuthHuaweiId(o.optString("displayName", null), o.getString("openId")) : null;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
