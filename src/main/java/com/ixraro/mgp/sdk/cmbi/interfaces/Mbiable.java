/*
 * Statistics operations covering startup, login and register with their button clicks, page and
 * pay buttons, game events, crashes and SDK interface calls, plus lifecycle hooks and a device id
 * getter.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;

/**
 * 统计接口：MbiImpl 实现，调用方经 MbiCenter.getInstance() 使用
 */
public interface Mbiable {

	void init(Context context, String gameId, String polaris_id, String appKey, String channel, String version);

	void start();

	void login(String accountType, int serverID, String account);

	void loginBtn();

	void register(String accountType);

	void registerBtn();

	void pageBtn(String pageID, String pageTag);

	void payBtn(int money, String currency, int paymentType, String transactionId);

	void gameEvent(String crontentType, String content);

	void CrashError(String crashID, String crashReason);

	void sdkInterface(String interfaceID, String data);

	String getDeviceId();

	void onResume();

	void onStop();

	void onDestroy();
}
