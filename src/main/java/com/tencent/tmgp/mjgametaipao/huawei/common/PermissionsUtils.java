/*
 * Requests Android runtime permissions for an activity and reports the outcome to an
 * IPermissionsResult. chekPermissions stores the callback in the shared singleton and requests
 * only the permissions not yet granted; when none are missing, it calls passPermissons at once.
 * The activity must forward its onRequestPermissionsResult here, and an answer counts only if it
 * has request code 100 and a callback is stored.
 */
package com.tencent.tmgp.mjgametaipao.huawei.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
	private static final int REQUEST_CODE = 100;
	private static final PermissionsUtils permissionsUtils = new PermissionsUtils();
	private IPermissionsResult mPermissionsResult;

	public static PermissionsUtils getInstance() {
		return permissionsUtils;
	}

	public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
		mPermissionsResult = permissionsResult;
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			permissionsResult.passPermissons();
		} else {
			context.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
			return;
		}
		// An empty result array, which Android sends when the request is interrupted, counts as
		// refused; otherwise one denial is enough, e.g. {DENIED, GRANTED} ends in
		// forbitPermissons.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			mPermissionsResult.passPermissons();
		} else {
			mPermissionsResult.forbitPermissons();
		}
	}

	public interface IPermissionsResult {
		void passPermissons();

		void forbitPermissons();
	}
}
