/*
 * Draws a row or column of equal-radius dots centred in the view, with one dot in the selected
 * colour marking the current position. Each constructor sets defaults, and initAttributes then
 * overrides them from XML attributes and creates the shared Paint and clip Path. onDraw paints
 * every inactive dot first and then the active dot on top; in INSIDE mode the active dot is
 * clipped to the union of the dot circles. setPosition and the setters store new values and call
 * invalidate only when a value actually differs from the stored one.
 */
package com.galverex.commonlibrary.photopicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galverex.commonlibrary.R;

public class CircleIndicator extends View {
    private Paint paint;
    private Path clipPath;
    private int viewWidth;
    private int viewHeight;

    private Orientation orientation;
    private IndicatorMode mode;
    private int count;
    private float radius;
    private float margin;
    private int normalColor;
    private int selectedColor;

    private int currentPosition;
    private float currentX;
    private float currentY;

    /**
     * Mode and orientation defaults are kept as ordinals so they can be the fallback for
     * TypedArray.getInt and index values() directly, which means reordering either enum changes
     * what the XML integers select.
     */
    private final int defaultMode = IndicatorMode.SOLO.ordinal();
    private final int defaultOrientation = Orientation.HORIZONTAL.ordinal();
    private final int defaultCount = 3;
    private final int defaultRadius = 10;
    private final int defaultMargin = 20;
    private final int defaultNormalColor = Color.GRAY;
    private final int defaultSelectedColor = Color.BLACK;

    public CircleIndicator(Context context) {
        super(context);
        orientation = Orientation.values()[defaultOrientation];
        mode = IndicatorMode.values()[defaultMode];
        count = defaultCount;
        radius = defaultRadius;
        margin = defaultMargin;
        normalColor = defaultNormalColor;
        selectedColor = defaultSelectedColor;
        initAttributes(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = Orientation.values()[defaultOrientation];
        mode = IndicatorMode.values()[defaultMode];
        count = defaultCount;
        radius = defaultRadius;
        margin = defaultMargin;
        normalColor = defaultNormalColor;
        selectedColor = defaultSelectedColor;
        initAttributes(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientation = Orientation.values()[defaultOrientation];
        mode = IndicatorMode.values()[defaultMode];
        count = defaultCount;
        radius = defaultRadius;
        margin = defaultMargin;
        normalColor = defaultNormalColor;
        selectedColor = defaultSelectedColor;
        initAttributes(context, attrs);
    }

    /**
     * Only EXACTLY specs set the size; for other modes the view reuses its current
     * getWidth/getHeight, which is 0 before the first layout, so wrap_content gives no size of its
     * own.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = getHeight();
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();       // 保存画布

        drawInactiveDots(canvas);
        drawActiveDot(canvas);

        canvas.restore();    // 恢复画布
    }
    /**
     * Only INSIDE changes the drawing, by clipping the active dot; OUTSIDE and SOLO are drawn the
     * same way here.
     */
    public enum IndicatorMode {
        INSIDE,
        OUTSIDE,
        SOLO
    }
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Must run from every constructor because paint and clipPath are created here and both draw
     * methods use them; with null attrs the constructor defaults stay in place.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);  //消除锯齿的画笔
        clipPath = new Path();

        if(attrs == null) {
            return;
        }
        // ci_mode must be 0 to 2 and ci_orientation 0 or 1, because the stored integers index
        // values() with no range check.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        int modeOrdinal = typedArray.getInt(R.styleable.CircleIndicator_ci_mode, defaultMode);
        mode = IndicatorMode.values()[modeOrdinal];
        int orientationOrdinal = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, defaultOrientation);
        orientation = Orientation.values()[orientationOrdinal];
        count = typedArray.getInt(R.styleable.CircleIndicator_ci_count, 3);
        radius  = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_radius, defaultRadius);
        margin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, defaultMargin);

        normalColor = typedArray.getColor(R.styleable.CircleIndicator_ci_normalColor, Color.GRAY);
        selectedColor = typedArray.getColor(R.styleable.CircleIndicator_ci_selectedColor, Color.BLACK);

        // The TypedArray is recycled only after every attribute has been read, since values cannot
        // be read from it afterwards.
        typedArray.recycle();

    }

    private void drawInactiveDots(Canvas canvas) {
        canvas.save();

        paint.setColor(normalColor);
        // viewWidth / 2 is integer division done before widening to float, so a width of 201 gives
        // a centre of 100, not 100.5.
        final float xUnitPosition = viewWidth / 2;
        final float yUnitPosition = viewHeight / 2;

        for (int i = 0; i < count; i++) {
            if (Orientation.HORIZONTAL == orientation) {
                canvas.drawCircle(computeDotX(i), yUnitPosition, radius, paint);
            } else {
                canvas.drawCircle(xUnitPosition, computeDotY(i), radius, paint);
            }
        }

        canvas.restore();
    }

    private void drawActiveDot(Canvas canvas) {
        canvas.save();

        paint.setColor(selectedColor);
        final float xUnitPosition = viewWidth / 2;
        final float yUnitPosition = viewHeight / 2;

        // The clip is rebuilt on each draw from count, radius and orientation, so it follows any
        // setter change without extra bookkeeping.
        if (IndicatorMode.INSIDE == mode) {
            clipPath.reset();
            for (int i = 0; i < count; i++) {
                if (Orientation.HORIZONTAL == orientation) {
                    clipPath.addCircle(computeDotX(i), yUnitPosition, radius, Path.Direction.CW);
                } else {
                    clipPath.addCircle(xUnitPosition, computeDotY(i), radius, Path.Direction.CW);
                }
            }
            canvas.clipPath(clipPath);
        }

        // Zero in either coordinate is treated as not yet placed, so the active dot is positioned
        // from currentPosition on the first draw after sizes are known.
        if (0f == currentX || 0f == currentY) { // initially draw when view pop up
            if (Orientation.HORIZONTAL == orientation) {
                currentX = computeDotX(currentPosition);
                currentY = yUnitPosition;
            } else {
                currentX = xUnitPosition;
                currentY = computeDotY(currentPosition);
            }
        }

        canvas.drawCircle(currentX, currentY, radius, paint);  // draw active circle.

        canvas.restore();
    }

    /**
     * Centres the whole dot strip on the view and steps by one diameter plus margin; with width
     * 200, count 3, radius 10 and margin 20 the strip is 100 wide, starting at 50, so the dots sit
     * at 60, 100 and 140.
     */
    private float computeDotX(int position) {
        return viewWidth / 2 - (count * radius * 2 + (count - 1) * margin) / 2 + radius + position * radius * 2 + position * margin;
    }

    private float computeDotY(int position) {
        return viewHeight / 2 - (count * radius * 2 + (count - 1) * margin) / 2 + radius + position * radius * 2 + position * margin;
    }

    /**
     * Only the coordinate along the current orientation is recomputed; the other one keeps the
     * value set on the first draw.
     */
    public void setPosition(int position) {
        Log.d("CircleIndicator", "setPosition position = " + position);
        currentPosition = position;
        if (Orientation.HORIZONTAL == orientation) {
            float newX = computeDotX(position);
            if (newX != currentX) {
                currentX = newX;
                invalidate();
            }
        } else {
            float newY = computeDotY(position);
            if (newY != currentY) {
                currentY = newY;
                invalidate();
            }
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * A null argument fails both comparisons and throws IllegalArgumentException.
     */
    public void setOrientation(Orientation orientation) {
        if (orientation != Orientation.HORIZONTAL && orientation != Orientation.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation == this.orientation) {
            return;
        }
        this.orientation = orientation;
        invalidate();
    }

    public void setMode(IndicatorMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
    }

    /**
     * Zero or a negative count throws; existing active-dot coordinates are not recomputed here,
     * only on the next setPosition.
     */
    public void setCount(int count) {
        if (count <= 0) {
            throw new RuntimeException("ERROR: invalid count.");
        }
        if (count != this.count) {
            this.count = count;
            invalidate();
        }
    }

    public void setRadius(float radius) {
        if (radius != this.radius) {
            this.radius = radius;
            invalidate();
        }
    }

    public void setMargin(float margin) {
        if (margin != this.margin) {
            this.margin = margin;
            invalidate();
        }
    }

    public void setNormalColor(int color) {
        if (color != this.normalColor) {
            this.normalColor = color;
            invalidate();
        }
    }

    public void setSelectedColor(int color) {
        if (color != this.selectedColor) {
            this.selectedColor = color;
            invalidate();
        }
    }
}
