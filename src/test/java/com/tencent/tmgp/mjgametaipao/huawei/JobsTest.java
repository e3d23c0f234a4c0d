/*
 * Drives UnityPlayerNativeActivity under Robolectric. launch builds and resumes the activity,
 * optionally with every manifest permission granted and with a deep link. call reaches the methods
 * the engine invokes by name through reflection, then drains the main looper. What the activity
 * reports to the engine is read back from log lines under the Unity tag through sent and last.
 * Other effects are checked through Robolectric shadows (toasts, activities started for a result,
 * alarms, vibrator, clipboard, sensors) and through SDK hooks such as
 * BuoyClient.isFloatWindowShown and IapClient.recordOwnedPurchase.
 */
package com.tencent.tmgp.mjgametaipao.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.social.audio.AudioPlayerHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tmgp.mjgametaipao.huawei.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

// Each job of the activity as Android and the engine start it. No test destroys the activity: onDestroy ends the JVM.
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Deep link prefix for entering a table; tests append the table id, e.g. 00123, which the
     * activity reports as 123.
     */
    private static final String LINK = "mj://open?intent=enterroom&tableid=";

    private ActivityController<UnityPlayerNativeActivity> controller;
    private UnityPlayerNativeActivity activity;

    /**
     * With allow true, every permission the package requests is granted before start, so the
     * activity skips its own request; with false, the test must answer that request itself.
     * setup() runs create, start, postCreate, resume and visible, and idle() then runs whatever
     * the activity posted during those steps.
     */
    private UnityPlayerNativeActivity launch(boolean allow, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (allow) {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (link != null) {
            // The link travels in the launch intent's data, as when the app is opened from a link.
            intent.setData(Uri.parse(link));
        }
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so handler messages and posted callbacks have
        // taken effect before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The engine calls by name, private methods too.
    private Object call(String name, Object... args) throws Exception {
        // Matches on name and argument count only, so the first declared method with that arity
        // wins. getDeclaredMethods has no fixed order, so same-arity overloads would be picked
        // arbitrarily.
        for (Method m : UnityPlayerNativeActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object ret = m.invoke(activity, args);
                // The looper is drained after each call, so any reply the activity posts is
                // already logged.
                idle();
                return ret;
            }
        }
        throw new NoSuchMethodException(name);
    }

    // What the activity told the engine: "main.METHOD: PAYLOAD" lines.
    private static List<String> sent(String method) {
        List<String> payloads = new ArrayList<>();
        // Reads every captured line under the Unity tag in the current test, so counts include
        // earlier calls in the same test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("main." + method + ": ")) {
                // Skips "main." (5 characters), the method name and ": " (2 characters); for
                // SaveMachineCode the payload starts at index 5 + 15 + 2 = 22.
                payloads.add(item.msg.substring(method.length() + 7));
            }
        }
        return payloads;
    }

    private static String last(String method) {
        List<String> payloads = sent(method);
        // Fails the test when the method was never sent; otherwise the latest payload is returned.
        assertFalse(method + " not sent", payloads.isEmpty());
        return payloads.get(payloads.size() - 1);
    }

    private static boolean logged(String text) {
        // Unlike sent, searches every tag and any part of the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private Intent nextForResult(int requestCode) {
        // Takes the next activity started for a result, which removes it from the queue; in these
        // tests 3000 is the Huawei sign-in screen and 4002 the cashier.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void signIn(String json) {
        Intent screen = nextForResult(3000);
        // A null json answers with an intent lacking HUAWEIID_SIGNIN_RESULT, which the activity
        // logs as an empty result.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                json == null ? new Intent() : new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", json));
        idle();
    }

    @Test
    public void startSendsMachineCodeWithPermissions() throws Exception {
        launch(true, null);
        // The machine code has the lowercase 8-4-4-4-12 hex layout of a UUID string.
        assertTrue(last("SaveMachineCode").matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
        assertNotNull(activity.getIWXAPI());
        assertNotNull(activity.mLocationClient);
        // Launch creates the location client but does not start it.
        assertFalse((Boolean) call("BDIsLocationServiceStarted"));
    }

    @Test
    public void permissionAnswerGrantedOrRefused() throws Exception {
        launch(false, null);
        // Without permissions, the machine code waits for the permission answer.
        assertTrue(sent("SaveMachineCode").isEmpty());
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Two entries with one denial count as a refusal, however many permissions were asked; the
        // activity shows its refusal toast and still sends no machine code.
        activity.onRequestPermissionsResult(code, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("权限未通过!", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("SaveMachineCode").isEmpty());
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Only an answer granting every permission releases the machine code, and it is sent
        // exactly once.
        activity.onRequestPermissionsResult(code, asked, granted);
        assertEquals(1, sent("SaveMachineCode").size());
    }

    @Test
    public void tableLinkStripsZerosAndIsReadOnce() throws Exception {
        launch(true, LINK + "00123");
        assertEquals("{\"type\":\"enterroom\",\"tableid\":\"123\"}", last("OnExternalEnterTable"));
        // The first query consumes the pending table id; afterwards -1 means no table.
        call("GetExternalEnterTableId", "x");
        assertEquals("{\"tableid\":123}", last("OnGetExternalEnterTableIdRet"));
        call("GetExternalEnterTableId", "x");
        assertEquals("{\"tableid\":-1}", last("OnGetExternalEnterTableIdRet"));
    }

    @Test
    public void tableLinkThatIsNotANumber() throws Exception {
        launch(true, null);
        // newIntent delivers a link to the already running activity; 12ab is not a number, so the
        // reported tableid is empty and nothing is left to query.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "12ab")));
        assertEquals("{\"type\":\"enterroom\",\"tableid\":\"\"}", last("OnExternalEnterTable"));
        call("GetExternalEnterTableId", "x");
        assertEquals("{\"tableid\":-1}", last("OnGetExternalEnterTableIdRet"));
    }

    @Test
    public void batteryLevel() throws Exception {
        launch(true, null);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 80));
        idle();
        // The level is level divided by scale: 40 / 80 = 0.5.
        assertEquals(0.5f, (Float) call("GetAndroidBatteryLevel"), 0.0001f);
    }

    @Test
    public void huaweiSignInSendsPlayer() throws Exception {
        launch(true, null);
        // Here WXAndroidLogin opens the Huawei sign-in screen, which signIn answers.
        call("WXAndroidLogin", "x");
        assertTrue(BuoyClient.isFloatWindowShown());
        signIn("{\"statusCode\":0,\"displayName\":\"Ann\",\"openId\":\"open-1\"}");
        // The playerId sent is not the openId open-1 but a 32-character value, which the activity
        // also logs.
        JSONObject player = new JSONObject(last("OnWXLoginCallback"));
        assertEquals("Ann", player.getString("display"));
        assertEquals(32, player.getString("playerId").length());
        assertEquals(1, player.getInt("getLevel"));
        assertTrue(logged("PlayerId: " + player.getString("playerId")));
    }

    @Test
    public void huaweiSignInEmptyOrFailed() throws Exception {
        launch(true, null);
        call("WXAndroidLogin", "x");
        // An answer without data and an answer with statusCode 2001 both end in log lines only;
        // neither reaches the engine.
        signIn(null);
        assertTrue(logged("signIn result is empty"));
        call("WXAndroidLogin", "x");
        signIn("{\"statusCode\":2001,\"displayName\":\"Ann\",\"openId\":\"open-1\"}");
        assertTrue(logged("signIn failed: 2001"));
        assertTrue(sent("OnWXLoginCallback").isEmpty());
    }

    @Test
    public void gameBeginAndEndEvents() throws Exception {
        launch(true, null);
        // Before sign-in no Huawei client exists, so a begin event is only logged.
        call("runInBackgroundTrue", "x");
        assertTrue(logged("client 为空！"));
        call("WXAndroidLogin", "x");
        signIn("{\"statusCode\":0,\"displayName\":\"Bo\",\"openId\":\"open-2\"}");
        call("runInBackgroundTrue", "x");
        // The begin event after sign-in stores a transaction id, which the end event submits.
        String id = activity.transactionId;
        assertFalse(id.isEmpty());
        call("runInBackgroundFalse", "x");
        assertTrue(logged("submitPlayerEvent traceId: {\"transactionId\":\"" + id + "\"}"));
        call("runInBackgroundFalse", "x");
        assertTrue(logged("rtnCode:2"));
    }

    @Test
    public void huaweiPayResultCodes() throws Exception {
        launch(true, null);
        call("HWPay", "coins60", "data");
        // The cashier request carries the product id; an OK result without a data intent shows the
        // error toast.
        Intent cashier = nextForResult(4002);
        assertEquals("coins60", cashier.getStringExtra("productId"));
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, null);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // Each return code maps to its own toast: 60000 is a user cancel, 1 is a failed payment,
        // and 0 is a payment whose signature sent here fails the check.
        int[] codes = {60000, 0, 1};
        String[] toasts = {"user cancel", "Pay successful,sign failed", "Pay failed"};
        for (int i = 0; i < codes.length; i++) {
            call("HWPay", "coins60", "data");
            shadowOf(activity).receiveResult(nextForResult(4002), Activity.RESULT_OK, new Intent()
                    .putExtra("returnCode", codes[i])
                    .putExtra("inAppPurchaseData", "{\"productId\":\"coins60\",\"purchaseToken\":\"t\"}")
                    .putExtra("inAppDataSignature", "c2lnbg=="));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Clearing toasts lets the count below prove that return code 60051 shows none.
        ShadowToast.reset();
        call("HWPay", "coins60", "data");
        shadowOf(activity).receiveResult(nextForResult(4002), Activity.RESULT_OK, new Intent().putExtra("returnCode", 60051));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(sent("OnHWPayEnd").isEmpty());
    }

    @Test
    public void ownedPurchasesAreDeliveredOnce() throws Exception {
        launch(true, null);
        // A purchase the account already owns is found when LoginSuccessAndroid runs and is sent
        // as productId|purchaseToken; the second call does not send it again.
        IapClient.recordOwnedPurchase(IapClient.PriceType.IN_APP_CONSUMABLE,
                "{\"productId\":\"gem10\",\"purchaseToken\":\"tok-1\",\"purchaseState\":0}", "sig");
        call("LoginSuccessAndroid", "x");
        assertEquals(Collections.singletonList("gem10|tok-1"), sent("OnHWPayEnd"));
        call("LoginSuccessAndroid", "x");
        assertEquals(1, sent("OnHWPayEnd").size());
    }

    @Test
    public void buoyShownOnResumeHiddenOnPause() throws Exception {
        launch(true, null);
        // The buoy already shows because setup() resumes the activity.
        assertTrue(BuoyClient.isFloatWindowShown());
        controller.pause();
        assertFalse(BuoyClient.isFloatWindowShown());
        controller.resume();
        assertTrue(BuoyClient.isFloatWindowShown());
    }

    @Test
    public void appUpdateLoggedOrOffered() throws Exception {
        launch(true, null);
        call("WXAndroidLogin", "x");
        // With no newer version, the update check run during sign-in only logs its status.
        assertTrue(logged("onUpdateInfo status: 3, rtnCode: 0"));
        // The update SDK's answer when the store has a newer version.
        Class<?> type = Class.forName(UnityPlayerNativeActivity.class.getName() + "$UpdateCallBack");
        // UpdateCallBack is an inner class, so its constructor takes the enclosing activity before
        // the Activity argument.
        Constructor<?> make = type.getDeclaredConstructor(UnityPlayerNativeActivity.class, Activity.class);
        make.setAccessible(true);
        Object callBack = make.newInstance(activity, activity);
        type.getMethod("onUpdateInfo", Intent.class).invoke(callBack,
                new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo("2.0", 20)));
        // With a newer version, the callback logs the offered version and a successful
        // checkUpdatePop.
        assertTrue(logged("would offer version 2.0"));
        assertTrue(logged("checkUpdatePop success"));
    }

    @Test
    public void voiceRecordPlayAndDelete() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor must exist before launch for the activity to find it; its maximum
        // range of 5 is the far reading used below.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        launch(true, null);
        File voice = new File(activity.getFilesDir(), "v1.wav");
        File ignored = new File(activity.getFilesDir(), "v2.wav");
        call("recordVoiceTouchDown", voice.getPath());
        // A second touch-down while recording is ignored, so v2.wav is never created.
        call("recordVoiceTouchDown", ignored.getPath());
        // Real time must pass so that the recorded duration is above zero.
        Thread.sleep(300);
        call("recordVoiceTouchUP");
        // The payload is duration,path.
        String[] end = last("OnRecordVoiceEnd").split(",");
        assertEquals(voice.getPath(), end[1]);
        assertTrue(Float.parseFloat(end[0]) > 0);
        String head = "";
        // The file may not be complete when the report arrives, so the loop polls up to 100 times
        // at 20 ms (about 2 s) until the first four bytes read RIFF.
        for (int i = 0; i < 100 && !head.equals("RIFF"); i++) {
            Thread.sleep(20);
            head = new String(Files.readAllBytes(voice.toPath()), 0, 4, "US-ASCII");
        }
        assertEquals("RIFF", head);
        assertFalse(ignored.exists());

        // Gives Robolectric's media player a 300 ms clip with no preparation delay for this path,
        // so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(300, 0));
        call("playAudio", voice.getPath());
        assertTrue(AudioPlayerHandler.getInstance().isPlaying());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A reading of 1, under the range of 5, counts as near and switches audio to in-call mode;
        // a reading at the full range switches back to normal.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {1f}).build());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        call("recordVoiceStopPlay");
        assertFalse(AudioPlayerHandler.getInstance().isPlaying());
        call("deleteRecord", voice.getPath());
        assertFalse(voice.exists());
    }

    @Test
    public void voiceEndedByEngineTimeUp() throws Exception {
        launch(true, null);
        File voice = new File(activity.getFilesDir(), "v3.wav");
        call("recordVoiceTouchDown", voice.getPath());
        Thread.sleep(150);
        // realEndVioce ends the recording as the engine's time limit would, with the same
        // OnRecordVoiceEnd report.
        call("realEndVioce");
        assertTrue(last("OnRecordVoiceEnd").endsWith("," + voice.getPath()));
    }

    @Test
    public void locationFixThenStopClears() throws Exception {
        launch(true, null);
        call("BDStartLocationService");
        assertTrue((Boolean) call("BDIsLocationServiceStarted"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The fix enters through LocationManager's GPS provider, which the location client listens
        // to once started.
        shadowOf(manager).simulateLocation(fix);
        idle();
        call("BDGetLocation", "me");
        JSONObject ret = new JSONObject(last("OnBDGetLocationRet"));
        assertEquals("me", ret.getString("name"));
        assertEquals("android", ret.getString("platform"));
        // 61 is the type code for a GPS fix.
        assertEquals(61, ret.getInt("code"));
        assertEquals(22.5, ret.getDouble("Latitude"), 1e-9);
        assertEquals(113.9, ret.getDouble("Longitude"), 1e-9);
        call("BDStopLocationService");
        assertFalse((Boolean) call("BDIsLocationServiceStarted"));
        call("BDGetLocation", "me");
        ret = new JSONObject(last("OnBDGetLocationRet"));
        // After stopping, the activity reports an empty fix with code 0 and latitude 0.
        assertEquals(0, ret.getInt("code"));
        assertEquals(0, ret.getDouble("Latitude"), 0);
    }

    @Test
    public void weChatShareLoginAndPay() throws Exception {
        launch(true, null);
        File picture = new File(activity.getFilesDir(), "shot.png");
        Files.write(picture.toPath(), Util.bmpToByteArray(
                android.graphics.Bitmap.createBitmap(320, 180, android.graphics.Bitmap.Config.ARGB_8888), true));
        for (int type = 1; type <= 4; type++) {
            // Odd types share a web link and even types share the PNG file; weixinShareType keeps
            // the last type, 4.
            activity.WXAndroidShare(type, "title", "text", type % 2 == 1 ? "https://example.org/room" : picture.getPath());
        }
        assertEquals(4, UnityPlayerNativeActivity.weixinShareType);
        call("WXAndroidLogin1", "x");
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            requests += item.msg.startsWith("sendReq") ? 1 : 0;
        }
        assertEquals(5, requests); // WeChat's SDK got each request (and answers that WeChat is missing)
        call("PayInWx", "{}", "icon");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAnswersReachTheEngine() throws Exception {
        launch(true, null);
        // Built after launch because its onCreate uses the game activity's WeChat API.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = 0;
        login.code = "wx-code-1";
        entry.onResp(login);
        idle();
        assertEquals("{\"code\":\"wx-code-1\"}", last("OnWXLoginCallback"));
        assertTrue(entry.isFinishing());
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = -2;
        // A failed share and a refused sign-in both go to OnWXShareCallback with their errCode, so
        // the login callback count stays at one.
        entry.onResp(share);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = -4;
        entry.onResp(refused);
        assertEquals(Arrays.asList("-2", "-4"), sent("OnWXShareCallback"));
        assertEquals(1, sent("OnWXLoginCallback").size());
    }

    @Test
    public void clipboard() throws Exception {
        launch(true, null);
        // Copying sets the primary clip and reports completion once.
        call("AndroidCopyTextToClipboard", "player-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("player-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, sent("OnCopyTextToClipboardFinish").size());
    }

    @Test
    public void backKeyKeepsActivity() throws Exception {
        launch(true, null);
        // The back key is reported to the engine instead of closing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, sent("OnClickBackCallback").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void assetsExistAndHash() throws Exception {
        launch(true, null);
        // Files are looked up among the app's assets; a missing file gives false and an empty hash
        // rather than an exception.
        assertTrue((Boolean) call("AssetsFileExists", "sample.txt"));
        assertFalse((Boolean) call("AssetsFileExists", "missing.txt"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", call("GetFileSHA1", "sample.txt"));
        assertEquals("", call("GetFileSHA1", "missing.txt"));
    }

    @Test
    public void vibrate() throws Exception {
        launch(true, null);
        call("ClickShake");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Android reads the pattern as off, on, off, on: wait 100 ms, buzz 10 ms, wait 100 ms,
        // buzz 1000 ms.
        assertTrue(Arrays.equals(new long[] {100, 10, 100, 1000}, shadowOf(vibrator).getPattern()));
    }

    @Test
    public void restartSetsAlarmAndEndsProcess() throws Exception {
        launch(true, null);
        long before = System.currentTimeMillis();
        call("ReStartSelf");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals("reboot", shadowOf(alarm.operation).getSavedIntent().getStringExtra("REBOOT"));
        long at = alarm.getTriggerAtMs();
        // The trigger must fall between the call's start plus 1 s and its end plus 1 s, so the
        // restart is scheduled one second ahead.
        assertTrue(at >= before + 1000 && at <= System.currentTimeMillis() + 1000);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Clearing the kill record keeps the KillSelf check from passing on the earlier kill.
        ShadowProcess.clearKilledProcesses();
        call("KillSelf");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
