// Stands in for AppCompat's AppCompatActivity (an AAR), under the name the code uses: a(Toolbar) sets the page's toolbar as
// its action bar, u() returns that bar (null when there is none), p() the fragment manager, f.a() goes back.
package a.b.k;

import android.app.ActionBar;
import android.app.Activity;

import a.j.a.j_2;

import androidx.appcompat.widget.Toolbar;

public class l extends Activity {

    public final OnBackPressedDispatcher f = new OnBackPressedDispatcher();
    private j_2 fragments;

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a_2 u() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public j_2 p() {
        if (fragments == null) {
            fragments = new j_2(this);
        }
        return fragments;
    }

    /** a() does the platform's back step, whatever the page's own onBackPressed does. */
    public final class OnBackPressedDispatcher {
        public void a() {
            l.super.onBackPressed();
        }
    }
}
