package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager: a wrapper of the framework's one.
 */
public class ad {

    public final FragmentManager manager;

    ad(FragmentManager manager) {
        this.manager = manager;
    }
}
