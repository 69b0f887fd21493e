/*
 * Downloads an update APK on a background thread, resuming partial downloads, and tracks progress
 * and completion in static state; it also hands the finished file to the system installer. Callers
 * run init first, then startUpdateGame, which calls beginDownApk to check storage and schedule
 * downLoadFile. Outcomes go to sendMsg, which sets the ready flags or reports "0" to JS through
 * callbackLua. Progress is polled with getApkDownSize and getApkAllSize, readiness with
 * isReadyForInstall, and installApkFile opens the finished file. A partial download sits beside
 * the target as its name plus ".temp" and is continued with an HTTP Range request.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UpdateHelper {

    /**
     * Lazily created single instance holding the per-download fields; the static fields below are
     * shared by every call and by the download thread.
     */
    static UpdateHelper instance = null;

    public static AppActivity mActivity = null;
    /**
     * The last URL passed to any entry point; the download thread reads it only when it runs, so a
     * later call made before then changes what is fetched.
     */
    private static String downUrl = null;
    /**
     * Ready flags read by isReadyForInstall: sendMsg sets them on EXIST or FINISH and clears both
     * on INIT, when a new transfer begins.
     */
    private static boolean fileIsExist = false;
    private static boolean fileFinish = false;
    /**
     * Checked once per buffer by the download loop; set by cancelUpdate, cleared when a download
     * starts or the instance is first created.
     */
    private static boolean menuCancelUpdate = false;

    /**
     * Outcome codes passed to sendMsg.
     */
    private static final int UPDATE_MSG_INIT = 0;
    private static final int UPDATE_MSG_EXIST = 1;
    private static final int UPDATE_MSG_FINISH = 2;
    private static final int UPDATE_MSG_EXCEP = 3;
    private static final int UPDATE_MSG_NO_MEMCARD = 4;
    private static final int UPDATE_MSG_ERROR_PATH = 5;
    private static final int UPDATE_MSG_ERROR_NET = 6;

    /**
     * Directory prefix from HelpfulUtils.getApkPath; file names are appended to it directly, so it
     * must end with a separator.
     */
    private String filePath;
    private String filename;
    private String filenametemp;

    /**
     * Expected total bytes and bytes written so far, both counting any resumed prefix; the
     * download thread writes them and the progress getters read them.
     */
    private int fileSize = 0;
    private int downLoadFileSize = 0;

    /**
     * Creates the instance on first use and clears the cancel flag only then; later calls return
     * the same object unchanged.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
            menuCancelUpdate = false;
        }
        return instance;
    }

    public static void init(AppActivity act) {
        mActivity = act;
    }

    // 开始下载
    public static void startUpdateGame(String url) {
        downUrl = url;
        Log.d("startUpdateGame", "downUrl = " + downUrl);
        // 1 means the download thread was scheduled, 0 that the path or storage check failed; the
        // result of the transfer itself arrives later through sendMsg.
        int code = UpdateHelper.getInstance().beginDownApk(downUrl);

        Log.e("startUpdateGame", "startUpdateGame code = " + code);

        callbackLua(code + "");
    }

    // 获取文件名
    public static String getApkFileName(String url) {
        // Takes everything after the last slash, so a URL ending in "dir/game.apk" gives
        // "game.apk"; with no slash, lastIndexOf gives -1 and the whole string is kept.
        UpdateHelper.getInstance().filename = url.substring(url.lastIndexOf("/") + 1);
        return UpdateHelper.getInstance().filename;
    }

    // 当前文件已下长度
    public static int getApkDownSize() {
        return UpdateHelper.getInstance().downLoadFileSize;
    }

    // 整个文件总共大小
    public static int getApkAllSize() {
        return UpdateHelper.getInstance().fileSize;
    }

    // 文件是否下载完成
    public static boolean isApkFileExist(String url) {
        // Contacts the server to compare modification times; see isFileFinished.
        return UpdateHelper.getInstance().isFileFinished(url, HelpfulUtils.getApkPath());
    }

    // 取消更新 - 跳出连接
    public static void cancelUpdate() {
        Log.e("startUpdateGame", "cancelUpdate¡ ");
        menuCancelUpdate = true;
    }

    // 是否准备下载完成,可安装提示
    public static int isReadyForInstall() {
        // Stays 1 after a finished or already present file until the next transfer starts and
        // sendMsg(INIT) clears both flags.
        if (fileFinish || fileIsExist) {
            return 1;
        }

        return 0;
    }

    public int beginDownApk(String url) {
        filePath = HelpfulUtils.getApkPath();

        if (filePath == null) {
            // Both failure branches only log inside sendMsg; the 0 returned below is what reaches
            // JS.
            sendMsg(UPDATE_MSG_ERROR_PATH);
        } else {
            if (!HelpfulUtils.hasSdcard()) {
                sendMsg(UPDATE_MSG_NO_MEMCARD);
            } else {
                startDownFile(url);
                return 1;
            }
        }

        return 0;
    }

    public void startDownFile(String url) {
        downUrl = url;
        // Cleared before the thread starts so a cancel left over from an earlier download does not
        // stop this one.
        menuCancelUpdate = false;

        final Thread download = new Thread("Update Activity Thread!") {
            @Override
            public void run() {
                try {
                    Log.e("startUpdateGame", "start download url = " + downUrl);
                    downLoadFile(downUrl, filePath);
                } catch (IOException | RuntimeException e) {
                    Log.e("startUpdateGame", "error: " + e.getMessage(), e);
                    sendMsg(UPDATE_MSG_EXCEP);
                }

            }
        };
        // Started from the GL thread's queue, behind the answer that startUpdateGame queues there,
        // so that JS hears a quick failure after the start.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                download.start();
            }
        });
    }

    public boolean isFileFinished(String url, String path) {
        // A file counts as finished only when it exists and its local modification time equals the
        // server's Last-Modified value, which downLoadFile stamps on it after a complete transfer;
        // any other case, or a network error, gives false.
        String downfilename = url.substring(url.lastIndexOf("/") + 1);
        File onSaveFile = new File(path + downfilename);

        if (onSaveFile.exists()) {
            try {
                URL myURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                long httpLastModified = conn.getLastModified();
                // HttpURLConnection.getLastModified returns 0 when the server sends no
                // Last-Modified header.
                if (onSaveFile.lastModified() == httpLastModified) {
                    conn.disconnect();
                    return true;
                } else {
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                Log.e("startUpdateGame", "error: " + e.getMessage(), e);
                sendMsg(UPDATE_MSG_EXCEP);
            } catch (IOException e) {
                Log.e("startUpdateGame", "error: " + e.getMessage(), e);
                sendMsg(UPDATE_MSG_EXCEP);
            }
        } else {
            return false;
        }

        return false;
    }

    public void downLoadFile(String url, String path) throws IOException {
        boolean reWriteFlag = false;
        filename = url.substring(url.lastIndexOf("/") + 1);

        Log.e("startUpdateGame", "downLoadFile filename: " + filename + ",path:" + path);

        File onSaveFile = new File(path + filename);

        // A complete, current copy ends the call without downloading and is marked through
        // sendMsg(EXIST).
        if (isFileFinished(url, path)) {
            sendMsg(UPDATE_MSG_EXIST);
        } else {

            Log.e("startUpdateGame", "downLoadFile  path:" + path);
            //先判断存储卡中是否存放有相同名字的的文件
            if (onSaveFile.exists()) {
                // An out-of-date complete file is deleted; the new one takes its name by renaming
                // the temp file at the end.
                onSaveFile.delete();
            }
            filenametemp = filename + ".temp";
            File onSaveFileTemp = new File(path + filenametemp);
            //先判断缓存目录中是否存放有相同名字的未下载完成的的文件
            if (onSaveFileTemp.exists()) {

            }
            RandomAccessFile rwoSavedFile = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            long mCurSize = 0;
            //当且仅当onSaveFileTemp文件存在的情况下则执行下面的代码（断点续传）
            if (onSaveFileTemp.exists()) {

                // Resume case: appending starts at the temp file's end. For example, 5000 bytes
                // already on disk give mCurSize 5000 and the request header "bytes=5000-".
                mCurSize = onSaveFileTemp.length();
                rwoSavedFile = new RandomAccessFile(path + filenametemp, "rw");
                Log.e("startUpdateGame", onSaveFileTemp.getName() + " has " + mCurSize + " bytes ");
                reWriteFlag = true;
                rwoSavedFile.seek(rwoSavedFile.length());
            } else {
                // Fresh start: the temp file is created empty, reWriteFlag stays false, and fos is
                // the writer used and later closed.
                fos = new FileOutputStream(onSaveFileTemp);
            }
            try {
                URL myURL = new URL(url);
                Log.e("startUpdateGame", "downLoadFile  url:" + url);
                conn = (HttpURLConnection) myURL.openConnection();
                // Identity encoding keeps the body byte for byte, so Content-Length and the resume
                // offset count the same bytes.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("User-Agent", "NetFox");
                String sProperty = "bytes=" + mCurSize + "-";
                conn.setRequestProperty("RANGE", sProperty);
                conn.connect();
                long httpLastModified = conn.getLastModified();
                int status = conn.getResponseCode();
                Log.e("startUpdateGame", "status : " + status);
                // The server ignored the range and sends the whole file: write it from the start.
                if (reWriteFlag && status == HttpURLConnection.HTTP_OK) {
                    mCurSize = 0;
                    rwoSavedFile.setLength(0);
                }

                // Any status below 400, such as 200 or 206, is read as data; 400 and above send
                // ERROR_NET, which reports "0" to JS.
                if (status < 400) {
                    /* 输入流 */
                    is = conn.getInputStream();

                    // Content-Length counts only the bytes still to come, so the resumed prefix is
                    // added: 5000 on disk plus a 206 with length 15000 gives fileSize 20000, and
                    // downLoadFileSize starts at 5000.
                    fileSize = (int) (mCurSize + conn.getContentLength());
                    Log.e("startUpdateGame", "fileSize : " + fileSize);
                    // getContentLength returns -1 when the length is unknown, so a fresh download
                    // without a length ends here.
                    if (fileSize <= 0) {
                        throw new RuntimeException("can't get file size !");
                    }

                    if (is == null) {
                        throw new RuntimeException("stream is null !");
                    }
                    byte buf[] = new byte[1024];
                    int numread = 0;
                    downLoadFileSize = (int) mCurSize;

                    // Clears both ready flags before any bytes are written.
                    sendMsg(UPDATE_MSG_INIT);

                    do {

                        numread = is.read(buf);

                        if (numread == -1) {
                            // End of stream: the temp file takes the final name and gets the
                            // server's Last-Modified time, the value isFileFinished compares
                            // against later.
                            onSaveFileTemp.renameTo(onSaveFile);
                            onSaveFile.setLastModified(httpLastModified);
                            sendMsg(UPDATE_MSG_FINISH);
                            break;
                        }

                        // Cancel is checked once per 1024-byte buffer; breaking out leaves the
                        // temp file in place, so the next startUpdateGame resumes from its length.
                        if (!menuCancelUpdate) {
                            if (!reWriteFlag) {
                                fos.write(buf, 0, numread);
                            } else {
                                rwoSavedFile.write(buf, 0, numread);
                            }
                            downLoadFileSize = downLoadFileSize + numread;
                        } else {
                            Log.e("startUpdateGame", "menuCancelUpdate = true");
                            break;
                        }

                    } while (true);
                } else {
                    sendMsg(UPDATE_MSG_ERROR_NET);
                }
            } finally {
                try {
                    Log.e("startUpdateGame", "disconnect !!!");

                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    // reWriteFlag tells which writer was opened. A failure while closing reports
                    // "0" to JS even after FINISH was recorded.
                    if (!reWriteFlag) {
                        fos.close();
                    } else {
                        rwoSavedFile.close();
                    }


                } catch (Exception e) {
                    Log.e("tag", "error: " + e.getMessage(), e);
                    sendMsg(UPDATE_MSG_EXCEP);
                }
            }
        }

    }

    /**
     * Turns an outcome code into state or a JS answer: INIT, EXIST and FINISH only change the
     * ready flags, while EXCEP and ERROR_NET send "0".
     */
    private void sendMsg(int flag) {
        switch (flag) {
            case UPDATE_MSG_INIT:
                Log.e("startUpdateGame", "UPDATE_MSG_INIT");
                fileIsExist = false;
                fileFinish = false;
                break;
            case UPDATE_MSG_EXIST:
                Log.e("startUpdateGame", "UPDATE_MSG_EXIST");
                fileIsExist = true;
                break;
            case UPDATE_MSG_FINISH:
                Log.e("startUpdateGame", "UPDATE_MSG_FINISH");
                fileFinish = true;
                break;
            case UPDATE_MSG_EXCEP:
                Log.e("startUpdateGame", "UPDATE_MSG_EXCEP");
                callbackLua("0");
                break;

            // These two only log; beginDownApk returns 0 for them, and startUpdateGame reports
            // that.
            case UPDATE_MSG_NO_MEMCARD:
                Log.e("startUpdateGame", "UPDATE_MSG_NO_MEMCARD");
                break;

            case UPDATE_MSG_ERROR_PATH:
                Log.e("startUpdateGame", "UPDATE_MSG_ERROR_PATH");
                break;

            case UPDATE_MSG_ERROR_NET:
                Log.e("startUpdateGame", "UPDATE_MSG_ERROR_NET");
                callbackLua("0");
                break;

            default:
                break;
        }

    }

    /**
     * Rebuilds the file path from the URL on the UI thread and, if the file exists, starts the
     * system installer; a missing file does nothing.
     */
    public static void installApkFile(String url) {
        downUrl = url;

        Log.e("startUpdateGame", "installApkFile - url:" + downUrl);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fileName = HelpfulUtils.getApkPath() + getApkFileName(downUrl);

                Log.e("startUpdateGame", "installApkFile - fileName:" + fileName);


                File file = new File(fileName);
                Intent intent = new Intent();
                if (file.exists()) {

                    // From Android N a file Uri can't be handed to another app, so a FileProvider
                    // content Uri is used, with the package name plus ".fileprovider" as
                    // authority, and read access is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            String ss = mActivity.getPackageName() + ".fileprovider";

                            Log.e("startUpdateGame", "installApkFile - ss:" + ss);

                            Uri contentUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), ss, file);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Older versions accept the plain file Uri directly.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        AppActivity.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Posted to the GL thread, where the JS engine runs; JS receives the key "startUpdateGame" and
     * a code such as "1" or "0".
     */
    public static void callbackLua(final String code) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        String.format("JavaCallJsManager.JavaCall(\"%s\",\"%s\")", "startUpdateGame", code));
            }
        });
    }
}
