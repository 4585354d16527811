// Stands in for AndroidX's RecyclerView (an AAR): a LinearLayout that creates and binds one row per adapter item at the next
// layout after the adapter is set or changed, draws its item decorations (under and over the rows)
// and lets an item touch listener take over a gesture. Rows are not recycled and the list does not scroll by itself.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private final State state = new State();
    private OnItemTouchListener captured;
    private Adapter adapter;
    private boolean reverse;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        setOrientation(layout.orientation);
        reverse = layout.reverse;
        changed();
    }

    /** Only a measuring shortcut in the library; every row is laid out here anyway. */
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        changed();
    }

    private boolean dirty;

    void changed() {
        dirty = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty) {
            dirty = false;
            rebuild();
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    void rebuild() {
        for (ViewHolder holder : holders) {
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
                listener.onChildViewDetachedFromWindow(holder.itemView);
            }
        }
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row gets view type 0 here, as this Adapter has no getItemViewType; the library
            // passes getItemViewType(position).
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
        if (captured == listener) {
            captured = null;
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                captured = listener;
                return true;
            }
        }
        return false;
    }

    /** Keeps every gesture, so a listener can still take it over after a row that ignores touches. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        OnItemTouchListener listener = captured;
        if (listener == null) {
            onInterceptTouchEvent(e);
            return true;
        }
        listener.onTouchEvent(this, e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            captured = null;
        }
        return true;
    }

    /** Rows are inflated with the list as parent, so this gives them their layout params. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public abstract static class Adapter {
        RecyclerView view;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.changed();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this row was bound to. */
        public final int getAdapterPosition() {
            // Here the position bound at the last rebuild is returned even after
            // notifyDataSetChanged; the library gives NO_POSITION (-1) until the next layout
            // rebinds the row.
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e);

        void onTouchEvent(RecyclerView view, MotionEvent e);
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewDetachedFromWindow(View view);
    }
}
