package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, under the method names the app uses, on top of
 * the framework's Fragment.
 */
public class Fragment extends android.app.Fragment {

    /** Makes the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called when the fragment resumes. */
    public void q() {
    }

    /** The arguments. */
    public final Bundle g() {
        return getArguments();
    }

    public final void g(Bundle arguments) {
        setArguments(arguments);
    }

    public final Resources i() {
        return getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }
}
