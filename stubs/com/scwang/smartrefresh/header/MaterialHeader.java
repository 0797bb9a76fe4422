package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh.header), which no
 * registry here serves: holds the spinner colours; the stand-in SmartRefreshLayout draws its own
 * SwipeRefreshLayout spinner in them.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private int[] colors;

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }

    public int[] getColorSchemeColors() {
        return colors;
    }
}
