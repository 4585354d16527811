// Stands in for ButterKnife's internal Utils (an AAR), as the *_ViewBinding classes call it: a(source, id, who) finds a
// required view, a(view, id, who, type) casts it, b(source, id, who, type) does both. A missing or mistyped view throws
// IllegalStateException naming the field or method ("who").
package b.b;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T a(View view, int id, String who, Class<T> type) {
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type: " + view.getClass().getName());
        }
        return type.cast(view);
    }

    public static <T> T b(View source, int id, String who, Class<T> type) {
        return a(a(source, id, who), id, who, type);
    }
}
