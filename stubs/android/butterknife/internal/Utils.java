// Stands in for ButterKnife's internal Utils (an AAR), as the *_ViewBinding classes call it: findRequiredView finds a
// required view, castView casts it, findRequiredViewAsType does both. A missing or mistyped view throws
// IllegalStateException naming the field or method ("who").
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T castView(View view, int id, String who, Class<T> type) {
        if (!type.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type: " + view.getClass().getName());
        }
        return type.cast(view);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return castView(findRequiredView(source, id, who), id, who, type);
    }
}
