package com.renvelix.sdk;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event on the view it is attached to.
class NoTouchListener implements View.OnTouchListener {

    final ADManager adManager;

    NoTouchListener(ADManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }
}
