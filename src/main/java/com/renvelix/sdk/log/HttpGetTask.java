/*
 * Sends a GET to its URL and reports to the Callback on whichever thread runs it. On a 200
 * response, the first line of the body goes to onResponse; any other status or any thrown
 * exception goes to onFailure.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.interfaces.Callback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetTask implements Runnable {
    final String url;
    final Callback callback;

    HttpGetTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }


    @Override
    public void run() {

        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // getResponseCode sends the request. Only an exact 200 counts as success, so 201 or
            // 204 go to onFailure.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                // Only the first line is read, so the server's reply must fit on one line; an
                // empty body passes null to onResponse.
                String respone = new BufferedReader(new InputStreamReader(inputStream)).readLine();
                this.callback.onResponse(respone);
                inputStream.close();
            } else {
                this.callback.onFailure(conn.getResponseMessage());
            }
        } catch (Exception e) {
            // An exception thrown by onResponse itself also lands here, so onFailure can follow
            // onResponse for the same request.
            this.callback.onFailure(e.toString());
            e.printStackTrace();
        }

    }
}
