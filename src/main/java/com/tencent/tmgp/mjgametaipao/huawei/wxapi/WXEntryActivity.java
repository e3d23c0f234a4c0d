/*
 * Started by WeChat with its answer, this activity hands the answer to the game activity as an
 * Intent and closes at once. A successful sign-in becomes CMDTYPE 2 plus WXCODE. Any other answer,
 * whether a share or a refused sign-in, carries only its errCode as CMDTYPE, e.g. -2 or -4 in the
 * tests.
 */
package com.tencent.tmgp.mjgametaipao.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tmgp.mjgametaipao.huawei.UnityPlayerNativeActivity;

// WeChat answers here; the answer goes on to UnityPlayerNativeActivity.CallBack.
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent parses the answer from the launch intent and calls back onReq or onResp on
		// this activity.
		UnityPlayerNativeActivity.getInstance().getIWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent();
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			intent.putExtra("CMDTYPE", 2);
			intent.putExtra("WXCODE", ((SendAuth.Resp) resp).code);
		} else {
			intent.putExtra("CMDTYPE", resp.errCode);
		}
		UnityPlayerNativeActivity.getInstance().CallBack(intent);
		finish();
	}
}
