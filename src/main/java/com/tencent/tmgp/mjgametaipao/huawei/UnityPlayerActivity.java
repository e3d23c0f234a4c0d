package com.tencent.tmgp.mjgametaipao.huawei;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

// The activity's base: it holds the engine's view.
public class UnityPlayerActivity extends Activity
{
	/**
	 * Not assigned here; a subclass has to set it before use.
	 */
	protected UnityPlayer mUnityPlayer;
}
