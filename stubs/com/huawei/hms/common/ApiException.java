// Stand-in for Huawei HMS: an API call's failure with its status.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;
    protected final Status status;

    public ApiException(Status status, String message) {
        super(status.getStatusCode() + ": " + message);
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
