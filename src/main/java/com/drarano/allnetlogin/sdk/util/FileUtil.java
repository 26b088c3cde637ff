/*
 * Manages the SDK's log folder and files, plus general file helpers for deleting, listing, reading
 * and writing. init must run first: it records the context, sets LOG_PATH to a Log folder under
 * the app's external files directory, creates that folder, stores it in preferences, and queues a
 * cleanup of old log files on the thread pool. Log lines are appended to one file per day, named
 * from the date and a type suffix, inside the folder that getLogSavePath resolves. The static
 * context and paths are shared by all these methods, and the log-writing methods do nothing useful
 * until init has set them.
 */
package com.drarano.allnetlogin.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * 文件工具类
 */
public class FileUtil {

    private final static String TAG = FileUtil.class.getSimpleName();

    /**
     * Set only by init; writeStringToFile returns false while it is null.
     */
    private static Context mContext;

    private static String APP_PATH = "";

    /**
     * Ends with "/Log/" after init, and is reset to "" if init fails.
     */
    private static String LOG_PATH = "";

    /**
     * LOG_PATH ends with "/", so createNewFile treats the whole value as a folder, creates it and
     * makes no file; the folder is then saved as the log path.
     */
    public static void createLogPath() {
        FileUtil.createNewFile(LOG_PATH);
        FileUtil.setLogSavedPath(mContext, LOG_PATH);
    }

    public static boolean createNewFile(String filePathAndName) {
        // The parent folder is everything before the last "/", so "/a/b/c.txt" creates "/a/b" and
        // then the empty file "c.txt".
        int lastSeparatorIndex = filePathAndName.lastIndexOf("/");
        //创建文件存放的文件夹
        String path = filePathAndName;//目录路径
        if (lastSeparatorIndex >= 0) {
            path = filePathAndName.substring(0, lastSeparatorIndex);
        }
        boolean stateFlag = false;
        try {
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                stateFlag = pathFile.mkdirs();
                if (!stateFlag) {
                    LogUtil.e(TAG, "createNewFile false");
                    return false;
                }
            } else {
                stateFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "createNewFile e:" + e.getMessage());
        }

        //创建文件夹内的文件
        File file = new File(filePathAndName);
        boolean fileState = false;
        try {
            if (!file.exists()) {
                fileState = file.createNewFile();
            } else {
                // For an existing file the result follows the folder step: true when the folder
                // existed or was created.
                fileState = stateFlag;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "create file exception: " + e.getMessage());
        }
        return fileState;
    }

    /**
     * 对过期Log文件进行处理
     */
    public static void dealLogFileList() {
        // Runs on the thread pool through LogCleanupTask, which uses a 7-day limit.
        ThreadPoolUtil.execute(new LogCleanupTask());
    }

    /**
     * Scans the files in the log folder, takes the first eight characters of each name as a
     * yyyyMMdd day, and deletes the file when DateUtil.daysBetween for that day and today exceeds
     * deleteOverDate.
     */
    static void dealLogFileList(int deleteOverDate) {
        String logPath = FileUtil.getLogSavePath();
        Vector fileNameList = getFileNameList(logPath);
        if (fileNameList == null || fileNameList.size() <= 0) {
            return;
        }
        String date = DateUtil.formatNow("yyyyMMdd");
        for (int i = 0; i < fileNameList.size(); i++) {
            String fileName = (String) fileNameList.get(i);
            // A name needs more than 8 characters, so a bare 8-character name is skipped along
            // with empty ones.
            if (TextUtils.isEmpty(fileName) || fileName.length() <= 8) {
                continue;
            }
            try {
                String fileDate = fileName.substring(0, 8);
                long fileDateNum = FileUtil.parseStringToLong(fileDate, 0L);
                // A non-numeric prefix parses to the default 0, so that file is skipped.
                if (fileDateNum <= 0L) {
                    continue;
                }
                int ageDays = DateUtil.daysBetween(fileDate, date);
                if (ageDays > deleteOverDate) {
                    FileUtil.deleteFile(logPath + "/" + fileName);
                }
            } catch (Exception e) {
                LogUtil.e("OutOfDateFileDeal",
                        "delete file exception: " + e.getMessage());
            }
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean delete(String path) {
        // Sends regular files to deleteFile and everything else to deleteDirectory; an empty or
        // missing path returns false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        //判断文件/文件夹是否存在
        File file = new File(path);
        if (!file.exists()) {
            LogUtil.e(TAG, "delete file error:" + path + "not exist！");
            return false;
        }

        //判断是文件还是文件夹
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * 删除文件目录
     */
    public static boolean deleteDirectory(String path) {
        // Deletes depth-first and stops at the first child that fails, leaving the remaining
        // entries in place. The folder itself is removed only after all its contents are gone, and
        // an unreadable listing returns false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        //如果path不以文件分隔符结尾，自动添加文件分隔符
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dirFile = new File(path);
        //目录不存在或不是一个目录
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LogUtil.e(TAG, "delete dir error：" + path + "not exist！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            //删除子文件
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag)
                    break;
            } else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag)
                    break;
            }

        }
        if (!flag) {
            LogUtil.e(TAG, "delete dir error！");
            return false;
        }
        if (dirFile.delete()) {
            LogUtil.e(TAG, "delete dir " + path + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件夹
     */
    public static void deleteFile(File file) {
        // Because false is passed down the recursion, only regular files are removed, and the
        // folder and every subfolder are kept.
        deleteFile(file, false);
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file, boolean isDeleteRoot) {
        // With true, the whole tree is removed, each folder after its contents. A false result
        // from delete is ignored and is not reported.
        try {
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    deleteFile(f, isDeleteRoot);
                }
                if (!isDeleteRoot) {
                    return;
                }

                try {
                    file.delete();
                } catch (Exception e) {
                    LogUtil.e(TAG, "deleteFile() directory exception: " + e.getMessage());
                }

            } else {
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "deleteFile() exists exception: " + e.getMessage());
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteFile() exception: " + e.getMessage());
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // Only regular files are deleted; a folder or missing path returns false.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        //判断文件/文件夹是否存在
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        return file.delete();
    }

    /**
     * 删除文件根目录的文件
     */
    public static void deleteFileInFolder(File file) {
        // Recurses through every level and removes all regular files while keeping every folder,
        // not only the top one.
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                deleteFileInFolder(f);
            }
        } else {
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    LogUtil.e(TAG, "deleteFileInFolder() exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns bare names, without paths, of the regular files directly in path, in listFiles
     * order. It gives an empty Vector, never null, for an empty path, an unreadable folder or an
     * error.
     */
    public static Vector getFileNameList(String path) {
        Vector fileNameVector = new Vector();
        try {
            if (TextUtils.isEmpty(path)) {
                return fileNameVector;
            }
            File dir = new File(path);
            File[] fileList = dir.listFiles();
            if (fileList != null && fileList.length > 0) {
                int fileListNum = fileList.length;
                for (int index = 0; index < fileListNum; index++) {
                    File singleFile = fileList[index];
                    if (!singleFile.isDirectory()) {
                        fileNameVector.add(singleFile.getName());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getFileNameList() exception: " + e.getMessage());
        }
        return fileNameVector;
    }

    /**
     * Prefers the path saved by setLogSavedPath and creates the folder if it is missing. It
     * returns the absolute path with a trailing separator so callers can append file names
     * directly, or "" when the folder cannot be made or an error occurs.
     */
    public static String getLogSavePath() {
        String subPath = "";
        try {
            String defaultPath = SpUtil.getInstance().getString(mContext, "SP_LOG_SAVED_PATH");
            subPath = defaultPath;
            if (TextUtils.isEmpty(defaultPath)) {
                defaultPath = Environment.getExternalStorageDirectory().getPath() + LOG_PATH;
                subPath = defaultPath;
            }
            File fileDir = new File(subPath);
            if (!fileDir.exists()) {
                boolean mkdirs = fileDir.mkdirs();
                if (mkdirs) {
                    return fileDir.getAbsolutePath() + File.separator;
                }
                return "";
            }
            return fileDir.getAbsolutePath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getExternalFilesDir can return null when external storage is unavailable; the resulting
     * exception is caught and LOG_PATH is cleared. LOG_PATH must be set before createLogPath and
     * the cleanup run.
     */
    public static void init(Context context) {
        try {
            mContext = context;
            File file = context.getExternalFilesDir(null);
            String absolutePath = file.getPath();
            APP_PATH = absolutePath;
            LOG_PATH = absolutePath + "/Log/";
            createLogPath();
            dealLogFileList();
        } catch (Exception e) {
            e.printStackTrace();
            LOG_PATH = "";
        }
    }

    /**
     * Returns defaultValue for empty or non-numeric text, so "20A" gives the default, while "-5"
     * parses to -5.
     */
    public static long parseStringToLong(String str, long defaultValue) {
        long value = defaultValue;
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Long.parseLong(str);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "parseStringToLong exception: str = " + str);
        }
        return value;
    }

    /**
     * 从指定文件中读取内容
     */
    public static String readFromFile(String fileName) {
        // Each line read gets "\n" appended, so "\r\n" endings become "\n" and non-empty output
        // always ends with a newline. It returns null only when the file does not exist, and a
        // read error returns the text read so far.
        File file = new File(fileName);
        StringBuffer sb = null;
        if (file.exists()) {
            sb = new StringBuffer();
            FileReader reader = null;
            BufferedReader bReader = null;
            try {
                reader = new FileReader(file);
                bReader = new BufferedReader(reader);
                String tempString = null;
                while ((tempString = bReader.readLine()) != null) {
                    sb.append(tempString).append("\n");
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "readFromFile() exception: " + e.getMessage());
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (bReader != null) {
                        bReader.close();
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "readFromFile(), close reader exception: " + e.getMessage());
                }
            }
        }
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }

    /**
     * Creates the folder if needed; if the path exists as a regular file, that file is deleted and
     * false is returned. On success the path is saved under "SP_LOG_SAVED_PATH", which
     * getLogSavePath reads first.
     */
    public static boolean setLogSavedPath(Context context, String customizePath) {
        try {
            if (context == null || TextUtils.isEmpty(customizePath)) {
                return false;
            }
            File file = new File(customizePath);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    return false;
                }
            }
            if (!file.isDirectory()) {
                file.delete();
                return false;
            }
            SpUtil.getInstance().putString(context, "SP_LOG_SAVED_PATH", customizePath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * fileName must contain "/"; without one, substring(0, -1) throws, and that exception is not
     * caught.
     */
    public static boolean writeIntoFile(String text, String fileName, boolean appended) {
        int lastSlash = fileName.lastIndexOf("/");
        String path = fileName.substring(0, lastSlash);
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            boolean mkdirs = fileDir.mkdirs();
            if (!mkdirs) {
                return false;
            }
        }
        File file = null;
        boolean writeStatus = true;
        try {
            file = new File(fileName);
            // In overwrite mode an existing file is deleted first, so the writer starts from an
            // empty file.
            if (!appended && file.exists() && file.isFile()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    LogUtil.e(TAG, "file delete exception: " + e.getMessage());
                }

            }
            // In append mode an existing file is reused; otherwise createNewFile must succeed or
            // false is returned.
            boolean newFile = (appended && file.exists()) || file.createNewFile();
            if (!newFile) {
                return false;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "writeIntoFile() exception: " + e.getMessage());
            // After this failure the write is still attempted, but the method reports false even
            // if the write succeeds.
            writeStatus = false;
        }
        Writer writer = null;
        try {
            // Text is always written as UTF-8, whatever the platform default charset is.
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file, appended), StandardCharsets.UTF_8));
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            writeStatus = false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "writeIntoFile() close writer exception: " + e.getMessage());
            }
        }
        return writeStatus;
    }

    /**
     * Appends one line to the file named log folder + yyyyMMdd + fileType + ".txt", for example
     * "[<time>] [1234] msg\r\n" for process 1234. It returns false when init has not run, when
     * content is empty, or when the folder or file cannot be created.
     */
    private static boolean writeStringToFile(String fileType, String content, boolean append) {
        if (mContext == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        boolean writeResult = false;
        if (!TextUtils.isEmpty(content)) {
            FileOutputStream fos = null;
            File file = null;
            String logPath = FileUtil.getLogSavePath();
            if (TextUtils.isEmpty(logPath)) {
                return false;
            }
            String dateNow = DateUtil.formatNow("yyyyMMdd");
            String fileSavePath = logPath + dateNow + fileType + ".txt";
            try {
                file = new File(fileSavePath);
                if (!file.exists()) {
                    boolean createFileState = file.createNewFile();
                    if (!createFileState) {
                        return false;
                    }
                }
                String timeNow = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
                String contentToWrite = "";
                if (TextUtils.isEmpty(timeNow)) {
                    // When the time formatter returns an empty string, the timestamp prefix is
                    // left out.
                    contentToWrite = "[" + pid + "] " + content + "\r\n";
                } else {
                    contentToWrite =
                            "[" + timeNow + "] [" + pid + "] " + content + "\r\n";
                }
                fos = new FileOutputStream(file, append);
                try {
                    // An error here is only logged; flush still runs and the method still returns
                    // true.
                    fos.write(contentToWrite.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG,
                            "write logcat error exception: " + e.getMessage());
                }
                fos.flush();
                writeResult = true;
            } catch (Exception | OutOfMemoryError e) {
                LogUtil.e(TAG, "write logcat error exception: " + e.getMessage());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG,
                            "write logcat error fos.close() exception: " + e.getMessage());
                }
            }
        }
        return writeResult;
    }

    /**
     * Writes to the daily file whose name ends in "_sdk.txt" in the log folder.
     */
    static boolean writeStringToSDKFile(String content, boolean appendContent) {
        return writeStringToFile("_sdk", content, appendContent);
    }
}
