/*
 * Builds an Intent aimed at PhotoPreviewActivity that carries a list of photo paths and the index
 * to show first. Callers fill it through setPhotos and setCurrentItem before starting it, and the
 * receiving side must read the same private key strings.
 */
package com.galverex.commonlibrary.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.galverex.commonlibrary.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }
    public void setPhotos(ArrayList<String> photoPaths) {
        this.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
    }

    public void setCurrentItem(int position) {
        this.putExtra(EXTRA_CURRENT_ITEM, position);
    }

}
