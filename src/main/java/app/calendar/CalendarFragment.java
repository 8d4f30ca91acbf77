/*
 * Builds the calendar screen. It inflates the layout, fills the date, weekday and month labels
 * from the current time, and starts a per-second clock and two pulsing fade animations. The
 * two-digit month string written into the month label then picks the month image to show and the
 * one of twelve month buttons that gets the highlighted background; from March on it also picks
 * how far a one-shot task scrolls the month strip one second later. Each month button's click
 * listener repeats that image and highlight selection for its own month, and adds a short
 * vibration, a call into MainActivity and a grow-and-fade-in animation of the image. The button
 * fields, monthImage and monthImageScaler are shared by the initial setup and every listener, so
 * the lookups must be done before any listener can run.
 */
package app.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pccomputeramreli.Guj_Calendar.MainActivity;
import com.pccomputeramreli.Guj_Calendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import imaging.ImageScaler;

/**
 * Keeps its views and state in public fields that onCreateView reassigns each time it runs, so a
 * rebuilt view replaces every reference; clockHandler, which drives the clock, is not declared in
 * this class.
 */
public class CalendarFragment extends BaseFragment {

	/**
	 * Date label in dd/MM/yyyy form, set once and then given a looping fade.
	 */
	public TextView dateText;
	/**
	 * Weekday label: first the English name from the Locale.US EEEE pattern, then possibly
	 * replaced by one of the Gujarati names below.
	 */
	public TextView dayText;
	/**
	 * Rewritten with the current hh:mm:ss a time on every tick of the clock task.
	 */
	public TextView timeText;
	/**
	 * Holds the two-digit month, 01 to 12; the month-selection blocks read it back from this view
	 * rather than from calendar.
	 */
	public TextView monthText;

	/**
	 * Captured once at view creation; the date, weekday and month labels all come from this single
	 * instant, while the clock formats a new Date on each tick.
	 */
	public Calendar calendar;
	/**
	 * The twelve month buttons; every highlight path sets all twelve backgrounds, btnbck2 on the
	 * chosen month and btnbck on the other eleven, so one button appears selected.
	 */
	public Button janButton;
	public Button febButton;
	public Button marButton;
	public Button aprilButton;
	public Button mayButton;
	public Button juneButton;
	public Button julyButton;
	public Button augustButton;
	public Button septemberButton;
	public Button octoberButton;
	public Button novemberButton;
	public Button decemberButton;

	/**
	 * Shows the selected month's drawable and is the target of the grow-in animation on clicks.
	 */
	public ImageView monthImage;
	/**
	 * Replaced by a new ImageScaler wrapping monthImage whenever the image changes, always
	 * followed by setScaleType with FIT_XY and then update, in that order.
	 */
	public ImageScaler monthImageScaler;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		// Assigned once, after the weekday translation; the click listeners capture this local,
		// which Java allows because it is assigned only once.
		Vibrator vibrator;
		// Inflating with a null root means the layout params of the root element in
		// R.layout.calender are not resolved against group.
		View view = inflater.inflate(R.layout.calender, null);
		dateText = (TextView) view.findViewById(R.id.dateTimeDisplay);
		// The layout must contain a view with this id or timeText is null and the clock task throws.
		timeText = (TextView) view.findViewById(R.id.time);
		dayText = (TextView) view.findViewById(R.id.day);
		monthText = (TextView) view.findViewById(R.id.monthhide);
		// Read once, so a view created just before midnight keeps the old date, weekday and month
		// until the view is rebuilt.
		calendar = Calendar.getInstance();
		// Uses the default locale, so the digits shown can differ by device locale; the "MM"
		// pattern below is pinned to Locale.US so the "01".."12" comparisons always see ASCII
		// digits.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		String dt = simpleDateFormat.format(calendar.getTime());
		dateText.setText(dt);
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
				"EEEE", Locale.US);
		// Pinned to Locale.US so the weekday comes out as an English name such as Monday, which
		// the Gujarati checks below compare against.
		String day = simpleDateFormat1.format(calendar.getTime());
		dayText.setText(day);

		// MM zero-pads, so the third month gives 03, the string the March block checks for.
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM", Locale.US);
		String month = simpleDateFormat2.format(calendar.getTime());
		// The selection blocks below read this label's text, so it must be set before they run.
		monthText.setText(month);

		// Refresh the clock every second
        final Handler mHandler = clockHandler;
        // Self-rescheduling every 1000 ms on the main looper until onDestroyView removes it.
        mHandler.postDelayed(new Runnable() {
			@Override
			public final void run() {
                // A new formatter is built on each tick; hh is the 12-hour hour, so 14:07:09
                // prints as 02:07:09 plus the default locale's AM/PM marker.
                final String strDate = new SimpleDateFormat(
						"hh:mm:ss a").format(new Date());
                timeText.setText(strDate);
				// Re-posting this same Runnable keeps one pending tick at a time: the first run
				// comes 10 ms after posting and each later one about 1000 ms after the previous
				// run.
				mHandler.postDelayed(this, 1000);
			}
        }, 10);

		// The date label pulses between 0.4 and 1.0 alpha: each leg lasts 1000 ms after a 1 ms
		// start offset, and REVERSE with INFINITE plays it back and forth with no end.
		final Animation fadeAnimation = new AlphaAnimation(0.4f, 1.0f);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setStartOffset(1);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		dateText.startAnimation(fadeAnimation);

		// new Handler() binds to the calling thread's looper, here the main thread where
		// onCreateView runs, so the delayed Runnable may touch dayText.
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			@Override
			public final void run() {
				// A separate Animation instance is built for dayText instead of reusing
				// fadeAnimation, so the two labels run independent animations.
				Animation fadeAnimation1 = new AlphaAnimation(0.4f, 1.0f);
				fadeAnimation1.setDuration(1000);
				fadeAnimation1.setStartOffset(1);
				fadeAnimation1.setRepeatMode(Animation.REVERSE);
				fadeAnimation1.setRepeatCount(Animation.INFINITE);
				dayText.startAnimation(fadeAnimation1);
			}
		};

		// Runs once, 333 ms after posting, so the weekday pulse starts out of step with the date
		// pulse; it is not re-posted.
		handler.postDelayed(r, 333);

		// Show the weekday name in Gujarati
		if (TextViews.hasText(dayText, "Monday")) {
			dayText.setText("સોમવાર");
		}
		if (TextViews.hasText(dayText, "Tuesday")) {
			dayText.setText("મંગળવાર");
		}
		if (TextViews.hasText(dayText, "Wednesday")) {
			dayText.setText("બુધવાર");
		}
		if (TextViews.hasText(dayText, "Thursday")) {
			dayText.setText("ગુરૂવાર");
		}
		if (TextViews.hasText(dayText, "Friday")) {
			dayText.setText("શુક્રવાર");
		}
		if (TextViews.hasText(dayText, "Saturday")) {
			dayText.setText("શનિવાર");
		}
		if (TextViews.hasText(dayText, "Sunday")) {
			dayText.setText("રવિવાર");
		}
		// "vibrator" is the value of Context.VIBRATOR_SERVICE; getContext returns null when the
		// fragment is not attached, which would make this line throw.
		vibrator = (Vibrator) getContext().getSystemService(
				"vibrator");

		// Must be found before the month blocks below, which set its drawable straight away.
		monthImage = (ImageView) view.findViewById(R.id.imageView);

		// Buttons are bound to ids m01 to m12 in month order; the blocks and listeners reach them
		// only through these fields.
		janButton = (Button) view.findViewById(R.id.m01);
		febButton = (Button) view.findViewById(R.id.m02);
		marButton = (Button) view.findViewById(R.id.m03);
		aprilButton = (Button) view.findViewById(R.id.m04);
		mayButton = (Button) view.findViewById(R.id.m05);
		juneButton = (Button) view.findViewById(R.id.m06);
		julyButton = (Button) view.findViewById(R.id.m07);
		augustButton = (Button) view.findViewById(R.id.m08);
		septemberButton = (Button) view.findViewById(R.id.m09);
		octoberButton = (Button) view.findViewById(R.id.m10);
		novemberButton = (Button) view.findViewById(R.id.m11);
		decemberButton = (Button) view.findViewById(R.id.m12);

		// Highlight the current month and scroll its button into view
		if (TextViews.hasText(monthText, "01")) {
			monthImage.setImageResource(R.drawable.jan);
			// The scaler is created after the new drawable is set, then configured and updated;
			// every branch and listener repeats these three calls in this order.
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck2);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
		}
		if(TextViews.hasText(monthText, "02"))
		{
			monthImage.setImageResource(R.drawable.feb);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck2);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);

		}
		// From March on, each branch also looks up the month strip and schedules a one-shot
		// scroll.
		if(TextViews.hasText(monthText, "03"))
		{
			monthImage.setImageResource(R.drawable.mar);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck2);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			// Looked up inside the branch, so January and February never touch the strip.
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// View.postDelayed runs the task on the UI thread after 1000 ms; smoothScrollBy moves
			// relative to the current position, so for March the strip shifts 100 px from where it
			// started.
			scrollView.postDelayed(new MarchScrollTask(scrollView), 1000);
		}
		// Each later month posts a larger offset: April 400, May 600, June 900, July 1200, August
		// 1450, September 1700, October 1950, November and December 2200 pixels.
		if(TextViews.hasText(monthText, "04"))
		{
			monthImage.setImageResource(R.drawable.april);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck2);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// April moves the strip 400 px, 300 more than March.
			scrollView.postDelayed(new AprilScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "05"))
		{
			monthImage.setImageResource(R.drawable.may);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck2);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			scrollView.postDelayed(new MayScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "06"))
		{
			monthImage.setImageResource(R.drawable.jun);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck2);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// June's task moves the strip 900 px, 300 more than May's 600.
			scrollView.postDelayed(new JuneScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "07"))
		{
			monthImage.setImageResource(R.drawable.july);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck2);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			scrollView.postDelayed(new JulyScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "08"))
		{
			monthImage.setImageResource(R.drawable.aug);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck2);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// August moves the strip 1450 px, 250 more than July's 1200.
			scrollView.postDelayed(new AugustScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "09"))
		{
			monthImage.setImageResource(R.drawable.sep);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck2);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			scrollView.postDelayed(new SeptemberScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "10"))
		{
			monthImage.setImageResource(R.drawable.oct);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck2);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// October moves the strip 1950 px, 250 more than September.
			scrollView.postDelayed(new OctoberScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "11"))
		{
			monthImage.setImageResource(R.drawable.nov);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck2);
			decemberButton.setBackgroundResource(R.drawable.btnbck);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			scrollView.postDelayed(new NovemberScrollTask(scrollView), 1000);
		}
		if(TextViews.hasText(monthText, "12"))
		{
			monthImage.setImageResource(R.drawable.dec);
			monthImageScaler = new ImageScaler(monthImage);
			monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
			monthImageScaler.update();
			janButton.setBackgroundResource(R.drawable.btnbck);
			febButton.setBackgroundResource(R.drawable.btnbck);
			marButton.setBackgroundResource(R.drawable.btnbck);
			aprilButton.setBackgroundResource(R.drawable.btnbck);
			mayButton.setBackgroundResource(R.drawable.btnbck);
			juneButton.setBackgroundResource(R.drawable.btnbck);
			julyButton.setBackgroundResource(R.drawable.btnbck);
			augustButton.setBackgroundResource(R.drawable.btnbck);
			septemberButton.setBackgroundResource(R.drawable.btnbck);
			octoberButton.setBackgroundResource(R.drawable.btnbck);
			novemberButton.setBackgroundResource(R.drawable.btnbck);
			decemberButton.setBackgroundResource(R.drawable.btnbck2);
			final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.monthscroll);
			// Same 2200 px distance as November; smoothScrollBy stops at the end of the scroll
			// range, so a larger request could not move the strip further than that end.
			scrollView.postDelayed(new DecemberScrollTask(scrollView), 1000);
		}




		// Each of the twelve listeners repeats one pattern for its month: notify MainActivity,
		// vibrate 40 ms, swap the image and rebuild its scaler, replay the grow-in animation, then
		// move the highlight. Clicks never scroll the strip; only the initial selection does.
		janButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				// This static call comes before any view change and runs on every click, including
				// a click on the month that is already selected.
				MainActivity.onMonthButtonClicked();
				// vibrate(long) takes milliseconds and needs the VIBRATE permission in the
				// manifest, or it throws SecurityException.
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.jan);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();

				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				// Alpha and scale are reset before animate(), so every click, even a repeat or one
				// made mid-animation, restarts the image from invisible at 60% size.
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				// ViewPropertyAnimator takes alpha from 0 to 1 and scale from 0.6 to 1 over 700
				// ms; starting a new animation on the same properties cancels the one still
				// running.
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				// All twelve backgrounds are set, so the previously selected button, whichever it
				// was, goes back to btnbck.
				janButton.setBackgroundResource(R.drawable.btnbck2);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});



		// Same sequence as the January listener, with the feb drawable and febButton highlighted.
		febButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.feb);
				// The scaler left by the initial branch or by an earlier click is no longer
				// referenced by this fragment once this assignment runs.
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();

				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck2);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});



		// March listener: clicking it only changes the image and highlight and leaves the strip
		// wherever the initial scroll put it.
		marButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {

				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.mar);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck2);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// April listener, same order of steps; the scroll task posted at start-up is unaffected by
		// clicks.
		aprilButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.april);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck2);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// May listener: notify, vibrate, swap to the may drawable, animate, then highlight
		// mayButton.
		mayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.may);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck2);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// June listener; a click before the initial scroll task has run still lets that task
		// scroll the strip afterwards.
		juneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.jun);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck2);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// July listener; the image animation and the highlight change happen in the same click, so
		// the image starts small and transparent while the buttons update.
		julyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.july);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();

				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck2);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);

			}
		});

		// August listener, same steps with the aug drawable and augustButton highlighted.
		augustButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.aug);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck2);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// September listener; repeated clicks each vibrate 40 ms and restart the grow-in
		// animation.
		septemberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.sep);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck2);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// October listener; the highlight always ends on octoberButton whatever was selected
		// before.
		octoberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.oct);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck2);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck);
			}
		});

		// November listener, same steps with the nov drawable and novemberButton highlighted.
		novemberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.nov);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();

				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck2);
				decemberButton.setBackgroundResource(R.drawable.btnbck);

			}
		});

		// December listener, the last of the twelve; it is attached before the view is returned.
		decemberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				MainActivity.onMonthButtonClicked();
				vibrator.vibrate(40);
				monthImage.setImageResource(R.drawable.dec);
				monthImageScaler = new ImageScaler(monthImage);
				monthImageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
				monthImageScaler.update();


				// Start fade-in and scale animation
				monthImage.setAlpha(0f);
				monthImage.setScaleX(0.6f);
				monthImage.setScaleY(0.6f);
				monthImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).start();

				janButton.setBackgroundResource(R.drawable.btnbck);
				febButton.setBackgroundResource(R.drawable.btnbck);
				marButton.setBackgroundResource(R.drawable.btnbck);
				aprilButton.setBackgroundResource(R.drawable.btnbck);
				mayButton.setBackgroundResource(R.drawable.btnbck);
				juneButton.setBackgroundResource(R.drawable.btnbck);
				julyButton.setBackgroundResource(R.drawable.btnbck);
				augustButton.setBackgroundResource(R.drawable.btnbck);
				septemberButton.setBackgroundResource(R.drawable.btnbck);
				octoberButton.setBackgroundResource(R.drawable.btnbck);
				novemberButton.setBackgroundResource(R.drawable.btnbck);
				decemberButton.setBackgroundResource(R.drawable.btnbck2);

			}
		});
		// The clock task and any pending scroll or weekday-animation tasks keep references to
		// these views after the view is returned.
		return view;
	}
}
