package com.mitetia.mobilegamepad.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.ap;

public class TutorialPagerAdapter extends ap {
    /**
     * Also used as the pager's offscreen limit, so changing it changes how many pages stay loaded.
     */
    public final static int numPages = 4;

    public TutorialPagerAdapter(ad fm) {
        super(fm);
    }
    /**
     * Each call builds a new fragment and passes its position under "index".
     */
    public Fragment a(int i) {
        TutorialPageFragment f = new TutorialPageFragment();
        Bundle b = new Bundle();
        b.putInt("index", i);
        f.g(b);
        return f;
    };
    public int b() {
        return numPages;
    }
}
