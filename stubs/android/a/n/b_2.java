// Stands in for AndroidX RecyclerView's R.dimen: the swipe velocities ItemTouchHelper reads. An AAR brings these resources
// itself; here they are declared in src/main/res/values/dimens_recyclerview.xml.
package a.n;

import it.obridex.rojwifeeder.R;

public final class b_2 {
    public static final int item_touch_helper_swipe_escape_velocity = R.dimen.item_touch_helper_swipe_escape_velocity;
    public static final int item_touch_helper_swipe_escape_max_velocity = R.dimen.item_touch_helper_swipe_escape_max_velocity;
}
