package android.support.v4.view;

/**
 * Stand-in for the support library's page change listener: a(int) a page is selected,
 * a(int, float, int) the pager scrolled to a position, b(int) the scroll state changed.
 */
public interface dh {
    void a(int position);

    void a(int position, float offset, int offsetPixels);

    void b(int state);
}
