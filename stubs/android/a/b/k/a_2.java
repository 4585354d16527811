// Stands in for AppCompat's ActionBar (an AAR): wraps the platform action bar under the names the code calls.
package a.b.k;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void a(int titleRes) {
        bar.setTitle(titleRes);
    }

    /** Shows or hides the up arrow; pressing it reaches onOptionsItemSelected as android.R.id.home. */
    public void c(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
