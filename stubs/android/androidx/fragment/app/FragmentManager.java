// Stands in for AndroidX's FragmentManager (an AAR): hosts fragments in its activity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    private final Activity host;

    public FragmentManager(Activity host) {
        this.host = host;
    }

    /** Shows the fragment in the container: its view, made on first use. */
    View show(Fragment fragment, ViewGroup container) {
        return fragment.attach(host, container);
    }
}
