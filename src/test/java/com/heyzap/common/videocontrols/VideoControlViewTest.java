/*
 * Builds VideoControlView on a Robolectric Activity and checks its overlay: the child layout, the
 * message visibility and click handling set through VideoAdOptions, the skip button's immediate or
 * counted-down state, and BackgroundRunnable's progress updates. Every view reports its callbacks
 * into the shared actions list, so the assertions compare the sequence of skip, close and click
 * events. The countdown advances only when the main looper is idled, either once or for a set
 * duration.
 */
package com.heyzap.common.videocontrols;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heyzap.common.video.VideoAdOptions;
import com.heyzap.internal.ProgressShape;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoControlViewTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> actions = new ArrayList<>();

	/**
	 * showMessage decides whether messageView is visible; clickable decides whether a click on the
	 * view reaches onVideoClick.
	 */
	private VideoControlView view(boolean showMessage, boolean clickable) {
		VideoAdOptions options = new VideoAdOptions();
		options.getVideoDisplayOptions().showMessage = showMessage;
		options.getVideoDisplayOptions().clickable = clickable;
		VideoControlView view = new VideoControlView(activity, options);
		view.setOnActionListener(new VideoControlView.ActionListener() {
			@Override public void onSkip() { actions.add("skip"); }
			@Override public void onClose() { actions.add("close"); }
			@Override public void onVideoClick() { actions.add("click"); }
		});
		return view;
	}

	/**
	 * Relies on the layout: the skip button is the view's last child, a group whose first child is
	 * a group holding the label.
	 */
	private static TextView skipText(VideoControlView view) {
		ViewGroup button = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
		return (TextView) ((ViewGroup) button.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void overlayHasAZeroWidthBarAndTheMessageAndPassesClicksAndCloses() {
		VideoControlView view = view(true, true);
		// Before a skip button is set up, the view has only two children, the progress bar first.
		assertEquals(2, view.getChildCount());
		assertSame(view.progressBar, view.getChildAt(0));
		assertEquals(0, view.progressBar.getLayoutParams().width);
		assertEquals(View.VISIBLE, view.messageView.getVisibility());
		view.performClick();
		// The close listener built on the view reports onClose.
		new CloseClickListener(view).onClick(view);
		assertEquals(List.of("click", "close"), actions);

		VideoControlView quiet = view(false, false);
		assertEquals(View.GONE, quiet.messageView.getVisibility());
		// With clickable off, the click adds nothing to the two actions already recorded.
		quiet.performClick();
		assertEquals(2, actions.size());
	}

	@Test
	public void skipButtonWorksAtOnceOrAfterTheCountdown() {
		VideoControlView view = view(true, false);
		// Without a countdown the button is ready at once and shows the ready text.
		view.setupSkipButton(false, 0, "Skip in %i", "Skip");
		assertTrue(view.skipReady);
		assertEquals("Skip", skipText(view).getText().toString());
		((View) skipText(view).getParent().getParent()).performClick();
		assertEquals(List.of("skip"), actions);

		// A 2300 ms countdown shows 3 in every %i after the first idle, so the milliseconds are
		// rounded up to whole seconds.
		view.setupSkipButton(true, 2300, "Skip in %i s (%i)", "Skip now");
		// A second setup replaces the last child, so the button is looked up again.
		View button = view.getChildAt(view.getChildCount() - 1);
		assertFalse(view.skipReady);
		assertFalse(button.isEnabled());
		// The countdown text is set only once the main looper runs its posted work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Skip in 3 s (3)", skipText(view).getText().toString());
		// After 2400 ms, more than the 2300 ms countdown, the button is enabled and shows the
		// ready text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertTrue(view.skipReady);
		assertTrue(button.isEnabled());
		assertEquals("Skip now", skipText(view).getText().toString());
	}

	@Test
	public void backgroundRunnableSizesTheProgressBarAndSetsTheMessage() {
		VideoControlView view = view(true, false);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.widthPixels = 1080;
		// The bar width is widthPixels × ratio: 1080 × 0.25 gives 270, and 1080 × 0.5 gives 540
		// below.
		new BackgroundRunnable(view, new SpannableString("5"), 0.25f, activity, metrics).run();
		assertEquals(270, view.progressBar.getLayoutParams().width);
		assertEquals("5", view.messageView.getText().toString());
		// A null message keeps the previous text, while the ratio still reaches the ring shape
		// behind the message.
		new BackgroundRunnable(view, null, 0.5f, activity, metrics).run();
		assertEquals(540, view.progressBar.getLayoutParams().width);
		assertEquals("5", view.messageView.getText().toString());
		ShapeDrawable ring = (ShapeDrawable) view.messageView.getBackground();
		assertEquals(0.5f, ((ProgressShape) ring.getShape()).ratio, 0f);
	}
}
