/*
 * Hosts a four-page swipeable tutorial built from fragments, with a next/done button and page
 * dots. Page content comes from the adapter and the page fragments. The listener objects share
 * this activity's package-private fields: the pager, the adapter, the button and currentPage. Both
 * the next button on the last page and the back key route closing through finishTutorial.
 */
package com.mitetia.mobilegamepad.tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.GameState;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends FragmentActivity {

    private String tag = "TUTORIAL";
    /**
     * Set to this in onCreate; FinishActivityCallback calls finish through it.
     */
    FragmentActivity activity;
    ViewPager viewPager;
    TutorialPagerAdapter pagerAdapter;
    ImageButton nextButton;
    /**
     * Written by PageChangeHandler on every scroll event.
     */
    int currentPage = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Closing goes through GameState.mainActivity.showTutorial, so this activity ends only when
     * FinishActivityCallback.onComplete runs.
     */
    final void finishTutorial() {
        GameState.mainActivity.showTutorial(new FinishActivityCallback(this));
    }

    @Override
    public void onBackPressed(){
        finishTutorial();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tutorial);

        activity = this;
        viewPager = (ViewPager)findViewById(R.id.act_tutorial_viewpager);
        nextButton = (ImageButton)findViewById(R.id.act_tutorial_next);

        // A limit equal to the page count (4) keeps every page alive, so no fragment is rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(TutorialPagerAdapter.numPages);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        nextButton.setOnClickListener(new NextButtonListener(this));

        pageChangeListener = new PageChangeHandler(this);

        viewPager.setOnPageChangeListener(pageChangeListener);

        // set up page dots
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.act_tutorial_indicator);
        mIndicator.setViewPager(viewPager);
        // The same handler is also attached to the indicator, so the button icon updates through
        // either path.
        mIndicator.setOnPageChangeListener(pageChangeListener);

        mIndicator.setFillColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
