/*
 * Reserves one pixel below every row in getItemOffsets and paints that gap light grey in onDraw;
 * the constructor reads neither context nor orientation.
 */
package com.zalviria.apps.speedvp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a 1px line under each row. Every caller passes RecyclerView.VERTICAL, the only orientation
 * drawn.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Paint m_paint = new Paint();

    public RecycleViewDivider(Context context, int orientation) {
        m_paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows keep their full width and sit 1px apart.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for(int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly the gap reserved above: a child with bottom 120 gets a rect from y 120
            // to 121.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, m_paint);
        }
    }
}
