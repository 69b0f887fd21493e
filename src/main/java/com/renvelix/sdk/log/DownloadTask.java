/*
 * Downloads an .apk from a URL to the root of external storage in the background, then starts the
 * system package installer on the saved file from the main thread. The file name is the last path
 * segment of the URL. An existing file of that name is reused when it is at least as large as the
 * server's reported Content-Length. An optional DownloadCallback is told of success before the
 * installer opens, or of failure when no path came back. Like any AsyncTask, each instance runs
 * only once, and it drops its Context after sending the install intent.
 */
package com.renvelix.sdk.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask {

    /**
     * Starts as true and is cleared in handleResult on the main thread; isDownloading exposes it.
     */
    private boolean downloading = true;
    private Context context;

    private DownloadCallback listener;

    private String cookie;

    /**
     * cookie may be null; it is sent as a Cookie header only when it is non-empty.
     */
    public DownloadTask(Context context, String cookie, DownloadCallback cb) {
        this.context = context;
        this.cookie = cookie;
        this.listener = cb;
    }

    public DownloadTask(Context context, String cookie) {
        this(context, cookie, null);
    }

    public DownloadTask(Context context, DownloadCallback cb) {
        this(context, null, cb);
    }


    @Override
    protected Object doInBackground(Object[] params) {

        // params must actually be a String[], as JumpDownloadListener passes; any other array type
        // throws ClassCastException here.
        return downloadFile((String[]) params);
    }

    protected String downloadFile(final String... url1) {


        // Only the first URL is used.
        final String url = url1[0];

        if (TextUtils.isEmpty(url)) {
            return null;
        } else {

            String fileName = null;

            String[] split = url.split("/");

            if (split.length > 0) {
                fileName = split[split.length - 1];

                AdLog.logDebug("fileName = " + fileName);
            }

            if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
                //无法判断文件名，不进行下载
                AdLog.logError("文件错误！");
                // Returns "" instead of null. handleResult treats both as a failure.
                return "";
            }

            File sdCardDir = Environment.getExternalStorageDirectory();


            File file = new File(sdCardDir, fileName);
            // When storage is not mounted, the method returns null without downloading.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //判断之前是否下载过文件，且比要下载的文件大
                if (file.exists()) {

                    URL contentUrl = null;
                    try {
                        contentUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    }
                    HttpURLConnection httpUrl = null;
                    try {
                        httpUrl = (HttpURLConnection) contentUrl.openConnection();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // openConnection does not connect by itself; getContentLength makes the
                    // request to read the headers. It returns -1 when the server gives no length,
                    // and then any existing file counts as complete.
                    int contentLen = httpUrl.getContentLength();
                    httpUrl.disconnect();

                    final boolean smallThan = file.length() < contentLen;
                    AdLog.logDebug("已有文件 比 下载文件 小 ：" + smallThan);

                    // For example, with an existing 5 MB file, a reported 8 MB deletes the file
                    // and downloads again, while a reported 5 MB returns the existing path at
                    // once.
                    if (file.length() >= contentLen) {
                        AdLog.logDebug("返回文件路径");
                        return file.getAbsolutePath();
                    } else {
                        //已有文件比需要下载的文件小，需要将之前下载的文件删除，并重新下载
                        AdLog.logDebug("删除已有文件");
                        file.delete();
                    }
                }

                HttpURLConnection conn = null;
                try {
                    URL url2 = new URL(url);
                    conn = (HttpURLConnection) url2.openConnection();
                    // Empty or null cookies are left out of the request.
                    if (!TextUtils.isEmpty(cookie)) {
                        conn.addRequestProperty("Cookie", cookie);
                    }
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream inputStream = conn.getInputStream();
                    // This is the same path as file, so the path returned below points to what was
                    // just written.
                    FileOutputStream fileOutputStream = new FileOutputStream
                            (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);
                    byte[] buffer = new byte[1024];
                    int len;
                    //通过循环写入文件
                    while ((len = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                        // Each chunk is flushed to the file as soon as it is written.
                        fileOutputStream.flush();
                    }
                    inputStream.close();
                    fileOutputStream.close();

                } catch (Exception e) {
                    // Any exception during the transfer returns null, so the listener receives
                    // downloadFailed.
                    e.printStackTrace();
                    return null;


                }
                return file.getAbsolutePath();
            }

            return null;

        }


    }


    @Override
    protected void onPostExecute(Object o) {

        handleResult((String) o);

    }

    protected void handleResult(String result) {


        // Calls AsyncTask's default onPostExecute, which does nothing.
        super.onPostExecute(result);
        //下载完毕后，重置状态
        downloading = false;
        // Only a non-empty path counts as success.
        if (!TextUtils.isEmpty(result)) {
            if (listener != null) {
                // downloadFinish runs before the installer is started.
                listener.downloadFinish();
            }
            installApk(result);

        } else if (listener != null) {
            listener.downloadFailed();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    private void installApk(String fileStr) {
        AdLog.logInfo("开始执行安装: " + fileStr);
        File file = new File(fileStr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AdLog.logWarn("版本大于 N ，开始使用 fileProvider 进行安装");
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            AdLog.logWarn("正常进行安装");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // Dropping the Context stops the finished task from holding the Activity; as a result,
        // installApk can succeed only once per task.
        context = null;
    }

    //接口回调
    public interface DownloadCallback {
        /**
         * Called on the main thread when a file path was produced.
         */
        void downloadFinish();

        // no file came of the download (bad name, no storage or a network error)
        default void downloadFailed() {
        }
    }

}
