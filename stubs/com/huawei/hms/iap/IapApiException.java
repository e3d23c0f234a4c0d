// Stand-in for Huawei HMS: an in-app purchase call's failure.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status, String message) {
        super(status, message);
    }

    public Status getStatus() {
        return status;
    }
}
