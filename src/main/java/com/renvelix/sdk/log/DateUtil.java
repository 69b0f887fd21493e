/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings in the device's default time zone and
 * epoch-millisecond timestamps, and looks up holiday data over HTTP. fetchHolidayType blocks the
 * calling thread and returns a number. queryHolidayToday is asynchronous and reports through a
 * Callback on a background thread.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.interfaces.Callback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DateUtil {

    /**
     * 时间转换成 Timestamp
     *
     * @param dateStr "2017-04-02 14:07:00" 只能是这种格式，否则报错
     */

    public static String dateToTimestamp(String dateStr) {
        // A new SimpleDateFormat is created on each call, because SimpleDateFormat is not
        // thread-safe and these static methods can be called from any thread.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            // For example, with the device in UTC+8, "2017-04-02 14:07:00" gives "1491113220000".
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            AdLog.logError("ParseException:" + e.toString());
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());

    }


    /**
     * Timestamp 转换为 “2017-04-02 14:07:00” 格式
     */
    public static String formatTime(long time) {
        // The reverse conversion. For example, 0 with the device in UTC gives "1970-01-01
        // 00:00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return simpleDateFormat.format(date);

    }


    /**
     * 查询指定日期的节假日类型，失败时返回 0
     */
    public static int fetchHolidayType(String url, String date) {
        StringBuffer retBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        String dataURL = "http://api.goseek.cn/Tools/holiday?date=" + date;
        ApiClient.requestUrl(dataURL,new EmptyCallback());
        try {

            // Fetches the same URL synchronously on the calling thread, so this method must not
            // run on Android's main thread, where network I/O throws NetworkOnMainThreadException.
            URL url1 = new URL(dataURL);

            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            inputStream = conn.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String str = null;
            // Lines are joined with CRLF; that whitespace does not affect the JSON parse.
            while ((str = bufferedReader.readLine()) != null) {
                retBuffer.append(str);
                retBuffer.append("\r\n");
            }


            bufferedReader.close();

            String ret = retBuffer.toString();
            JSONObject jsonObject = new JSONObject(ret);
            if (jsonObject != null) {
                // Expects "data" to hold an integer as a string. Any I/O, JSON or number error
                // falls through to the return of 0.
                return Integer.parseInt(jsonObject.getString("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 查询今日是否是节假日
     */
    public static void queryHolidayToday(String holidayUrl, Callback callback) {
        // The date is appended straight to holidayUrl as yyyyMMdd, for example 20170402, so
        // holidayUrl must already end with its query parameter prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String time = sdf.format(new Date());
        String url = holidayUrl + time;
        ApiClient.requestUrl(url,callback);
    }


    /**
     * 判断时间是否晚于 beginTime 或早于 endTime
     */
    public static boolean isOutsideRange(Date nowTime, Date beginTime, Date endTime) {
        // Each Date is wrapped in its own Calendar only so the instants can be compared.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) || date.before(end);


    }


}
