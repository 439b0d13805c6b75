/*
 * Supplies the tutorial pages to the pager, creating one fragment per position with its index
 * stored as an argument.
 */
package com.mitetia.mobilegamepad.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TutorialPagerAdapter extends FragmentPagerAdapter {
    /**
     * Also used by TutorialActivity as the offscreen page limit.
     */
    public final static int numPages = 4;

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public Fragment getItem(int i) {
        TutorialPageFragment f = new TutorialPageFragment();
        Bundle b = new Bundle();
        // Key read back by TutorialPageFragment.onCreateView.
        b.putInt("index", i);
        f.setArguments(b);
        return f;
    };
    public int getCount() {
        return numPages;
    }
}
