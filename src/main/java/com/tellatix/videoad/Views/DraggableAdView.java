/*
 * Makes a given view draggable inside a screen-sized box, remembers where it was left, and fires a
 * callback on short presses. The constructor reads the width and height limits once (defaults 1080
 * and 1920), installs DragTouchListener, and registers a global layout listener that re-applies
 * four stored bounds. Each finger lift writes the view's left, top, right and bottom to those same
 * DeviceUtil keys, so the next layout pass puts the view back there. Errors are printed and sent
 * to the error log endpoint instead of being thrown.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

/**
* 让视图可被拖动，保存拖动后的位置，短按时回调点击
*/
public class DraggableAdView {
    private Context context;
    ViewGroup.LayoutParams layoutParams;
    public ClickCallback clickListener;
    /**
     * A move is accepted only while right stays at or below maxWidth and bottom at or below
     * maxHeight; both are read once, so later changes to the stored sizes need a new instance.
     */
    int maxWidth;
    int maxHeight;

    public DraggableAdView(Context context, final View view){
        try {
            this.context = context;
            layoutParams = view.getLayoutParams();
            maxWidth = DeviceUtil.getInt(ApiConfig.phoneWidthKey,1080);
            maxHeight = DeviceUtil.getInt(ApiConfig.phoneHeightKey,1920);

            view.setOnTouchListener(new DragTouchListener());

            // The listener is never removed, so it runs on every layout pass; any relayout of the
            // parent snaps the view back to the saved bounds instead of where its layout params
            // would place it.
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 恢复上次保存的位置
                            if (DeviceUtil.getInt(ApiConfig.ballLeftKey,0)>0){
                                // Only a saved left above 0 restores; with the default 0, meaning
                                // nothing saved, or a view left at x = 0, the layout's own
                                // position stays.
                                view.layout(DeviceUtil.getInt(ApiConfig.ballLeftKey,0),
                                        DeviceUtil.getInt(ApiConfig.ballTopKey,0),
                                        DeviceUtil.getInt(ApiConfig.ballRightKey,0),
                                        DeviceUtil.getInt(ApiConfig.ballBottomKey,0));
                            }
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    public void setClickListener(ClickCallback listener){
        try {
            clickListener = listener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * left, top, right and bottom are the bounds a MOVE asks for. UP saves the view's own bounds,
     * where the last accepted MOVE put it.
     */
    class DragTouchListener implements View.OnTouchListener {
        int left,right,top,bottom;
        private int lastRawX; // 上次记录的原始x坐标
        private int lastRawY;
        /**
         * Wall-clock milliseconds taken on DOWN and UP, used only to tell a tap from a drag.
         */
        long downTime,upTime;
        boolean moved = false;
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下时
                        lastRawX = (int) event.getRawX();
                        // Raw screen coordinates are used because the view itself moves;
                        // view-relative coordinates would shift under the finger with every
                        // accepted move.
                        lastRawY = (int) event.getRawY();

                    downTime = System.currentTimeMillis();

                    moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 手指放开时

                        DeviceUtil.putInt(ApiConfig.ballLeftKey,view.getLeft());
                        DeviceUtil.putInt(ApiConfig.ballTopKey,view.getTop());
                        DeviceUtil.putInt(ApiConfig.ballRightKey,view.getRight());
                        DeviceUtil.putInt(ApiConfig.ballBottomKey,view.getBottom());

                    upTime = System.currentTimeMillis();
                    // Only duration decides a click, not distance: down at 1000 ms and up at 1150
                    // ms gives 150 < 200, so onClick2 fires even after a drag, and the bounds were
                    // already saved above.
                    if (upTime - downTime < 200){
                        if (clickListener != null){
                            clickListener.onClick2();
                        }
                    }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // 手指移动时
                        int nowRawX = (int) event.getRawX();
                        int nowRawY = (int) event.getRawY();
                        // The delta is taken from the last accepted point, not the previous event:
                        // last x 100, now 130 gives dx 30, moving a left of 50 to 80.
                        int dx = nowRawX - lastRawX;
                        int dy = nowRawY - lastRawY;
                        left = view.getLeft() + dx;
                       top = view.getTop() + dy;
                         right = view.getRight() + dx;
                         bottom = view.getBottom() + dy;

                        // 只在未越界时移动
                        if (left>=0&&right<=maxWidth&& top>=0&&bottom<=maxHeight ){
                            view.layout(left,top,right,bottom);
                            // The last point advances only on an accepted move; with maxWidth 1080
                            // and right at 1070, a dx of 20 gives 1090 and is refused, and the
                            // next event is still measured from the old point.
                            lastRawX = (int) event.getRawX();
                            lastRawY = (int) event.getRawY();
                        }
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                        DeviceUtil.getStackTraceString(e));
            }
            // Returning true for every event, DOWN included, keeps MOVE and UP coming to this
            // listener; the view's own click handling does not run, so taps reach the caller only
            // through ClickCallback.
            return true;
        }
    }



    /**
     * Called on the UI thread from onTouch for each press shorter than 200 ms.
     */
    public interface ClickCallback{
        void onClick2();
    }
}
