/*
 * Keeps one string in a file in the root of external storage. The file name joins AdConfig.appId
 * and AdConfig.projectId, followed by "adtime.txt" when AdLog is verbose or "adtime" otherwise.
 * writeToFile replaces the file's contents and readFromFile returns them, each only when external
 * storage is mounted. The path is worked out again on every call, so a change in verbose mode
 * between calls switches to a different file.
 */
package com.renvelix.sdk.log;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import com.renvelix.sdk.entity.AdConfig;

public class AdTimeStorage {

    /**
     * Computed once, when the class is loaded.
     */
    private static String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private static String fileName = "adtime.txt";
    private static String fileNameDfa = "adtime";


    /**
     * 写到文件
     */
    public static void writeToFile(String saveData) {


        // When storage is not mounted, the method returns without writing or logging anything.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The old file is deleted first, so the append-mode stream below writes into a new
            // file and the call replaces the contents instead of adding to them.
            if (fileExists()) {
                File file = new File(getFilePath());
                //删除之前的文件
                file.delete();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getFilePath(), true)));
                writer.write(saveData);
            } catch (Exception e) {
                AdLog.logError("write2file Exception:" + e.toString());
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        AdLog.logDebug("saveData succ");
                        // close also flushes the buffered text to the file; until then the written
                        // data may sit only in the buffer.
                        writer.close();

                    }
                } catch (IOException e) {
                    AdLog.logError("write2file IOException:" + e.toString());

                    e.printStackTrace();
                }
            }

        }
    }

    public static String readFromFile() {

        try {
            // Stays empty, and so returns "", when storage is not mounted.
            StringBuilder result = new StringBuilder("");

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                byte[] buffer;


                // If the file is missing, this throws FileNotFoundException, which rethrow passes
                // on unchecked to the caller.
                FileInputStream inputStream = new FileInputStream(getFilePath());

                // Reads in 1024-byte chunks and appends each chunk until read reports no more
                // bytes.
                buffer = new byte[1024];
                int len = inputStream.read(buffer);
                while (len > 0) {
                    result.append(new String(buffer, 0, len));
                    len = inputStream.read(buffer);
                }
                inputStream.close();


            }
            return result.toString();
        } catch (IOException e) {
            throw rethrow(e);
        }


    }

    public static boolean fileExists() {

        File file = new File(getFilePath());
        return !file.exists() ? false : true;

    }

    private static String getFilePath() {

        // For example, with appId "a1", projectId "p2" and verbose on, the path is dir +
        // "a1p2adtime.txt".
        return AdLog.isVerbose() ? dir + AdConfig.appId + AdConfig.projectId + fileName : dir + AdConfig.appId + AdConfig.projectId + fileNameDfa;
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as it
        // is. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }


}
