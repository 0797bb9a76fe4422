package com.galverex.commonlibrary.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
    public static class BrowserActivity extends Activity {
    }

    @Test
    public void finishActivityClosesEveryScreenOfThatClassOnly() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity browser1 = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        Activity browser2 = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ActivityStack.getInstance().addActivity(main);
        ActivityStack.getInstance().addActivity(browser1);
        ActivityStack.getInstance().addActivity(browser2);

        ActivityStack.getInstance().finishActivity(BrowserActivity.class);
        assertTrue(browser1.isFinishing());
        assertTrue(browser2.isFinishing());
        assertFalse(main.isFinishing());
    }
}
