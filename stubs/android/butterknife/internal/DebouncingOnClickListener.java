// Stands in for ButterKnife's internal DebouncingOnClickListener (an AAR): a click listener whose clicks reach doClick(View).
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    public abstract void doClick(View v);

    @Override
    public final void onClick(View v) {
        doClick(v);
    }
}
