/*
 * Builds a CircleIndicator from XML attributes in vertical inside mode, draws it onto a canvas
 * that records circles and counts clips, and checks each dot's place, size and colour, the clip,
 * and how setPosition moves the selected dot.
 */
package com.galverex.commonlibrary.photopicker.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.galverex.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleIndicatorTest {

    /** Records each circle as {x, y, radius, color} and counts clips. */
    private static class RecordingCanvas extends Canvas {
        final List<float[]> circles = new ArrayList<>();
        int clips;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // The colours stored as floats here, -65536 for red and -16776961 for blue, are under
            // 2^24 in magnitude, so the int casts in the asserts recover them exactly.
            circles.add(new float[]{cx, cy, radius, paint.getColor()});
        }

        @Override
        public boolean clipPath(Path path) {
            clips++;
            return true;
        }
    }

    private static RecordingCanvas draw(CircleIndicator indicator) {
        RecordingCanvas canvas = new RecordingCanvas();
        // draw runs the whole draw pass, onDraw included, on the recording canvas without a
        // window.
        indicator.draw(canvas);
        return canvas;
    }

    @Test
    public void takesItsAttributesAndMovesTheDotWithSetPosition() {
        CircleIndicator indicator = new CircleIndicator(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.ci_mode, "inside")
                        .addAttribute(R.attr.ci_orientation, "vertical")
                        .addAttribute(R.attr.ci_count, "4")
                        .addAttribute(R.attr.ci_radius, "5px")
                        .addAttribute(R.attr.ci_margin, "10px")
                        .addAttribute(R.attr.ci_normalColor, "#ff0000")
                        .addAttribute(R.attr.ci_selectedColor, "#0000ff")
                        .build());
        // Exact specs fix the size at 100 by 200, so the dot column is centred at x = 50.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 100, 200);
        assertEquals(CircleIndicator.Orientation.VERTICAL, indicator.getOrientation());

        // 4 dots of radius 5, 10 apart, centred in a column 200 high: y = 70, 90, 110, 130
        RecordingCanvas canvas = draw(indicator);
        // Four normal dots are drawn first and the selected dot last, as the fifth circle.
        assertEquals(5, canvas.circles.size());
        for (int i = 0; i < 4; i++) {
            float[] dot = canvas.circles.get(i);
            assertEquals(50f, dot[0], 0f);
            assertEquals(70f + 20 * i, dot[1], 0f);
            assertEquals(5f, dot[2], 0f);
            assertEquals(Color.RED, (int) dot[3]);
        }
        // The position starts at 0, so the selected dot covers the first normal dot at y = 70.
        assertEquals(70f, canvas.circles.get(4)[1], 0f);
        assertEquals(Color.BLUE, (int) canvas.circles.get(4)[3]);
        assertEquals(1, canvas.clips); // inside mode clips the selected dot to the dots

        // Each step is 2 × radius + margin = 20 px, so position 2 puts the dot at 70 + 40 = 110.
        indicator.setPosition(2);
        float[] selected = draw(indicator).circles.get(4);
        assertEquals(50f, selected[0], 0f);
        assertEquals(110f, selected[1], 0f);
    }
}
