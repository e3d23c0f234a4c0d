// Stand-in for Huawei HMS: in-app purchases; no cashier exists, so nothing is ever paid here.
package com.huawei.hms.iap;

import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.*;
import com.huawei.hms.support.api.client.Status;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    // Owned, unconsumed purchases: {priceType, purchase data JSON, signature}.
    private static final List<Object[]> OWNED = new ArrayList<>();

    // For tests only: the store never records a purchase by itself.
    public static synchronized void recordOwnedPurchase(int priceType, String data, String sig) {
        OWNED.add(new Object[] {priceType, data, sig});
    }

    /**
     * Always succeeds with an Intent naming only the product, unlike HMS, where the purchase
     * request is checked by the store and can fail.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.stub.CASHIER")
                .putExtra("productId", req.getProductId());
        return Task.success(new PurchaseIntentResult(new Status(0, cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), // -1: no answer
                data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    /**
     * Returns every recorded purchase of the price type in one answer, with no continuation token
     * for paging as HMS provides.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (IapClient.class) {
            for (Object[] o : OWNED) {
                if ((int) o[0] != req.getPriceType()) continue;
                data.add((String) o[1]);
                signatures.add((String) o[2]);
            }
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        synchronized (IapClient.class) {
            for (Object[] o : OWNED) {
                if (token != null && token.equals(tokenOf((String) o[1]))) {
                    OWNED.remove(o);
                    return Task.success(new ConsumeOwnedPurchaseResult((String) o[1]));
                }
            }
        }
        return Task.failure(new IapApiException(new Status(2), "no owned purchase " + token));
    }

    private static String tokenOf(String data) {
        try {
            return new InAppPurchaseData(data).getPurchaseToken();
        } catch (JSONException e) {
            return null;
        }
    }
}
