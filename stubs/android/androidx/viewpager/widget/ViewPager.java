// Stands in for AndroidX's ViewPager (an AAR): shows one page of its adapter at a time; a sideways fling turns to the next or
// previous page and tells the listeners added by addOnPageChangeListener.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector flings;
    private FragmentPagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(current + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        // An index outside the adapter's range does nothing here, whereas ViewPager clamps it to
        // the first or last page.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        current = item;
        removeAllViews();
        View page = adapter.instantiateItem(this, item);
        if (page != null) {
            addView(page);
        }
        // Listeners are told on every call, even for the page already shown, and never get
        // onPageScrollStateChanged; ViewPager skips the page already shown and reports scroll
        // states while a drag settles.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageSelected(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return flings.onTouchEvent(e) && e.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return flings.onTouchEvent(e);
    }

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
