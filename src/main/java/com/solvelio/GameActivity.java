/*
 * Hosts the Unity player as an Android activity and bridges it to the GameSdk singleton and an
 * AdTracker. Lifecycle callbacks go first to the Unity base class and then to gameLifecycle, which
 * also supplies the Lifecycle that GameSdk observes. The public methods mostly forward straight to
 * GameSdk, and many UI-opening ones go through UiThread.post. Results come back as ResultEvent,
 * AdCallback or String objects posted on EventBus and handled on the main thread. Handlers turn
 * them into UnityPlayer.UnitySendMessage calls with decoded target, method and separator strings.
 * Payments that report success are also kept in three in-memory lists, which the game can read and
 * clear.
 */
package com.solvelio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.common.base.base.StringDecoder;
import sdk.common.common.base.base.StringDecoder2;
import sdk.core.common.base.core.DisplayUtil;
import sdk.core.common.base.tools.CryptoUtil;
import sdk.core.common.base.tools.Logger2;
import sdk.core.common.base.tools.UiThread;
import sdk.core.common.base.view.ViewRegistry;
import sdk.core.common.base.view.widget.AdCloser;
import sdk.core.common.base.view.widget.AnimatedPage;
import sdk.core.common.common.debug.DebugConfig;
import sdk.core.common.common.game.AppConfig;
import sdk.core.game.AdCallback;
import app.host.bridge.AdTracker;
import com.solvelio.GameSdk;
import com.solvelio.ResultEvent;
import sdk.core.game.core.DebugDialogManager;

/**
 * Implements LifecycleOwner by returning gameLifecycle's Lifecycle rather than one of its own, so
 * every lifecycle observer, GameSdk included, is attached to the AdTracker's lifecycle.
 */
public class GameActivity extends UnityPlayerActivity  implements LifecycleOwner , IStart{

	/**
	 * Null until init() runs inside onCreate; onPause, onResume, onKeyDown, onKeyUp and
	 * isExistModule read this field, so they depend on onCreate having finished.
	 */
	public GameSdk gameManager;
	/**
	 * Built in the field initializer, before onCreate, because getLifecycle() returns its
	 * Lifecycle and init() attaches GameSdk to that Lifecycle.
	 */
	public AdTracker gameLifecycle=new AdTracker(this);
	/**
	 * Log tag shared by the Logger2 and Log calls in this class; decoded once per activity
	 * instance.
	 */
	private String TAG = StringDecoder2.decode(new byte[]{}, 27);
	/**
	 * Time in milliseconds of the first click in the current tap sequence on the overlay that
	 * test() adds; 0 means no sequence is running.
	 */
	private long clickStartTime;
	/**
	 * Number of clicks counted in the current sequence; the fifth click inside the window triggers
	 * the debug loader and resets this to 0.
	 */
	private int clickTime;
	/**
	 * Pay ids of payments that PayResultCallUnity recorded as successful, in arrival order;
	 * duplicates are kept. These lists live only in memory and nothing here puts them in
	 * savedInstanceState.
	 */
	public ArrayList<Integer> payList = new ArrayList<>();
	/**
	 * Each entry joins a trade id and a pay id with a decoded separator, so lookups by trade id in
	 * ClearTradeIdList match by substring.
	 */
	public ArrayList<String> tradeList = new ArrayList<>();
	/**
	 * Like tradeList, but each entry also appends the payment info after a second separator.
	 */
	public ArrayList<String> tradeInfoList = new ArrayList<>();
	
	//屏幕适配刘海屏
	public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
		// Static so it can be called without an activity instance; the checked reflection
		// exceptions declared here pass straight through from GameSdk.
		return GameSdk.getInstance().checkHasCutout();
	}

	public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
		return GameSdk.getInstance().getScreenSafeRect();
	}

	public boolean CDKeyIsSupport(){
		return GameSdk.getInstance().CDKeyIsSupport();
	}

	/**
	 * Removes only the first matching entry. The comparison unboxes the Integer, so it compares
	 * values, not object identity. A pay id recorded twice needs two calls to clear it.
	 */
	public void ClearPayList(int payId){
		// The loop stops right after the removal, so the index shift caused by remove(i) never
		// skips an element.
		for (int i = 0; i < payList.size(); i++) {
			if (payList.get(i) == payId){
				payList.remove(i);
				break;
			}
		}
	}

	/**
	 * Matches with contains(), so any entry that has tradeId anywhere in its text qualifies. For
	 * example, "12" matches an entry for trade "312". An empty tradeId matches the first entry.
	 */
	public void ClearTradeIdList(String tradeId){
		for (int i = 0; i < tradeList.size(); i++) {
			if (tradeList.get(i).contains(tradeId)){
				tradeList.remove(i);
				break;
			}
		}
	}

	/**
	 * Same substring rule as ClearTradeIdList, applied to the info list; only the first match is
	 * removed.
	 */
	public void ClearTradeInfoList(String tradeId){
		for (int i = 0; i < tradeInfoList.size(); i++) {
			if (tradeInfoList.get(i).contains(tradeId)){
				tradeInfoList.remove(i);
				break;
			}
		}
	}

	/**
	 * Copies the list into a new array in insertion order and logs each entry. An empty list gives
	 * a zero-length array, and the caller cannot change tradeList through the result.
	 */
	public String[] GetLostTradeIdList(){
		String[] tempList = new String[tradeList.size()];
		for (int i = 0; i < tradeList.size(); i++) {
			Log.e(TAG, StringDecoder.decode(new byte[]{}, 104)+tradeList.get(i));
			tempList[i] = tradeList.get(i);
		}
		return tempList;
	}

	/**
	 * Plain copy of tradeInfoList into a new array in the same order, without logging.
	 */
	public String[] GetLostTradeInfoList(){
		String[] tempList = new String[tradeInfoList.size()];
		for (int i = 0; i < tradeInfoList.size(); i++) {
			tempList[i] = tradeInfoList.get(i);
		}
		return tempList;
	}

	/**
	 * Unboxes each stored Integer into a new int array; an empty list returns a zero-length array.
	 */
	public int[] GetPayList(){
		int[] tempList = new int[payList.size()];
		for (int i = 0; i < payList.size(); i++) {
			tempList[i] = payList.get(i);
		}
		return tempList;
	}

	public void OpenWebGLGame(String url){
		GameSdk.getInstance().OpenWebGLGame(url);
	}

	// 初始化
	public void init() {
		DebugDialogManager.getInstance().init(this);
		this.gameManager = GameSdk.getInstance();
		this.gameManager.initContext(this);
		getLifecycle().addObserver(this.gameManager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate; any failure to read the config is
		// swallowed, and the activity then keeps the orientation from its manifest.
		try{
			//设置横竖屏
			setRequestedOrientation(AppConfig.getConfig().getOrientation());
		}catch (Exception ignored){

		}

		// Resets the tap-sequence state used by the overlay from test().
		clickStartTime=0;
		clickTime=0;

		super.onCreate(savedInstanceState);
		// Registered before init(), so ResultEvent or String events posted while GameSdk
		// initialises can already be delivered to this activity's subscribers.
		EventBus.getDefault().register(this);
		init();
		this.gameLifecycle.onCreate(savedInstanceState,this);

		// Both config reads share one try block, so if hideUpdateWin throws, the force-update flag
		// is never read or applied.
		try{
			//隐藏SDK热更新界面
			boolean hideFlag=AppConfig.getConfig().isHideUpdateWin();
			if (hideFlag)hideUpdateWin();

			//强制更新
			boolean forceFlag=AppConfig.getConfig().isForceUpdate();
			if (forceFlag) GameSdk.getInstance().setForceUpdate(forceFlag);
		}catch (Exception ignored){

		}

		/**游戏退出**/
		GameSdk.getInstance().setExitCallBack(new GameSdk.ExitCallback() {
			@Override
			public void onExit() {
				Logger2.i(TAG, StringDecoder2.decode(new byte[]{}, 127));
				//注销UnityPlayer
				mUnityPlayer.destroy();
			}
		});
	}

	@Override
	public void onBackPressed(){
		// Does not call super, so the default back handling that would finish the activity does
		// not run here; back handling is left entirely to gameLifecycle.
		this.gameLifecycle.onBackPressed();
	}

	// 配置更改
	@Override
	public void onConfigurationChanged(Configuration config) {
		// The Unity base class handles the change first. The two statically registered views are
		// then told to re-layout, and each is null whenever that view is not present.
		super.onConfigurationChanged(config);

		AnimatedPage page = ViewRegistry.animatedPage;
		if (page!=null){
			page.onConfigChanged();
		}
		AdCloser closer = ViewRegistry.adCloser;
		if (closer!=null){
			closer.onConfigChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result forwarding runs after super so the Unity base class sees the result first;
		// gameLifecycle also gets the activity.
		this.gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.gameLifecycle.onStart();
	}

	// 暂停
	@Override
	public void onPause() {
		// Key handling is turned off with a second argument of 0 before pausing, so onKeyDown and
		// onKeyUp ignore keys until onResume turns them back on.
		super.onPause();

		gameManager.setKeyEnable(false,0);
		this.gameLifecycle.onPause(this);
	}

	// 权限申请回调：回传类型 0 全部允许，1 拒绝且不再询问，2 拒绝，3 非本处发起的申请
	@Override
	public void onRequestPermissionsResult(final int requestCode,
										   final String[] permissions, final int[] grantResults) {
		// Only request code 1 is handled here. Any other code is reported to Unity with type 3 and
		// returns early, without reaching super.onRequestPermissionsResult.
		if (requestCode != 1) {
			requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
			return;
		}

		// Below API 23 (M) the request is not reported to Unity at all, but super is still called.
		if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			boolean isAllow = true;

			// A single denied entry makes isAllow false. With an empty permissions array the loop
			// does nothing, so the result is type 0.
			for (int i = 0; i < permissions.length; i++) {
				int result = grantResults[i];

				if (result == PackageManager.PERMISSION_DENIED) {
					isAllow = false;
				}
			}

			//权限申请成功
			if (isAllow) {
				requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
			}
			else {
				//是否勾选了不再询问
				if (!shouldShowRequestPermissionRationale(permissions[0])) {
					requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
				}
				else {
					requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
				}
			}
		}

		// Reached only for request code 1, after any report to Unity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restores key handling to whatever GameSdk.isKey() says, passing 600 as the second
		// argument, whereas onPause passes 0.
		gameManager.setKeyEnable(gameManager.isKey(),600);
		this.gameLifecycle.onResume(this);
		// Calls the focus handler directly, so gameLifecycle is told the window has focus on every
		// resume even if the system sends no focus event.
		onWindowFocusChanged(true);
		// Adds a new overlay view on every resume; earlier overlays stay in the content view, and
		// all of them share the same click counters.
		test();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.gameLifecycle.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Undoes the register call from onCreate; after this no EventBus event reaches this
		// activity.
		EventBus.getDefault().unregister(this);
		this.gameLifecycle.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Called both by the system and by onResume with true; each call also writes a log line.
		this.gameLifecycle.onWindowFocusChanged(hasFocus);
		Logger2.i(TAG, StringDecoder2.decode(new byte[]{}, 205));
	}

	// 按键不可用时不处理按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports the key as unhandled and never reaches the Unity handler in
		// super, so the game sees no key input while GameSdk says keys are disabled.
		if (!gameManager.getKeyEnable())return false;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same gate as onKeyDown, so a key press and its release are both dropped while keys are
		// disabled.
		if (!gameManager.getKeyEnable())return false;

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity's intent is not replaced here; the new intent only goes to gameLifecycle.
		this.gameLifecycle.onNewIntent(this, intent);
	}

	@Override
	public Lifecycle getLifecycle() {
		// Every Lifecycle query, including the addObserver call in init(), goes to the AdTracker.
		return this.gameLifecycle.getLifecycle();
	}

	//本地事件通信
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(ResultEvent result) {
		if (result == null) {
			return;
		}
		Object[] data = result.getData();
		switch (result.getType()) {
			// Posted by login(): new ResultEvent(0, b) makes data[0] the success flag.
			case 0:
				Boolean loginInfo = (Boolean) data[0];
				loginResultCallUnity(loginInfo);
				break;
			// Types 1 and 2 come from getUserInfo and loginAndGetUserInfo; both carry the flag and
			// the message in data[0] and data[1] and take the same path.
			case 1:
			case 2:
				Boolean userInfoSuccess = (Boolean) data[0];
				String userInfoMsg = (String) data[1];
				getUserInfoResultCallUnity(userInfoSuccess, userInfoMsg);
				break;
			case 3:
				boolean pushInfo = (Boolean) data[0];
				requestPushInfoCallUnity(pushInfo);
				break;
			case 4:
				String paramJson = (String) data[0];
				int param = (Integer) data[1];
				requestGameParamCallUnity(paramJson, param);
				break;
			case 5:
				int cashResult = (Integer) data[0];
				int cashType = (Integer) data[1];
				String cashMessage = (String) data[2];
				requestCashInfoCallUnity(cashResult, cashType, cashMessage);
				break;
			case 6:
				String integralJson = (String) data[0];
				String integralMsg = (String) data[1];
				requestIntegralDataCallUnity(integralJson, integralMsg);
				break;
			case 7:
				Integer ret = (Integer) data[0];
				String tip = (String) data[1];
				String redDatas = (String) data[2];
				requestNetCashInfoCallUnity(ret, tip, redDatas);
				break;
			case 8:
				Integer retCode = (Integer) data[0];
				String msg = (String) data[1];
				String retData = (String) data[2];
				requestInviteInfoCallUnity(retCode, msg, retData);
				break;
			case 9:
				requestGetSceneNameCallUnity();
				break;
			// The fourth data element reaches PayResultCallUnity as its tradeId argument, and fee
			// reaches it as info.
			case 11:
				String arg1 = (String) data[0];
				int payId = (Integer) data[1];
				String fee = (String) data[2];
				String desc = (String) data[3];
				PayResultCallUnity(arg1, payId, fee, desc);
				break;
			case 12:
				int hbNum = (Integer) data[0];
				String hbMsg = (String) data[1];
				String hbDatas = (String) data[2];
				requestHbGroupInfoCallUnity(hbNum, hbMsg, hbDatas);
				break;
			case 13://调查问卷
				String questionIdV2 = (String) data[0];
				String extraInfoV2 = (String) data[1];
				requestQuestionCallUnity(questionIdV2, extraInfoV2);
				break;
			case 14:
				String cdkS1 = (String) data[0];
				String cdkS2 = (String) data[1];
				String cdkS3 = (String) data[2];
				requestCDKeyCallUnity(cdkS1, cdkS2, cdkS3);
				break;
			case 15://pvp信息获取
				int promtNum = (Integer) data[0];
				String proMsg = (String) data[1];
				String proDatas = (String) data[2];
				requestPvpInfoCallUnity(promtNum, proMsg, proDatas);
				break;
			case 16://收集调查问卷
				String questionId = (String) data[0];
				String extraInfo = (String) data[1];
				requestSurveyCallUnity(questionId, extraInfo);
				break;
			case 17://获取更新信息回调
				String apkInfo = (String) data[0];
				requestApkUpdateCallUnity(apkInfo);
				break;
			case 18:
				requestGetNodeInfoCallUnity();
				break;
			case 20:
				boolean adStarted = (Boolean) data[0];
				String adStartInfo = (String) data[1];
				onAdStart(adStarted, adStartInfo);
				break;
			case 21:
				String adInfo = (String) data[0];
				msgAdResultCall(adInfo);
				break;
			// Posted by openWxCustomer with the two strings pulled from the callback's JSON, or
			// two empty strings when parsing failed.
			case 22:
				String WXJson = (String) data[0];
				String WXMsg = (String) data[1];
				openWxCustomerResultCallUnity(WXJson, WXMsg);
				break;
			case 23:
				String reportResult = (String) data[0];
				int errorCode = (Integer) data[1];
				String jsonStr = (String) data[2];
				reportUserDataCallUnity(reportResult, errorCode, jsonStr);
				break;
			case 24:
				String authData = (String) data[0];
				authCertifyCallUnity(authData);
				break;
			case 25:
				String coolSplash = (String) data[0];
				String coolSdk = (String) data[1];
				coolSplashCallUnity(coolSplash, coolSdk);
				break;
			case 26:
				String unsJson = (String) data[0];
				String unsMsg = (String) data[1];
				unshippedCallUnity(unsJson, unsMsg);
				break;
			case 27:
				boolean isFinish = (Boolean) data[0];
				questionnaireUnity(isFinish);
				break;
			case 28:
				String accountLevel = (String) data[0];
				accountLevelUnity(accountLevel);
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化游戏配置
	 */
	public void initGameConfig(int isDebug){
		// Passes the integer debug flag straight through; the meaning of its values is decided
		// inside GameSdk.
		GameSdk.getInstance().initGameConfig(isDebug);
	}

	// 解析实名认证结果并回传给Unity；遇到非JSON异常时先回传再抛出
	public void authCertifyCallUnity(final String jsonData) {
		// The raw input is logged before any parsing.
		Logger2.d(TAG, jsonData);

		if (TextUtils.isEmpty(jsonData)) {
			// Null or empty input is answered at once, with the input placed between two decoded
			// strings, and nothing is parsed.
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 102) + jsonData + StringDecoder2.decode(new byte[]{}, 94));
			return;
		}
		// Defaults sent when parsing stops early: ret stays 1 unless the response has its ret
		// field, and errorCode stays 0 unless the decrypted payload provides one.
		int ret=1;
		int errorCode=0;
		boolean parsed;

		try {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);

				if (jsonObject.has(StringDecoder.decode(new byte[]{}, 184))){
					ret = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 23));

					// The encrypted part is only decrypted when ret is 0. Its plaintext must
					// itself be JSON, and its error code overwrites the default 0. For example,
					// ret 0 with a decrypted code of 5 sends "0", the input and "5" joined by
					// separators.
					if(ret==0&&jsonObject.has(StringDecoder.decode(new byte[]{}, 76))){
						String data = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 102));
						String key = CryptoUtil.decrypt(data);

						JSONObject jsonObject2 = new JSONObject(key);

						if (jsonObject2.has(StringDecoder2.decode(new byte[]{}, 255))){
							errorCode=jsonObject2.getInt(StringDecoder.decode(new byte[]{}, 107));
						}
					}
				}
				parsed = true;
			} catch (JSONException e) {
				Logger2.d(TAG,StringDecoder2.decode(new byte[]{}, 105));
				parsed = false;
			}
		} catch (Throwable t) {
			UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 86),StringDecoder.decode(new byte[]{}, 121),ret + StringDecoder2.decode(new byte[]{}, 222) + jsonData+StringDecoder.decode(new byte[]{}, 222)+errorCode);
			throw t;
		}

		if (!parsed) {
			UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 6),StringDecoder.decode(new byte[]{}, 253),ret + StringDecoder.decode(new byte[]{}, 184) + jsonData+StringDecoder2.decode(new byte[]{}, 44)+errorCode);
			return;
		}

		// Normal path: the message is ret, then the untouched input, then errorCode, joined by
		// decoded separators.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 206),StringDecoder.decode(new byte[]{}, 126),ret + StringDecoder2.decode(new byte[]{}, 124) + jsonData+StringDecoder2.decode(new byte[]{}, 53)+errorCode);
	}

	/*问卷调查结果回调*/
	public void questionnaireUnity(boolean isFinish){
		Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 218) + isFinish);

		// Concatenating with an empty string gives "true" or "false".
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 222),  isFinish+"");
	}

	/*******************************广告SDK****************************************/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void adevent(AdCallback event) {
		if (event == null) {
			return;
		}
		String adId = event.getAdId();
		String adType = event.getAdType();
		int errorCode = event.getErrorCode();
		Logger2.i( StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 127)+event.getEventType()+StringDecoder2.decode(new byte[]{}, 84)+adId);
		
		//点击事件
		if(event.getEventType() == 0){
			AdClickedCall(adId);
		}else if(event.getEventType()==3 && !adType.equals(StringDecoder2.decode(new byte[]{}, 59))){
			Logger2.i(StringDecoder.decode(new byte[]{}, 55),  StringDecoder.decode(new byte[]{}, 240) + errorCode);
			if(errorCode == 0){
				AdResultCall(true,event);
			}else{
				AdResultCall(false,event);
			}
		}
	}

	public void loginResultCallUnity(boolean inputResult) {
		// Picks one of two decoded strings depending on the flag and sends it to Unity.
		String result;
		if (inputResult) {
			result = StringDecoder2.decode(new byte[]{}, 200);
		}else {
			result = StringDecoder2.decode(new byte[]{}, 198);
		}
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 86), result);
	}
	
	public void msgAdResultCall(final String param){
		// The payload is passed to Unity unchanged; only the log line adds a prefix.
		Log.e(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 111)+param);
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 142),param);
	}
	
	// 广告点击事件回调
	public void AdClickedCall(final String adId) {
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 219), adId);
	}
	// 广告结果回调
	public void AdResultCall(final boolean isFinish,AdCallback adcall) {
		// The decoded format pattern receives eight values in this order: id, success flag,
		// status, name, unit, slot, extra and count. A pattern with fewer placeholders ignores the
		// extra values, and one with more throws.
		String param = String.format(StringDecoder2.decode(new byte[]{}, 235), adcall.getAdId(), isFinish, adcall.getStatus() ,adcall.getAdName(),adcall.getAdUnit(),adcall.getAdSlot(),adcall.getAdExtra(),adcall.getAdCount());

		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 142),param);
		
		// A second message carries the callback's toString() form, so each ad result produces two
		// Unity messages.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 52), adcall.toString());
	}
	
	public void openWxCustomerResultCallUnity(final String result,final String data ) {

		// Result and data are joined with a decoded separator; a null on either side appears as
		// "null".
		String jsonDatas =result + StringDecoder2.decode(new byte[]{}, 11) + data ;
		Logger2.e(StringDecoder2.decode(new byte[]{}, 8),  StringDecoder2.decode(new byte[]{}, 144)+jsonDatas);
		UnityPlayer.UnitySendMessage( StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 38), jsonDatas) ;
	}
	
	public void requestApkUpdateCallUnity(final String apkInfoJson) {
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 32), apkInfoJson);
	}
	
	public void requestHbGroupInfoCallUnity(int ret,String msg,String datas) {
		// The integer code comes first, then the message and the data, joined by decoded
		// separators.
		String results = ret + StringDecoder.decode(new byte[]{}, 208)+msg+StringDecoder2.decode(new byte[]{}, 53)+datas;
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 232), results);
	}
	
	/**
	 * Builds the JSON sent to Unity for a permission result and sends nothing if any step throws.
	 */
	private void requestPermissionsCallUnity(final int requestCode, final String[] permissions, final int[] grantResults, final int type) {
		try {
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();

			for (int i = 0; i < permissions.length; i++) {
				// Each entry is built as text around the permission name and its grant code, then
				// parsed, so a permission name that breaks the surrounding syntax makes the whole
				// report fail. Grant codes are PackageManager values: 0 for granted, -1 for
				// denied.
				String permit = StringDecoder2.decode(new byte[]{}, 126) + permissions[i] + StringDecoder2.decode(new byte[]{}, 213) + grantResults[i] + StringDecoder2.decode(new byte[]{}, 122);
				JSONObject entry = new JSONObject(permit);
				array.put(entry);
			}
			// The outer object holds the request code, the outcome type (0 to 3, as described at
			// onRequestPermissionsResult) and the per-permission array.
			json.put(StringDecoder.decode(new byte[]{}, 161), requestCode);
			json.put(StringDecoder.decode(new byte[]{}, 200), type);
			json.put(StringDecoder2.decode(new byte[]{}, 217), array);

			Logger2.i(TAG, StringDecoder.decode(new byte[]{}, 243) + json.toString());

			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 166),StringDecoder2.decode(new byte[]{},232), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * result must be non-null, since equals is called on it. If it matches none of the three
	 * decoded values, payResult keeps its decoded default. Only the first branch changes state.
	 */
	public void PayResultCallUnity(String result, int payId, String info, String tradeId) {
		String payResult = StringDecoder2.decode(new byte[]{}, 0);
		// A success result is recorded in all three lists before Unity is told, so GetPayList and
		// the GetLost lists already include this payment when the game reacts to the message.
		if (result.equals(StringDecoder.decode(new byte[]{}, 16))) {
			payList.add(payId);
			tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 123) + payId);
			tradeInfoList.add(tradeId + StringDecoder2.decode(new byte[]{}, 60) + payId + StringDecoder2.decode(new byte[]{}, 121) + info);
			Log.e(TAG, StringDecoder2.decode(new byte[]{}, 213) + tradeId + StringDecoder2.decode(new byte[]{}, 117) + payId + StringDecoder2.decode(new byte[]{}, 35) + info);
			payResult = payId + StringDecoder2.decode(new byte[]{}, 81) + info;
		} else if (result.equals(StringDecoder2.decode(new byte[]{}, 162))) {
			payResult = payId + StringDecoder.decode(new byte[]{}, 30) + info;
		} else if (result.equals(StringDecoder.decode(new byte[]{}, 111))) {
			payResult = payId + StringDecoder2.decode(new byte[]{}, 61) + info;
		}
		// Every outcome ends with the trade id appended after a separator, so Unity can match the
		// reply to its order.
		String message = payResult + StringDecoder2.decode(new byte[]{}, 205) + tradeId;
		Log.e(TAG, StringDecoder.decode(new byte[]{}, 238) + message);
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 21), message);
	}

	public void updateADCfg() {
		GameSdk.getInstance().updateADCfg();
	}

	public boolean isSupportExit() {
		return GameSdk.getInstance().isSupportExit();
	}

	public void openPrivacyPolicy() {

		// GameSdk is looked up inside the Runnable, so the singleton in use is the one present
		// when the posted task runs, not when this method was called.
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openPrivacyPolicy();
			}
		});
	}

	public void hideUpdateWin() {
		GameSdk.getInstance().hideUpdateWin();
	}

	public String getAndroidId() {
		return GameSdk.getInstance().getAndroidId();
	}

	public void setDomainType(int value) {
		GameSdk.getInstance().setDomainType(value);
	}

	public String getBuyChannel() {

		return GameSdk.getInstance().getBuyChannel();
	}

	public String getBuyUserId() {
		return GameSdk.getInstance().getBuyUserId();
	}

	public void replenishmentPayOrder() {
		GameSdk.getInstance().replenishmentPayOrder();
	}

	public int getDefaultPayType() {
		return GameSdk.getInstance().getDefaultPayType();
	}

	/**********统计代码调用**********/
	// value 为 -1 时按自定义事件上报
	public void TJEventValue(String eventID, String keyValue, int value) {
		try {
			HashMap<String, String> eventData;

			// When keyValue is empty nothing is reported, not even an event without parameters.
			// Malformed JSON is only printed as a stack trace.
			if (!TextUtils.isEmpty(keyValue)) {
				eventData = new HashMap<String, String>();
				JSONObject json = new JSONObject(keyValue);
				Iterator<String> keyIter = json.keys();

				while (keyIter.hasNext()) {
					String key = keyIter.next().toString();
					// getString turns non-string JSON values into text, so {"a":"1","b":2} becomes
					// the map a→"1", b→"2". Entries with an empty key are skipped.
					String valStr = json.getString(key);

					if (!TextUtils.isEmpty(key)) {
						eventData.put(key, valStr);
					}
				}

				if (value == -1) {
					GameSdk.getInstance().TJCustomEvent(eventID, eventData);
				} else {
					GameSdk.getInstance().TJEventValue(eventID, eventData, value);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void TJEventValue(String eventID, HashMap<String, String> eventData, int value) {
		GameSdk.getInstance().TJEventValue(eventID, eventData, value);
	}
	public void TJCustomEvent(String eventID) {
		GameSdk.getInstance().TJCustomEvent(eventID);
	}
	public void TJCustomEvent(String eventID, String label) {
		GameSdk.getInstance().TJCustomEvent(eventID, label);
	}
	public void TJCustomEvent(String eventID, HashMap<String, String> eventData) {
		GameSdk.getInstance().TJCustomEvent(eventID, eventData);
	}
	public void TJProfileSignIn(String deviceId, String userId) {
		GameSdk.getInstance().profileSignIn(deviceId, userId);
	}
	public void TJProfileSignOff() {
		GameSdk.getInstance().profileSignOff();
	}
	public void TJPay(String cash, String source, int poundage) {
		// Both strings go through Double.parseDouble, so non-numeric text throws
		// NumberFormatException back to the caller. For example, "6.0" becomes 6.0.
		GameSdk.getInstance().TJPay(Double.parseDouble(cash),
				Double.parseDouble(source), poundage);
	}
	public void TJPay(double cash, double source, int poundage) {
		GameSdk.getInstance().TJPay(cash, source, poundage);
	}
	public void TJPayAndBuy(String cash, String item, int amount,
							String price, int poundage) {
		// As with TJPay, cash and price must be numeric strings, or parseDouble throws.
		GameSdk.getInstance().TJPayAndBuy(Double.parseDouble(cash), item,
				amount, Double.parseDouble(price), poundage);
	}
	public void TJPayAndBuy(double cash, String item, int amount,
							double price, int poundage) {
		GameSdk.getInstance().TJPayAndBuy(cash, item, amount, price, poundage);
	}
	public void TJUse(String item, int amount, double price) {
		GameSdk.getInstance().use(item, amount, price);
	}
	public void TJBuy(String item, int amount, double price) {
		GameSdk.getInstance().buy(item, amount, price);
	}
	public void TJBonus(double value, int medalType) {
		GameSdk.getInstance().bonus(value, medalType);
	}
	public void TJBonus(String eventID, int num, double value, int medalType) {
		GameSdk.getInstance().bonus(eventID, num, value, medalType);
	}
	public void TJChargeResult(String result) {
		GameSdk.getInstance().TJChargeResult(result);
	}
	public void TJPayCharge(String result, int stuffId, int number) {
		// The pay type is not passed in; it is always GameSdk's default pay type at the time of
		// the call.
		GameSdk.getInstance().reportPayResult(result,
				GameSdk.getInstance().getDefaultPayType(), stuffId, number);
	}

	/********计费点********/
	public String getDefaultFeeInfo() {
		return GameSdk.getInstance().getDefaultFeeInfo();
	}

	public String getFeeInfoByType(int payType) {
		return GameSdk.getInstance().getFeeInfoByType(payType);
	}

	public String getDefaultFeeItem(int sn) {
		return GameSdk.getInstance().getDefaultFeeItem(sn);
	}

	public String getFeeItemByTypeAndId(int payType, int sn) {
		return GameSdk.getInstance().getFeeItemByTypeAndId(payType, sn);
	}

	public boolean isBillingPointExist(String sn) {
		return GameSdk.getInstance().isBillingPointExist(sn);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(String log) {
		if (TextUtils.isEmpty(log)) {
			return;
		}
		if (log.contains(StringDecoder2.decode(new byte[]{}, 53))) {
			// split takes a regular expression. Text that ends at the separator, or lacks it,
			// leaves fewer than two parts, and infos[1] then throws.
			String[] infos = log.split(StringDecoder.decode(new byte[]{}, 86));
			String result = infos[1];
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 23),
					StringDecoder2.decode(new byte[]{}, 210), result);
		} else if (log.contains(StringDecoder.decode(new byte[]{}, 239))) {
			String[] infos = log.split(StringDecoder.decode(new byte[]{}, 134));
			String result = infos[1];
			// Unlike the first branch, this one and the next put a decoded prefix in front of the
			// extracted part.
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 247),
					StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 172) + result);
		}else if (log.contains(StringDecoder2.decode(new byte[]{}, 208))) {
			String[] infos = log.split(StringDecoder2.decode(new byte[]{}, 11));
			String result = infos[1];
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 100),
					StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 40) + result);
		}
	}

	/******************广告调用相关*********************/

	public String getAdPositionParam(final String adId,final String type) {
		return GameSdk.getInstance().getAdPositionParam(adId,type);
	}

	// 判断广告类型是否存在
	public boolean isAdTypeExist(String adType){
		return GameSdk.getInstance().isAdTypeExist(adType);
	}

	public void openAd(final String adId){
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openAd(adId);
			}
		});
	}
	
	// 第三个整型参数不传给SDK
	public void openYsAd(final String adId, final int top, final int left, final int width, final int height){
		UiThread.post(new Runnable() {
			public void run() {
				// left is dropped here, while the six-argument overload below passes left and
				// limit on to openYsAdLimitSize.
				GameSdk.getInstance().openYsAd(adId, top, width, height);
			}
		});
	}

	public void openYsAd(final String adId, final int top, final int left, final int width, final int height, final int limit){
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openYsAdLimitSize(adId, top, left, width, height, limit);
			}
		});
	}
	
	public void closeAd(final String adId){
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().closeAd(adId);
			}
		});
	}
	
	public void openAd(final String adId, final int top, final int left, final int width, final int height){
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openAd(adId, top,left, width, height);
			}
		});
	}
	
	public String getAutoNodeInfo(){
		return GameSdk.getInstance().getAutoNodeInfo();
	}
	
	//通过PosID调用广告
	public void openAutoPos(String posId){
		GameSdk.getInstance().openAutoPos(posId);
	}

	public void closeAutoPos(String posId){
		GameSdk.getInstance().closeAutoPos(posId);
	}

	/**
	 * 获取广告高度
	 */
	public int getBannerHeight(String adId){
		return GameSdk.getInstance().getBannerHeight(adId);
	}
	
	public void showMsgAD(String Title,String des){
		GameSdk.getInstance().showMsgAD(Title,des);
	}
	
	public void closeMSGAD(String adId){
		GameSdk.getInstance().closeMSGAD(adId);
	}
	
	/**
	 * 过滤词汇
	 */
	public String wordFilter(String content) {
		return GameSdk.getInstance().wordFilter(content);
	}
	
	/**
	 * 过滤词汇资料更新
	 */
	public void wordFilterUpdate() {
		GameSdk.getInstance().wordFilterUpdate();
	}
	
	public void setCommonParameter(String jsonStr){
		GameSdk.getInstance().setCommonParameter(jsonStr);
	}

	public void setTjParameter(String jsonStr){
		GameSdk.getInstance().setTjParameter(jsonStr);
	}
	
    public String getConfigValue(String key){
    	return GameSdk.getInstance().getConfigValue(key);
    }
    //vigame配置表获取值
    public String getConfigVigameValue(String key){
    	return GameSdk.getInstance().getConfigVigameValue(key);
    }
	
	public void setSceneName(String name) {
		GameSdk.getInstance().setSceneName(name);
	}
	/**
	 * 设置游戏名称
	 * @param name  游戏名称
	 */
	public void setGameName(String name) {
		GameSdk.getInstance().setGameName(name);
	}

	public boolean getAuditSwitch() {
		return  GameSdk.getInstance().getAuditSwitch();
	}
	
	public void requestPermissions(final String permit){
		GameSdk.getInstance().requestPermissions(permit);
	}
	
	public int getCurBatteryLev() {
		return  GameSdk.getInstance().getCurBatteryLev();
	}
	
	public void shockPhone(){
		GameSdk.getInstance().shockPhone();
	}
	
	public void shockPhoneTime(final long cycle ){
		GameSdk.getInstance().shockPhoneTime(cycle);
	}
	
	public String getNativeData(final String key){
		return GameSdk.getInstance().getNativeData(key);
	}
	
	//客服中心
	public void openClientCenter(String fcID,String lytxid,boolean extraParma){
		GameSdk.getInstance().openClientCenter(fcID,lytxid,extraParma);
	}

	public void pullLaunchAppList(String game){
		GameSdk.getInstance().pullLaunchAppList(game);
	}

	public void getUserInfoResultCallUnity(boolean sucess, String msg) {
		String message;
		if (sucess) {
			message = msg + StringDecoder.decode(new byte[]{}, 170);
		}else {
			message = msg + StringDecoder2.decode(new byte[]{}, 133);
		}
		Logger2.d(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 106) + message);
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 83), message);
	}

	public void requestPushInfoCallUnity(final boolean permitted) {
		String result;
		if (permitted) {
			result = StringDecoder2.decode(new byte[]{}, 194);
		}else {
			result = StringDecoder.decode(new byte[]{}, 235);
		}
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 208), result);
	}

	public void openRank() {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openRank();
			}
		});
	}

	public void openAuth(){
		GameSdk.getInstance().openAuth();
	}

	/**
	 * 游戏提交排行榜数据
	 */
	public void sumbitRankData(final String param, final int sortType, final int autoOpen, final int extra, final int level) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().sumbitRankData(param, sortType, autoOpen, extra, level);
			}
		});
	}
	
	public void reportIntegral(final String level_game_data) {
		GameSdk.getInstance().reportIntegral(level_game_data);
	}

	public void getIntegralData() {
		GameSdk.getInstance().getIntegralData();
	}

	public void openNewIntegralActivity(final String game_id) {
		GameSdk.getInstance().openNewIntegralActivity(game_id);
	}

	public void openNewIntegralActivityV3(final String game_id) {
		GameSdk.getInstance().openNewIntegralActivityV3(game_id);
	}
	
	public void openIntegralActivity() {
		GameSdk.getInstance().openIntegralActivity();
	}
	
	//evaluate
	public void openAppraise() {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openAppraise();
			}
		});
	}

	//feedback
	public void openFeedback() {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openFeedback();
			}
		});
	}
	
	//feedback
	public void openFeedback(final String info) {
		
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openFeedback(info);
			}
		});
	}
	
	//feedback
	public void openFeedback(final String url, final String info) {
		
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openFeedback(url,info);
			}
		});
	}
	
	public void openMoreGame() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openMoreGame();
			}
		});
	}

	public void openExitGame() {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openExitGame();
			}
		});
	}

	public void openUserAgreement() {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openUserAgreement();
			}
		});
	}
	
	public void openUserAgreementNoCompany() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openUserAgreementNoCompany();
			}
		});
	}
	
	public void openUserAgreementByWeb() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openUserAgreementByWeb();
			}
		});
	}

	public void onPageStart(final String pageName) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().onPageStart(pageName);
			}
		});
	}
	
	public void onPageEnd(final String pageName) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().onPageEnd(pageName);
			}
		});
	}
	
	// 关卡监听
	/**
	 * 开始关卡信息记录
	 *
	 * @param levelName 当前关卡名称
	 */
	public void startLevel(final String levelName) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().startLevel(levelName);
			}
		});
	}

	public void finishLevel(final String levelName, final String desc) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().finishLevel(levelName, desc);
			}
		});
	}

	public void failLevel(final String levelName, final String desc) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().failLevel(levelName, desc);
			}
		});
	}
	
	// 支付
	public void orderPay(final int orderId) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId);
			}
		});
	}

	public void orderPay(final String exInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(exInfo);
			}
		});
	}

	public void orderPay(final int orderId, final String exInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, exInfo);
			}
		});
	}

	public void orderPay(final int orderId, final int orderNum) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderNum);
			}
		});
	}

	public void orderPayWithType(final int orderId, final int payType, final int orderNum, final String exInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPayWithType(orderId, payType, orderNum, exInfo);
			}
		});
	}

	public void reportUserData(final String param) {
		GameSdk.getInstance().reportUserData(param);
	}

	public void getOrderData(String orderId) {
		GameSdk.getInstance().getOrderData(orderId);
	}

	public void getOrderDataV3(String orderId) {
		GameSdk.getInstance().getOrderDataV3(orderId);
	}

	public void getUnshippedOrderListInThread() {
		GameSdk.getInstance().getUnshippedOrderListInThread();
	}

	public String getUnshippedOrderList() {
		return GameSdk.getInstance().getUnshippedOrderList();
	}

	public void getLostOrderData() {
		GameSdk.getInstance().getLostOrderData();
	}

	public void getLostOrderDataV3() {
		GameSdk.getInstance().getLostOrderDataV3();
	}

	public void getProdouctData() {
		GameSdk.getInstance().getProdouctData();
	}

	public void getProdouctDataV3() {
		GameSdk.getInstance().getProdouctDataV3();
	}

	public String consumePayOrder(String order) {
		return GameSdk.getInstance().consumePayOrder(order);
	}

	public void updateOrderState(String order) {
		GameSdk.getInstance().updateOrderState(order);
	}

	public void updateOrderStateV3(String order) {
		GameSdk.getInstance().updateOrderStateV3(order);
	}

	public void showPayFailDialog() {
		GameSdk.getInstance().showPayFailDialog();
	}

	public void setPayZfbFirst() {
		GameSdk.getInstance().setPayZfbFirst();
	}

	public void setPayWxFirst() {
		GameSdk.getInstance().setPayWxFirst();
	}

	public void openDialogWeb(String url, String name) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openDialogWeb(url, name);
			}
		});
	}

	public String getTasksActvitys() {
		return GameSdk.getInstance().getTasksActvitys();
	}

	public int getButtonType(int key) {
		return GameSdk.getInstance().getButtonType(key);
	}

	public String getXyxConfigString() {
		return GameSdk.getInstance().getXyxConfigString();
	}

	public boolean getKeyEnable() {
		return GameSdk.getInstance().getKeyEnable();
	}

	public void setKeyEnable(boolean isKey) {
		// Uses 0 as the second argument, the same value onPause passes; onResume is the only
		// caller here that passes 600.
		GameSdk.getInstance().setKeyEnable(isKey,0);
	}

	public void getBlackConfig(final String url) {
		GameSdk.getInstance().getBlackConfig(url);
	}

	public String getCustomSwitch(String key) {
		return GameSdk.getInstance().getCustomSwitch(key);
	}

	public boolean isExistModule(String appid) {
		// Reads the gameManager field instead of calling getInstance like its neighbours, so
		// calling it before onCreate's init() throws NullPointerException.
		return gameManager.isExistModule(appid);
	}

	public int getSurveyResState() { return GameSdk.getInstance().getSurveyResState(); }

	public int getQuestionResState() { return GameSdk.getInstance().getQuestionResState(); }

	public void getMailConfig(String json) { GameSdk.getInstance().getMailConfig(json); }

	public void setNodeInfo(String info) {
		GameSdk.getInstance().setNodeInfo(info);
	}

	public String getPrjid() {
		return GameSdk.getInstance().getPrjid();
	}

	public String getSignature() {
		return GameSdk.getInstance().getSignature();
	}
	
	public String getVerName() {
		return GameSdk.getInstance().getVerName();
	}
	
	public long getElapsedRealtime() {
		return GameSdk.getInstance().getElapsedRealtime();
	}
	
	public boolean grantedPermission(String permission) {
		return GameSdk.getInstance().grantedPermission(permission);
	}

	public void inviteLogin() {
		GameSdk.getInstance().inviteLogin();
	}

	public void inviteVisit() {
		GameSdk.getInstance().inviteVisit();
	}

	public void inviteBindWX(final String imgUrl, final String userName, final String wxName, final String nickName) {
		GameSdk.getInstance().inviteBindWX(imgUrl, userName, wxName, nickName);
	}

	public void inviteShare() {
		GameSdk.getInstance().inviteShare();
	}

	public void inviteADReport(int level) {
		GameSdk.getInstance().inviteADReport(level);
	}

	public void invitePassReport(int level) {
		GameSdk.getInstance().invitePassReport(level);
	}

	public void inviteWithDraw(int addr, float money) {
		GameSdk.getInstance().inviteWithDraw(addr, money);
	}

	public void inviteGetRankInfo() {
		GameSdk.getInstance().inviteGetRankInfo();
	}

	public void getInviteDrawList(int addr,int offset) {
		GameSdk.getInstance().getInviteDrawList(addr, offset);
	}

	public void getInviteDevoteList(int addr,int offset) {
		GameSdk.getInstance().getInviteDevoteList(addr, offset);
	}

	public void getInviteInfo() {
		GameSdk.getInstance().getInviteInfo();
	}

	public void requestInviteInfoCallUnity(final int result, final String msg, final String data) {
		String content = result + StringDecoder.decode(new byte[]{}, 144) + msg + StringDecoder2.decode(new byte[]{}, 126) + data;
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 122), content);
	}

	public boolean isMoreGameBtn() { return GameSdk.getInstance().isMoreGameBtn(); }

	public void getGameNoticeConfig() {
		GameSdk.getInstance().getGameNoticeConfig();
	}

	public void getSurveyWinConfig() {
		GameSdk.getInstance().getSurveyWinConfig();
	}

	public void getLoginNoticeConfig() {
		GameSdk.getInstance().getLoginNoticeConfig();
	}

	public void getQuestionWinConfig() {
		GameSdk.getInstance().getQuestionWinConfig();
	}

	public void getAccountLevel() {
		GameSdk.getInstance().getAccountLevel();
	}

	public void getDhmInfo(final String json) {
		GameSdk.getInstance().getDhmInfo(json);
	}

	public void xyxAdClickExposure(final boolean isClick,final String data) {
		GameSdk.getInstance().xyxAdClickExposure(isClick,data);
	}

	public void gameHolidays() {
		GameSdk.getInstance().gameHolidays();
	}
	/** 获取用户授权状态 */
	public int authState() {
		return GameSdk.getInstance().authState();
	}

	public void setAuthForceClose(boolean isClose) {
		GameSdk.getInstance().setAuthForceClose(isClose);
	}

	public void setGameSystemUrl(final String Url) {
		// The single-URL overload fills in the second URL with a fixed decoded string.
		GameSdk.getInstance().setGameSystemUrl(Url, StringDecoder2.decode(new byte[]{}, 100));
	}

	public void setGameSystemUrl(final String Url,final String LobbyUrl) {
		GameSdk.getInstance().setGameSystemUrl(Url, LobbyUrl);
	}

	public void gameSystemLogin(final String userID, final String telNum, final String smsCode, final String wOpenId,
								int wSex, int wLev, int bSex, int bLev, final HashMap<String, String> extInfo, final String charInfo, final String rip, final String channelName) {
		// Login, register and query all call GameSdk.gameSystemLogin with an action code: 1001 for
		// login and register, 1002 for query. The overloads without a user id pass an empty
		// string.
		GameSdk.getInstance().gameSystemLogin(1001, userID, telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemLogin(final String telNum, final String smsCode, final String wOpenId, int wSex, int wLev, int bSex, int bLev, final HashMap<String, String> extInfo, final String charInfo, final String rip, final String channelName) {
		GameSdk.getInstance().gameSystemLogin(1001, "", telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemLogin(final String telNum, final String smsCode, final String wOpenId, int wSex, int wLev, int bSex, int bLev, final String extInfo, final String charInfo, final String rip, final String channelName) {
		GameSdk.getInstance().gameSystemLogin(1001, "", telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemRegister(final String telNum, final String smsCode, final String wOpenId, int wSex, int wLev, int bSex, int bLev, final HashMap<String, String> extInfo, final String charInfo, final String rip, final String channelName) {
		// Registration sends exactly the same call as the matching login overload, action code
		// 1001 included.
		GameSdk.getInstance().gameSystemLogin(1001, "", telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemQuery(final String userID, final String telNum, final String smsCode, final String wOpenId,
								int wSex, int wLev, int bSex, int bLev, final HashMap<String, String> extInfo, final String charInfo, final String rip, final String channelName) {
		GameSdk.getInstance().gameSystemLogin(1002, userID, telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemQuery(final String userID, final String telNum, final String smsCode, final String wOpenId,
								int wSex, int wLev, int bSex, int bLev, final String extInfo, final String charInfo, final String rip, final String channelName) {
		GameSdk.getInstance().gameSystemLogin(1002, userID, telNum, smsCode, wOpenId, wSex, wLev, bSex, bLev, extInfo, charInfo, rip, channelName);
	}

	public void gameSystemQuery(final String userID) {
		// The empty string literals are Strings, so the extInfo argument selects GameSdk's
		// String-extInfo overload, not the HashMap one. The numeric fields are all sent as 0.
		GameSdk.getInstance().gameSystemLogin(1002, userID, "", "", "", 0, 0, 0, 0, "", "", "", "");
	}

	public void gameSystemBind(final String userID, final String telNum, final String smsCode, final String wOpenId, final String bOpenId,int bindType) {
		GameSdk.getInstance().gameSystemBind(userID, telNum, smsCode, wOpenId, bOpenId, bindType);
	}

	public void gameSystemReport(final String userID, final int oneLev, final int twoLev, final int threeLev, final HashMap<String, String> extInfo, final String charInfo, final String rip) {
		// Both report overloads use action code 2001 and differ only in whether extInfo is a map
		// or a string.
		GameSdk.getInstance().gameSystemReport(2001, userID, oneLev, twoLev, threeLev, extInfo, charInfo,rip);
	}

	public void gameSystemReport(final String userID, final int oneLev, final int twoLev, final int threeLev, final String extInfo, final String charInfo, final String rip) {
		GameSdk.getInstance().gameSystemReport(2001, userID, oneLev, twoLev, threeLev, extInfo, charInfo,rip);
	}

	public void openQuestionH5(final String posId) {
		GameSdk.getInstance().openQuestionH5(posId);
	}

	public void reportAbTestAction(final String abtestID) {
		GameSdk.getInstance().reportAbTestAction(abtestID);
	}

	public void requestSurveyCallUnity(String result,String data) {
		// Result and data are joined by a decoded separator before being sent.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 133), result + StringDecoder.decode(new byte[]{}, 73) + data);
	}

	public void requestQuestionCallUnity(String result,String data) {
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 164), result + StringDecoder.decode(new byte[]{}, 7) + data);
	}

	public void pvpLogin(String openId ,String weiXinId,String phoneNumber) {
		GameSdk.getInstance().pvpLogin(openId, weiXinId, phoneNumber);
	}
	public void pvpBindWX(String weiXinId, String weiXinUserName, String weiXinNumber) {
		GameSdk.getInstance().pvpBindWX(weiXinId, weiXinUserName, weiXinNumber);
	}
	public void pvpTicketReport(int num,int type) {
		GameSdk.getInstance().pvpTicketReport(num, type);
	}
	public void pvpWithDraw(String orderNum) {
		GameSdk.getInstance().pvpWithDraw(orderNum);
	}
	public void pvpWithDrawList(int startIndex, int length) {
		GameSdk.getInstance().pvpWithDrawList(startIndex, length);
	}
	public void pvpGameStart(String uID) {
		GameSdk.getInstance().pvpGameStart(uID);
	}

	public void pvpReceiveAward(String uID) {
		GameSdk.getInstance().pvpReceiveAward(uID);
	}

	public void pvpAdReport(int level) {
		GameSdk.getInstance().pvpAdReport(level);
	}

	//pvp信息获取回调
	public void requestPvpInfoCallUnity(final int result, final String msg, final String data) {
		// Same layout as the invite reply: code, message and data joined by separators.
		String content = result + StringDecoder2.decode(new byte[]{}, 56) + msg + StringDecoder.decode(new byte[]{}, 25) + data;
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 72), content);
	}

	public String getAssetsFileData(String fileName) {
		return GameSdk.getInstance().getAssetsFileData(fileName);
	}

	public void getHbGroupMsg(int newsid, String hbgid) {
		GameSdk.getInstance().getHbGroupMsg(newsid, hbgid);
	}

	public void requestXyxConfig(String packageName) {
		GameSdk.getInstance().requestXyxConfig(packageName);
	}

	public String getPkgName() {
		return GameSdk.getInstance().getPkgName();
	}

	// 从包内资源读取链接并打开
	public int openZfbDp() {
		// The link is read from a packaged asset file whose name is decoded here, then opened, and
		// GameSdk's status code is returned unchanged.
		String url = getAssetsFileData(StringDecoder.decode(new byte[]{}, 180));
		int ret = GameSdk.getInstance().openDeepLink(url);
		return ret;
	}

	public void setTrackArtifact(String eCode){
		GameSdk.getInstance().setTrackArtifact(eCode);
	}

	public int openDeepLink(String eCode){
		return GameSdk.getInstance().openDeepLink(eCode);
	}

	public void share(final HashMap<String, String> shareData) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().share(shareData);
			}
		});
	}

	public void share(String jsonStr) {
		try {
			// Every top-level key is copied with its value as text. A parse failure prints a stack
			// trace and shares nothing.
			JSONObject json = new JSONObject(jsonStr);
			Iterator<String> iterator = json.keys();
			final HashMap<String, String> shareData = new HashMap<>();
			while (iterator.hasNext()) {
				String key = iterator.next();
				shareData.put(key, json.getString(key));
			}
			// The map is complete before the task is posted, and the Runnable captures it as a
			// final local.
			UiThread.post(new Runnable() {
				public void run() {
					GameSdk.getInstance().share(shareData);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void orderPay(HashMap<String, String> orderData) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderData);
			}
		});
	}

	public void orderPay(int orderId, HashMap<String, String> orderData) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderData);
			}
		});
	}

	public void orderPay(int orderId, int orderNum, String orderInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderNum, orderInfo);
			}
		});
	}

	public void orderPay(int orderId, int orderNum, int payType, String orderInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderNum, payType, orderInfo);
			}
		});
	}

	public void orderPay(int orderId, int orderNum, String orderInfo, String balanceId, int mbId,
						 String mbName, String custumInfo, String extraInfo) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderNum, orderInfo, balanceId, mbId, mbName, custumInfo, extraInfo);
			}
		});
	}

	public void orderPay(int orderId, int orderNum, String orderInfo, String balanceId, int mbId,
						 String mbName, String custumInfo, String extraInfo, String goodsId) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().orderPay(orderId, orderNum, orderInfo, balanceId, mbId, mbName, custumInfo, extraInfo, goodsId);
			}
		});
	}

	public String getIp() {
		return GameSdk.getInstance().getIp();
	}

	public void useCDKey(String cdkey) {
		GameSdk.getInstance().useCDKey(cdkey);
	}

	public void requestCDKeyCallUnity(String code, String msg, String extra) {

		// Code, message and extra are joined with two decoded separators.
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 185),
				StringDecoder.decode(new byte[]{}, 116), code + StringDecoder.decode(new byte[]{}, 99) + msg + StringDecoder2.decode(new byte[]{}, 240) + extra);
	}

	public void reportUserDataCallUnity(String result, int errorCode, String data) {
		Logger2.d(TAG, data);
		String type;
		// errorCode 0 maps to one decoded type word and any other code to the other; the payload
		// is result, type and data joined with literal '#'.
		if (errorCode == 0) {
			type = StringDecoder2.decode(new byte[]{}, 40);
		} else {
			type = StringDecoder.decode(new byte[]{}, 197);
		}
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 186),
				StringDecoder.decode(new byte[]{}, 167), result + "#" + type + "#" + data);
	}

	public void coolSplashCallUnity(String result, String data) {
		Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 232) + result + StringDecoder.decode(new byte[]{}, 168) + data);
		// Result and data are joined with a decoded separator.
		UnityPlayer.UnitySendMessage(
				StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 242), result + StringDecoder.decode(new byte[]{}, 132) + data);
	}

	public String getUpdateInfo() {
		return GameSdk.getInstance().getUpdateInfo();
	}

	public void checkOrderId(String orderId) {
		GameSdk.getInstance().checkOrderId(orderId);
	}

	public String getUuid() {
		return GameSdk.getInstance().getUuid();
	}

	public String getAppKey() {
		return GameSdk.getInstance().getAppKey();
	}

	public String getAppName() {
		return GameSdk.getInstance().getAppName();
	}

	public String getAppid() {
		return GameSdk.getInstance().getAppid();
	}

	public String getImsi() {
		return GameSdk.getInstance().getImsi();
	}

	public String getChannel() {
		return GameSdk.getInstance().getChannel();
	}

	public String getDnid() {
		return GameSdk.getInstance().getDnid();
	}

	public String getLsn() {
		return GameSdk.getInstance().getLsn();
	}

	public String getWifiSSID() {
		return GameSdk.getInstance().getWifiSSID();
	}

	public String getCity() {
		return GameSdk.getInstance().getCity();
	}

	public void getVerForNet() {
		GameSdk.getInstance().getVerForNet();
	}

	public void getSurveyVerForNet() {
		GameSdk.getInstance().getSurveyVerForNet();
	}

	public String getLaunchOption(){
		return GameSdk.getInstance().getLaunchOption();
	}

	public String nativeGetConfigString() {
		return GameSdk.getInstance().nativeGetConfigString();
	}

	public void cashMoney(int userId, String userName, String orderId, float amount, int cashType) {
		GameSdk.getInstance().cashMoney(userId, userName, orderId, amount, cashType);
	}

	public void certification(String userName, String userCard) {
		GameSdk.getInstance().certification(userName, userCard);
	}

	public void kafkaReport(int count, String id) {
		GameSdk.getInstance().kafkaReport(count, id);
	}

	public String getHostUrl(String url,String type){
		return GameSdk.getInstance().getHostUrl(url, type);
	}

	public void getUserInfo(int showBtn) {
		// The callback does not call Unity directly. It posts ResultEvent type 1 with the flag and
		// the message, and event() delivers that on the main thread. loginAndGetUserInfo does the
		// same with type 2.
		GameSdk.getInstance().getUserInfo(showBtn, new GameSdk.ResultCallback() {
			@Override
			public void onResult(boolean b, String msg) {
				EventBus.getDefault().post(new ResultEvent(1, b, msg));
			}
		});
	}

	public void loginAndGetUserInfo(int showBtn) {
		GameSdk.getInstance().loginAndGetUserInfo(showBtn, new GameSdk.ResultCallback() {
			@Override
			public void onResult(boolean b, String msg) {
				EventBus.getDefault().post(new ResultEvent(2, b, msg));
			}
		});
	}

	public void login(int showBtn) {
		GameSdk.getInstance().login(showBtn, new GameSdk.ResultCallback() {
			@Override
			public void onResult(boolean b, String msg) {
				// Only the success flag is posted with type 0; the message from the callback is
				// dropped.
				EventBus.getDefault().post(new ResultEvent(0, b));
			}
		});
	}

	public void getWeChatInfo(int showBtn) {

		GameSdk.getInstance().getWeChatInfo(showBtn);
	}

	public void openUrl(String url) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openUrl(url);
			}
		});
	}

	public void openInnerUrl(String url) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openInnerUrl(url);
			}
		});
	}

	public void getChatList() {
		GameSdk.getInstance().getChatList();
	}

	public void openMarket(String url) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openMarket(url);
			}
		});
	}

	public void setLogFlag(boolean flag) {
		GameSdk.getInstance().setLogFlag(flag);
	}

	public void openMarketPlus(String url, String mUri) {

		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openMarketPlus(url, mUri);
			}
		});
	}

	public void openWxCustomer(String data, String type) {

		// The success flag is ignored. The callback's message is parsed as JSON for two fields. On
		// a parse error both stay empty strings and event type 22 is still posted, so Unity always
		// gets a reply.
		GameSdk.getInstance().openWxCustomer(data, type, new GameSdk.ResultCallback() {
			@Override
			public void onResult(boolean b, String msg) {
				// These locals shadow the method parameters of the same names inside the callback.
				String data = "";
				String type = "";
				try {
					JSONObject json = new JSONObject(msg);
					data = json.getString(StringDecoder2.decode(new byte[]{}, 74));
					type = json.getString(StringDecoder2.decode(new byte[]{}, 156));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post(new ResultEvent(22, data, type));
			}
		});
	}

	public void openMiniProgram(String appId, String path) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openMiniProgram(appId, path);
			}
		});
	}

	public void openQuestionnaire(String questionnaire){
		GameSdk.getInstance().openQuestionnaire(questionnaire);
	}
	public void openSurveyH5(String str){
		GameSdk.getInstance().openSurveyH5(str);
	}

	public boolean identityCardVerification(String Info){
		return GameSdk.getInstance().identityCardVerification(Info);
	}

	public boolean isAdReady(String adId) {
		return GameSdk.getInstance().isAdReady(adId);
	}

	public boolean isPayReady(){
		return GameSdk.getInstance().isPayReady();
	}

	public void applicationExit() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().applicationExit();
			}
		});
	}

	public void accountLevelUnity(final String results) {
		Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 213) + results);
		// Concatenating with "" turns a null results value into the text "null".
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 92), "" + results);
	}

	// 右上角透明区域：2秒内连续点击5次，按配置反射加载调试类
	public void test() {
		// Adds an invisible 10dp by 60dp view in the top-right corner, and clicks on it drive a
		// tap counter.
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long curTime=System.currentTimeMillis();
				// The 2000 ms window runs from the first click of a sequence, since clickStartTime
				// is not moved by later clicks. Clicks at 0, 300, 600, 900 and 1200 ms reach 5 and
				// trigger. A click at 2100 ms starts a new sequence at 1.
				if (curTime-clickStartTime<2000){
					clickTime++;
					if (clickTime >= 5) {
						// Both counters are cleared before loading. With clickStartTime at 0 the
						// next click is outside the window, so it starts a new sequence.
						clickTime=0;
						clickStartTime=0;

						Logger2.i(TAG, StringDecoder.decode(new byte[]{}, 103));
						String deBugClass=DebugConfig.getInstance().getDebugClass(StringDecoder.decode(new byte[]{}, 251));
						Logger2.i(TAG,StringDecoder.decode(new byte[]{}, 203)+deBugClass);

						try {

							// The class name comes from DebugConfig. The class needs a public
							// no-argument constructor and a public method that takes one Activity.
							// The method name also comes from config, with a decoded default when
							// empty.
							Class<?> debugType=Class.forName(deBugClass);
							Object debugObject=debugType.newInstance();

							Class[] params1 = {Activity.class};
							Object[] args = {GameActivity.this};

							String method=DebugConfig.getInstance().getDebugMethod(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 229));

							if(TextUtils.isEmpty(method)){
								method=StringDecoder2.decode(new byte[]{}, 164);
							}

							Method methodC=debugType.getMethod(method,params1);
							methodC.invoke(debugObject,args);


						} catch (Exception e) {
							Logger2.i(TAG,StringDecoder2.decode(new byte[]{}, 192)+e.toString());
						}
					}
				}else{
					clickTime=1;
					clickStartTime=curTime;
				}
				Logger2.i(TAG,StringDecoder2.decode(new byte[]{}, 37)+clickTime);
			}
		});
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(DisplayUtil.dp(this,10.0F),DisplayUtil.dp(this,60.0F));
		params.gravity=Gravity.TOP|Gravity.RIGHT;
		addContentView(layout, params);
	}

	public boolean isAdBeOpenInLevel(String posId, int levle){
		return GameSdk.getInstance().isAdBeOpenInLevel(posId, levle);
	}

	public void closeAccount() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().closeAccount();
			}
		});
	}

	public void downloadApp(String url) {
		GameSdk.getInstance().downloadApp(url);
	}

	public void exposure(String type, String data) {
		GameSdk.getInstance().exposure(type, data);
	}

	public void getCashConfig() {
		GameSdk.getInstance().getCashConfig();
	}

	public int getChargeStatus() {
		return GameSdk.getInstance().getChargeStatus();
	}

	public boolean getConsumeOrderSwitch() {
		return GameSdk.getInstance().getConsumeOrderSwitch();
	}

	public int getGiftCtrlFlagUse(int id) {
		return GameSdk.getInstance().getGiftCtrlFlagUse(id);
	}

	public int getHideAdFlag() {
		return GameSdk.getInstance().getHideAdFlag();
	}

	public String getImei() {
		return GameSdk.getInstance().getImei();
	}

	public int getIsHarmonyOs() {
		return GameSdk.getInstance().getIsHarmonyOs();
	}

	public int getMarketType() {
		return GameSdk.getInstance().getMarketType();
	}

	public int getMusicVolume() {
		return GameSdk.getInstance().getMusicVolume();
	}

	public int getNetState() {
		return GameSdk.getInstance().getNetState();
	}

	public String getOaid() {
		return GameSdk.getInstance().getOaid();
	}

	public String getOpenGLVersion() {
		return GameSdk.getInstance().getOpenGLVersion();
	}

	public String getRedPacketSwitch() {
		return GameSdk.getInstance().getRedPacketSwitch();
	}

	public void getReportUserData() {
		GameSdk.getInstance().getReportUserData();
	}

	public void getUserSysInfo(String json) {
		GameSdk.getInstance().getUserSysInfo(json);
	}

	public int getVideoLimitOpenNum() {
		return GameSdk.getInstance().getVideoLimitOpenNum();
	}

	public boolean isSupportSocialAgent(int type) {
		return GameSdk.getInstance().isSupportSocialAgent(type);
	}

	public void netCashAwardCoins(int coins) {
		GameSdk.getInstance().netCashAwardCoins(coins);
	}

	public void netCashBindAL(String account) {
		GameSdk.getInstance().netCashBindAL(account);
	}

	public void netCashBindWX(String imgUrl, String userName, String wxName, String nickName) {
		GameSdk.getInstance().netCashBindWX(imgUrl, userName, wxName, nickName);
	}

	public void netCashCustomWithDraw(String type, float money) {
		GameSdk.getInstance().netCashCustomWithDraw(type, money);
	}

	public void netCashEnterWallet() {
		GameSdk.getInstance().netCashEnterWallet();
	}

	public void netCashGetCoins() {
		GameSdk.getInstance().netCashGetCoins();
	}

	public void netCashGetNewWithDraw(String type, String id, float money) {
		GameSdk.getInstance().netCashGetNewWithDraw(type, id, money);
	}

	public void netCashGetPiggly() {
		GameSdk.getInstance().netCashGetPiggly();
	}

	public void netCashGetPigglyInfo() {
		GameSdk.getInstance().netCashGetPigglyInfo();
	}

	public void netCashGetRecordRequire(String type) {
		GameSdk.getInstance().netCashGetRecordRequire(type);
	}

	public void netCashGetRequireWithDraw(String type, String id, int level) {
		GameSdk.getInstance().netCashGetRequireWithDraw(type, id, level);
	}

	public void netCashGetRequireWithDraw(String type, String id, float money) {
		GameSdk.getInstance().netCashGetRequireWithDraw(type, id, money);
	}

	public void netCashGetUserInfo(String openId, String token) {
		GameSdk.getInstance().netCashGetUserInfo(openId, token);
	}

	public void netCashGetWithDrawConfig() {
		GameSdk.getInstance().netCashGetWithDrawConfig();
	}

	public void netCashLimitWithdraw(int addr, float money) {
		// Both two-argument withdraw overloads fill in the type with a fixed decoded string and
		// call the three-argument GameSdk method.
		GameSdk.getInstance().netCashLimitWithdraw(StringDecoder2.decode(new byte[]{}, 80), addr, money);
	}

	public void netCashLimitWithdraw(String type, int addr, float money) {
		GameSdk.getInstance().netCashLimitWithdraw(type, addr, money);
	}

	public void netCashLogin() {
		GameSdk.getInstance().netCashLogin();
	}

	public void netCashQuickAward(int type, String id, int count) {
		GameSdk.getInstance().netCashQuickAward(type, id, count);
	}

	public void netCashWXLogin(String imgUrl, String userName, String wxName, String nickName) {
		GameSdk.getInstance().netCashWXLogin(imgUrl, userName, wxName, nickName);
	}

	public void netCashWithDrawCoins(String type, int coins, float money) {
		GameSdk.getInstance().netCashWithDrawCoins(type, coins, money);
	}

	public void netCashWithdraw(int addr, float money) {
		GameSdk.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 91), addr, money);
	}

	public void netCashWithdraw(String type, int addr, float money) {
		GameSdk.getInstance().netCashWithdraw(type, addr, money);
	}

	public void notifyNotification(final int id, final String content, final long delay, final int type, final HashMap<String, String> extra) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().notifyNotification(id, content, delay, type, extra);
			}
		});
	}

	public void onAdStart(boolean started, String info) {
		// Sent as "true" or "false", then a separator, then the info text.
		String result = Boolean.toString(started) + StringDecoder2.decode(new byte[]{}, 90) + info;
		Log.e(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 54) + result);
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 53), result);
	}

	public void openActivityNotice() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openActivityNotice();
			}
		});
	}

	public void openActivityPage() {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openActivityPage();
			}
		});
	}

	public void openActivityWeb(final String url, final String name) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().openActivityWeb(url, name);
			}
		});
	}

	public void openDB() {
		GameSdk.getInstance().openDB();
	}

	public boolean openNotificationSettings() {
		return GameSdk.getInstance().openNotificationSettings();
	}

	public boolean redeemEnable() {
		return GameSdk.getInstance().redeemEnable();
	}

	public void reportBalance(int type, int balance) {
		GameSdk.getInstance().reportBalance(type, balance);
	}

	public void reportUserGameInfo(String userId, String roleId, int level, String roleName, String serverId,
								   String serverName, int vipLevel, int power, String extra) {
		GameSdk.getInstance().reportUserGameInfo(userId, roleId, level, roleName, serverId, serverName, vipLevel, power, extra);
	}

	// 第一个参数不参与回传
	public void requestGameParamCallUnity(String paramJson, int param) {
		// Only the integer reaches Unity, as its decimal text.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 32), "" + param);
	}

	public void requestCashInfoCallUnity(int result, int type, String message) {
		// The payload order differs from the argument order: message first, then result, then
		// type.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 175),
				message + StringDecoder2.decode(new byte[]{}, 162) + result + StringDecoder.decode(new byte[]{}, 14) + type);
	}

	public void requestGetNodeInfoCallUnity() {
		Logger2.i(StringDecoder2.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 132));
		// Sends an empty payload; the message only signals Unity, and no data goes with it.
		// requestGetSceneNameCallUnity below works the same way.
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 46), "");
	}

	public void requestGetSceneNameCallUnity() {
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 80), "");
	}

	public void requestIntegralDataCallUnity(String result, String data) {
		// Result and data are joined by one decoded separator.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 15),
				result + StringDecoder2.decode(new byte[]{}, 26) + data);
	}

	public void requestNetCashInfoCallUnity(int result, String msg, String data) {
		// Code, message and data are joined in that order.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 48),
				result + StringDecoder.decode(new byte[]{}, 54) + msg + StringDecoder.decode(new byte[]{}, 22) + data);
	}

	public void setALiYunUpData(String data) {
		GameSdk.getInstance().setALiYunUpData(data);
	}

	public void setAccountId(String accountId) {
		GameSdk.getInstance().setAccountId(accountId);
	}

	public void setConsumeOrderSwitch(boolean isOpen) {
		GameSdk.getInstance().setConsumeOrderSwitch(isOpen);
	}

	public void setDebug(boolean isDebug) {
		GameSdk.getInstance().setDebug(isDebug);
	}

	public void setHideAdFlag(int flag) {
		GameSdk.getInstance().setHideAdFlag(flag);
	}

	public void showToast(final String msg) {
		UiThread.post(new Runnable() {
			public void run() {
				GameSdk.getInstance().showToast(msg);
			}
		});
	}

	public void showYXDebugDialog() {
		// Relies on DebugDialogManager having received this activity in init().
		DebugDialogManager.getInstance().showDebugDialog();
	}

	public void unshippedCallUnity(String json, String msg) {
		Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 8) + json + StringDecoder.decode(new byte[]{}, 93) + msg);
		// The payload puts a decoded prefix before the JSON and a separator before the message.
		UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 20),
				StringDecoder2.decode(new byte[]{}, 121) + json + StringDecoder2.decode(new byte[]{}, 88) + msg);
	}
}
