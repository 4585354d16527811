// Stands in for AndroidX's Fragment (an AAR): a page part whose view onCreateView makes once, when its manager first shows it.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    private Activity activity;
    private View view;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Activity getActivity() {
        return activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called by the fragment manager: attaches this fragment to its activity and returns its view. */
    public final View attach(Activity host, ViewGroup container) {
        activity = host;
        if (view == null) {
            view = onCreateView(LayoutInflater.from(host), container, null);
        }
        return view;
    }
}
