// Stand-in for Huawei HMS: purchase data JSON (productId, purchaseToken, purchaseState).
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        if (json == null) throw new JSONException("no purchase data");
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId", null);
        purchaseToken = o.optString("purchaseToken", null);
        purchaseState = o.optInt("purchaseState", -1);
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
