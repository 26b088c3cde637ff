/*
 * Reports online play time to a gateway while this service runs. ServiceHelp starts it with an
 * intent carrying ONLINE_ACTION. onStartCommand then reads the app key and debug mode from
 * SharedPreferencesUtils and starts one CountDownTimer with a five-minute interval, whose onTick
 * calls doStartReport on every tick after the first. Each report is a GET request whose response
 * is only logged. When the service is destroyed, onDestroy cancels the timer through
 * stopTimerTask.
 */
package com.ixraro.mgp.sdk.mbi.authentication.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixraro.mgp.sdk.mbi.authentication.Contants;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.CountDownTimer;
import com.ixraro.mgp.sdk.mbi.authentication.utils.CySignOnLine;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.android.volley.Request;

/**
 * @ClassName OnLineStatService
 * @Description 在线时长上传服务
 */
public class OnLineStatService extends Service {

	/**
	 * Must equal the action string that ServiceHelp.start sets, otherwise onStartCommand starts no
	 * timer.
	 */
	public final String ONLINE_ACTION = "ONLINE_ACTION";

	/**
	 * 3 * 24 * 3600 * 1000 = 259,200,000 ms, which is three days; the product is computed in int
	 * but stays below Integer.MAX_VALUE.
	 */
	public final long TOTAL_TIME = 3 * 24 * 3600 * 1000;
	/**
	 * 5 * 60 * 1000 = 300,000 ms between ticks.
	 */
	public final long INTERVAL_TIME = 5 * 60 * 1000;

	public CountDownTimer countDownTimer;

	/**
	 * Counts onTick callbacks so that the first one can be skipped; it is never reset, so every
	 * tick after the first one reports.
	 */
	public int tickCount;
	public int debug;
	public String cyid;
	public int fcmtype;
	public String appkey;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes this a started-only service that clients cannot bind to.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		stopTimerTask();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or any other action leaves the timer as it is.
		if (intent != null && ONLINE_ACTION.equals(intent.getAction())) {
			startTimerTask();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 开始上传服务器
	 */
	private void doStartReport() {
		CYLog.d("OnLineStatService doStartReport http start()");
		try {
			// If either read throws, fcmtype falls back to 0 and cyid keeps whatever value it held
			// before.
			cyid = SharedPreferencesUtils.getInstance().getAuthUid(this);
			fcmtype = SharedPreferencesUtils.getInstance().getFcmType(this);
		} catch (Exception e) {
			fcmtype = 0;
		}
		try {
			UrlParam params = new UrlParam();
			// The same timestamp string goes into both the date parameter and the signature, so
			// both must be built from this one value.
			String datetime = TimeUtils.long2String(TimeUtils.currentTimeMillis(), "yyyyMMddHHmmss");
			params.put("cyid", cyid);
			params.put("date", datetime);
			params.put("fcmtype", fcmtype);
			// Each report sends gametime 1, whatever time has actually passed.
			params.put("gametime", 1);
			params.put("gametype", appkey);
			params.put("sign", CySignOnLine.getSign(cyid, appkey, datetime));
			params.url(true);
			// The host depends on debug and appkey, which startTimerTask caches, so reports rely
			// on startTimerTask having run first.
			String url = Contants.GatewayUrls.cotUrl(debug, appkey) + Contants.GatewayUrls.REPORT_PATH + params.toString();
			// Every callback except onResultParser is empty, so the response body is only logged.
			BeanRequest request = new BeanRequest<>(Request.Method.GET, url, "doStartReport", new OnNetworkCallBack<String>() {
				public void onHandleResult(Object act, String str) {
				}

				public void onHandleError(Object act, int errCode, String msg) {
				}

				public void onHandleFinish(Object state) {
				}

				public String onResultParser(Object state, String result) {
					CYLog.d("OnLineStatService doStartReport http content : " + result);
					return result;
				}
			});
			Volley.getInstance().execute(request);
		} catch (Exception e) {
		}
	}

	/**
	 * 开启计时上传
	 */
	private void startTimerTask() {
		// These are read again on every matching start command, even when the timer already
		// exists.
		appkey = SharedPreferencesUtils.getInstance().getAppKey(this);
		debug = SharedPreferencesUtils.getInstance().getDebugMode(this);
		// The null check stops repeated start commands from creating a second timer.
		if (countDownTimer == null) {
			(countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
				@Override
				public void onTick(long millisUntilFinished) {
					tickCount++;
					// 首次回调不上报
					if (tickCount > 1) {
						doStartReport();
					}
				}

				@Override
				public void onFinish() {
				}

			}).start();
		}
	}

	/**
	 * 结束上传服务器计时
	 */
	private void stopTimerTask() {
		stopSelf();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
