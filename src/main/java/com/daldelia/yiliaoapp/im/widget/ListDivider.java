/*
 * getItemOffsets reserves size pixels after each item, and onDraw paints a rectangle into that gap
 * for every child that is laid out. Any orientation other than LinearLayoutManager.VERTICAL is
 * drawn as horizontal. The size starts at 1 and the colour at light grey.
 */
package com.daldelia.yiliaoapp.im.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line of the given size (px) and colour after every item of a RecyclerView: below it
 * for a vertical list, to its right for a horizontal one.
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private int size = 1;

    public ListDivider(int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.LTGRAY);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the child's margin. With bottom 100, bottomMargin 4 and
                // size 2 it covers y 104 to 106 and spans the width inside the padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // In the same way, a child whose right edge is 50, with rightMargin 0 and size 1,
                // gets a line from x 50 to 51 over the height inside the padding.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom, or the right, gets an offset, so the last item also has a line
            // after it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
