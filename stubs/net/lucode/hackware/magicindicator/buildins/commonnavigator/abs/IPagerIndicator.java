package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (no registry here serves the library): a View
 * drawn over the titles that marks the selected one.
 */
public interface IPagerIndicator {

    /** The title view of the page now selected. */
    void onPageSelected(View selectedTitle);
}
