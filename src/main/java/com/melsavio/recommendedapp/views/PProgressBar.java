/*
 * Draws a circular progress control made of a track ring, a clockwise progress arc and a status
 * icon in the middle. The constructor reads the styleable attributes first, because the radius
 * they set sizes every icon path, which is then built once. onMeasure sizes the view to the
 * circle's diameter, and onDraw paints the ring, arc and icon chosen by the current
 * ProgressStatus. setStatus swaps the icon and colors and requests a redraw.
 */
package com.melsavio.recommendedapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.melsavio.recommendedapp.R;

public class PProgressBar extends ProgressBar {
    private ProgressStatus status = ProgressStatus.Downloading;

    protected Paint paint = new Paint();
    /**
     * These field initializers call dpToPx, which works here because fields are initialized after
     * the ProgressBar constructor has run; they serve as defaults for the attributes read below.
     */
    protected int ringWidth = dpToPx(2);
    protected int progressColor = 0xFF0D8BFC;
    protected int trackColor = 0xFFF4F4F4;
    protected int arcWidth = dpToPx(2);
    private int radius = dpToPx(30);

    private Path startPath;
    private Path openPath;
    private Path continuePath;
    private Path waitingPath;

    private float triangleSize;

    private RectF arcBounds;


    public PProgressBar(Context context) {
        this(context, null);
    }

    public PProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read at the R.styleable.PProgressBar_* indices that aapt generates from
        // the styleable.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PProgressBar);
        progressColor = a.getColor(R.styleable.PProgressBar_ppProgressColor, Color.BLUE);
        trackColor = a.getColor(R.styleable.PProgressBar_ppTrackColor, 0xFFF4F4F4);
        // getDimension returns pixels as a float and the cast truncates; the default is the
        // already converted dp field value.
        ringWidth = (int) a.getDimension(R.styleable.PProgressBar_ppRingWidth, ringWidth);
        arcWidth = (int) a.getDimension(R.styleable.PProgressBar_ppArcWidth, arcWidth);
        radius = (int) a.getDimension(R.styleable.PProgressBar_ppRadius, radius);
        // A square of one diameter at the origin, so the arc lines up with the circle drawn at
        // (radius, radius) after the padding translation.
        arcBounds = new RectF(0, 0, radius * 2, radius * 2);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // play triangle
        continuePath = new Path();
        triangleSize = radius;
        // Centres a triangle of width (√3/3)·radius inside the diameter, then moves it 20% to the
        // right; with radius 60px the width is about 34.6, x is about 42.7 and then 51.2, and the
        // tip lands near 85.9.
        float x = (float) ((radius * 2 - (Math.sqrt(3) / 3) * triangleSize) / 2);
        float y = radius;
        x += x * 0.2;

        continuePath.moveTo(x, y - triangleSize / 3);
        continuePath.lineTo(x, y + triangleSize / 3);
        continuePath.lineTo((float) (x + (Math.sqrt(3) / 3) * triangleSize), y);
        continuePath.lineTo(x, y - triangleSize / 3);

        // downward arrow
        startPath = new Path();
        // radius / 8 * 3 is integer math, so with radius 60 the stem spans ±21px, while radius * 3
        // / 8 below gives 22, which puts the arrowhead tip at y = 82.
        startPath.moveTo(radius, radius - radius / 8 * 3);
        startPath.lineTo(radius, radius + radius / 8 * 3);
        startPath.moveTo(radius - (float) (Math.sqrt(2) / 6 * radius), (radius + radius * 3 / 8) - (float) (Math.sqrt(2) / 6 * radius));
        startPath.lineTo(radius, radius + radius * 3 / 8);
        startPath.lineTo(radius + (float) (Math.sqrt(2) / 6 * radius), (radius + radius * 3 / 8) - (float) (Math.sqrt(2) / 6 * radius));

        // diagonal arrow pointing to the upper right
        openPath = new Path();
        // The shaft runs along the 45° diagonal; with radius 60 the integer 60*3/8 = 22, and
        // dividing by √2 gives ±15.56, so the shaft goes from about (44.4, 75.6) to (75.6, 44.4).
        openPath.moveTo((float) (radius - radius * 3 / 8 / Math.sqrt(2)), (float) (radius + radius * 3 / 8 / Math.sqrt(2)));
        openPath.lineTo((float) (radius + radius * 3 / 8 / Math.sqrt(2)), (float) (radius - radius * 3 / 8 / Math.sqrt(2)));
        // The arrowhead corner sits at radius ± 0.265·radius, and both arms are radius/3 long
        // (20px for radius 60).
        openPath.moveTo((float) (radius + (3 * Math.sqrt(2) / 16) * radius - radius / 3), (float) (radius - (3 * Math.sqrt(2) / 16) * radius));
        openPath.lineTo((float) (radius + (3 * Math.sqrt(2) / 16) * radius), (float) (radius - (3 * Math.sqrt(2) / 16) * radius));
        openPath.lineTo((float) (radius + (3 * Math.sqrt(2) / 16) * radius), (float) (radius + (radius / 3) - (3 * Math.sqrt(2) / 16) * radius));

        // clock hands
        waitingPath = new Path();
        // The hand goes from the top, 3/4 radius above the centre (45px for 60), down to the
        // centre and then 3/4 radius to the right.
        waitingPath.moveTo(radius, radius - radius / 4 * 3);
        waitingPath.lineTo(radius, radius);
        waitingPath.lineTo(radius + radius / 4 * 3, radius);
    }

    public ProgressStatus getStatus() {
        return status;
    }

    /**
     * invalidate is needed because the icon and the ring and arc colors are chosen only in onDraw.
     */
    public void setStatus(ProgressStatus status) {
        this.status = status;
        invalidate();
    }

    /**
     * dp转像素
     */
    protected int dpToPx(int dp) {
        // The cast truncates, so 2dp at density 2.75 gives 5px rather than 5.5.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int width = radius * 2;
        int height = radius * 2;
        // The wider stroke width is added once, so with radius 60, padding 0 and 4px strokes the
        // requested size is 124px. This only happens when the parent did not impose an exact size.
        int max = Math.max(ringWidth, arcWidth);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom() + height + max;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getPaddingLeft() + getPaddingRight() + width + max;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translation makes the path coordinates relative to the circle's box inside the
        // padding; restore at the end undoes it.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.STROKE);
        // The ring is blue only in the Start state and uses the track grey otherwise.
        if (status == ProgressStatus.Start) {
            paint.setColor(0xFF0D8BFC);
        } else {
            paint.setColor(0xFFF4F4F4);
        }
        paint.setStrokeWidth(ringWidth);
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setColor(progressColor);
        paint.setStrokeWidth(arcWidth);
        // The fraction is taken in float, so progress 25 of max 100 sweeps 90° clockwise from the
        // top (-90°) to the three o'clock position.
        float sweep = getProgress() * 1f / getMax() * 360;
        // The arc color is set again here by status: blue while Downloading and orange otherwise.
        if (status == ProgressStatus.Downloading) {
            paint.setColor(0xFF0D8BFC);
        } else {
            paint.setColor(0xFFF9A956);
        }
        canvas.drawArc(arcBounds, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        switch (status) {
            case Start:
                paint.setColor(0xFF0D8BFC);
                canvas.drawPath(startPath, paint);
                break;
            case Downloading:
                paint.setColor(0xFF0D8BFC);
                // These are two vertical pause bars at x = radius*4/5 and its mirror image; with
                // radius 60 they sit at x = 48 and 72 and span y 42 to 78.
                canvas.drawLine(radius * 4 / 5, radius - radius * 3 / 10, radius * 4 / 5, radius + radius * 3 / 10, paint);
                canvas.drawLine(2 * radius - radius * 4 / 5, radius - radius * 3 / 10, 2 * radius - radius * 4 / 5, radius + radius * 3 / 10, paint);
                break;
            case OPEN:
                paint.setColor(0xFF56CC45);
                canvas.drawPath(openPath, paint);
                break;
            case CONTINUE:
                paint.setColor(0xFFF9A956);
                canvas.drawPath(continuePath, paint);
                break;
            case WAITING:
                paint.setColor(0xFF0D8BFC);
                canvas.drawPath(waitingPath, paint);
                break;
        }
        canvas.restore();
    }
}
