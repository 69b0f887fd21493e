/*
 * Passes a click to onDebouncedClick only when more than 2000 ms have passed since the last
 * accepted click; ignored clicks do not restart that window.
 */
package com.tellatix.videoad.util;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private  long lastClickTime = 0;

    @Override
    public  void onClick(View v) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict. If a click is accepted at 10000 ms, a click at 12000 is
        // ignored and one at 12001 passes.
        if (currentClickTime - lastClickTime > 2000) {
            lastClickTime = currentClickTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);

}
