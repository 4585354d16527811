// Stands in for AndroidX's FragmentManager (an AAR): hosts fragments in its activity.
package a.j.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class j_2 {
    private final Activity host;

    public j_2(Activity host) {
        this.host = host;
    }

    /** Shows the fragment in the container: its view, made on first use. */
    public View a(Fragment fragment, ViewGroup container) {
        return fragment.attach(host, container);
    }
}
