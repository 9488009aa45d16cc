/*
 * Shows the tutorial as a carousel of images picked by the app's language, with a notes text under
 * it that changes with each page and scrolls down slowly by itself. refresh_buttons is the hub: it
 * runs after every page change, button press and restart. Each time, it switches the skip/next
 * texts against the completed text, loads the notes string for the page, resets the scroll and
 * starts a fresh scroller thread. That thread posts a message to mHandler every 100 ms, and the
 * handler moves the notes one pixel down on the UI thread. The flags IsScrollNew and
 * isThreadRunning are shared by the thread, the touch listener and refresh_buttons. Finishing
 * through the completed text, or with back on the last page, marks the tutorial complete in MyApp
 * and closes the activity.
 */
package hk.torsario.calculator.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import hk.torsario.calculator.R;
import hk.torsario.calculator.multilang.MultiLanguageUtil;
import hk.torsario.calculator.utils.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TutorialActivity extends BaseActivity {

    /**
     * Points at the activity itself; it is used for resource lookups and image decoding.
     */
    private Context mContext = this;
    private MyApp myApp;
    private CarouselView carouselView;
    private int[] sampleImages;
    /**
     * Index of the page on screen, re-read from the carousel in refresh_buttons and
     * go_previous_next_page; onKeyDown relies on it being current.
     */
    private int mCurrent_position;
    /**
     * Equal to sampleImages.length once read back after setPageCount, so the last page index is
     * mPage_count - 1.
     */
    private int mPage_count;

    private TextView tv_tutorial_next_text;
    private TextView tv_tutorial_skip_text;
    private TextView tv_tutorial_completed_text;
    private TextView tv_tutorial_notes;

    private ScrollView ll_tutorial_scrollview;
    private View.OnTouchListener onTouchListener_scrollview;
    /**
     * Target y offset of the notes in pixels: reset to 0 at each new scroll cycle and raised by
     * one per handler message.
     */
    private int scrollview_y;


    /**
     * Content height minus viewport height, measured by the scroller after its 4 s wait; once
     * scrollview_y passes it, the cycle pauses and starts over.
     */
    private int scrollView_max_offset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide the title bar
        }
        setContentView(R.layout.activity_tutorial);


        // Real screen size in pixels, so the aspect ratio below is not reduced by system bars.
        int height = DensityUtils.getScreenRealHeight(mContext);
        int width = DensityUtils.getScreenRealWidth(mContext);
        // Height over width times 1000 in integer math, e.g. 1920x1080 gives 1920000 / 1080 =
        // 1777, which falls in the middle band and takes weight 4.
        int scale = height * 1000 / width;

        float tutorial1_weight;
        if (scale < 1600) {
            tutorial1_weight = 5.0f;
        } else if (scale > 1980) {
            tutorial1_weight = 3.0f;
        } else { // 1600 <= scale <= 1980
            tutorial1_weight = 4.0f;
        }

        RelativeLayout ll_tutorial1 = findViewById(R.id.ll_tutorial_1);
        RelativeLayout ll_tutorial2 = findViewById(R.id.ll_tutorial_2);
        // The first area's weight depends on the aspect band, while the second stays at 1, so the
        // split between the two areas changes with screen shape.
        ll_tutorial1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, tutorial1_weight));
        ll_tutorial2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));


        myApp = (MyApp) getApplication();
        String my_local = MultiLanguageUtil.getInstance().getMyLanguage();
        switch (my_local) {
            // Because default sits above the "en" case, any language code other than tc or sc
            // falls through to the English images.
            default:
            case "en": // English
                sampleImages = new int[]{
                        R.drawable.carousel_00_en,
                        R.drawable.carousel_01_en,
                        R.drawable.carousel_02_en,
                        R.drawable.carousel_03_en,
                        R.drawable.carousel_04_en,
                        R.drawable.carousel_05_en,
                        R.drawable.carousel_06_en,
                        R.drawable.carousel_07_en
                };
                break;
            case "tc": // Traditional Chinese
                // Only pages 02 to 06 are localized; the first two and the last page use the
                // English images in every language.
                sampleImages = new int[]{
                        R.drawable.carousel_00_en,
                        R.drawable.carousel_01_en,
                        R.drawable.carousel_02_tc,
                        R.drawable.carousel_03_tc,
                        R.drawable.carousel_04_tc,
                        R.drawable.carousel_05_tc,
                        R.drawable.carousel_06_tc,
                        R.drawable.carousel_07_en
                };
                break;
            case "sc": // Simplified Chinese
                sampleImages = new int[]{
                        R.drawable.carousel_00_en,
                        R.drawable.carousel_01_en,
                        R.drawable.carousel_02_sc,
                        R.drawable.carousel_03_sc,
                        R.drawable.carousel_04_sc,
                        R.drawable.carousel_05_sc,
                        R.drawable.carousel_06_sc,
                        R.drawable.carousel_07_en
                };
                break;
        }

        ll_tutorial_scrollview = findViewById(R.id.ll_tutorial_scrollview);
        tv_tutorial_next_text = findViewById(R.id.tv_tutorial_next_text);
        tv_tutorial_skip_text = findViewById(R.id.tv_tutorial_skip_text);
        tv_tutorial_completed_text = findViewById(R.id.tv_tutorial_completed_text);
        tv_tutorial_notes = findViewById(R.id.tv_tutorial_notes);

        ll_tutorial_scrollview.setSmoothScrollingEnabled(true);
        scrollview_y = 0;
        // Makes the scroller's first pass jump to the top and measure the notes before stepping.
        IsScrollNew = true;

        // stop the automatic scrolling once the user touches the notes
        onTouchListener_scrollview = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scroller from posting steps while it keeps looping; auto scrolling
                // comes back only at the next refresh_buttons.
                isThreadRunning = false;
                // Returning false leaves the touch to the ScrollView, so the user can still scroll
                // the notes by hand.
                return false;
            }
        };
        ll_tutorial_scrollview.setOnTouchListener(onTouchListener_scrollview);


        carouselView = findViewById(R.id.carouselView_tutorial);
        carouselView.setPageCount(sampleImages.length);
        mPage_count = carouselView.getPageCount();


        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(getLocalBitmap(mContext, sampleImages[position]));
            }
        });

        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll-state change (dragging, settling, idle), so one swipe can
                // refresh the notes and restart the scroller several times.
                refresh_buttons();
            }
        });

        // Sets the buttons and notes for page 0 and starts the first scroller thread.
        refresh_buttons();

    }

    /**
     * Opens the resource as a raw stream, decodes it at full size (inSampleSize 1), then closes
     * the stream; returns null when BitmapFactory cannot decode the data.
     */
    public Bitmap getLocalBitmap(Context context, int rid) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;

        options.inSampleSize = 1;

        InputStream is = context.getResources().openRawResource(rid);
        bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void onclick_tutorial_previous(View view) {
        myApp.playSound_vibrate();
        go_previous_next_page(-1);
    }

    public void onclick_tutorial_next(View view) {
        myApp.playSound_vibrate();
        go_previous_next_page(+1);
    }

    private void go_previous_next_page(int extra_page) {
        // The index is read fresh so that the offset of -1 or +1 applies to the page actually
        // shown.
        mCurrent_position = carouselView.getCurrentItem();
        carouselView.setCurrentItem(mCurrent_position + extra_page);
        refresh_buttons();
    }

    private void refresh_buttons() {

        mCurrent_position = carouselView.getCurrentItem();
        // Only the last page shows the completed text; every other page shows skip and next.
        if (mCurrent_position == mPage_count - 1) {
            // tutorial completed
            tv_tutorial_skip_text.setVisibility(View.INVISIBLE);
            tv_tutorial_next_text.setVisibility(View.INVISIBLE);
            tv_tutorial_completed_text.setVisibility(View.VISIBLE);

        } else {
            // tutorial in progress
            tv_tutorial_skip_text.setVisibility(View.VISIBLE);
            tv_tutorial_next_text.setVisibility(View.VISIBLE);
            tv_tutorial_completed_text.setVisibility(View.INVISIBLE);
        }

        // applying new strings to the tutorial_notes
        String str_position = String.format(Locale.US, "%02d", mCurrent_position);
        Log.e("TutorialActivity", "[method]refresh_buttons(line: 199) ------ mCurrent_position: "+ mCurrent_position);
        Log.e("TutorialActivity", "[method]refresh_buttons(line: 201) --- : " + "str_tutorial_"+str_position);
        // Each page index needs a string resource with that name, since getIdentifier returns 0
        // when none exists and getString cannot resolve id 0.
        int resID = mContext.getResources().getIdentifier("str_tutorial_" + str_position, "string", mContext.getPackageName());
        Log.e("TutorialActivity", "[method]refresh_buttons(line: 203) ------ resID: "+ resID);
        tv_tutorial_notes.setText(getResources().getString(resID));
        // reset the scrollview to top position
        isThreadRunning = true;
        IsScrollNew = true;
        ll_tutorial_scrollview.scrollTo(0, 0);
        scrollview_y = 0;

        // The old scroller is interrupted before a new one starts, so only one runs; the interrupt
        // wakes it from sleep and its loop ends in the InterruptedException catch.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mThread = new MyThread_scrollDownNotes();
        mThread.start();
    }

    /**
     * The scroller stopped in onStop starts again, from the top of the notes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh_buttons();
    }

    @Override
    protected void onStop() {
        // Ends the scroller while the screen is hidden; onRestart starts a new one through
        // refresh_buttons.
        super.onStop();
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Loops every 100 ms until interrupted. At the start of a cycle it jumps to the top, waits 4 s
     * and measures the maximum offset. On each tick it posts a step message if stepping is on.
     * Once the offset passes the maximum, it waits 4 s and flags a new cycle.
     */
    public class MyThread_scrollDownNotes extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    Thread.sleep(100);
                    if (IsScrollNew) {
                        ll_tutorial_scrollview.scrollTo(0, 0);
                        scrollview_y = 0;
                        IsScrollNew = false;
                        Thread.sleep(4000); // let's init the scrollview before scroll down
                        int scrollview_height = ll_tutorial_scrollview.getHeight();
                        // A ScrollView holds a single child, whose height is the full height of
                        // the notes.
                        int content_view_of_scrollView_height = ll_tutorial_scrollview.getChildAt(0).getHeight();
                        scrollView_max_offset = content_view_of_scrollView_height - scrollview_height;
                    }

                    if (isThreadRunning) {
                        Message message = new Message();
                        // 1 is the only code the handler acts on; it means one scroll step.
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }

                    // With one pixel per 100 ms tick, a 300 px overflow ends after 301 steps,
                    // about 30 s. If a touch stopped the steps, y stops growing and the cycle does
                    // not restart until refresh_buttons runs.
                    if (scrollview_y > scrollView_max_offset) {
                        Thread.sleep(4000); // pause at the bottom before starting over from the top
                        IsScrollNew = true;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * The single live scroller: replaced in refresh_buttons and cleared in onStop.
     */
    private MyThread_scrollDownNotes mThread;
    /**
     * Written on the UI thread by the touch listener and refresh_buttons, and read by the scroller
     * thread.
     */
    private boolean isThreadRunning;
    /**
     * Made with the no-argument constructor on the main thread, so handleMessage runs on the UI
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    scrollview_scroll_down();
                    break;
            }
        }
    };
    /**
     * Set on the UI thread to ask the scroller for a new cycle from the top; the scroller clears
     * it once the cycle has started.
     */
    private boolean IsScrollNew;

    private void scrollview_scroll_down() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Advances by one pixel per message, and smoothScrollTo animates to the new
                // offset.
                scrollview_y++;
                ll_tutorial_scrollview.smoothScrollTo(0, scrollview_y);
            }
        });
    }

    public void onclick_tutorial_skip(View view) {
        myApp.playSound_vibrate();
        // Jumps straight to the last page, and refresh_buttons then shows the completed text.
        carouselView.setCurrentItem(mPage_count - 1); // setting to the last page
        refresh_buttons();
    }

    public void onclick_tutorial_completed(View view) {
        myApp.playSound_vibrate();
        // Records completion in MyApp before closing; onKeyDown reads the same flag.
        myApp.setIsCompleteTutorial(true);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back does nothing until the last page is reached, unless the tutorial was completed
            // before; in either of those cases it counts as completing and closes.
            if (mCurrent_position != (mPage_count - 1) && (!myApp.getIsCompleteTutorial())) {
                return true;
            } else {
                myApp.setIsCompleteTutorial(true);
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
