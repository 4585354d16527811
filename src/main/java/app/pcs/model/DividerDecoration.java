/*
 * Draws a divider drawable below each visible RecyclerView child, spanning the parent's width
 * inside its left and right padding.
 */
package app.pcs.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.obridex.rojwifeeder.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public DividerDecoration(Context context) {
        // Loaded once from resources and reused for every row on each draw pass.
        divider = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // onDrawOver runs after the items are drawn, so dividers paint on top of them; only
        // children currently attached to the parent are visited.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // The cast assumes each child carries RecyclerView layout params; the bottom margin
            // places the line below that margin.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child with bottom 200 and bottom margin 8 gets a divider from 208 down to
            // 208 plus the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
