/*
 * When enabled, each run appends an online record carrying the last server and account, then zips
 * everything in the log directory into a timestamped archive in the MBI directory. It clears the
 * log directory only if zipping succeeds. It then uploads pending zip archives in one request.
 * Archives are deleted only after the server replies with success true, so failed uploads are
 * retried on a later enabled run.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.core.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.ReportStringBuilder;
import com.ixraro.mgp.sdk.cmbi.utils.common.DateFormatter;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetworkUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends BaseTask {
	
	/**
	 * False until setEnable(true); while false, run does nothing.
	 */
	private boolean enable;
	private int serverId;
	private String userId;

	public UploadTask(Context context, MbiConfig mbiConfig) {
		super(context, mbiConfig);
	}

	

	@Override
	public void run() {
		if(enable){
		File onlineFile=new File(getMbiConfig().getLogDir(),LOG_FILE.LOG_ONLINE);
		// Before any login, serverId is 0 and userId null, and check turns both into "0".
		String log=ReportStringBuilder.buildOnlineLog(getContext(), getMbiConfig(),check(String.valueOf(serverId)),check(userId));
		writeLog(onlineFile,log);
		MbiLog.d("write online log:"+log);
		//将日志目录中的文件压缩
		File[] files = getMbiConfig().getLogDir().listFiles();
			int length = files.length;
			if(length>0){
				MbiLog.d("start zip log length = "+length);
				StringBuffer zipFileName = new StringBuffer();
				zipFileName.append("MBI001").append("_");
				zipFileName.append(getMbiConfig().getGameId()).append("_");
				zipFileName.append(DateFormatter.format(new Date(),"yyyyMMddHHmmss")).append("_");
				// The name has the form MBI001_<gameId>_<yyyyMMddHHmmss>_<version>.zip, using the
				// version given to init.
				zipFileName.append(getMbiConfig().getVersion()).append(".zip");
				File zipFile = new File(getMbiConfig().getMbiDir(),zipFileName.toString());
				try {
					MbiFileUtils.zipFiles(files, zipFile);
					// The log directory is cleared once zipping succeeds, so the next run starts new
					// log files; after a failure the logs stay for the next run.
					MbiFileUtils.deleteFileDir(getMbiConfig().getLogDir());
				} catch (IOException e) {
					e.printStackTrace();
				}

		}
			// Runs on every enabled run, so archives left by earlier failed uploads are retried
			// even when nothing new was zipped.
			startUploadZip();
		}
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void updateInfo(int serverId, String userId) {
		this.serverId=serverId;
		this.userId=userId;
	}



	private void startUploadZip() {
		if(NetworkUtils.isNetworkConnected(getContext())){
			Map<String, File> upFiles = new HashMap<String, File>();
			long size = 0;
			File[] mbiDirFiles=getMbiConfig().getMbiDir().listFiles();
			for (File file : mbiDirFiles) {
				if (file.getName().endsWith(".zip")) {
					long fileSize=file.length();
					// Adds zips while the running total stays under 10 MiB (10485760 bytes); a
					// file that would exceed it is skipped, but later smaller ones can still fit,
					// e.g. 6, 5 and 3 MiB in that order sends 6 and 3.
					if(fileSize+size<10*1024*1024){
					upFiles.put(file.getName(), file);
					size+=fileSize;
					}
				}
			}
			if (upFiles.size() > 0) {
				MbiLog.d("upload log file start,size=" + upFiles.size());
				try {
					String response = HttpUtils.uploadFiles(getMbiConfig(),
							"http://stats.example:81/AppServer/UploadFileServlet", upFiles);
					JSONObject json = new JSONObject(response);
					// Files are kept when success is false or when the upload or parsing throws,
					// leaving them for a later run.
					if (json.getBoolean("success")) {
						for (Map.Entry<String, File> entry : upFiles.entrySet()) {
							entry.getValue().delete();
						}
					}
					MbiLog.d(response);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}else{
			MbiLog.d( "Network no connection,next time upload log file");
		}
		
	}
}
