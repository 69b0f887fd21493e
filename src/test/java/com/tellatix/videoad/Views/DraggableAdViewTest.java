/*
 * Checks DraggableAdView on a plain Robolectric Activity. screenWithBall wraps a 100 x 100 view,
 * touch sends motion events straight to that view, and boundsAfterLayout forces a layout pass
 * before reading where the view ended up. The dragged place carries from one screen's ball to the
 * next. DeviceUtil is given the activity as context before the first ball is built.
 */
package com.tellatix.videoad.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tellatix.videoad.util.DeviceUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The floating ball of the H5 game screens: dragged within the screen, it keeps its place on the
 * next layout and in the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DraggableAdViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A screen with a 100 x 100 ball at its top left. */
    private View screenWithBall() {
        FrameLayout root = new FrameLayout(activity);
        View ball = new View(activity);
        root.addView(ball, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // The instance is not kept; building it around ball is all the test needs for ball's
        // touches to move it.
        new DraggableAdView(activity, ball);
        // Runs the posted layout so the ball has bounds before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return ball;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int[] boundsAfterLayout(View view) {
        // A fresh layout pass is where a remembered position would either be reapplied or lost.
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return new int[]{view.getLeft(), view.getTop(), view.getRight(), view.getBottom()};
    }

    @Test
    public void theBallKeepsTheLastPlaceOnScreenItWasDraggedToEvenPastAnEdgeAndAfterATap() {
        DeviceUtil.setContext(activity);
        View ball = screenWithBall();
        touch(ball, MotionEvent.ACTION_DOWN, 50, 50);
        // A 200 px move from the press at (50, 50) puts the ball at left 200, top 200.
        touch(ball, MotionEvent.ACTION_MOVE, 250, 250);
        // on past the right edge (1080 px): the ball stays where it was
        touch(ball, MotionEvent.ACTION_MOVE, 1250, 250);
        touch(ball, MotionEvent.ACTION_UP, 1250, 250);
        // The bounds come from the last in-screen move: 250 - 50 = 200 on each axis, plus the 100
        // px size. The move to 1250 changed nothing.
        assertEquals("[200, 200, 300, 300]", Arrays.toString(boundsAfterLayout(ball)));

        // the next screen's ball comes up there, and a tap leaves it there
        ball = screenWithBall();
        touch(ball, MotionEvent.ACTION_DOWN, 250, 250);
        touch(ball, MotionEvent.ACTION_UP, 250, 250);
        assertEquals("[200, 200, 300, 300]", Arrays.toString(boundsAfterLayout(ball)));
    }
}
