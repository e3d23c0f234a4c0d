/*
 * Hosts the Unity player and connects it to native services: Huawei sign-in, game events, update
 * checks and in-app purchases, WeChat login, sharing and payment, a location client, voice
 * recording and playback, vibration, clipboard and battery level. Replies to the Unity side go
 * through UnityPlayer.UnitySendMessage to the "main" object. onCreate sets everything up in a
 * fixed order, then reads the launch intent for a room deep link; later intents are handled the
 * same way through onNewIntent. A successful Huawei sign-in by either path fetches the current
 * player, which sends a GAMEBEGIN event whose returned transactionId is then used for the
 * extra-info query and the GAMEEND event. Purchases return through onActivityResult under request
 * code 4002, are signature-checked and then consumed, and consumption reports the product and
 * token to Unity.
 */
package com.tencent.tmgp.mjgametaipao.huawei;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.JsonUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.social.audio.AudioPlayerHandler;
import com.social.audio.AudioRecordHandler;
import com.social.log.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.mjgametaipao.huawei.common.CipherUtil;
import com.tencent.tmgp.mjgametaipao.huawei.common.PermissionsUtils;
import com.tencent.tmgp.mjgametaipao.huawei.common.SignInCenter;
import com.tencent.tmgp.mjgametaipao.huawei.wxapi.WXPay;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends UnityPlayerActivity implements SensorEventListener
{
	private static final String TAG = "ContentValues";

	/**
	 * Lifecycle, update and sensor paths log through this logger; most other paths use
	 * android.util.Log with the same TAG.
	 */
	private Logger logger = Logger.getLogger(UnityPlayerActivity.class);

	/**
	 * Set to this activity in onCreate and exposed through getGamecontext and setGamecontext.
	 */
	public Context    gamecontext = null;
	private SensorManager sensorManager = null;
  private Sensor sensor = null;
  /**
   * recordVoiceTouchDown adds a recorder here and the touch-up paths poll it, so at most one
   * recorder is expected to be waiting while isDownVoice is true. A concurrent queue lets these
   * calls come from different threads without extra locking.
   */
  private Queue<AudioRecordHandler> audios = new ConcurrentLinkedQueue<AudioRecordHandler>();  
  private Thread audioRecorderThread = null;

  private String audioSavePath = null;
  /**
   * True from an accepted touch-down until the matching touch-up; compareAndSet on it decides
   * which of two racing calls does the work.
   */
  private AtomicBoolean isDownVoice = new AtomicBoolean(false);
  public LocationClient mLocationClient = null;
  public LocationListener myListener = new LocationListener();
  /**
   * -1 means no pending room. processIntent stores a numeric table ID here, and
   * GetExternalEnterTableId reports it once and then resets it.
   */
  private int externalEnterRoomTableID = -1;
  public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    public static final int ANDROID_BUILD_GINGERBREAD = 9;

	/**
	 * Assigned in onCreate and read by handlers, toasts and the IAP calls, so it is null until the
	 * first onCreate has run.
	 */
	public static UnityPlayerNativeActivity instance;
	/**
	 * Created in regToWx during onCreate. The static isInstallWeixin and sendPayReq dereference
	 * it, so they need onCreate to have run first.
	 */
	private static IWXAPI wx_api;
	/**
	 * Keeps the last share type passed to WXAndroidShare.
	 */
	public static int weixinShareType = 0;


    //华为SDK	
	BuoyClient buoyClient;
	/**
	 * Both are set by getCurrentPlayer after sign-in. submitPlayerEvent and submitPlayerEndEvent
	 * return early while either one is still null.
	 */
	public PlayersClientImpl pciClient;
	public Player currentPlayer;

	public static UnityPlayerNativeActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content view is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		instance = this;
		gamecontext = this;
		getWindow().setFormat(PixelFormat.RGBX_8888);
		// mUnityPlayer is inherited from the base activity. It is replaced by a fresh player that
		// becomes the whole content view and takes input focus.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		// Requests phone-state and storage permissions. The machine code is only sent to Unity
		// later, from permissionsResult, once they are granted.
		set_unique_id_to_cpp();
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The order matters: WeChat registration, crash reporting, the location client, the audio
        // handler and then the proximity sensor. The sensor listener reads uiHandler's partner
        // state, and the recording paths need uiHandler to exist.
        regToWx();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		
		BDInitLocation();
		initAudioHandler();
		initAudioSensor();

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // almost at once instead of waiting for the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
        registerReceiver(mBatInfoReveiver, intentFilter); 

		// Handles a deep link in the launch intent. Intents that arrive while the activity is
		// alive go through onNewIntent instead.
		processIntent(getIntent());

	}

    /**
     * These starting values make GetAndroidBatteryLevel return 1/100 = 0.01 until the first
     * battery broadcast arrives.
     */
    private int intLevel=1;
    private int intScale=100;  
    private BroadcastReceiver mBatInfoReveiver = new BroadcastReceiver(){  
  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();      
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {                     
               // If the extras are missing, level falls back to 0 and scale to 100, which gives a
               // reported level of 0.0.
               intLevel = intent.getIntExtra("level", 0);                  
               intScale = intent.getIntExtra("scale", 100);  
                System.out.println("intLevelaaaaaaaaa"+intLevel);  
                System.out.println("aaaaaaaaaaaaaa"+intLevel);
            }  
        }  
          
    };  
  
    /**
     * Float division of level by scale. For example, level 57 and scale 100 give 0.57. A scale of
     * 0 gives Infinity, or NaN when the level is also 0.
     */
    public float GetAndroidBatteryLevel() {  
        return (float) intLevel / intScale;  
    }   

	@Override
    protected void onDestroy() {        
        // 要记得在销毁时做一些垃圾回收的工作
        unregisterReceiver(mBatInfoReveiver); 
        super.onDestroy();
        logger.i( TAG, "mj", "### Exit....");

        // Ends the whole process after the normal teardown has run, so nothing in the process
        // outlives this activity.
        System.exit(0);
    }  
    /**
     * Only messages with what == 5 are forwarded to Unity as OnWXLoginCallback. msg.obj is logged
     * with toString before that check, so every message sent here needs a non-null obj.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            Context tContext = UnityPlayerNativeActivity.instance.getApplicationContext();
            Log.w("Unity","WX callback---------------------"+msg.what);
			Log.i(TAG,"WX callback---------------------"+msg.obj.toString());
            if (msg.what == 5){
				UnityPlayer.UnitySendMessage("main", "OnWXLoginCallback", msg.obj.toString());//WEIXIN微信登录回调
            }
        }
    };
    /**
     * The column order here must match the index constants below, 0 to 3.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
        Phone.DISPLAY_NAME, 
        Phone.NUMBER, 
        Photo.PHOTO_ID, 
        Phone.CONTACT_ID
    };

    private static final int PHONES_DISPLAY_NAME_INDEX          = 0;
    private static final int PHONES_NUMBER_INDEX                = 1;
    private static final int PHONES_PHOTO_ID_INDEX              = 2;
    private static final int PHONES_CONTACT_ID_INDEX            = 3;
	

	@Override
	protected void onPause() {
		//釋放悬浮窗
	
		super.onPause();
		// A buoy client is fetched each time. The floating window is hidden on pause and shown
		// again in onResume, so it only appears while the activity is in front.
		buoyClient = Games.getBuoyClient(this);
		buoyClient.hideFloatWindow();
	}

	@Override
	protected void onResume() {
		//要求悬浮窗
		super.onResume();
       	buoyClient = Games.getBuoyClient(this);
        buoyClient.showFloatWindow();
	}


    /**
     * Shows the SDK's update dialog. isForce decides whether the update is mandatory;
     * UpdateCallBack always passes false.
     */
    public void checkUpdatePop(boolean isForce, ApkUpgradeInfo upgradeInfo) {
        // 调用sdk的接口，弹出更新对话框
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(UnityPlayerNativeActivity.this);
        appUpdateClient.showUpdateDialog(UnityPlayerNativeActivity.this, upgradeInfo, isForce);

	Log.i(TAG,"checkUpdatePop success");
    }

    /**
     * Receives the result of checkAppUpdate started in HWInit. Only onUpdateInfo acts; the store
     * callbacks just log.
     */
    private class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

	
        private UpdateCallBack(Activity activity) {
		logger.i( TAG, "UpdateCallBack");

            apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent is ignored with no log.
            if (intent != null) {
                int status = intent.getIntExtra("status", -1);

                // 返回码。
                int rtnCode = intent.getIntExtra("failcause", -1);

                // 提示信息。
                String rtnMessage = intent.getStringExtra("failreason");
                // 新版本信息。
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // The dialog opens only when the payload really is an ApkUpgradeInfo. Status, fail
                // cause and reason are logged in every case.
                if (info instanceof ApkUpgradeInfo) {
                    logger.i( TAG, "There is a new update");
                    
                    checkUpdatePop(false, (ApkUpgradeInfo) info);
                }
                logger.i( TAG, "onUpdateInfo status: " + status + ", " + "rtnCode: "
                        + rtnCode + ", rtnMessage: " + rtnMessage);
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            logger.i( TAG, "onMarketInstallInfo");
            
        }

        @Override
        public void onMarketStoreError(int i) {
           logger.i( TAG, "onMarketStoreError:" + i);
        }

        @Override
        public void onUpdateStoreError(int i) {
            logger.i( TAG, "onUpdateStoreError:" + i);
        }
    }
    /**
     * Runs from WXAndroidLogin just before HWLogin. It starts the update check, initialises the
     * games client and shows the floating buoy.
     */
    private  void HWInit(){
        //初始化
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(this);
        // 调用sdk接口，获取更新信息
        appUpdateClient.checkAppUpdate(this, new UpdateCallBack(this));

        // 注册服务
        JosAppsClient appsClient = JosApps.getJosAppsClient(this, null);
        /* 调用游戏场景初始化方法，通知JOS进入游戏场景 */
        appsClient.init();
        buoyClient = Games.getBuoyClient(this);
        buoyClient.showFloatWindow();
	
        Log.i(TAG, "初始化成功 | init success");
    }
  /**
   * Sends nothing by itself. The machine code is built and sent in
   * permissionsResult.passPermissons once PermissionsUtils reports that access was granted.
   */
  private void set_unique_id_to_cpp(){
    //需要请求的权限
    String[] permissons={android.Manifest.permission.READ_PHONE_STATE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    PermissionsUtils.getInstance().chekPermissions(this,permissons,permissionsResult);
  }

  /**
   * PermissionsUtils calls one of these two methods after the permission request; the dialog
   * result reaches it through onRequestPermissionsResult.
   */
  PermissionsUtils.IPermissionsResult permissionsResult=new PermissionsUtils.IPermissionsResult() {
    @Override
    public void passPermissons() {
      //授权成功
      TelephonyManager tm = (TelephonyManager) UnityPlayerNativeActivity.this.getBaseContext()
              .getSystemService(Context.TELEPHONY_SERVICE);

      // Appending "" turns a null return into the string "null", so the hashCode calls below
      // cannot throw on a missing IMEI, SIM serial or Android ID.
      String imei = tm.getDeviceId()+"";
      String simSerial = tm.getSimSerialNumber()+"";
      String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "";
      // The high 64 bits come from the Android ID hash. The low 64 bits come from the IMEI hash
      // shifted up 32 bits and then ORed with the SIM serial hash. The same inputs always give the
      // same UUID string.
      UUID deviceUuid = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | simSerial.hashCode());
      String uniqueId = deviceUuid.toString();
      UnityPlayer.UnitySendMessage("main", "SaveMachineCode", uniqueId);
    }

    @Override
    public void forbitPermissons() {
      // When permissions are refused, no machine code is sent to Unity; only a short toast is
      // shown.
      Toast.makeText(UnityPlayerNativeActivity.instance, "权限未通过!", Toast.LENGTH_SHORT).show();
    }
  };

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding the result lets PermissionsUtils decide between passPermissons and
    // forbitPermissons.
    PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

	/**
	 * Creates the shared WeChat API object and registers the app ID, which the share, login and
	 * pay requests need before they can be sent.
	 */
	private void regToWx() {
      wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
      wx_api.registerApp("YOUR_WX_APP_ID");
    }

	private void BDStartLocationService(){
	  	// Starts only when the client exists and is not already running, so repeated calls do
	  	// nothing.
	  	if(mLocationClient!=null&&mLocationClient.isStarted()==false){
    		mLocationClient.start();
   		}
	}

	private void BDStopLocationService(){
		if(mLocationClient!=null&&mLocationClient.isStarted()){
			mLocationClient.stop();
			// After stopping, the listener's stored location data is reset.
			myListener.resetData();
		}
	}
	
	/**
	 * Returns false when the client was never created.
	 */
	private boolean BDIsLocationServiceStarted(){
		if(mLocationClient!=null)
			return mLocationClient.isStarted();
		return false;
	}
	
	/**
	 * Builds and configures the client and registers the listener, but does not start it;
	 * BDStartLocationService does that.
	 */
	private void BDInitLocation() {  
        mLocationClient = new LocationClient(getApplicationContext());  
        mLocationClient.registerLocationListener(myListener);  
        LocationClientOption option = new LocationClientOption();  
  
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 设置坐标类型  
        // Requests a fix every 3000 ms while the client is running, using bd09ll coordinates and
        // high-accuracy mode.
        option.setScanSpan(3000);  

        option.setIsNeedAddress(true);//需要地址信息  
        option.setOpenGps(true);//使用gps  
        option.setLocationNotify(true);//GPS有效时按照1S1次频率输出GPS结果  
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到  
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到  
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程  
        option.SetIgnoreCacheException(false);//收集CRASH信息  
        option.setEnableSimulateGps(false);//过滤gps仿真结果  
        mLocationClient.setLocOption(option);  
    }  


  /**
   * Registers this activity for proximity readings, which onSensorChanged uses to switch the
   * playback mode.
   */
  private void initAudioSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
  
  /**
   * Static and created in initAudioHandler during onCreate. recordVoiceTouchUP and realEndVioce
   * post to it, so they fail if called before that.
   */
  private static Handler uiHandler;
  public static Handler getUiHandler() {
		return uiHandler;
  }
  /**
   * Message codes: 1 carries the finished AudioRecordHandler to onRecordVoiceEnd, 3 carries an
   * Integer volume, and 4 triggers recordVoiceTouchUP. Any other code is ignored.
   */
  protected void initAudioHandler() {
  	  // A Handler built without a Looper is bound to the thread that creates it. Since onCreate
  	  // runs on the main thread, these messages are handled there.
  	  uiHandler = new Handler(){
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
          case 1:
              onRecordVoiceEnd(((AudioRecordHandler) msg.obj).getFileName(),
                      ((AudioRecordHandler) msg.obj).getRecordTime());
              break;
          case 3:
              onReceiveMaxVolume((Integer) msg.obj);
              break;
          case 4:
              recordVoiceTouchUP();
              break;
          default:
              break;
          }
      }
    };
  }    
   
  @Override
  public void onSensorChanged(SensorEvent event)
  {
  	try 
    {
      // Proximity changes only matter while a voice clip is playing.
      if(!AudioPlayerHandler.getInstance().isPlaying())
        return;

      float distance = event.values[0];
      // A reading equal to the sensor's maximum range counts as nothing near, which selects
      // MODE_NORMAL; any smaller reading selects MODE_IN_CALL. For example, with a 5.0 maximum,
      // 5.0 gives normal mode and 0.0 gives in-call mode.
      if (sensor != null && distance == sensor.getMaximumRange()) {
         AudioPlayerHandler.getInstance().setAudioMode(AudioManager.MODE_NORMAL, this);
     } else {
         AudioPlayerHandler.getInstance().setAudioMode(AudioManager.MODE_IN_CALL, this);
      }
    }
    catch (Exception e) {
       // Any failure here is logged and swallowed, so the sensor callback itself does not throw.
       logger.error(e);
    }
  }
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

  private void onReceiveMaxVolume(int volume) {
  }

    /**
     * Unity receives "length,path" as one string, for example "3.2,/data/v.amr".
     */
    private void onRecordVoiceEnd(String filePath, float audioLength) {
    	//audioLength 声波文件长度（单位S）
    	UnityPlayer.UnitySendMessage("main", "OnRecordVoiceEnd", audioLength+","+filePath);
    }

    /**
     * A path that does not exist is ignored, and the result of delete is not checked.
     */
    public void deleteRecord(String audioUrl) {
    	File audioFile = new File(audioUrl);
    	if (audioFile.exists()) {
        audioFile.delete();
    	}
    }

    public void recordVoiceTouchDown(String filePath) {
    	//开始录音
       
    	System.out.println("recordVoiceTouchDown1");
    
    	// Only the call that flips the flag from false to true starts a recorder. A second
    	// touch-down before the touch-up changes neither the path nor the recorder.
    	if(isDownVoice.compareAndSet(false, true))
    	{
	    	audioSavePath = filePath;
	    	AudioRecordHandler audioRecordHandler = new AudioRecordHandler(audioSavePath);
	        audioRecorderThread = new Thread(audioRecordHandler);
        
	        // The recorder is flagged and queued before its thread starts, so a touch-up that
	        // comes right after can already poll it from the queue.
	        audioRecordHandler.setRecording(true);
	        audios.add(audioRecordHandler);
	        audioRecorderThread.start();

    	}
		
    }

		 /**
		  * Clears the recording flag and stops playback. Unlike the touch-up paths, it does not
		  * take a recorder from the queue.
		  */
		 public void recordVoiceStopPlay(){
			 isDownVoice.set(false); 
				stopPlayAudio();
			}
    public void recordVoiceTouchUP() {
			
			// Only the call that flips the flag from true to false goes on, so a repeated touch-up
			// does nothing.
			if(isDownVoice.compareAndSet(true, false))
			{
	    	AudioRecordHandler audioHandler = audios.poll();
	        if (audioHandler != null) {
	            audioHandler.setRecording(false);
	            // Message code 1 sends the stopped recorder back through uiHandler to
	            // onRecordVoiceEnd on the main thread.
	            Message msg = uiHandler.obtainMessage();
	            msg.what = 1;
	            msg.obj = audioHandler;
	            uiHandler.sendMessage(msg);
	        }
			}
		}
    
			/**
			 * Has the same effect as recordVoiceTouchUP and uses the same flag, so whichever of
			 * the two runs first ends the recording and the other does nothing.
			 */
			public void realEndVioce() {
			
    	if(isDownVoice.compareAndSet(true, false))
			{
				//unity 没结束就已经超过最大录音时间
	    	AudioRecordHandler audioHandler = audios.poll();
	        // The flag is already false here, so an empty queue just ends the call.
	        if (audioHandler == null)
	        	{
	        			return;
	        	}
	            
	            audioHandler.setRecording(false);
	            Message msg = uiHandler.obtainMessage();
	            msg.what = 1;
	            msg.obj = audioHandler;
	            uiHandler.sendMessage(msg);
			}
		}
    public void stopPlayAudio() {
    	//停止播放
    	AudioPlayerHandler.getInstance().stopPlayer();
    }
    /**
     * Stops any clip that is playing before the new one starts, so only one clip plays at a time.
     */
    public void playAudio(String url) {
    	//播放声波
			AudioPlayerHandler aph = AudioPlayerHandler.getInstance();
    	aph.stopPlayer();

			aph.startPlay(url);
   }

    public void ClickShake(){
      mVibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
      // The pattern is an alternating off/on list in milliseconds: wait 100, vibrate 10, wait 100,
      // vibrate 1000. The -1 means it does not repeat.
      mVibrator.vibrate( new long[]{100, 10, 100, 1000},-1); 
    }
    private Vibrator mVibrator;
    
	/**
	 * The argument is ignored. Huawei initialisation runs first, then Huawei sign-in.
	 */
	private void WXAndroidLogin(String needLogin){
		HWInit();
		HWLogin();
	}
	
	/**
	 * Sends whatever the listener last stored, so the values may be empty or old until the client
	 * has delivered a result. A JSONException is swallowed, and then nothing is sent to Unity.
	 */
	public void BDGetLocation(String name) {
	 	try {
			JSONObject data = new JSONObject();
			data.put("name", name);
			data.put("platform", "android");
			data.put("code", myListener.getCode());
			data.put("Latitude", myListener.getLatitude());
			data.put("Longitude", myListener.getLongitude());
			data.put("Province", myListener.getProvince());
			data.put("Country", myListener.getCountry());
			data.put("City", myListener.getCity());
			data.put("CityCode", myListener.getCityCode());
			data.put("District", myListener.getDistrict());
			data.put("Street", myListener.getStreet());
			data.put("StreetNumber", myListener.getStreetNumber());
			data.put("LocationDescribe", myListener.getLocationDescribe());
			UnityPlayer.UnitySendMessage("main", "OnBDGetLocationRet", data.toString());
		} catch (JSONException e) {
		}
	}
	
	private void GetExternalStartupCmd() {
	}
	
	/**
	 * Returns the pending table ID and clears it, so a second call returns -1 until another deep
	 * link arrives.
	 */
	public void GetExternalEnterTableId(String name) {
	 	try {
			JSONObject data = new JSONObject();
			data.put("tableid", externalEnterRoomTableID);
			UnityPlayer.UnitySendMessage("main", "OnGetExternalEnterTableIdRet", data.toString());
			externalEnterRoomTableID = -1;
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Existence is checked by opening the asset. Any exception, including a missing file, returns
	 * false.
	 */
	public boolean AssetsFileExists(String filename) {
		AssetManager assetManager = getResources().getAssets();
	
		try {
			InputStream inputStream = assetManager.open(filename);
			inputStream.available();
			inputStream.close();
			return true;
		} catch(Exception exception) {
			exception.printStackTrace();
			return false;
		}	
	}
	
	/**
	 * Streams the asset through SHA-1 in 1024-byte blocks. Any failure, such as a missing asset,
	 * returns "" instead of a hash.
	 */
	public String GetFileSHA1(String filename) {
		byte[] buffer = new byte[1024];
		MessageDigest digest;
		int n;
		
		try {
			digest = MessageDigest.getInstance("SHA1");
			AssetManager assetManager = getResources().getAssets();
			InputStream inputStream = assetManager.open(filename);
			while ((n = inputStream.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, n);
			}
			inputStream.close();
		} catch(Exception e) {
			e.printStackTrace();
			return "";
		}
		
		// BigInteger(1, …) reads the digest as a positive number. %040x pads it to 40 hex digits,
		// so a digest that starts with zero bytes keeps its leading zeros.
		return String.format("%040x", new BigInteger(1, digest.digest()));
	}
	
    public IWXAPI getIWXAPI(){
        return wx_api;
    }
    /**
     * Returns false when the WeChat app is missing or its supported API level is below
     * PAY_SUPPORTED_SDK_INT.
     */
    public static boolean isInstallWeixin() {
		if(!wx_api.isWXAppInstalled() || wx_api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
			return false;
		}
		
		return true;
    }
    
	/**
	 * shareType 1 and 3 share a web page; 2 and 4 share an image file. 1 and 2 go to a chat and 3
	 * and 4 go to the timeline. Any other value sends nothing.
	 */
	public void WXAndroidShare(int shareType,String title, String description,String urlOrPicPath) throws FileNotFoundException {
        weixinShareType = shareType;
        Log.w("Unity","WXAndroidShare-----"+shareType + " url : "+urlOrPicPath);
        // use shareType to distinguish Share to WeiXin or WeiXin Friend
        if(shareType == 1) {
        	WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = urlOrPicPath;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

    		// The app icon is scaled to a 64x64 thumbnail, and the full-size bitmap is recycled
    		// once the copy exists.
    		Bitmap  bmp  = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 64, 64, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // The current time in milliseconds serves as the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            wx_api.sendReq(req);
        }
        else if(shareType == 2) {
        	Bitmap bmp = BitmapFactory.decodeFile(urlOrPicPath);
            // A path that cannot be decoded throws FileNotFoundException before any request is
            // built.
            if (bmp == null) throw new FileNotFoundException(urlOrPicPath);
            // The shared image is always 640x360, whatever the source's aspect ratio.
            Bitmap imageBmp = Bitmap.createScaledBitmap(bmp, 640, 360, true);
            WXImageObject imgObj = new WXImageObject(imageBmp);
            
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(urlOrPicPath, opts);
            // The thumbnail height keeps the aspect ratio at width 150. For 1280x720, 720*150/1280
            // = 84. A portrait 720x1280 gives 266, which is over 150, so the height falls back to
            // 90.
            int ScaleHeight = opts.outHeight * 150 / opts.outWidth;
            int Height = 90;
            if (ScaleHeight > 0 && ScaleHeight <= 150)
            	Height = ScaleHeight;
            
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, Height, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wx_api.sendReq(req);
        }
        else if (shareType == 3) {
        	WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = urlOrPicPath;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

    		Bitmap  bmp  = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 64, 64, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            wx_api.sendReq(req);
        }
        else if (shareType == 4) {
        	Bitmap bmp = BitmapFactory.decodeFile(urlOrPicPath);
	        if (bmp == null) throw new FileNotFoundException(urlOrPicPath);
	        Bitmap imageBmp = Bitmap.createScaledBitmap(bmp, 640, 360, true);
	        WXImageObject imgObj = new WXImageObject(imageBmp);
	        
	        WXMediaMessage msg = new WXMediaMessage();
	        msg.mediaObject = imgObj;
	        
	        BitmapFactory.Options opts = new BitmapFactory.Options();
	        opts.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(urlOrPicPath, opts);
	        // Same thumbnail sizing as type 2; only the scene differs.
	        int ScaleHeight = opts.outHeight * 150 / opts.outWidth;
	        int Height = 90;
	        if (ScaleHeight > 0 && ScaleHeight <= 150)
	        	Height = ScaleHeight;
	        
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, Height, true);
	        bmp.recycle();
	        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        wx_api.sendReq(req);        	
        }
    }

    /**
     * Sends a WeChat auth request with the user-info scope and a fixed state string.
     */
    public void WXAndroidLogin1(String needLogin) {
      Log.w("Unity","WXAndroidLogin-----");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zyl_wx_sdk";
        wx_api.sendReq(req);
    }


    /**
     * The clipboard is written on the UI thread, and Unity is told once the text has been set.
     */
    public void AndroidCopyTextToClipboard(final String text) {
     

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ClipboardManager clipboard = (ClipboardManager) getInstance().getSystemService(CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("playerId", text);
          clipboard.setPrimaryClip(clip);

          UnityPlayer.UnitySendMessage("main", "OnCopyTextToClipboardFinish", "");
        }
      });  

	}
	/**
	 * Empty until a GAMEBEGIN event succeeds. The GAMEEND event and getPlayerExtraInfo use
	 * whatever value it holds at that moment.
	 */
	String transactionId = "";

    @Override 
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is reported to Unity. Every key returns false and super.onKeyDown is never
    // called.
    if(keyCode == KeyEvent.KEYCODE_BACK) {               
         UnityPlayer.UnitySendMessage("main", "OnClickBackCallback", "");
    }
    return false;
  }



	
	/**
	 * If WeChat is unavailable, a toast is shown on the UI thread and no payment starts. Otherwise
	 * the work is passed to WXPay.
	 */
	public void PayInWx(String content, String iconName) {
		if(!isInstallWeixin()) {
			instance.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	Toast.makeText(instance, instance.getString(R.string.not_install_weixin), Toast.LENGTH_SHORT).show();
	            }
			});
			
            return;
		}
		
		WXPay.getInstance().PayInWx(content, iconName);
	}

    /**
     * Any missing key throws before sendReq, so no partial request is sent. packageValue is always
     * the fixed value and is not read from data.
     */
    public static void sendPayReq(JSONObject data) {
    		PayReq req = new PayReq();
    		try {
      		req.appId  = data.getString("appid");
      		req.partnerId = data.getString("partnerid");
      		req.prepayId = data.getString("prepayid");
      		req.nonceStr = data.getString("noncestr");
      		req.timeStamp = data.getString("timestamp");
      		req.packageValue  = "Sign=WXPay";
      		req.sign = data.getString("sign");
      		wx_api.sendReq(req);
      	} catch (JSONException e) {
      		e.printStackTrace();
      	} catch (Exception e) {
      		e.printStackTrace();
      	}
    }
    
    /**
     * A missing CMDTYPE reads as 0. Every value except 2 is forwarded as a share callback; 2 takes
     * the WXCODE extra and goes to login.
     */
    public void CallBack(Intent intent) {
    	int cmdType = intent.getIntExtra("CMDTYPE", 0);
    	
    	// 2 为微信登录
    	if(cmdType != 2) {
    		UnityPlayer.UnitySendMessage("main", "OnWXShareCallback", Integer.toString(cmdType));
    	}else {
    		String wx_code = intent.getStringExtra("WXCODE");
    		loginWxComplete(wx_code);
    	}
    }
    
    public void loginWxComplete(String wx_code) {
          TencentWX.getInstance().LoginWx(wx_code);
    }




    public Context getGamecontext() {
        return gamecontext;
    }

    public void setGamecontext(Context gamecontext) {
        this.gamecontext = gamecontext;
    }
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent means later getIntent calls return this new intent instead of the launch one.
		setIntent(intent);
		processIntent(intent);
	}
	/**
	 * For ?intent=enterroom&tableid=00123, the stored ID is 123 and Unity gets "123". "000" stores
	 * 0 and sends "". A non-numeric tableid leaves the stored ID unchanged and sends an empty
	 * tableid.
	 */
	private void processIntent(Intent intent) {
		Uri data = intent.getData();
		if(data != null) {
			String intentType = data.getQueryParameter("intent");
			if(intentType!=null && intentType.length() > 0 && intentType.startsWith("enterroom")) {
				String tableidStr = data.getQueryParameter("tableid");
				if(tableidStr != null && tableidStr.length() > 0) {
					String enterroomtableid = "";
					if(isNumeric(tableidStr))
					{
						externalEnterRoomTableID = Integer.parseInt(tableidStr);
						enterroomtableid = tableidStr;

						while (enterroomtableid.startsWith("0")) enterroomtableid = enterroomtableid.substring(1);
					}
					
					try {
						JSONObject uData = new JSONObject();
						uData.put("type", intentType);
						uData.put("tableid", enterroomtableid);
						UnityPlayer.UnitySendMessage("main", "OnExternalEnterTable", uData.toString());
					} catch (JSONException e) {
					}
				}
			}
		}
	}

    /**
     * The pattern [0-9]* also matches the empty string, but processIntent only calls it on
     * non-empty input.
     */
    public boolean isNumeric(String str){
	        Pattern pattern = Pattern.compile("[0-9]*");
	        Matcher isNum = pattern.matcher(str);
	        if( !isNum.matches() ){
	            return false;
	        }
	        return true;
	    }

	/**
	 * Uses the default game sign-in parameters; HWLogin and signInNewWay both build their services
	 * from them.
	 */
	public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }
	/**
	 * onActivityResult uses this code to recognise the reply from signInNewWay.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 3000;
	public void HWLogin() {
         final HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this, getHuaweiIdParams());
         // Silent sign-in comes first. Only a failure that is an ApiException opens the
         // interactive sign-in; any other failure ends the login without a reply.
         Task<AuthHuaweiId> task = service.silentSignIn();
         task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
             @Override
             public void onSuccess(AuthHuaweiId huaweiId) {
                 Log.i(TAG, "signIn success");
                 Log.i(TAG, "display:" + huaweiId.getDisplayName());
                 // The signed-in ID is stored in SignInCenter, where getAuthHuaweiId reads it when
                 // the players client is built.
                 SignInCenter.get().updateAuthHuaweiId(huaweiId);
                 //切换到大厅页面
				 HWLoginSuccess();
             }
         });

         task.addOnFailureListener(new OnFailureListener() {
             @Override
             public void onFailure(Exception e) {
                 if (e instanceof ApiException) {
                     ApiException apiException = (ApiException) e;
                     Log.i(TAG, "signIn failed:" + apiException.getStatusCode());
                     Log.i(TAG, "start getSignInIntent");
                     signInNewWay();//此API启动华为帐号登录界面，需要应用具有Activity上下文。
                 }
             }
         });

     }

    public void signInNewWay() {
         HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this, getHuaweiIdParams());
         // The result comes back to onActivityResult under REQUEST_CODE_SIGN_IN and is handled by
         // handleSignInResult.
         startActivityForResult(service.getSignInIntent(), REQUEST_CODE_SIGN_IN);
     }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"onActivityResult："+requestCode+"|"+resultCode+"|"+data);
        // Results are routed by request code: 3000 for sign-in, 4002 for the purchase screen
        // started in gotoPay, and anything else is only logged.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            handleSignInResult(data);
        }else if(requestCode == 4002){
    		// A purchase result with no intent data shows an error toast and is not parsed.
    		if (null == data) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                return;
            }

            // 从Intent中解析支付响应信息
            PurchaseResultInfo result = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);

            // Return code 0 is the only branch that can lead to consuming. 60000 shows a toast,
            // 60051 is ignored, and every other code shows "Pay failed".
            switch (result.getReturnCode()) {
                case 60000:
                    // 用户取消支付
					Toast.makeText(this, "user cancel", Toast.LENGTH_SHORT).show();
                    break;
                case 60051:
                    // 商品已拥有，不做处理
                    break;
                case 0:
					
					// The purchase data must pass the signature check against the public key
					// before it is consumed. If it fails, the user only sees a toast.
					if(CipherUtil.doCheck(result.getInAppPurchaseData(),result.getInAppDataSignature(),"YOUR_IAP_PUBLIC_KEY")){
						consumeOwnedPurchase(this, result.getInAppPurchaseData());
					}else{
						Toast.makeText(this, "Pay successful,sign failed", Toast.LENGTH_SHORT).show();
					}
                    // 验证支付成功返回数据的签名
                    // 通过验签后，CP可通过支付成功返回信息inAppPurchaseData中的purchaseToken调用consumeOwnedPurchase接口发货
                    break;
                default:
                    Toast.makeText(this, "Pay failed", Toast.LENGTH_SHORT).show();
                    break;
            }
		}
		else {
			 Log.i(TAG, "unknown requestCode in onActivityResult");
		}
	}

	public void handleSignInResult(Intent data) {
         // A missing intent or an empty result string ends sign-in with only a log entry.
         if (data == null) {
             Log.i(TAG,"signIn inetnt is null");
             return;
         }
         String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
         if (TextUtils.isEmpty(jsonSignInResult)) {
             Log.i(TAG,"signIn result is empty");
             return;
         }
         try {
             HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
             // Status code 0 is treated as success, which stores the ID and goes on to fetch the
             // player just as the silent path does.
             if (0 == signInResult.getStatus().getStatusCode()) {
                 Log.i(TAG, "signIn success.");
                 Log.i(TAG, "signIn result: " + signInResult.getStatus().getStatusCode());
                 SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                 //切换到大厅页面
				 HWLoginSuccess();
             } else {
                 Log.i(TAG, "signIn failed: " + signInResult.getStatus().getStatusCode());
             }
         } catch (JSONException e) {
             Log.i(TAG, "Failed to convert json from signInResult.");
         }
     }

	/**
	 * Returns whichever ID either sign-in path last stored.
	 */
	protected AuthHuaweiId getAuthHuaweiId() {
         return SignInCenter.get().getAuthHuaweiId();
     }

	private void HWLoginSuccess()
	{
		getCurrentPlayer();
	}

	public void getCurrentPlayer() {
         // The cast fixes the client type for the game-event calls below, which are made on
         // pciClient.
         pciClient = (PlayersClientImpl) Games.getPlayersClient(this, getAuthHuaweiId());
		 Task<Player> task = pciClient.getCurrentPlayer();
         task.addOnSuccessListener(new OnSuccessListener<Player>() {
             @Override
             public void onSuccess(Player player) {
                 // The player is stored before submitPlayerEvent, because that method returns
                 // early while currentPlayer is null.
                 currentPlayer = player;
                 submitPlayerEvent();
                 String logInfo = "getCurrentPlayer:\n";
                 String displayName = "display:" + player.getDisplayName() + "\n";
                 String playerId = "playerId:" + player.getPlayerId() + "\n";
                 String gsign = "getPlayerSign:" + player.getPlayerSign() + "\n";
                 String signts = "getSignTs:" + player.getSignTs() + "\n";
                 String levelInfo = "getLevel:" + player.getLevel() + "\n";
                 String iconInfo = "getIconImageUri:" + player.getIconImageUri()+"\n";
                 String thumbInfo = "getHiResImageUri:" + player.getHiResImageUri();

				 try {
					 JSONObject uData = new JSONObject();
					 uData.put("display", player.getDisplayName());
					 uData.put("playerId", player.getPlayerId());
					 uData.put("getPlayerSign", player.getPlayerSign());
					 uData.put("getSignTs", player.getSignTs());
					 uData.put("getLevel", player.getLevel());
					 uData.put("getIconImageUri", player.getIconImageUri());
					 uData.put("getHiResImageUri", player.getHiResImageUri());
					 String str = uData.toString();
                 	 logInfo = logInfo + displayName + playerId + gsign + signts + levelInfo + iconInfo + thumbInfo;
                 	 Log.i(TAG, logInfo);
                 	 // The Huawei player JSON goes to the same OnWXLoginCallback method that
                 	 // mHandler uses for WeChat login replies.
                 	 UnityPlayer.UnitySendMessage("main", "OnWXLoginCallback", str);
				 } catch (JSONException e) {
				 }
             }
         });
         task.addOnFailureListener(new OnFailureListener() {
             @Override
             public void onFailure(Exception e) {
                 if (e instanceof ApiException) {
                     Log.i(TAG,"rtnCode:"+((ApiException) e).getStatusCode());
                 }
             }
         });
     }


	/**
	 * Sends GAMEBEGIN again for the stored player; it logs and does nothing if sign-in has not
	 * finished.
	 */
	private void runInBackgroundTrue(String needLogin){//进入游戏
		Log.i(TAG,"安卓进入游戏");
		submitPlayerEvent();
	}
	/**
	 * Sends GAMEEND with the transactionId from the last successful GAMEBEGIN.
	 */
	private void runInBackgroundFalse(String needLogin){//退出游戏
		Log.i(TAG,"安卓离开");
		submitPlayerEndEvent();
	}
		private void submitPlayerEvent() {
	    	Log.i(TAG,"submitPlayerEvent");
	        if (pciClient == null) {
	        	Log.e(TAG,"client 为空！");
	            return;
	        }
	        if (currentPlayer == null) {
	        	Log.e(TAG,"currentPlayer 为空！");
	            return;
	        }
	        // Each GAMEBEGIN gets a fresh random trace string.
	        String gameTraceInfo = UUID.randomUUID().toString();
	        Log.i(TAG,"submitPlayerEvent:" + currentPlayer.getPlayerId()+"|"+gameTraceInfo);
	        Task<String> task = pciClient.submitPlayerEvent(currentPlayer.getPlayerId(), gameTraceInfo, "GAMEBEGIN");
	        task.addOnSuccessListener(new OnSuccessListener<String>() {
	            @Override
	            public void onSuccess(String traceId) {
					try {
						JSONObject jsonObject = new JSONObject(traceId);//traceId为String类型
						// The reply is parsed as JSON for transactionId, which then unlocks
						// getPlayerExtraInfo. A parse failure returns early, leaving transactionId
						// unchanged and skipping the traceId log.
						transactionId = jsonObject.getString("transactionId");//通过.getString获取key对应的值
						Log.i(TAG, "submitPlayerEvent  transactionId" + transactionId);
						getPlayerExtraInfo();
					} catch (JSONException e) {
						Log.i(TAG, "parse jsonArray meet json exception");
						return;
					}
	            	Log.i(TAG,"submitPlayerEvent traceId: "+traceId);
	            }
	        });
	        task.addOnFailureListener(new OnFailureListener() {
	            @Override
	            public void onFailure(Exception e) {
	                if (e instanceof ApiException) {
	                    Log.i(TAG,"rtnCode:"+((ApiException) e).getStatusCode());
	                }
	            }
	        });
	    }

	private void submitPlayerEndEvent() {
	        Log.i(TAG,"submitPlayerEvent2");
	        if (pciClient == null) {
	        	Log.e(TAG,"client2 为空！");
	            return;
	        }
	        if (currentPlayer == null) {
	        	Log.e(TAG,"currentPlayer2 为空！");
	            return;
	        }

			Log.i(TAG,"submitPlayerEvent:" + currentPlayer.getPlayerId()+"|"+transactionId);
	        
	        // If no GAMEBEGIN reply was parsed, this sends an empty transactionId.
	        Task<String> task = pciClient.submitPlayerEvent(currentPlayer.getPlayerId(),
					transactionId, "GAMEEND");
	        task.addOnSuccessListener(new OnSuccessListener<String>() {
	            @Override
	            public void onSuccess(String traceId) {
	            	logger.i(TAG,"submitPlayerEvent traceId: "+traceId);
	            }
	        });
	        task.addOnFailureListener(new OnFailureListener() {
	            @Override
	            public void onFailure(Exception e) {
	                if (e instanceof ApiException) {
	                    String rtnCode = "rtnCode:"+((ApiException) e).getStatusCode();
	                    logger.i(TAG,rtnCode);
	                }
	            }
	        });
	    }


	    /**
	     * Queries extra info using the current transactionId and only logs the answer; nothing is
	     * sent to Unity.
	     */
	    public void getPlayerExtraInfo() {
	        if (pciClient == null) {
	            return;
	        }
	        Task<PlayerExtraInfo> task = pciClient.getPlayerExtraInfo(transactionId);
	        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
	            @Override
	            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
	                if (playerExtraInfo != null) {
	                    String realName = "IsRealName: " + playerExtraInfo.getIsRealName();
	                    String adult = ", IsAdult: " + playerExtraInfo.getIsAdult();
	                    String playerId = ", PlayerId: " + playerExtraInfo.getPlayerId();
	                    String playerDuration = ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
	                    String info = realName + adult + playerId + playerDuration;
						Log.i(TAG, info);
	                } else {
						Log.i(TAG, "Player extra info is empty.");
	                }
	            }
	        });
	        task.addOnFailureListener(new OnFailureListener() {
	            @Override
	            public void onFailure(Exception e) {
	                if (e instanceof ApiException) {
	                    Log.i(TAG,"rtnCode:"+((ApiException) e).getStatusCode());
	                }
	            }
	        });
	    }

	//华为支付	
		private void HWPay(String skuDetails, String data){  
			// skuDetails is used as the product ID for a consumable purchase; the data argument is
			// not used.
			gotoPay(this, skuDetails, IapClient.PriceType.IN_APP_CONSUMABLE);
		} 

		/**
		 * 发起支付
		 */
		private void gotoPay(final Activity activity, String productId, int type) {
			Log.i(TAG,"call createPurchaseIntent");
			// The IAP client is asked for a purchase intent. The payment screen itself is only
			// opened in the success callback.
			Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(createPurchaseIntentReq(type, productId));
			task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
				@Override
				public void onSuccess(PurchaseIntentResult result) {
					Log.i(TAG,"createPurchaseIntent, onSuccess");
					if (result == null) {
						Log.e(TAG,"result is null");
						return;
					}
					Status status = result.getStatus();
					if (status == null) {
						Log.e(TAG,"status is null");
						return;
					}
					// you should pull up the page to complete the payment process
					if (status.hasResolution()) {
						try {
							status.startResolutionForResult(activity, 4002);
						} catch (IntentSender.SendIntentException exp) {
							Log.e(TAG,exp.getMessage());
						}
					} else {
						Log.e(TAG,"intent is null");
					}
				}
			});

			task.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					Log.e(TAG,e.getMessage());
					// The failure message is also shown as a toast on the activity.
					Toast.makeText(instance, e.getMessage(), Toast.LENGTH_SHORT).show();
					if (e instanceof IapApiException) {
						IapApiException apiException = (IapApiException) e;
						Log.e(TAG,"createPurchaseIntent, returnCode: " + apiException.getStatusCode());
					}
				}
			});
		}


	/**
	 * 获取支付请求
	 */
	private PurchaseIntentReq createPurchaseIntentReq(int type, String productId) {
		PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
		purchaseIntentReq.setProductId(productId);
		purchaseIntentReq.setPriceType(type);

		// Every purchase request carries the same fixed developer payload.
		purchaseIntentReq.setDeveloperPayload("test");
		return purchaseIntentReq;
	}

	public void consumeOwnedPurchase(final Context context, String inAppPurchaseData) {
		Log.i(TAG,"call consumeOwnedPurchase");
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(context).consumeOwnedPurchase(createConsumeOwnedPurchaseReq(inAppPurchaseData));
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {

				// Both fields are read from the consumed purchase data and sent to Unity as
				// "productId|purchaseToken".
				String _productId =(String) JsonUtil.getInfoFromJsonobject(result.getConsumePurchaseData(),"productId");		
				String _purchaseToken =(String) JsonUtil.getInfoFromJsonobject(result.getConsumePurchaseData(),"purchaseToken");
				UnityPlayer.UnitySendMessage("main", "OnHWPayEnd", _productId+"|"+_purchaseToken);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.e(TAG,e.getMessage());
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Log.e(TAG,"consumeOwnedPurchase fail,returnCode: " + apiException.getStatusCode());
				}

			}
		});
	}

	/**
	 * If the purchase data cannot be parsed, the request is returned without a purchase token.
	 */
	private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String inAppPurchaseData) {
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		// 从支付凭证中解析purchaseToken
		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
			req.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
		} catch (JSONException e) {
			Log.e(TAG,"createConsumeOwnedPurchaseReq JSONExeption");
		}
		return req;
	}
	
	//华为支付	
    private void LoginSuccessAndroid(String needLogin){
		// The argument is ignored. After login, this looks up consumable purchases that are still
		// owned and consumes them.
		HWPayOwnedPurchasesReq();
    }
    


    private void HWPayOwnedPurchasesReq() {
    		Log.i(TAG,"call HWPayOwnedPurchasesReq");
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
		// Only consumable purchases are requested, which matches the type HWPay buys.
		Task<OwnedPurchasesResult> task = Iap.getIapClient(instance).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				Log.i(TAG,"call HWPayOwnedPurchasesReq onSuccess");
				// Obtain the user's product information.
				if (result != null && result.getInAppPurchaseDataList() != null) {

					Log.i(TAG,"call HWPayOwnedPurchasesReq size:" + result.getInAppPurchaseDataList().size());



					// The data and signature lists are paired by index. Each item is consumed
					// whatever its logged purchase state, and an item whose data fails to parse is
					// skipped.
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
						String inAppSignature = result.getInAppSignature().get(i);

						try {

							InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
							int state=inAppPurchaseDataBean.getPurchaseState();	
							Log.i(TAG,"call HWPayOwnedPurchasesReq onSuccess  state:" + state);

							consumeOwnedPurchase(instance, inAppPurchaseData);


						} catch (JSONException e) {
						}

					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
					Log.i(TAG,"call HWPayOwnedPurchasesReq onFailure");
				if (e instanceof IapApiException) {
					Log.i(TAG,"call HWPayOwnedPurchasesReq onFailure1");
				} else {
					Log.i(TAG,"call HWPayOwnedPurchasesReq onFailure2");   
				}
			}
		});	
	}
	//华为支付	
	
	public void ReStartSelf(){
		
		  // The launch intent for this package is tagged with a REBOOT extra so the new start can
		  // be told apart.
		  Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName());
	      intent.putExtra("REBOOT","reboot");
	  

	      // FLAG_ONE_SHOT lets this pending intent fire only once.
	      PendingIntent restartIntent = PendingIntent.getActivity(
	          getApplicationContext(), 0, intent,
	          PendingIntent.FLAG_ONE_SHOT);
	      AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	      // The alarm is set 1000 ms ahead, and the process is killed right after, so the relaunch
	      // happens in a new process.
	      mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
	          restartIntent); // 1秒钟后重启应用
	      android.os.Process.killProcess(android.os.Process.myPid());
	      
	}
	public void KillSelf(){
		
		// Kills the process at once without running onDestroy, so the battery receiver is never
		// unregistered through the normal path.
		android.os.Process.killProcess(android.os.Process.myPid());
	      
	}
}
