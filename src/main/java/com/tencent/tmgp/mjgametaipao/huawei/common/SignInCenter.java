/*
 * getAuthHuaweiId returns null until updateAuthHuaweiId is first called, and each call replaces
 * the stored account; the field is neither volatile nor synchronized.
 */
package com.tencent.tmgp.mjgametaipao.huawei.common;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

// Holds the signed-in Huawei account, one per process.
public class SignInCenter {
	private static final SignInCenter INS = new SignInCenter();
	private AuthHuaweiId authHuaweiId;

	public static SignInCenter get() {
		return INS;
	}

	public void updateAuthHuaweiId(AuthHuaweiId huaweiId) {
		authHuaweiId = huaweiId;
	}

	public AuthHuaweiId getAuthHuaweiId() {
		return authHuaweiId;
	}
}
