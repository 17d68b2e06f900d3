/*
 * Lays out RecyclerView children left to right and wraps to a new row when the next child would
 * overflow the view's width, leaving a fixed 30px gap between rows. All items are laid out in one
 * pass and no scrolling is provided. Auto-measure lets a wrap_content RecyclerView size itself to
 * the laid-out rows.
 */
package com.hjq.kancil.common.label;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offsetX = 0;
        int maxLineHeight = 0;
        int startIndex = 0;
        int offsetY = 0;
        // Vertical gap in pixels between rows; there is no horizontal spacing, so neighbours are
        // separated only by their margins.
        int lineSpacing = 30;

        // Current views are scrapped first so the loop below can reuse them through the recycler
        // instead of inflating new ones.
        detachAndScrapAttachedViews(recycler);
        for (int i = startIndex; i < getItemCount(); i++) {
            View childView = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) childView.getLayoutParams();
            addView(childView);
            measureChildWithMargins(childView, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(childView) + p.leftMargin + p.rightMargin;
            int childHeight = getDecoratedMeasuredHeight(childView) + p.topMargin + p.bottomMargin;
            // offsetX is now the right edge this child would have on the current row. For example,
            // with width 300 and three 120px items, the first two end at 120 and 240, and the
            // third would end at 360 > 300, so it wraps to x = 0.
            offsetX += childWidth;
            if (offsetX <= getWidth()) {   // 一行放得下，则应摆放在这一行里
                layoutDecorated(childView, offsetX - childWidth + p.leftMargin, offsetY + p.topMargin, offsetX - p.rightMargin,
                        offsetY + childHeight - p.bottomMargin);
                maxLineHeight = Math.max(maxLineHeight, childHeight);
            } else {
                // maxLineHeight is still 0 only when no item has landed on the current line yet,
                // which happens when the very first item overflows; its own height is then used.
                if (maxLineHeight == 0) {
                    maxLineHeight = childHeight;
                }
                // lineSpacing is the gap between lines, so every item of the new line sits below it.
                offsetY += maxLineHeight + lineSpacing;
                layoutDecorated(childView, p.leftMargin, offsetY + p.topMargin, childWidth - p.rightMargin,
                        offsetY + childHeight - p.bottomMargin);
                // The wrapped child occupies the new row from 0 to childWidth, so the next item
                // continues from there.
                offsetX = childWidth;
                maxLineHeight = childHeight;
            }
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
