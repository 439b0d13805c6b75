/*
 * Keeps the next button's icon in step with the pager: on each scroll event it records the current
 * page and swaps to the done icon on the last page. The selection and scroll-state events are
 * ignored.
 */
package com.mitetia.mobilegamepad.tutorial;

import android.support.v4.view.ViewPager;

import com.Emulator_Pro_For_PS2.emulator.R;

class PageChangeHandler implements ViewPager.OnPageChangeListener {
    final TutorialActivity activity;

    PageChangeHandler(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {}
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reads the pager's current item rather than the position argument, which can name the
        // page to the left during a drag.
        activity.currentPage = activity.viewPager.getCurrentItem();
        if (activity.currentPage < activity.pagerAdapter.getCount()-1)
            activity.nextButton.setImageResource(R.drawable.ic_tutorial_next);
        else
            activity.nextButton.setImageResource(R.drawable.ic_tutorial_done);
    }

    public void onPageScrollStateChanged(int state) {}
}
