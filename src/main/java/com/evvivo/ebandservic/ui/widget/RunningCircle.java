/*
 * Draws a circle-cropped image with a ring around it and, while running, animates a quarter arc
 * along the ring by reposting one Runnable to the view's message queue. The turn Runnable advances
 * angle and redraws; start and stop add and remove it, and detaching or reattaching pauses and
 * resumes it without changing running. onDraw derives every radius from the smaller content side,
 * so the image, ring and arc stay concentric.
 */
package com.evvivo.ebandservic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round, circle-cropped image inside a thin ring. While running (start/stop), a green arc
 * turns around the ring. A null image shows a grey disc.
 */
public class RunningCircle extends View {

    private static final long FRAME_MS = 30;

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private Bitmap bitmap;
    private boolean running;
    private float angle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // 6 degrees every 30 ms means a full turn takes 60 frames, about 1.8 s; the modulo
            // keeps angle between 0 and 354.
            angle = (angle + 6) % 360;
            invalidate();
            // Reposting from inside run() keeps the animation going until removeCallbacks cuts the
            // chain.
            postDelayed(this, FRAME_MS);
        }
    };

    public RunningCircle(Context context) {
        this(context, null);
    }

    public RunningCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#2E9E5B"));
    }

    /** Sets the image to crop into the circle; null clears it. */
    public void setImgSrc(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            imagePaint.setShader(null);
        } else {
            imagePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    /** Starts the turning arc; calling it again while running does nothing. */
    public void start() {
        if (!running) {
            running = true;
            post(turn);
        }
    }

    /** Stops the arc and hides it. */
    public void stop() {
        running = false;
        // angle is kept, so a later start resumes from the last position.
        removeCallbacks(turn);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending frame once the view leaves the window; running stays true so
        // reattaching resumes.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing first guarantees a single chain even if a frame is still queued.
            removeCallbacks(turn);
            post(turn);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float outer = Math.min(w, h) / 2f;
        // For a 300px square: outer 150, stroke 10, ring radius 145 so the stroke spans 140 to
        // 150, and image radius 130, leaving a 10px gap.
        float stroke = Math.max(2f, outer / 15f);
        float ring = outer - stroke / 2f;
        float inner = outer - stroke * 2f;

        if (bitmap == null) {
            // With no shader set, the paint's colour fills the disc.
            imagePaint.setColor(Color.LTGRAY);
        } else {
            // Scale the image to cover the inner circle, centred.
            float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
            // Example: a 200×100 bitmap with inner 130 gives scale max(1.3, 2.6) = 2.6, so the
            // 520×260 image is centred and its sides fall outside the circle.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            imagePaint.getShader().setLocalMatrix(matrix);
        }
        canvas.drawCircle(cx, cy, inner, imagePaint);

        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, ring, ringPaint);
        if (running) {
            arcPaint.setStrokeWidth(stroke);
            ringRect.set(cx - ring, cy - ring, cx + ring, cy + ring);
            // Canvas angles start at 3 o'clock, so subtracting 90 makes angle 0 begin at 12
            // o'clock; the arc then sweeps 90 degrees clockwise.
            canvas.drawArc(ringRect, angle - 90, 90, false, arcPaint);
        }
    }
}
