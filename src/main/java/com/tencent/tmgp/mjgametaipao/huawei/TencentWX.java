/*
 * Wraps a WeChat sign-in code in a one-key JSONObject and posts it on the game activity's handler;
 * the shared instance holds no state.
 */
package com.tencent.tmgp.mjgametaipao.huawei;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

// Hands WeChat's sign-in code to the engine through the activity's mHandler (message 5).
public class TencentWX {
	private static final TencentWX instance = new TencentWX();

	public static TencentWX getInstance() {
		return instance;
	}

	public void LoginWx(String code) {
		try {
			JSONObject ret = new JSONObject();
			ret.put("code", code);
			// Throws NullPointerException if the activity's static instance has not been set yet.
			Message msg = UnityPlayerNativeActivity.instance.mHandler.obtainMessage(5, ret);
			UnityPlayerNativeActivity.instance.mHandler.sendMessage(msg);
		} catch (JSONException e) {
			Log.e("TencentWX", "LoginWx: " + e.getMessage());
		}
	}
}
