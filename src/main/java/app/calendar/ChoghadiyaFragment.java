/*
 * Builds a screen showing today's date, a live clock and the weekday, with seven day buttons that
 * switch a day picture. onCreateView inflates the layout and fills in the date and the English
 * weekday name. It then starts a self-repeating one-second clock on the inherited clockHandler and
 * two pulsing alpha animations. A chain of checks on the weekday text swaps in a Gujarati-script
 * label, the day's image and a highlighted button, and for Thursday to Sunday it also schedules a
 * delayed scroll of the button row. Each click listener repeats the image and highlight steps for
 * its own day, adds a vibration and a grow-in animation, and leaves the text fields as they were.
 */
package app.calendar;

import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pccomputeramreli.Guj_Calendar.MainActivity;
import com.pccomputeramreli.Guj_Calendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import imaging.ImageScaler;

/**
 * Holds references to views that are looked up once in onCreateView; the click listeners and
 * posted Runnables read these fields later, so they must stay set for as long as the view exists.
 */
public class ChoghadiyaFragment extends BaseFragment {
    public ImageView dayImage;
    public TextView dayText,dateText,timeText;
    public Button mondayButton,tuesdayButton,wednesdayButton,thursdayButton,fridayButton,saturdayButton,sundayButton;
    /**
     * Captured once at view creation, so the shown date and weekday come from that instant and are
     * not refreshed while the screen stays open, unlike timeText.
     */
    public Calendar calendar;
    /**
     * Replaced with a new ImageScaler every time the day image changes, so it refers only to the
     * most recent one.
     */
    public ImageScaler imageScaler;
  /**
   * The horizontal row holding the seven day buttons, scrolled at startup by a per-day offset.
   */
  public HorizontalScrollView dayScroll;

    @Override
    public final boolean shouldStayVisible() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout attributes on the root element of the
        // choghadiya layout have no parent to resolve against; the container argument is not used
        // here.
        View rootView = inflater.inflate(R.layout.choghadiya, null);
        dateText = (TextView) rootView.findViewById(R.id.dateTimeDisplay);
        timeText = (TextView) rootView.findViewById(R.id.time);
        dayText = (TextView) rootView.findViewById(R.id.day);
        dayScroll = (HorizontalScrollView) rootView.findViewById(R.id.daylscroll);

        calendar = Calendar.getInstance();
        // Formats with the device's default locale, so the month name follows the user's language,
        // e.g. the 5th of March gives "05 March" on an English device.
        String date_month_year = new SimpleDateFormat("dd MMMM").format(calendar.getTime());
        dateText.setText(date_month_year);
        // Locale.US is required here: the checks further down compare against English names such
        // as "Monday", which another default locale would not produce.
        String day = new SimpleDateFormat("EEEE", Locale.US).format(calendar.getTime());
        dayText.setText(day);

        // Fetched once and captured by all seven click listeners below; each click gives a 40 ms
        // pulse.
        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        dayImage = (ImageView) rootView.findViewById(R.id.imageView);

        // Ids m01 to m07 are bound to Monday through Sunday in that order.
        mondayButton = (Button) rootView.findViewById(R.id.m01);
        tuesdayButton= (Button) rootView.findViewById(R.id.m02);
        wednesdayButton= (Button) rootView.findViewById(R.id.m03);
        thursdayButton= (Button) rootView.findViewById(R.id.m04);
        fridayButton= (Button) rootView.findViewById(R.id.m05);
        saturdayButton= (Button) rootView.findViewById(R.id.m06);
        sundayButton= (Button) rootView.findViewById(R.id.m07);



        // clockHandler is not declared in this class, so it comes from BaseFragment; the first
        // tick is posted after 10 ms so timeText fills almost at once rather than a second later.
        final Handler handler = clockHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A 12-hour pattern with seconds and an AM/PM marker, e.g. 15:07:09 shows as
                // "03:07:09 PM"; a fresh Date is read on each tick, so the text tracks the device
                // clock.
                timeText.setText(new SimpleDateFormat("hh:mm:ss a").format(new Date()));
                // The Runnable re-posts itself, so the clock keeps ticking until onDestroyView
                // removes it from this handler.
                handler.postDelayed(this, 1000);
            }
        }, 10);

        // With REVERSE and INFINITE the alpha runs from 0.4 to 1 over one second and back to 0.4
        // over the next, so dateText pulses with a two-second period for as long as the animation
        // stays attached.
        final Animation animation = new AlphaAnimation(0.4f, 1.0f); // Change alpha from 0.4 to 1
        animation.setDuration(1000); // duration - one second
        animation.setStartOffset(1); // start animation after 1 millisecond
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the TextView will fade back in
        animation.setRepeatCount(Animation.INFINITE);

        dateText.startAnimation(animation);



        // dayText gets its own identical pulse started 333 ms later, so the two labels fade out of
        // step; this Handler uses the calling thread's looper, which during onCreateView is the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Animation animation = new AlphaAnimation(0.4f, 1.0f); // Change alpha from 0.4 to 1
                animation.setDuration(1000); // duration - one second
                animation.setStartOffset(1); // start animation after 1 millisecond
                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the TextView will fade back in
                animation.setRepeatCount(Animation.INFINITE);

                dayText.startAnimation(animation);
            }
        },333);


        // The seven checks run one after another, not as else-if; each matching branch overwrites
        // dayText with a Gujarati-script label, so later checks see that label rather than the
        // English name.
        if (TextViews.hasText(dayText, "Monday")) {

            dayText.setText("સોમવાર");
            dayImage.setImageResource(R.drawable.monday);

            // A new ImageScaler is made after each image change and set to FIT_XY before update is
            // called; the same three steps repeat in every branch and click listener.
            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();



            // Exactly one button gets btnbck4 and the other six get btnbck3; setting all seven
            // each time clears any earlier highlight, since no field records which button had it.
            mondayButton.setBackgroundResource(R.drawable.btnbck4);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);
        }

        if (TextViews.hasText(dayText,"Tuesday")) {

            dayText.setText("મંગળવાર");
            dayImage.setImageResource(R.drawable.tuseday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();



            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck4);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);
        }
        // The Monday, Tuesday and Wednesday branches issue no scroll, leaving the button row at
        // its starting offset.
        if (TextViews.hasText(dayText,"Wednesday")) {

            dayText.setText("બુધવાર");
            dayImage.setImageResource(R.drawable.wensday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();



            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck4);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);
        }
        if (TextViews.hasText(dayText,"Thursday")) {

            dayText.setText("ગુરૂવાર");
            dayImage.setImageResource(R.drawable.thursday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();


            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck4);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);


            // Only the Thursday branch first jumps the row fully left before the delayed relative
            // scroll, so its 300 px shift is meant to start from offset zero.
            dayScroll.fullScroll(ScrollView.FOCUS_LEFT);


            // Looks up the same daylscroll view that dayScroll already holds; this local reference
            // is what the Runnable captures.
            HorizontalScrollView scrollView = (HorizontalScrollView)rootView.findViewById(R.id.daylscroll);
            // Posting with a 100 ms delay makes the scroll run after onCreateView has returned the
            // view, not during inflation.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // smoothScrollBy is relative to the current offset; the per-day amounts are
                    // 300 for Thursday, 600 for Friday, 800 for Saturday and 900 for Sunday, and
                    // the view clamps the result to its scrollable width.
                    scrollView.smoothScrollBy(300, 0);
                }
            }, 100);
        }

        if (TextViews.hasText(dayText,"Friday")) {

            dayText.setText("શુક્રવાર");
            dayImage.setImageResource(R.drawable.friday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();


            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck4);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);


            // Unlike Thursday there is no fullScroll first, so 600 px is added to whatever offset
            // the row has when the Runnable runs.
            HorizontalScrollView scrollView = (HorizontalScrollView)rootView.findViewById(R.id.daylscroll);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(600, 0);
                }
            }, 100);
        }
        if (TextViews.hasText(dayText,"Saturday")) {

            dayText.setText("શનિવાર");
            dayImage.setImageResource(R.drawable.suturday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();

            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck4);
            sundayButton.setBackgroundResource(R.drawable.btnbck3);



            HorizontalScrollView scrollView = (HorizontalScrollView)rootView.findViewById(R.id.daylscroll);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(800, 0);
                }
            }, 100);
        }
        if (TextViews.hasText(dayText,"Sunday")) {

            dayText.setText("રવિવાર");
            dayImage.setImageResource(R.drawable.sunday);

            imageScaler = new ImageScaler(dayImage);
            imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
            imageScaler.update();


            mondayButton.setBackgroundResource(R.drawable.btnbck3);
            tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
            wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
            thursdayButton.setBackgroundResource(R.drawable.btnbck3);
            fridayButton.setBackgroundResource(R.drawable.btnbck3);
            saturdayButton.setBackgroundResource(R.drawable.btnbck3);
            sundayButton.setBackgroundResource(R.drawable.btnbck4);

            // 900 is the largest of the four offsets; if the row's content is less than 900 px
            // wider than the viewport, the scroll simply stops at the right end.
            HorizontalScrollView scrollView = (HorizontalScrollView)rootView.findViewById(R.id.daylscroll);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollBy(900, 0);
                }
            }, 100);

        }

        // Each listener shows its own day's image and highlight but leaves dayText and dateText
        // unchanged, so the header keeps naming today while another day's image is on screen.
        mondayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All seven listeners make this static call first, before the vibration and any
                // view change.
                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.monday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                // The image is reset to invisible at 60% size before animating, so every tap
                // replays the full 700 ms grow-and-fade-in, even when the same button is pressed
                // twice.
                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);
                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();

                mondayButton.setBackgroundResource(R.drawable.btnbck4);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);
            }
        });

        // Same sequence as the Monday listener, using the tuseday drawable and highlighting the
        // second button.
        tuesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.tuseday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);
                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck4);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);
            }
        });
        // Same sequence, using the wensday drawable and highlighting the third button.
        wednesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.wensday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);

                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck4);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);

            }
        });

        // Same sequence, using the thursday drawable; unlike the startup branch for Thursday, a
        // click does not scroll the row.
        thursdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.thursday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);

                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck4);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);

            }
        });

        // Same sequence, using the friday drawable and highlighting the fifth button.
        fridayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.friday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);

                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck4);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);
            }
        });
        // Same sequence, using the suturday drawable and highlighting the sixth button.
        saturdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.suturday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);

                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck4);
                sundayButton.setBackgroundResource(R.drawable.btnbck3);

            }
        });
        // Sunday is bound to m07, the last button; its listener highlights only sundayButton and
        // resets the other six.
        sundayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MainActivity.onButtonClicked();
                v.vibrate(40);
                dayImage.setImageResource(R.drawable.sunday);

                imageScaler = new ImageScaler(dayImage);
                imageScaler.setScaleType(ImageView.ScaleType.FIT_XY);
                imageScaler.update();


                dayImage.setAlpha(0f);
                dayImage.setScaleX(0.6f);
                dayImage.setScaleY(0.6f);

                dayImage.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(700)
                        .start();


                mondayButton.setBackgroundResource(R.drawable.btnbck3);
                tuesdayButton.setBackgroundResource(R.drawable.btnbck3);
                wednesdayButton.setBackgroundResource(R.drawable.btnbck3);
                thursdayButton.setBackgroundResource(R.drawable.btnbck3);
                fridayButton.setBackgroundResource(R.drawable.btnbck3);
                saturdayButton.setBackgroundResource(R.drawable.btnbck3);
                sundayButton.setBackgroundResource(R.drawable.btnbck4);


            }
        });



        // The returned root already has the running pulses, the ticking clock Runnable and any
        // pending scroll Runnable posted above attached to it.
        return rootView;
    }
}
