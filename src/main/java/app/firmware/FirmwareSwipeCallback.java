/*
 * Lets the user swipe custom firmware rows left or right to request deletion. While a row moves, a
 * delete icon is drawn on the side it uncovers. Dragging to reorder is disabled, and non-custom
 * rows report no swipe directions. A finished swipe only forwards the row position to the
 * adapter's listener, which is left to remove the item and refresh the list.
 */
package app.firmware;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import it.obridex.rojwifeeder.R;

public class FirmwareSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public FirmwareAdapter adapter;
    public Drawable deleteIcon;
    public final ColorDrawable background;

    public FirmwareSwipeCallback(FirmwareAdapter adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
        // The icon is loaded once from the adapter's context, so the adapter needs a context
        // before this callback is built.
        deleteIcon =  ContextCompat.getDrawable(adapter.context, R.drawable.ic_delete);
        background = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always false, since the drag flags passed to the constructor are zero.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        adapter.listener.onDeleteClicked(position);
    }

    // Only custom firmware items can be swiped away
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        FirmwareAdapter.FirmwareViewHolder firmwareViewHolder = (FirmwareAdapter.FirmwareViewHolder) viewHolder;
        // isCustom was set during the holder's last bind, so this follows the item currently
        // shown.
        if(!firmwareViewHolder.isCustom){
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        int backgroundCornerOffset = 0;

        // The margin equals the gap above the icon, so the icon is vertically centred and sits as
        // far from the side edge as from the top. Example: a row height of 120 and an icon height
        // of 48 give a margin of 36, with iconTop at the row top plus 36.
        int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX > 0) { // Swiping to the right
            int iconLeft = itemView.getLeft() + iconMargin;
            int iconRight = itemView.getLeft() + iconMargin + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // The background grows from the left edge by the swipe distance.
            // backgroundCornerOffset is zero, so the background ends exactly at dX.
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());
        } else if (dX < 0) { // Swiping to the left
            int iconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMargin;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // This mirrors the right swipe. dX is negative here, so the background starts dX
            // pixels in from the right edge.
            background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset,
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else { // view is unSwiped
            // Empty bounds make the background draw nothing when the row rests in place.
            background.setBounds(0, 0, 0, 0);
        }

        // The background is drawn first so the icon appears on top of it.
        background.draw(c);
        deleteIcon.draw(c);
    }
}
