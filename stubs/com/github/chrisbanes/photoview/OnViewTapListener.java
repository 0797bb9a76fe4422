package com.github.chrisbanes.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView's OnViewTapListener (no registry here serves the library): told of a tap
 * on the view, with its x and y in the view.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
