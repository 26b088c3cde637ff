/*
 * Builds the per-game configuration. It records whether this is the first run through a
 * preferences flag, picks a storage root, and derives the MBI and log directories under that root.
 * It then resolves a persistent device id and assembles the DeviceInfo that tasks read. mbiDirName
 * must be assigned before resolveDeviceId runs, because that method builds its file path from it.
 */
package com.ixraro.mgp.sdk.cmbi.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.device.DeviceUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class MbiConfig extends ShareConfig{
	private final String gameId;
	private final String appKey;
	private final String channel;
	private final String version;
	private final File logDir;
	private final File mbiDir;
	private final DeviceInfo deviceInfo;
	private final String mbiDirName;
	private final boolean active;
	public static final String VERSION="v2.3.2";
	private final static char SEPARATOR = 0x02;
	public MbiConfig(Context context, String gameId, String appKey,
			String channel, String version, String deviceid) {
		super(context, "MbiConfig", Context.MODE_PRIVATE);
		this.gameId = gameId;
		this.appKey = appKey;
		this.channel = channel;
		this.version = version;
		// The flag is read before it is set, so active is false only on the first construction
		// after the preferences are created and true on every later one.
		active = getBoolean("active",false);
		commitBoolean("active",true);
		File baseDir = null ;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    	if (isAndroidQOrAbove()) {//Android 10 以上
	    		baseDir = context.getExternalFilesDir("");
			} else {
				baseDir = Environment.getExternalStorageDirectory();
			}
	    } else {
	    	baseDir = context.getFilesDir();
	    }
		// Must be assigned before the DeviceInfo line below, because resolveDeviceId reads it.
		mbiDirName="DemoCorp"+File.separator+gameId+File.separator+"MBI";
		mbiDir = new File(baseDir.getAbsolutePath(),mbiDirName);
		logDir = new File(mbiDir, "log");
		// DeviceInfo's slots do not match their names here: the gameId slot receives the resolved
		// device id and the appKey slot the key from DeviceUtils, with model and resolution placed
		// as noted in DeviceInfo.
		deviceInfo = new DeviceInfo(context,resolveDeviceId(context,deviceid), DeviceUtils.getAppKey(context),
				DeviceUtils.getManufacturer()
						+ " " + DeviceUtils.getModel(),
				getResolution(context), DeviceUtils.isDebugMode() ? 1 : 0);
	}
	private String getResolution(Context context) {
		int w=DeviceUtils.getScreenWidth(context);
		int h=DeviceUtils.getScreenHeight(context);
		// Puts the shorter side first regardless of orientation, e.g. 1080 wide by 1920 high and
		// 1920 by 1080 both give "1080*1920".
		int width=w>h?w:h;
		int height=w>h?h:w;
		return height+"*"+width;
	}
    private String resolveDeviceId(Context context, String deviceid){
    	// The id file always sits under the internal files dir, even when mbiDir is on external
    	// storage.
    	File historyFile = new File(context.getFilesDir(), this.mbiDirName+ File.separator+"deviceId");
    	if (historyFile.exists()) {
			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(historyFile));
				String stored=reader.readLine();
				// A stored first line overrides the passed id, so once written the id stays the
				// same across inits; an empty file reads as null and keeps the passed id.
				if (stored != null) {
					deviceid=stored;
				}
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}else{
    		if(!historyFile.getParentFile().exists()){
    			historyFile.getParentFile().mkdirs();
    		}
    	}
    	BufferedWriter writer;
    	try {
			// Rewrites the file on every construction; with a null id the file is left empty, so
			// the next run falls back to its own passed id.
			writer=new BufferedWriter(new FileWriter(historyFile));
			if (deviceid != null) {
				writer.write(deviceid);
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	MbiLog.d("DeviceId = " + deviceid);
    	return deviceid;
    	
    }
    private static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
	public File getMbiDir() {
		return mbiDir;
	}
	public File getLogDir(){
		return logDir;
	}
	public String getGameId() {
		return gameId;
	}
	
	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getVersion() {
		return version;
	}
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public boolean isActive() {
		return active;
	}
}
