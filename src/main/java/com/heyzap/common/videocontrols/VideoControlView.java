/*
 * Builds a transparent overlay for video playback with three parts: a bottom-left progress bar
 * that starts at zero width, a bottom-left message label and, once setupSkipButton is called, a
 * top-right skip button. Taps are reported through the ActionListener given to
 * setOnActionListener. The skip button calls onSkip, and when the options mark the video
 * clickable, a tap anywhere on the overlay calls onVideoClick. The fields messageView, progressBar
 * and listener are package-visible or public, so other classes in the package update progress and
 * report closing through them. Each call to setupSkipButton adds another button and replaces the
 * skipButton and skipText references.
 */
package com.heyzap.common.videocontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heyzap.common.video.VideoAdOptions;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RoundedShapeDrawable;
import com.heyzap.internal.Utils;

import java.text.SimpleDateFormat;

/**
 * Overlay view with a progress bar, a message view and an optional delayed skip button.
 */
public final class VideoControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives user actions from the overlay; while no listener is set, every tap is ignored.
     */
    public interface ActionListener {
        /**
         * Triggered when the video is clicked
         */
        public void onSkip();
        /**
         * Triggered when the close button is tapped
         */
        public void onClose();
        /**
         * Triggered when the video is clicked
         */
        public void onVideoClick();
    }
    TextView titleView;
    public ActionListener listener;
    public TextView messageView;
    /**
     * Starts true, becomes false only while a delayed skip countdown runs, and becomes true again
     * when that countdown finishes.
     */
    public boolean skipReady = true;
    private TextView skipText;
    RelativeLayout container;
    public View progressBar;
    RelativeLayout overlay;
    private RelativeLayout skipButton;
    SimpleDateFormat timeFormat;

    public VideoControlView(Context context, VideoAdOptions options) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);

        Boolean showMessage = options.getVideoDisplayOptions().showMessage;

        // The bar starts 0 px wide and 4 dp tall, pinned bottom-left, so it shows nothing until
        // its layout width is set from outside.
        progressBar = new RelativeLayout(getContext());
        // Zero alpha makes this background fully transparent.
        progressBar.setBackgroundColor(0x00FFFFFF);
        int barHeight = 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, Utils.dpToPx(getContext(), barHeight));
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(progressBar, lp);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);

        // On phones the padding is in raw pixels, not dp; tablets keep the default padding.
        if(!Utils.isTablet(getContext())){
            messageView.setPadding(15, 15, 15, 20);
        }
        messageView.setTextSize(20);
        messageView.setShadowLayer(0.01f, -2, 2, Color.GRAY);

        FrameLayout.LayoutParams messageLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        messageLp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        messageLp.leftMargin = Utils.dpToPx(getContext(), 12);
        messageLp.bottomMargin = Utils.dpToPx(getContext(), 5);
        // The overlay only gets a click listener when the options allow clicks, so onClick below
        // never runs for non-clickable videos.
        if(options.getVideoDisplayOptions().clickable){
        setOnClickListener(this);}
        // The label is still added while GONE, so code that sets its text or background keeps
        // working; it simply takes no space.
        if (!showMessage){
            messageView.setVisibility(View.GONE);
        }
        addView(messageView, messageLp);
    }

    /**
     * Adds a 200 by 150 dp touch area at the top right with bold skip text and a next icon. If
     * hideSkip is false, the button is active at once and shows errorMessage. Otherwise it is
     * disabled for skipTime milliseconds while delayedFormat counts down, and then it enables
     * itself and shows errorMessage. hideSkip is unboxed, so it must not be null.
     */
    public void setupSkipButton(Boolean hideSkip, final long skipTime, final String delayedFormat, final String errorMessage) {
        OnClickListener skipClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSkip();
                }
            }
        };

        int textSize = 20;
        int minBtnWidth = 200;
        int minBtnHeight = 150;
        int textColor = Color.WHITE;

        skipButton = new RelativeLayout(getContext());
        skipButton.setBackgroundColor(Color.TRANSPARENT);
        skipButton.setOnClickListener(skipClickListener);

        LinearLayout skipLayout = new LinearLayout(getContext());
        skipLayout.setOrientation(LinearLayout.HORIZONTAL);
        skipLayout.setBackgroundColor(Color.TRANSPARENT);
        skipLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Insets the text and icon 9 dp from the top and right edges of the touch area.
        skipLayout.setPadding(0,Utils.dpToPx(getContext(), 9), Utils.dpToPx(getContext(), 9), 0);

        skipText = new TextView(getContext());
        skipText.setTextSize(textSize);
        skipText.setTextColor(textColor);
        skipText.setGravity(Gravity.CENTER);
        skipText.setShadowLayer(0.01f, -2, 2, Color.GRAY);
        // Below API 11 - extra space between text and image
        int subGBpadding = 0;
        if(Utils.getSdkVersion() < 11){
            subGBpadding = Utils.dpToPx(getContext(), 7);
        }
        skipText.setPadding(Utils.dpToPx(getContext(), 7),Utils.dpToPx(getContext(), -2) , subGBpadding, 0);

        LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipLayout.addView(skipText, text_params);

        ImageView skipImage = new ImageView(getContext());
        skipImage.setImageResource(android.R.drawable.ic_media_next);
        if(Utils.getSdkVersion() < 11){
            skipImage.setPadding(0, 0, subGBpadding, 0);
        }
        LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipLayout.addView(skipImage, image_params);

        RelativeLayout.LayoutParams container_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipButton.addView(skipLayout, container_params);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dpToPx(getContext(), minBtnWidth), Utils.dpToPx(getContext(), minBtnHeight));
        // With no vertical gravity, FrameLayout places the button at the top, so it sits in the
        // top-right corner.
        lp.gravity = Gravity.RIGHT;

        addView(skipButton, lp);

        if (!hideSkip) {
            skipButton.setVisibility(View.VISIBLE);
            SpannableString errTxt = new SpannableString(errorMessage);
            errTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, errTxt.length(), 0);
            skipText.setText(errTxt);
        } else {
            Logger.debug("VideoControlView - setting up delayed skip button: time until active: " + skipTime);
            // A disabled view does not run its click listener, so onSkip cannot fire before the
            // countdown ends.
            skipButton.setEnabled(false);
            skipReady = false;
            // Ticks every 100 ms, so the shown second count updates promptly as each whole second
            // passes.
            new CountDownTimer(skipTime, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up: 2350 ms left gives 2.35, which becomes 3; the label shows 1
                    // throughout the final second rather than 0.
                    double fraction = millisUntilFinished / 1000.0;
                    int roundedSecondsLeft = (int) Math.ceil(fraction);
                    // A plain text replace, not a format call: every "%i" becomes the seconds, and
                    // a format without "%i" is shown unchanged.
                    String val = delayedFormat.replace("%i", String.valueOf(roundedSecondsLeft));
                    SpannableString spanTxt = new SpannableString(val);
                    spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, spanTxt.length(), 0);
                    skipText.setText(spanTxt);
                }

                @Override
                public void onFinish() {
                    skipButton.setEnabled(true);
                    skipReady = true;
                    SpannableString txt = new SpannableString(errorMessage);
                    txt.setSpan(new StyleSpan(Typeface.BOLD), 0, txt.length(), 0);
                    skipText.setText(txt);
                    skipText.setTextColor(Color.WHITE);
                }

            }.start();
        }
    }
    /**
     * Builds a rounded-corner background drawable.
     */
    @SuppressWarnings("serial")
    static ShapeDrawable createBackground(Context context){
        // Eight values give an x and y radius for each of the four corners, 5 px each in raw
        // pixels rather than dp.
        float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable messageBG = new RoundedShapeDrawable(rr, Utils.dpToPx(context, 2));
        return messageBG;
    }

    /**
     * Registered on the overlay only when the video is clickable, so taps on the skip button go to
     * its own listener instead.
     */
    @Override
    public void onClick(View tappedView) {
        if(listener != null){
            listener.onVideoClick();
        }

    }

    public void setOnActionListener(ActionListener listener){
        this.listener = listener;
    }
}
