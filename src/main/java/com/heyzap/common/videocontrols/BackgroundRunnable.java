/*
 * Applies one progress ratio to a VideoControlView when run. It sets the optional message text and
 * gives the message view a progress-shape background built from the ratio. It then makes the
 * message view square and sizes the progress bar to that share of the screen width.
 */
package com.heyzap.common.videocontrols;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.heyzap.internal.ProgressShape;
import com.heyzap.internal.Utils;

final class BackgroundRunnable implements Runnable {
    private final VideoControlView view;
    private final SpannableString text;
    private final float ratio;
    private final Activity activity;
    private final DisplayMetrics metrics;

    BackgroundRunnable(VideoControlView view, SpannableString text, float ratio, Activity activity, DisplayMetrics metrics){
        this.view = view;
        this.text = text;
        this.ratio = ratio;
        this.activity = activity;
        this.metrics = metrics;
    }

    public void run() {
        if(text != null){
            view.messageView.setText(text);
        }
        view.messageView.setBackgroundDrawable(new ShapeDrawable(new ProgressShape(Utils.dpToPx(activity, 3), ratio)));
        // Copies the current height into the width so the message view is square; before the first
        // layout getHeight returns 0.
        view.messageView.setWidth(view.messageView.getHeight());

        ViewGroup.LayoutParams params = view.progressBar.getLayoutParams();
        // Width scales with the full display width, e.g. ratio 0.25 on a 1080 px wide screen gives
        // 270 px.
        params.width = (int)(ratio * metrics.widthPixels);
        view.progressBar.setLayoutParams(params);
    }
}
