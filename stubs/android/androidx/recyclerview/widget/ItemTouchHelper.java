// Stands in for AndroidX's ItemTouchHelper (an AAR), with the field letters the code uses (r list, m callback, B touch
// listener, f/g escape/max swipe velocity, q_2 touch slop, t velocity tracker; p, x, y, A, z belong to dragging and recover
// animations, which no caller uses). A row dragged sideways past the slop in a direction the callback's c() allows follows
// the finger (Callback.a draws it); let go beyond half its width, or flung faster than f that way, it reaches
// Callback.onSwiped. The list's owner attaches it: r, decoration, B and child-attach listener.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import a.g.k.c_2;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.n implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    private static final int ACTION_STATE_SWIPE = 1;

    public RecyclerView r;
    public final Callback m;
    public float f;
    public float g;
    public int q_2;
    public VelocityTracker t;
    public final List<f_2> p = new ArrayList<>();
    public View x;
    public int y = -1;
    public e_2 A;
    public c_2 z;

    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder selected;
    private float downX;
    private float downY;
    private float dX;

    public ItemTouchHelper(Callback callback) {
        this.m = callback;
    }

    public final RecyclerView.OnItemTouchListener B = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
                touched = rowAt(view, downX, downY);
                if (t != null) {
                    t.recycle();
                }
                t = VelocityTracker.obtain();
            }
            if (t != null) {
                t.addMovement(e);
            }
            if (action == MotionEvent.ACTION_MOVE && touched != null && selected == null) {
                float dx = e.getX() - downX;
                if (Math.abs(dx) > q_2 && Math.abs(dx) > Math.abs(e.getY() - downY)
                        && (m.c(view, touched) & (dx > 0 ? RIGHT : LEFT)) != 0) {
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
            t.addMovement(e);
            dX = e.getX() - downX;
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                t.computeCurrentVelocity(1000, g);
                float velocity = t.getXVelocity();
                int direction = dX > 0 ? RIGHT : LEFT;
                boolean swiped = action == MotionEvent.ACTION_UP && (m.c(view, holder) & direction) != 0
                        && (Math.abs(dX) > holder.itemView.getWidth() / 2f || (Math.abs(velocity) > f && velocity * dX > 0));
                selected = null;
                touched = null;
                dX = 0;
                m.a(holder);
                if (swiped) {
                    m.onSwiped(holder, direction);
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
    public void a(Canvas c, RecyclerView parent, RecyclerView.a0 state) {
        if (selected != null) {
            m.a(c, parent, selected, dX, 0, ACTION_STATE_SWIPE, true);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && selected.itemView == view) {
            m.a(selected);
            selected = null;
        }
    }

    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);

        /** The directions the row may be swiped in. */
        public abstract int c(RecyclerView view, RecyclerView.ViewHolder holder);

        /** Puts the row back where it was laid out. */
        public void a(RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0);
            holder.itemView.setTranslationY(0);
        }

        /** Moves the row by the swipe so far. */
        public void a(Canvas c, RecyclerView view, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            holder.itemView.setTranslationX(dX);
            holder.itemView.setTranslationY(dY);
        }
    }

    /** Fixed swipe directions; drag directions are taken but not stood in for, as no caller drags. */
    public abstract static class SimpleCallback extends Callback {
        private final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        @Override
        public int c(RecyclerView view, RecyclerView.ViewHolder holder) {
            return swipeDirs;
        }
    }

    public static class f_2 {
        public RecyclerView.ViewHolder e;
    }

    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        public boolean b = true;
    }
}
