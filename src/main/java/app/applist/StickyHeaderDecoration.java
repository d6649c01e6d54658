/*
 * Keeps the header of the section the list is scrolled into drawn over the top of a RecyclerView.
 * headerPredicate tells which adapter positions are headers; each draw finds the header at or
 * before the top visible row, builds, binds and lays out a separate holder for it, and caches it
 * with its position in stickyHeader. HeaderAdapterObserver clears that cache on a full adapter
 * change, and StickyHeaderTouchListener reads it to pass touches to the drawn header. When the
 * next header reaches the pinned one, the pinned one is drawn shifted up, as if pushed off.
 */
package app.applist;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import android.util.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the header of the current section pinned to the top of the list.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Always false here, so the clip branch below is used; when true, the pushed header would be
     * drawn through an alpha layer instead.
     */
    public final boolean fadeEnabled = false;
    /**
     * Called with an adapter position; must return a Boolean telling whether that position is a
     * header row.
     */
    public final Function1 headerPredicate;
    /**
     * Position and holder of the header last built, or null; reused while both position and view
     * type still match.
     */
    public Pair stickyHeader;

    public StickyHeaderDecoration(RecyclerView recyclerView, Function1 headerPredicate) {
        this.headerPredicate = headerPredicate;
        // The adapter must be set on the RecyclerView before this decoration is made, or no
        // observer is registered and the cache is not cleared on data changes.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new HeaderAdapterObserver(this));
        }
        recyclerView.addOnLayoutChangeListener(new HeaderLayoutListener(this));
        recyclerView.addOnItemTouchListener(new StickyHeaderTouchListener(this));
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        View nextChild;
        boolean sameType;
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        // The row under the top-left padding corner is the first visible one; with none there, as
        // in an empty list, nothing is drawn.
        View topChild = recyclerView.findChildViewUnder((float) recyclerView.getPaddingLeft(), (float) recyclerView.getPaddingTop());
        if (topChild != null) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(topChild);
            if (childAdapterPosition != RecyclerView.NO_POSITION) {
                view = null;
                if (recyclerView.getAdapter() != null) {
                    // walk back to the nearest header position
                    while (!((Boolean) this.headerPredicate.invoke(childAdapterPosition)).booleanValue() && (childAdapterPosition = childAdapterPosition + -1) >= 0) {
                    }
                    // The walk stops at a header or at -1, which equals NO_POSITION; with headers
                    // at 0 and 3 and top row 5, it checks 5 and 4 and stops at 3. With no header
                    // at or before the top row, nothing is drawn.
                    if (childAdapterPosition != RecyclerView.NO_POSITION) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int viewType = adapter.getItemViewType(childAdapterPosition);
                            sameType = false;
                            Pair cached = this.stickyHeader;
                            // The cache is reused only when it holds the same position and a
                            // holder of the same view type; otherwise a new holder is made.
                            if ((cached == null || ((Number) cached.first).intValue() != childAdapterPosition) ? false : true) {
                                Pair cachedForType = this.stickyHeader;
                                RecyclerView.ViewHolder cachedHolder;
                                if (cachedForType == null || (cachedHolder = (RecyclerView.ViewHolder) cachedForType.second) == null || cachedHolder.getItemViewType() != viewType) {
                                    sameType = false;
                                } else {
                                    sameType = true;
                                }
                            }
                            if (sameType) {
                                Pair cachedForView = this.stickyHeader;
                                RecyclerView.ViewHolder cachedHeader;
                                if (!(cachedForView == null || (cachedHeader = (RecyclerView.ViewHolder) cachedForView.second) == null)) {
                                    view = cachedHeader.itemView;
                                }
                            } else {
                                RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
                                if (adapter2 != null) {
                                    // The header gets its own holder from the adapter rather than
                                    // a visible row, so drawing it leaves the list's views
                                    // untouched; onCreateViewHolder runs for it each time the
                                    // header changes.
                                    viewHolder = adapter2.createViewHolder(recyclerView, viewType);
                                } else {
                                    viewHolder = null;
                                }
                                if (viewHolder != null) {
                                    RecyclerView.Adapter adapter3 = recyclerView.getAdapter();
                                    if (adapter3 != null) {
                                        adapter3.onBindViewHolder(viewHolder, childAdapterPosition);
                                    }
                                    View headerView = viewHolder.itemView;
                                    Intrinsics.checkNotNullExpressionValue(headerView, "headerHolder.itemView");
                                    // Width is the list's exact width less horizontal padding,
                                    // applied through the header's layout params, while height is
                                    // unspecified so the header takes its own height.
                                    int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                                    int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
                                    int paddingLeft = recyclerView.getPaddingLeft();
                                    int childMeasureSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingRight() + paddingLeft, headerView.getLayoutParams().width);
                                    int paddingTop = recyclerView.getPaddingTop();
                                    headerView.measure(childMeasureSpec, ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingBottom() + paddingTop, headerView.getLayoutParams().height));
                                    // Laid out at 0,0, so the header's bottom equals its measured
                                    // height.
                                    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
                                    this.stickyHeader = new Pair(Integer.valueOf(childAdapterPosition), viewHolder);
                                }
                                if (viewHolder != null) {
                                    view = viewHolder.itemView;
                                } else {
                                    view = null;
                                }
                            }
                        }
                    }
                }
                if (view != null) {
                    // Where the pinned header ends on screen: a 100 px header under 20 px top
                    // padding gives 120.
                    int bottom = view.getBottom() + recyclerView.getPaddingTop();
                    int childCount = recyclerView.getChildCount();
                    int childIndex = 0;
                    while (true) {
                        if (childIndex >= childCount) {
                            nextChild = null;
                            break;
                        }
                        nextChild = recyclerView.getChildAt(childIndex);
                        Rect rect = new Rect();
                        recyclerView.getDecoratedBoundsWithMargins(nextChild, rect);
                        // Finds the child straddling that line, top at or above it and bottom
                        // below it, using bounds that include decorations and margins.
                        if (rect.bottom > bottom && rect.top <= bottom) {
                            break;
                        }
                        childIndex++;
                    }
                    // If no child crosses the line, nothing is drawn this frame.
                    if (nextChild == null) {
                        return;
                    }
                    // the next header pushes the pinned one up
                    if (((Boolean) this.headerPredicate.invoke(recyclerView.getChildAdapterPosition(nextChild))).booleanValue()) {
                        int paddingTop = recyclerView.getPaddingTop();
                        canvas.save();
                        if (this.fadeEnabled) {
                            // The layer alpha follows how far the next header is from the top: its
                            // top 50 px below the padding with a height of 100 gives 127.
                            canvas.saveLayerAlpha(new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight()), (int) ((((float) (nextChild.getTop() - paddingTop)) / ((float) nextChild.getHeight())) * 255.0f));
                        } else {
                            // Clipping to the header band keeps the shifted header from drawing
                            // above the top padding.
                            canvas.clipRect(0, paddingTop, canvas.getWidth(), view.getHeight() + paddingTop);
                        }
                        // Shifts the header up by the overlap: with padding 0, a 100 px header and
                        // the next header's top at 60, it starts at -40, so only its lower 60 px
                        // show.
                        canvas.translate(0.0f, (float) (nextChild.getTop() - view.getHeight()));
                        view.draw(canvas);
                        if (this.fadeEnabled) {
                            // This restore pairs with saveLayerAlpha; the last one pairs with
                            // save.
                            canvas.restore();
                        }
                        canvas.restore();
                    } else {
                        int paddingTop = recyclerView.getPaddingTop();
                        canvas.save();
                        // When the crossing row is not a header, the pinned header sits fully at
                        // the top padding.
                        canvas.translate(0.0f, (float) paddingTop);
                        view.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
    }
}
