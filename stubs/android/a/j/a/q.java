// Stands in for AndroidX's FragmentPagerAdapter (an AAR): a ViewPager's pages, one fragment each; a() is the page count.
package a.j.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class q {
    private final j_2 manager;

    public q(j_2 manager) {
        this.manager = manager;
    }

    public abstract int a();

    public abstract Fragment getItem(int position);

    /** The view of the page at position, shown in the pager. */
    public View instantiateItem(ViewGroup container, int position) {
        return manager.a(getItem(position), container);
    }
}
