// Stands in for AndroidX's ItemTouchHelper (an AAR), with the fields the code touches (mRecoverAnimations, mOverdrawChild,
// mOverdrawChildPosition, mItemTouchHelperGestureListener and mGestureDetector belong to dragging and recover animations,
// which no caller uses). A row dragged sideways past mSlop in a direction the callback's movement flags allow follows the
// finger (Callback.onChildDraw draws it); let go beyond half its width, or flung faster than mSwipeEscapeVelocity that
// way, it reaches Callback.onSwiped. The list's owner attaches it: mRecyclerView, decoration, mOnItemTouchListener and
// child-attach listener.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    private static final int ACTION_STATE_SWIPE = 1;
    private static final int SWIPE_FLAGS_SHIFT = 8;

    public RecyclerView mRecyclerView;
    public final Callback mCallback;
    public float mSwipeEscapeVelocity;
    public float mMaxSwipeVelocity;
    public int mSlop;
    public VelocityTracker mVelocityTracker;
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    public View mOverdrawChild;
    public int mOverdrawChildPosition = -1;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;

    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder selected;
    private float downX;
    private float downY;
    private float dX;

    public ItemTouchHelper(Callback callback) {
        this.mCallback = callback;
    }

    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
                touched = rowAt(view, downX, downY);
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                }
                mVelocityTracker = VelocityTracker.obtain();
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(e);
            }
            if (action == MotionEvent.ACTION_MOVE && touched != null && selected == null) {
                float dx = e.getX() - downX;
                if (Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(e.getY() - downY)
                        && ((mCallback.getMovementFlags(view, touched) >> SWIPE_FLAGS_SHIFT) & (dx > 0 ? RIGHT : LEFT)) != 0) {
                    selected = touched;
                    dX = dx;
                    return true;
                }
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touched = null;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent e) {
            RecyclerView.ViewHolder holder = selected;
            if (holder == null) {
                return;
            }
            mVelocityTracker.addMovement(e);
            dX = e.getX() - downX;
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxSwipeVelocity);
                float velocity = mVelocityTracker.getXVelocity();
                int direction = dX > 0 ? RIGHT : LEFT;
                boolean swiped = action == MotionEvent.ACTION_UP && ((mCallback.getMovementFlags(view, holder) >> SWIPE_FLAGS_SHIFT) & direction) != 0
                        && (Math.abs(dX) > holder.itemView.getWidth() / 2f || (Math.abs(velocity) > mSwipeEscapeVelocity && velocity * dX > 0));
                selected = null;
                touched = null;
                dX = 0;
                // Here the row snaps back and onSwiped runs at once on release; the library first
                // animates the swiped row out, calls onSwiped when that animation ends, and calls
                // clearView only later, when the row is detached.
                mCallback.clearView(view, holder);
                if (swiped) {
                    mCallback.onSwiped(holder, direction);
                }
            }
            view.invalidate();
        }
    };

    private static RecyclerView.ViewHolder rowAt(RecyclerView view, float x, float y) {
        for (RecyclerView.ViewHolder holder : view.holders) {
            View row = holder.itemView;
            if (x >= row.getLeft() && x < row.getRight() && y >= row.getTop() && y < row.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            mCallback.onChildDraw(c, parent, selected, dX, 0, ACTION_STATE_SWIPE, true);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && selected.itemView == view) {
            mCallback.clearView(mRecyclerView, selected);
            selected = null;
        }
    }

    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** The directions the row may be dragged (low byte) and swiped (next byte) in. */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** Puts the row back where it was laid out. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        /** Moves the row by the swipe so far. */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }

    /** Fixed swipe directions; drag directions are taken but not stood in for, as no caller drags. */
    public abstract static class SimpleCallback extends Callback {
        private final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return swipeDirs;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return getSwipeDirs(recyclerView, viewHolder) << SWIPE_FLAGS_SHIFT;
        }
    }

    public static class RecoverAnimation {
        public RecyclerView.ViewHolder mViewHolder;
    }

    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean mShouldReactToLongPress = true;
    }
}
