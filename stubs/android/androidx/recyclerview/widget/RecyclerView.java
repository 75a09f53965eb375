/*
 * Stand-in for androidx.recyclerview's RecyclerView, with the members this app calls, public. It
 * makes and binds a holder for every item of its adapter (no recycling, no scrolling), lays them
 * out in its GridLayoutManager's columns, hands touches to its item touch listeners
 * (mInterceptingOnItemTouchListener is the one that took the gesture), draws its item decorations
 * and tells its child-attach listeners when an item view leaves it.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    public OnItemTouchListener mInterceptingOnItemTouchListener;
    public ArrayList<OnChildAttachStateChangeListener> mOnChildAttachStateListeners;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The holder of an item view of a RecyclerView, or null for null. */
    @SuppressWarnings("unchecked")
    public static <VH extends ViewHolder> VH getChildViewHolderInt(View child) {
        return child == null ? null : (VH) ((LayoutParams) child.getLayoutParams()).holder;
    }

    /**
     * The flag is ignored in this stub, while AndroidX keeps it for its layout passes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public void setAdapter(Adapter newAdapter) {
        removeAllViews();
        adapter = newAdapter;
        // A null adapter throws NullPointerException here, while AndroidX accepts null and empties
        // the list.
        newAdapter.recyclerView = this;
        for (int position = 0; position < newAdapter.getItemCount(); position++) {
            ViewHolder holder = newAdapter.onCreateViewHolder(this, 0);
            addView(holder.itemView, new LayoutParams(holder));
            bind(holder, position);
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

    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    /** Moves the item's view to its new place and binds the items in between to theirs. */
    void itemMoved(int from, int to) {
        View view = getChildAt(from);
        detachViewFromParent(from);
        attachViewToParent(view, to, view.getLayoutParams());
        // The items in between are rebound at once here; AndroidX applies a move at its next
        // layout and does not rebind the moved items.
        for (int position = Math.min(from, to); position <= Math.max(from, to); position++) {
            bind(getChildViewHolderInt(getChildAt(position)), position);
        }
        layoutChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mOnChildAttachStateListeners != null) {
            for (OnChildAttachStateChangeListener listener : mOnChildAttachStateListeners) {
                listener.onChildViewDetachedFromWindow(child);
            }
        }
    }

    private int columns() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, resolveSize(layoutChildren(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    /** Places the children row by row and gives the height they take. */
    private int layoutChildren() {
        int columns = columns();
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Padding is not applied here, while AndroidX's GridLayoutManager places items inside
            // the RecyclerView's padding.
            int left = i % columns * child.getMeasuredWidth();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1 || i == getChildCount() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        return top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                mInterceptingOnItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInterceptingOnItemTouchListener == null) {
            return false;
        }
        mInterceptingOnItemTouchListener.onTouchEvent(this, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mInterceptingOnItemTouchListener = null;
        }
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (recyclerView != null) {
                recyclerView.itemMoved(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewDetachedFromWindow(View view);
    }

    static class LayoutParams extends ViewGroup.LayoutParams {
        final ViewHolder holder;

        LayoutParams(ViewHolder holder) {
            super(MATCH_PARENT, WRAP_CONTENT);
            this.holder = holder;
        }
    }
}
