/*
 * Process-wide singleton that turns each SDK call into a task run on the current MbiTaskCenter.
 * init must come first: it builds the MbiConfig and a fresh task center, shutting down any
 * previous one. Every other method dereferences those fields, so calling it before init throws
 * NullPointerException. One UploadTask persists across inits; it receives the login account for
 * online logs, and onResume and onStop toggle it.
 */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.core.MbiTaskCenter;
import com.ixraro.mgp.sdk.cmbi.interfaces.Mbiable;
import com.ixraro.mgp.sdk.cmbi.task.CreashTask;
import com.ixraro.mgp.sdk.cmbi.task.EventNewTask;
import com.ixraro.mgp.sdk.cmbi.task.EventTask;
import com.ixraro.mgp.sdk.cmbi.task.InterfaceTask;
import com.ixraro.mgp.sdk.cmbi.task.LoginTask;
import com.ixraro.mgp.sdk.cmbi.task.PageBtnTask;
import com.ixraro.mgp.sdk.cmbi.task.PayBtnTask;
import com.ixraro.mgp.sdk.cmbi.task.RegisterTask;
import com.ixraro.mgp.sdk.cmbi.task.StartTask;
import com.ixraro.mgp.sdk.cmbi.task.UploadTask;

public class MbiImpl implements Mbiable {

	private static final MbiImpl MBI = new MbiImpl();

	private MbiTaskCenter mbiTaskCenter;
	private MbiConfig mbiConfig;// Mbi的配置信息类。
	private Context context;
	private UploadTask uploadTask;

	public static MbiImpl getInstance() {
		return MBI;
	}

	@Override
	public void CrashError(String crashID,String crashReason) {
		mbiTaskCenter.execute(new CreashTask(context,mbiConfig,crashID,crashReason));
	}

	@Override
	public void gameEvent(String crontentType, String content) {
		mbiTaskCenter.execute(new EventTask(context, mbiConfig,crontentType, content));
		// Queues two separate tasks for the same event, one of each event task type.
		mbiTaskCenter.execute(new EventNewTask(context, mbiConfig,crontentType, content));
	}

	@Override
	public String getDeviceId() {
		// The DeviceInfo gameId slot holds the id from resolveDeviceId, so this returns the
		// persisted device id, not the game id.
		return mbiConfig.getDeviceInfo().getGameId();
	}

	@Override
	public void init(Context context, String gameId, String polaris_id,
			String appKey, String channel, String version) {
		this.context = context;
		// polaris_id is the candidate device id; an id already persisted by MbiConfig overrides
		// it.
		mbiConfig = new MbiConfig(context, gameId, appKey, channel, version, polaris_id);
		if (mbiTaskCenter != null) {
			mbiTaskCenter.shutdown();
		}
		mbiTaskCenter = new MbiTaskCenter();
		// The upload task is created only on the first init; later init calls keep that first
		// task and move it to the new center.
		if(uploadTask==null){
			uploadTask=new UploadTask(context, mbiConfig);
		}
		mbiTaskCenter.setUploadTask(uploadTask);
	}

	@Override
	public void login(String accountType, int serverID,String account) {
		mbiTaskCenter.execute(new LoginTask(context, mbiConfig,false,accountType,serverID,account));
		
		if(uploadTask!=null){
			// Stores the server and account so later upload runs put them in the online log.
			uploadTask.updateInfo(serverID,account);
		}
	}

	@Override
	public void loginBtn() {
		// Uses the same task type as login, with the flag set and no account type, server or
		// account.
		mbiTaskCenter.execute(new LoginTask(context, mbiConfig,true,null,0,null));

	}

	@Override
	public void onDestroy() {
		// Only the task center is shut down; the config and upload task are kept, and a new init
		// creates a fresh center.
		mbiTaskCenter.shutdown();
		
	}

	@Override
	public void onResume() {
		if(uploadTask!=null){
			// Enabling lets the upload task write online logs, zip and upload when it runs; onStop
			// turns that off again.
			uploadTask.setEnable(true);
		}
	}

	@Override
	public void onStop() {
		if(uploadTask!=null){
			uploadTask.setEnable(false);
		}
		
	}

	@Override
	public void pageBtn(String pageID,String pageTag) {
		mbiTaskCenter.execute(new PageBtnTask(context, mbiConfig,pageID,pageTag));

	}

	@Override
	public void payBtn(int money, String currency, int paymentType,
			String transactionId) {
		mbiTaskCenter.execute(new PayBtnTask(context, mbiConfig,money, currency, paymentType,transactionId));

	}

	@Override
	public void register(String accountType) {
		mbiTaskCenter.execute(new RegisterTask(context, mbiConfig,false,accountType));

	}

	@Override
	public void registerBtn() {
		mbiTaskCenter.execute(new RegisterTask(context, mbiConfig,true,null));

	}

	@Override
	public void sdkInterface(String interfaceID, String data) {
		mbiTaskCenter.execute(new InterfaceTask(context, mbiConfig,interfaceID, data));

	}

	@Override
	public void start() {
		mbiTaskCenter.execute(new StartTask(context, mbiConfig));

	}

}
