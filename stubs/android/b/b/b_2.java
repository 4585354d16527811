// Stands in for ButterKnife's internal DebouncingOnClickListener (an AAR): a click listener whose clicks reach a(View).
package b.b;

import android.view.View;

public abstract class b_2 implements View.OnClickListener {
    public abstract void a(View v);

    @Override
    public final void onClick(View v) {
        a(v);
    }
}
