/*
 * Click listener wrapper that drops repeated clicks for 500 ms. The flag and its reset are static,
 * so one click through any wrapper blocks every wrapper until the reset runs on the main thread.
 */
package com.zy.gamapp.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;

public class ViewClickListener implements View.OnClickListener{
    public OnClickListener listener;
    public static final Runnable resetRunnable = ViewClickListener::enableClick;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean clickEnabled = true;

    public ViewClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public void dispatchClick(View view){
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap at 0 ms dispatches and schedules the reset for 500 ms; a tap at 300 ms on any
        // wrapped view is dropped, and one at 600 ms goes through.
        if(clickEnabled){
            clickEnabled = false;
            handler.postDelayed(resetRunnable,500);
            dispatchClick(v);
        }
    }

    public static void enableClick(){
        clickEnabled = true;
    }
}
