package android.support.v4.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager. Pages are the adapter's fragments, added into
 * this view; one page shows at a time, and pages further than the offscreen limit from it are not
 * made yet. Each page change is told to the listener.
 */
public class ViewPager extends FrameLayout {

    private ap adapter;
    private Fragment[] pages;
    private int current;
    private int offscreenLimit = 1;
    private dh listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ap adapter) {
        this.adapter = adapter;
        pages = new Fragment[adapter.b()];
        current = 0;
        showPage();
    }

    public ap getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = limit;
    }

    public void setOnPageChangeListener(dh listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= pages.length) {
            return;
        }
        current = item;
        showPage();
        if (listener != null) {
            listener.a(item, 0f, 0);
            listener.a(item);
        }
    }

    private void showPage() {
        FragmentTransaction transaction = adapter.manager.manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null && Math.abs(i - current) <= offscreenLimit) {
                pages[i] = adapter.a(i);
                transaction.add(getId(), pages[i]);
            }
            if (pages[i] != null) {
                if (i == current) {
                    transaction.show(pages[i]);
                } else {
                    transaction.hide(pages[i]);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
