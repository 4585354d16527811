/*
 * Shows one onboarding page from arguments set by create(): an image resource, a text and whether
 * it is the last page. onCreateView reads these values back, shows the next button only on the
 * last page and sends its clicks to the hosting activity.
 */
package feeder.sdk.app.ui.firmware.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.obridex.rojwifeeder.R;

/**
 * One onboarding page: an image and its text. The last page has a button that leads on, as the
 * page's skip button does.
 */
public class OnboardFragment extends Fragment {

    /**
     * The values travel in the arguments bundle, which the framework keeps when it recreates the
     * fragment. The keys must match the ones read in onCreateView.
     */
    public static Fragment create(int image, String text, boolean isLast) {
        Bundle arguments = new Bundle();
        arguments.putInt("image", image);
        arguments.putString("text", text);
        arguments.putBoolean("last", isLast);
        OnboardFragment fragment = new OnboardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboard, container, false);
        ((ImageView) view.findViewById(R.id.onboard_image)).setImageResource(getArguments().getInt("image"));
        ((TextView) view.findViewById(R.id.onboard_text)).setText(getArguments().getString("text"));
        View next = view.findViewById(R.id.onboard_next);
        next.setVisibility(getArguments().getBoolean("last") ? View.VISIBLE : View.GONE);
        // The hosting activity must implement View.OnClickListener; otherwise this cast throws
        // ClassCastException.
        next.setOnClickListener((View.OnClickListener) getActivity());
        return view;
    }
}
