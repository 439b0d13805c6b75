/*
 * Shows one tutorial page. All pages inflate the same layout, then the page's own ScrollView is
 * made visible by looking up its id by name. The page index comes from the "index" argument that
 * the adapter sets.
 */
package com.mitetia.mobilegamepad.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.Emulator_Pro_For_PS2.emulator.R;

public class TutorialPageFragment extends Fragment {

    private int pageIndex = 0;
    private ViewGroup pageView;
    private ScrollView scrollView;

    /**
     * Resolves a view id from its resource name at runtime; getIdentifier returns 0 when no such
     * id exists.
     */
    private int getResourceId(String id) {
        return getResources().getIdentifier(id, "id", pageView.getContext().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pageView = (ViewGroup)inflater.inflate(R.layout.fragment_tutorial_page, container, false);

        // Requires the arguments bundle that TutorialPagerAdapter.getItem attaches.
        pageIndex = getArguments().getInt("index");

        return pageView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // For index 2 this looks up the id named "fragment_tutorial_p_2".
        int resId = getResourceId("fragment_tutorial_p_"+String.valueOf(pageIndex));
        // A missing id (0) leaves the page without a visible section.
        if (resId > 0) {
            scrollView = (ScrollView)pageView.findViewById(resId);
            scrollView.setVisibility(View.VISIBLE);
        }
    }
}
