// A small working replacement for the FlowingDrawer side-menu layout (no registry serves that
// library), written from the app's calls: child 0 is the home content, child 1 the side menu,
// hidden until openMenu() and hidden again by closeMenu().
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FlowingDrawer extends FrameLayout {
    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(View.GONE);
    }

    public void openMenu() {
        getChildAt(1).setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        getChildAt(1).setVisibility(View.GONE);
    }
}
