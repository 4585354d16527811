// Stands in for AndroidX Core's GestureDetectorCompat (an AAR): the platform GestureDetector.
package a.g.k;

import android.content.Context;
import android.view.GestureDetector;

public class c_2 extends GestureDetector {
    public c_2(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
