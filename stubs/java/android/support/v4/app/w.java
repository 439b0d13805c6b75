package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment activity, under the name the app uses. It hands
 * fragments to the framework's own FragmentManager.
 */
public class w extends Activity {

    /** The fragment manager. */
    public ad e() {
        return new ad(getFragmentManager());
    }
}
