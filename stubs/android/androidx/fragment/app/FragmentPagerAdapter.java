// Stands in for AndroidX's FragmentPagerAdapter (an AAR): a ViewPager's pages, one fragment each.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /** The view of the page at position, shown in the pager. */
    public View instantiateItem(ViewGroup container, int position) {
        return manager.show(getItem(position), container);
    }
}
