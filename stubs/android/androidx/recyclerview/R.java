// Stands in for AndroidX RecyclerView's R: the swipe velocities ItemTouchHelper reads. An AAR brings these resources
// itself; here they are declared in src/main/res/values/dimens_recyclerview.xml.
package androidx.recyclerview;

public final class R {
    public static final class dimen {
        public static final int item_touch_helper_swipe_escape_velocity = it.obridex.rojwifeeder.R.dimen.item_touch_helper_swipe_escape_velocity;
        public static final int item_touch_helper_swipe_escape_max_velocity = it.obridex.rojwifeeder.R.dimen.item_touch_helper_swipe_escape_max_velocity;
    }
}
