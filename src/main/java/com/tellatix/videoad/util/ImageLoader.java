/*
 * Loads images by url and puts them into image views, backed by a static in-memory LRU cache and
 * by PNG files in an adwending folder on external storage. loadImage runs on a new thread, reads
 * the disk cache or else downloads, posts the bitmap or an error drawable to the view, and writes
 * a fresh download to disk. loadImageTask instead starts a BitmapLoadTask, which tries memory,
 * then disk, then network in the background and then sets the result as the view's background
 * through showBitmap. Most failures are printed and sent as a stack trace to the log address from
 * ApiConfig.
 */
package com.tellatix.videoad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.LruCache;
import android.widget.ImageView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.mylibrary.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.Executors;

public class ImageLoader {

    public ImageLoader() {
        try {

            // 内存缓存
            paint = new Paint();
            long maxMemory = Runtime.getRuntime().maxMemory();
            // The cache limit is one eighth of the heap the runtime may use, counted in bytes
            // because sizeOf returns byte counts. For example, a 256 MB maximum heap gives a 32 MB
            // cache, beyond which the least recently used entries are evicted.
            int cacheSize = (int) (maxMemory / 8L);
            // memoryCache is static, so each new ImageLoader replaces the cache that all instances
            // share and drops every entry in it.
            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // LruCache sums these sizes against cacheSize, so both must use the same unit.
                    // A 100x100 bitmap decoded as RGB_565 counts 20,000 bytes here.
                    return bitmapSize(key, value);
                }

                protected int bitmapSize(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    Paint paint;


    /**
     * 主要用来存放内存图片的容器 缓存一些已经打开过的图片
     */
    public static LruCache<String, Bitmap> memoryCache;

    public void loadImage(final String url, final AdWending_CustomImageView imageView) {
        // Each call starts its own thread and returns at once. The view is changed only inside
        // post(), because views may be changed only on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A disk-cache hit is shown without any network access, and this path puts
                    // nothing into memoryCache.
                    final Bitmap bmp = loadCachedBitmap(url);
                    if (bmp != null) {
                        imageView.post(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageBitmap(bmp);

                            }
                        });
                    } else {
                        URL mUrl = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) mUrl
                                .openConnection();
                        conn.setDoInput(true);
                        // An HTTP error status makes getInputStream throw, and so does a failed
                        // connect. Either lands in the catch below, which shows the error icon.
                        conn.connect();
                        InputStream is = conn.getInputStream();

                        // decodeStream returns null for data that is not a decodable image, and
                        // that selects the error-icon branch below.
                        final Bitmap mbmp = BitmapFactory.decodeStream(is);

                        is.close();
                        if(mbmp!=null){
                            imageView.post(new Runnable() {

                                @Override
                                public void run() {
                                    imageView.setImageBitmap(mbmp);

                                }
                            });
                            // The save runs after the display is posted, so the view can update
                            // before the file is written. A later call for the same url then finds
                            // the image on disk.
                            saveBitmap(url,mbmp);
                        }else{
                            imageView.post(new Runnable() {

                                @Override
                                public void run() {

                                    imageView.setImageResource(R.drawable.adwending_game_error_icon2);
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    imageView.post(new Runnable() {

                        @Override
                        public void run() {

                            imageView.setImageResource(R.drawable.adwending_game_error_icon2);
                        }
                    });

                    HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                }

            }
        }).start();
    }

    // 用于图片显示的异步任务
    public AsyncTask loadImageTask(Context context, ImageView view, String url) {
        AsyncTask bitmapLoadTask = null;
        try {
            bitmapLoadTask = new BitmapLoadTask(context, view);
            // A new cached thread pool is made for each call, so the task starts at once on its
            // own thread instead of waiting in AsyncTask's shared serial queue. The method returns
            // null if building or starting the task threw.
            bitmapLoadTask.executeOnExecutor(Executors.newCachedThreadPool(),
                    new String[]{url});
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            bitmapLoadTask = null;
        }
        return bitmapLoadTask;
    }

    // 用于图片显示
    public void showBitmap(final Context context, final Bitmap bitmap,
                           final ImageView imageView) {
        try {
            // The image is set as the view's background, not its image source. A null bitmap shows
            // adwending_game_error_icon here, while loadImage uses adwending_game_error_icon2.
            if (bitmap == null) {
                imageView
                        .setBackgroundResource(R.drawable.adwending_game_error_icon);
            } else {
                imageView.setBackgroundDrawable(new BitmapDrawable(
                        context.getResources(), bitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Returns null for a null or empty url, a missing file, a file that does not decode, or any
     * exception. It creates the cache folder as a side effect.
     */
    private Bitmap loadCachedBitmap(String url) {

        Bitmap mBitmap = null;
        try {

            if (url != null && !url.equals("")) {

                // 图片缓存. The file is named by the whole url, so two urls never share it.
                String fileName = URLEncoder.encode(url, "UTF-8");
                String destDirPath = Environment
                        .getExternalStorageDirectory() + "/adwending";
                File destDir = new File(destDirPath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                File cacheFile = new File(destDirPath + "/"
                        + fileName);
                if (cacheFile.exists()) {
                    Bitmap bitmap = decodeBitmapFile(destDirPath + "/"
                            + fileName);
                    if (bitmap != null) {
                        mBitmap = bitmap;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return mBitmap;
    }

    public static Bitmap decodeBitmapFile(String file) {

        Bitmap image = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha, so a cached image
            // read back here has no transparency; a 200x100 image takes 40,000 bytes.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inDither = true;
            opts.inPurgeable = true;
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            image = BitmapFactory.decodeFile(file, opts);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
        return image;
    }

    /**
     * 将图片保存入文件系统
     */
    private void saveBitmap(String url, Bitmap bitmap) {

        try {

            if (url != null && !url.equals("")) {
                String fileName = URLEncoder.encode(url, "UTF-8");
                String destDirPath = Environment
                        .getExternalStorageDirectory() + "/adwending";
                File destDir = new File(destDirPath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // The folder and encoded-url name are the same ones loadCachedBitmap reads, which
                // is how a later lookup finds this file. A file already there is overwritten.
                File file = new File(destDirPath, fileName);

                BufferedOutputStream fos = new BufferedOutputStream(
                        new FileOutputStream(file));
                // PNG is lossless, so compress ignores the quality value 80 and the file keeps
                // every pixel.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * 用于从网络、内存、磁盘加载图片的异步任务
     */
    public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        // 用于显示图片
        private ImageView targetView;

        Context context;

        public BitmapLoadTask(Context context, ImageView targetView) {
            this.targetView = targetView;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String[] params) {
            // Runs on a worker thread, and only the first url in params is used.
            return loadBitmap(params);
        }

        /**
         * The lookup order is memory, then disk, then network. A found bitmap is stored in memory
         * under the full url, as the disk cache names its file.
         */
        protected Bitmap loadBitmap(String... params) {
            try {
                // A null or empty url yields null, which onPostExecute turns into the error
                // background.
                if (params[0] == null) {
                    return null;
                }


                if(params[0].equals("")){
                    return null;
                }

                // A memory hit skips both disk and network. On a miss, downloadBitmap checks the
                // disk before the network.
                Bitmap bitmap = memoryCache.get(params[0]);
                if (bitmap == null) {
                    bitmap = downloadBitmap(params[0]);
                }
                if (bitmap != null) {
                    memoryCache.put(params[0], bitmap);
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread after doInBackground returns, so showBitmap may touch the
            // view. AsyncTask does not call this method for a cancelled task.
            displayBitmap(result);
        }

        protected void displayBitmap(Bitmap bitmap) {
            try {
                // A null target is skipped. A null bitmap still goes to showBitmap, which shows
                // the error background.
                if (targetView != null) {
                    showBitmap(context, bitmap, targetView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
        }

        private Bitmap downloadBitmap(String url) {
            try {
                Bitmap bitmap = null;
                BufferedInputStream in = null;
                try {
                    // A disk hit returns at once without any download, and the finally block has
                    // nothing to close.
                    Bitmap bmp = loadCachedBitmap(url);
                    if (bmp != null) {
                        return bmp;
                    }

                    URL mUrl = new URL(url);
                    // Uses a plain URLConnection with default settings. The finally block closes
                    // the buffered stream whether decoding succeeded or threw.
                    URLConnection conn = mUrl.openConnection();
                    in = new BufferedInputStream(conn.getInputStream());
                    bitmap = BitmapFactory.decodeStream(in);
                    // A reply that is no image is not saved, and this method returns null.
                    if (bitmap != null) {
                        saveBitmap(url, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                } finally {
                    if (in != null) {
                        try {
                            // A failed close is only printed, not reported, and it does not change
                            // the returned bitmap.
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
                return null;
            }
        }
    }


}
