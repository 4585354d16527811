/*
 * Draws a row of dots, one per page of the pager it is set up with, with the current page's dot
 * dark grey and the rest light grey. setUpWithViewPager must be called before the view is first
 * drawn, because onDraw reads the pager's adapter and current item. Flare registers itself as the
 * pager's page-change listener and relays every callback to the listeners added to it. A page
 * selection also redraws the dots.
 */
package it.obridex.rojwifeeder.ui.software;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Page indicator: one dot per page of its pager, the current one dark. Page changes of the pager
 * are passed on to the listeners added here.
 */
public class Flare extends View implements ViewPager.OnPageChangeListener {
    private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public Flare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWithViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (ViewPager.OnPageChangeListener listener : listeners) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
        for (ViewPager.OnPageChangeListener listener : listeners) listener.onPageSelected(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and dots sit four radii apart, centred as a group:
        // at width 200, height 20 and three pages, radius is 5, step is 20 and the first centre is
        // at (200 - 40) / 2 = 80.
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
