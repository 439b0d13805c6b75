package android.support.v4.app;

/**
 * Stand-in for the support library's fragment pager adapter: a(int) makes the page at a
 * position, b() counts the pages.
 */
public abstract class ap {

    public final ad manager;

    public ap(ad manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int b();
}
