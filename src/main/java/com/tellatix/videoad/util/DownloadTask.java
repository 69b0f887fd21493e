/*
 * Downloads a URL into a file on a background thread and reports the outcome to a Handler. run
 * first sends a one-byte range request. A 200 reply is streamed into the file whole. A 206 reply
 * supplies the total length; the file is then preallocated and split into contiguous blocks, each
 * fetched by its own Part thread writing at its own offset. run joins the Parts in order and
 * rethrows the first recorded error, so any failure deletes the file and sends failWhat, while
 * success sends okWhat with the file path.
 */
package com.tellatix.videoad.util;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dir/fileName, in up to threads parallel byte ranges when the server serves
 * ranges. On success handler gets okWhat with obj = the file path; on failure failWhat with
 * obj = "", and the partial file is removed.
 */
public class DownloadTask extends Thread {
    private final String url;
    private final String dir;
    private final String fileName;
    /**
     * Requested number of parallel parts; run treats values below 1 as 1 and caps the count at the
     * file length, so no part is empty.
     */
    private final int threads;
    private final Handler handler;
    private final int okWhat;
    private final int failWhat;

    public DownloadTask(String url, String dir, String fileName, int threads, Handler handler, int okWhat, int failWhat) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.threads = threads;
        this.handler = handler;
        this.okWhat = okWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void run() {
        File file = new File(dir, fileName);
        try {
            File folder = new File(dir);
            // exists is checked first because mkdirs also returns false for a folder that is
            // already there.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            // Asks for the first byte: a server that serves ranges answers 206 with the total
            // length, any other answers 200 with the whole file.
            HttpURLConnection connection = open(0, 0);
            // -1 means no usable length; it is only replaced when a 206 reply carries a
            // Content-Range with a numeric total.
            long length = -1;
            try {
                int code = connection.getResponseCode();
                if (code == 200) {
                    copy(connection.getInputStream(), file, 0, true);
                    handler.sendMessage(handler.obtainMessage(okWhat, file.getPath()));
                    return;
                }
                String contentRange = connection.getHeaderField("Content-Range");
                if (code == 206 && contentRange != null && contentRange.matches("bytes \\d+-\\d+/\\d+")) {
                    length = Long.parseLong(contentRange.substring(contentRange.indexOf('/') + 1));
                }
                // Reached with length <= 0 for any code other than 200 or 206, for a 206 without a
                // matching header, and for a total of 0.
                if (length <= 0) {
                    throw new IOException("HTTP " + code + " " + contentRange);
                }
            } finally {
                // Runs on the 200 path too, after copy has already read the whole body.
                connection.disconnect();
            }
            // Sizing the file to the full length first lets every Part seek to its offset and
            // write; each Part opens its own handle.
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(length);
            out.close();
            // The int cast cannot overflow because the value is capped by threads. For example,
            // threads 4 and length 10 give count 4 and block 3, so the ranges are 0-2, 3-5, 6-8
            // and 9-9.
            int count = (int) Math.min(Math.max(threads, 1), length);
            long block = (length + count - 1) / count;
            // The recount drops blocks that would start past the end: threads 4 and length 5 give
            // block 2, so count becomes 3 with ranges 0-1, 2-3 and 4-4, rather than a fourth part
            // starting at 6.
            count = (int) ((length + block - 1) / block);
            Part[] parts = new Part[count];
            for (int i = 0; i < count; i++) {
                long start = i * block;
                // end is inclusive, as an HTTP Range expects, and the last block is clipped to
                // length - 1.
                long end = Math.min(length, start + block) - 1;
                parts[i] = new Part(file, start, end);
                parts[i].start();
            }
            // The first part that recorded an error stops this loop, and its exception goes to the
            // catch below.
            for (Part part : parts) {
                part.join();
                if (part.error != null) {
                    throw part.error;
                }
            }
            handler.sendMessage(handler.obtainMessage(okWhat, file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            handler.sendMessage(handler.obtainMessage(failWhat, ""));
        }
    }

    /** A GET of url; start/end >= 0 ask for that byte range. */
    private HttpURLConnection open(long start, long end) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        // 10 s to connect and 30 s per read, so a stalled server ends as an IOException instead of
        // blocking a thread forever.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(30 * 1000);
        // The probe passes 0 and 0, which asks for the first byte only; a negative start sends a
        // plain GET.
        if (start >= 0) {
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
        }
        return connection;
    }

    /**
     * Writes the stream at offset. truncate is set only on the whole-file path, so a longer
     * leftover file is cut; Parts pass false to keep the preallocated length and the other Parts'
     * bytes. Both streams are closed even when a read or write fails.
     */
    private static void copy(InputStream in, File file, long offset, boolean truncate) throws IOException {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            if (truncate) {
                out.setLength(0);
            }
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Downloads bytes start..end into the same file. */
    private class Part extends Thread {
        private final File file;
        private final long start;
        private final long end;
        /**
         * Set by this Part's thread and read by run only after join, which makes the write visible
         * to that thread.
         */
        Exception error;

        Part(File file, long start, long end) {
            this.file = file;
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = open(start, end);
                // A 200 reply here would carry the whole file, which written at start would run
                // past this range, so anything other than 206 is treated as a failure.
                if (connection.getResponseCode() != 206) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for range " + start + "-" + end);
                }
                copy(connection.getInputStream(), file, start, false);
            } catch (Exception e) {
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
