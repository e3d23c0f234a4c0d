package com.tencent.tmgp.mjgametaipao.huawei.wxapi;

import android.util.Log;

import com.tencent.tmgp.mjgametaipao.huawei.UnityPlayerNativeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
	private static final String TAG = "WXPay";
	private static final WXPay instance = new WXPay();

	public static WXPay getInstance() {
		return instance;
	}

	// content: the order JSON from the game's server, with the keys that sendPayReq reads.
	public void PayInWx(String content, String iconName) {
		try {
			// A bad order fails in the JSONObject constructor and never reaches sendPayReq; it is
			// only logged.
			UnityPlayerNativeActivity.sendPayReq(new JSONObject(content));
		} catch (JSONException e) {
			Log.e(TAG, "PayInWx: the order is not JSON: " + content);
		}
	}
}
