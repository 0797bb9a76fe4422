/*
 * Checks that PhotoPreviewIntent opens PhotoPreviewActivity with its paths and start index: the
 * intent is started from a bare activity, captured, and used to build the preview, whose pager
 * must hold three pages and open on the second.
 */
package com.galverex.commonlibrary.photopicker.intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.galverex.commonlibrary.photopicker.PhotoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewIntentTest {

    @Test
    public void opensThePreviewOnTheChosenPhoto() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewIntent intent = new PhotoPreviewIntent(caller);
        intent.setPhotos(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.setCurrentItem(1);
        caller.startActivity(intent);

        // Robolectric records started intents instead of launching them, so the intent is read
        // back here and launched by hand below.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), started.getComponent().getClassName());
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        // setContentView makes the pager the only child of the android.R.id.content frame.
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
