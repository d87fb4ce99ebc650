/*
 * Hosts the Unity player as the activity's only view and links it to the Ares payment, ad and
 * analytics SDKs. onCreate registers the payment, init and ad listeners, starts the SDK and then
 * builds the UnityPlayer. Later lifecycle, configuration, permission and input events go on to the
 * SDK, the player or both. The public methods call into the SDKs (ads, payment, feature switches,
 * redemption, level analytics, exit) and report back through UnitySendMessage to the
 * "SDKInteractive" object. pay() stores the product key in TempPayKey, and the asynchronous
 * payment callbacks echo that key, so a result always refers to the latest pay() call that passed
 * the switch check.
 */
package com.melvelix.hc3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	/**
	 * Product key of the latest purchase that passed the pay_estimate switch. Both payment
	 * listeners echo it, and it stays empty until the first such purchase.
	 */
	String TempPayKey = "";
	/**
	 * Price of that purchase, copied into PayParams; no callback reads it.
	 */
	int TempPayPrice = 0;
	/**
	 * Collects exception text from GetVersionName; it is only appended to, never cleared.
	 */
	String ErrorlogStr1 = "";

	// Setup activity layout
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Registered before init. For code 10 it sends BuyDiams with whatever key the latest pay()
		// stored; other codes are only logged.
		AresPlatform.getInstance().checkPay(new AresPayListener() {
			@Override
			public void onResult(int code, String msg) {
				Log.d("ContentValues", "code=" + code + ", msg=" + msg);
				if (code == 10) {
					UnityPlayer.UnitySendMessage("SDKInteractive", "BuyDiams", TempPayKey);
				}

			}
		});

		// The init and login results are logged or ignored; the switches have only a default
		// branch, so no code triggers an action.
		AresPlatform.getInstance().init(this, new AresInitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				Log.d("MainActivity", "init result.code:" + code + ";msg:" + msg);
				switch (code){
					default:
						break;
				}
			}

			@Override
			public void onLoginResult(int code, AresToken token) {
				switch (code){
					default:
						break;
				}
			}

			@Override
			public void onSwitchAccount(AresToken token) {

			}

			@Override
			public void onLogout() {

			}

			@Override
			public void onPayResult(int code, String msg) {
				Log.d("MainActivity", "pay result. code:" + code + ";msg:" + msg);
				// Code 10 is treated as success. Codes 11, 33 and 34 are failures that send
				// PayError with the stored key. Any other code sends nothing, so the game gets no
				// reply.
				switch (code){
                    case 10:
                        UnityPlayer.UnitySendMessage("SDKInteractive", "BuyDiams", TempPayKey);
						// Assumes that on success msg is a JSON object carrying orderID and
						// productId, which are passed on to SdkTools.
						JSONObject params =  JSON.parseObject(msg);
						SdkTools.gameReceivePayResultEvent(params.getString("orderID"), params.getString("productId"));
						break;
					case 11:
						System.out.println("---------------------pay loser");
                        UnityPlayer.UnitySendMessage("SDKInteractive", "PayError", TempPayKey);
						break;
					case 33:
						System.out.println("---------------------pay off");
                        UnityPlayer.UnitySendMessage("SDKInteractive", "PayError", TempPayKey);
						break;
					case 34:
						System.out.println("---------------------pay Error");
                        UnityPlayer.UnitySendMessage("SDKInteractive", "PayError", TempPayKey);
                        break;
					default:
						break;
				}
			}
		});
		// Ad init results and awards are ignored here; ad outcomes reach the game only through the
		// callback listener set below.
		AresAdSdk.getInstance().init(UnityPlayerActivity.this, new IAdListener() {
			@Override
			public void onInitResult(int i, String s) {

			}

			@Override
			public void onAward(String s) {

			}
		});
		// 设置广告播放回调
		AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
			@Override
			public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
				Log.d("ContentValues", "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType +",eventType=" + eventType);
				// Both a finished video and a clicked interstitial send VideoBack with the ad's
				// event type. A closed interstitial sends nothing.
				if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.PLAY_FINISH) {
					UnityPlayer.UnitySendMessage("SDKInteractive", "VideoBack", eventType);
				} else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLICK_AD) {
					UnityPlayer.UnitySendMessage("SDKInteractive", "VideoBack", eventType);
				} else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLOSE_AD) {
				}
			}
		});

		// The SDK's onCreate runs after every listener is registered and before the player exists.
		// The window format is set before the UnityPlayer view is created and attached.
		AresSDK.getInstance().onCreate();
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Gives the player view focus so key events reach it.
		mUnityPlayer.requestFocus();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to the SDK; super is not called.
		AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The SDK sees the new intent first, and setIntent makes later getIntent calls return it.
		AresSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
		setIntent(intent);
	}
	@Override
	protected void onStart() {
		// Each lifecycle callback notifies AresSDK first. The player starts after super.onStart,
		// while resume, pause and stop reach the player before super.
		AresSDK.getInstance().onStart();
		System.out.println("---------------onStart");
		super.onStart();
		mUnityPlayer.start();
	}

	@Override
	protected void onResume() {
		AresSDK.getInstance().onResume();
		System.out.println("---------------onResume");
		mUnityPlayer.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		AresSDK.getInstance().onPause();
		System.out.println("---------------onPause");
		mUnityPlayer.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		AresSDK.getInstance().onStop();
		System.out.println("---------------onStop");
		mUnityPlayer.stop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		AresSDK.getInstance().onRestart();
		System.out.println("---------------onRestart");
		super.onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		AresSDK.getInstance().onConfigurationChanged(configuration);
		super.onConfigurationChanged(configuration);
		mUnityPlayer.configurationChanged(configuration);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The player quits before the SDK and the ad SDK shut down, and super.onDestroy runs last.
		mUnityPlayer.quit();
		AresSDK.getInstance().onDestroy();
		System.out.println("---------------onDestroy");
		AresAdSdk.getInstance().exit();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level triggers the player's low-memory handling; other levels
		// go only to the framework.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		 // ACTION_MULTIPLE events carry repeated or character input and skip normal dispatch. All
		 // other key events go through the framework, which then calls onKeyDown or onKeyUp above.
		 if (action == KeyEvent.ACTION_MULTIPLE) {
		 return mUnityPlayer.injectEvent(event);
		 } else {
		 return super.dispatchKeyEvent(event);
		 }
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Sends versionName as VersionName. If anything fails, nothing is sent and the exception text
	 * is appended to ErrorlogStr1.
	 */
	private void GetVersionName() {
		try {

			PackageManager packageManager = getPackageManager();

			// getPackageName()是你当前类的包名，0代表是获取版本信息

			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			String version =packInfo.versionName;

			UnityPlayer.UnitySendMessage("SDKInteractive", "VersionName",
                    version);
		} catch (Exception ex) {
			ErrorlogStr1 +="onCreate ex"+ex;
		}
	}

	public boolean HasNative(String str) {
		return AresAdSdk.getInstance().hasNative(str);
	}

	public void ShowBanner(String str) {
		// The banner is anchored to the bottom of the screen.
		AresAdSdk.getInstance().showBanner(UnityPlayerActivity.this, Gravity.BOTTOM,str);
		System.out.println("--------------ShowBanner");
	}

	public void ShowInterstitial(String str) {
		AresAdSdk.getInstance().showInterstitial(UnityPlayerActivity.this,str);
		System.out.println("--------------ShowInterstitial");
	}

	public void ShowNative(ViewGroup viewGroup, String str) {
		AresAdSdk.getInstance().showNative(UnityPlayerActivity.this, viewGroup,str);
	}

	public void CloseBanner() {
		// Closes the banner ad type as a whole; no placement name is given.
		AresAdSdk.getInstance().closeAd(AdType.BANNER);
	}

	public void ShowVideo(String str) {
		System.out.println("--------------hasVideo");
		AresAdSdk.getInstance().showVideo(UnityPlayerActivity.this, str, true);
		System.out.println("--------------ShowVideo");
	}


	public void SkipQQChat() {
		System.out.println("------------------skipQQChat");
		SdkTools.skipQQChat("1234567890");
	}

	public void AdShowAdTip() {
		// ShowAdTip is sent only when the SDK allows the tip and the removead switch is on;
		// otherwise nothing is sent.
		boolean bShow =  AresAdSdk.getInstance().showAdTip();
		System.out.println("--------------showAdTip  :" + bShow);
		if (bShow) {
			boolean state = SdkTools.swichState("removead");
			System.out.println("--------------removead   :" + state);
			if (state) {
				UnityPlayer.UnitySendMessage("SDKInteractive", "ShowAdTip", "");
			}
		}
	}

	public void CheckQQQun() {
		// Exactly one of ShowQQQun or HideQQQun is sent, depending on the qqgroup switch.
		if (SdkTools.swichState("qqgroup")) {
			UnityPlayer.UnitySendMessage("SDKInteractive", "ShowQQQun", "");
		} else {
			UnityPlayer.UnitySendMessage("SDKInteractive", "HideQQQun", "");
		}
	}

	public void HasAwardAds(String str) {

		// Nothing is sent if the build includes no ads, or if a reward ad exists but incentive_ad
		// is off. For example, VIDEO with the switch on sends HasVideo with str. INTERSTITIAL or
		// any other non-NONE type sends HasInterstitial. NONE sends NoAwardAds whatever the switch
		// says.
		boolean includeAd = AresAdSdk.getInstance().isIncludeAd();
		System.out.println("--------------includeAd  :" + includeAd);
		if (includeAd) {
			AdType adType = AresAdSdk.getInstance().hasAwardAd(str);

			System.out.println("--------------adType  :" + adType);

			if (adType != AdType.NONE) {
				boolean state = SdkTools.swichState("incentive_ad");
				System.out.println("--------------state  :" + state);
				if (state) {

				if (adType == AdType.VIDEO) {
					System.out.println("--------------hasVideo"+str);
					UnityPlayer.UnitySendMessage("SDKInteractive", "HasVideo", str );
				} else {
					System.out.println("--------------hasInterstitial"+str);
					UnityPlayer.UnitySendMessage("SDKInteractive", "HasInterstitial", str );
				}
				}
			} else {
				UnityPlayer.UnitySendMessage("SDKInteractive", "NoAwardAds", str );
			}
		}
	}



	public void IsCanPay() {

		boolean state = SdkTools.swichState("pay_estimate");
		System.out.println("--------------pay_estimate   :" + state);
		// Only the closed case is reported; when the switch is on, nothing is sent.
		if (!state) {
			UnityPlayer.UnitySendMessage("SDKInteractive", "PayClose", "");
		}

	}

	public void SwitchAboutUs() {

		boolean state = SdkTools.swichState("kefu");
		System.out.println("--------------kefu   :" + state);
		// OpenAboutUs is sent only when the kefu switch is on.
		if (state) {
			UnityPlayer.UnitySendMessage("SDKInteractive", "OpenAboutUs", "");
		}

	}

	public void SkipEmail() {

	}

	public void IsShowComment() {
		boolean state = SdkTools.swichState("showMarket");
		System.out.println("--------------SHOW_ENTRANCE   ：" + state);
		// Exactly one of ShowComment or HideComment is sent, depending on the showMarket switch.
		if (state) {
			UnityPlayer.UnitySendMessage("SDKInteractive", "ShowComment", "");
		} else {
			UnityPlayer.UnitySendMessage("SDKInteractive", "HideComment", "");
		}

	}

	public void GetRedeemCode(String str) {
		// Success forwards the SDK's string unchanged. Failure joins the code and message with a
		// hyphen, so code 3 with msg "used" becomes "3-used".
		SdkTools.useRedemptionCode(str, new DataCallback<String>() {
			@Override
			public void onSuccess(String s) {
				UnityPlayer.UnitySendMessage("SDKInteractive", "GetRedeemCode", s);
			}

			@Override
			public void onFailed(int code, String msg) {
				UnityPlayer.UnitySendMessage("SDKInteractive", "GetRedeemCodeErr", code + "-" + msg);
			}
		});
	}

	public void FinishLevel(String str) {
		// The level analytics methods pass the level name straight to AresAnalyticsAgent.
		AresAnalyticsAgent.finishLevel(str);
	}

	public void FailLevel(String str) {
		System.out.println("----------------------Um fail Level  :" + str);
		AresAnalyticsAgent.failLevel(str);
	}

	public void StartLevel(String str) {
		AresAnalyticsAgent.startLevel(str);
	}

	public void Bonus(int coin, int num) {
		AresAnalyticsAgent.bonus(coin, num);
	}

	public void pay(final int price, final String key,String name,String desc)
	{
		System.out.println("---------------------pay");
		boolean state = SdkTools.swichState("pay_estimate");
		System.out.println("---------------------bpay_estimate   :"+state);
		// When the switch is off, the method returns without storing the key or sending any
		// message.
		if(state){
			TempPayPrice = price;
			// Stored before the pay call so the asynchronous result listeners can echo it. A
			// second purchase started before the first result arrives overwrites it.
			TempPayKey = key;
			PayParams params = new PayParams();
			// Each purchase is for a single unit.
			params.setBuyNum(1);
			params.setPrice(TempPayPrice);
			params.setProductId(TempPayKey);
			params.setProductName(name);
			params.setProductDesc(desc);
			AresPlatform.getInstance().pay(this, params);
		}
	}
	public void doExit() {
		// When the SDK reports that the game should exit, the listener sends OpenQuit with the
		// literal text "null".
		AresPlatform.getInstance().exitSDK(new AresExitListener() {
			@Override
			public void onGameExit() {
				UnityPlayer.UnitySendMessage("SDKInteractive", "OpenQuit","null");
				System.out.println("---------------exitSDK");
			}
		});
	}
	public void DoExit() {
		// This no-argument variant sends no message back to the game.
		AresPlatform.getInstance().exitSDK();
		System.out.println("---------------exitSDK   do");
	}
	public void GotoMarket() {
		System.out.println("---------------------Goto Market ");
		SdkTools.gotoMarket(new AresAwardCallback() {
			@Override
			public void onAward(String s) {
				System.out.println("---------------------good Comment back   :" + s);
				// The payload is the fixed text "productId" rather than the award string s, which
				// is only logged.
				UnityPlayer.UnitySendMessage("SDKInteractive", "CommentBack","productId");
			}
		});
	}
}
