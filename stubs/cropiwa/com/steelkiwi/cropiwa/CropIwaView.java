// Stand-in for com.steelkiwi:cropiwa, written for this project (that library is not served here): only what
// ImageCropFragment calls. Shows the image fitted in the view under a movable, resizable crop frame.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Draws the image fitted and centred in the view, with a dimmed surround and a crop frame that can
 * be dragged whole or resized by a corner; unlike the CropIwa library, the image itself cannot be
 * zoomed or panned by gestures.
 */
public class CropIwaView extends View {

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private static final int MAX_IMAGE_SIZE = 2048;

    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(this::onOverlayApplied);
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(this::invalidate);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private Bitmap bitmap;
    // The crop frame in bitmap pixels, and the ratio and scale it was last laid out with.
    private final RectF frame = new RectF();
    private AspectRatio frameRatio;
    private float frameScale;

    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;

    // Touch: 0 none, 1 move the frame, 2 resize from a corner (the opposite corner stays put).
    private int touchMode;
    private float lastX, lastY, fixedX, fixedY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** Loads the image at uri, scaled down to at most MAX_IMAGE_SIZE pixels a side. */
    public void setImageUri(Uri uri) {
        // In this stub the image is decoded on the calling thread, so it is set or the error is
        // reported before this method returns; the CropIwa library loads the image in the
        // background.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap loaded;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in, null, options);
            }
            if (loaded == null) throw new IOException("Cannot decode image " + uri);
            setImage(loaded);
        } catch (Exception e) {
            if (errorListener != null) errorListener.onError(e);
        }
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
        invalidate();
    }

    /** Writes the part of the image inside the frame to the config's Uri and reports it. */
    public void crop(CropIwaSaveConfig config) {
        // In this stub, cutting, compressing and writing all happen on the calling thread, and the
        // save listener is called before crop returns; the CropIwa library crops in the background
        // and reports the result later.
        if (bitmap == null) {
            if (errorListener != null) errorListener.onError(new IllegalStateException("No image to crop"));
            return;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(frame.right)) - left);
        int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(frame.bottom)) - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        Uri dst = config.getDstUri();
        try (OutputStream out = "file".equals(dst.getScheme())
                ? new FileOutputStream(dst.getPath())
                : getContext().getContentResolver().openOutputStream(dst)) {
            if (out == null) throw new IOException("Cannot write " + dst);
            cropped.compress(config.getCompressFormat(), config.getQuality(), out);
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError(e);
            return;
        }
        if (cropSaveCompleteListener != null) cropSaveCompleteListener.onCroppedRegionSaved(dst);
    }

    private void onOverlayApplied() {
        if (overlayConfig.getAspectRatio() != frameRatio || overlayConfig.getCropScale() != frameScale) resetFrame();
        invalidate();
    }

    /** Centres the largest frame of the set ratio that fits the image, times the crop scale. */
    private void resetFrame() {
        frameRatio = overlayConfig.getAspectRatio();
        frameScale = overlayConfig.getCropScale();
        if (bitmap == null) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float ratio = (float) frameRatio.getWidth() / frameRatio.getHeight();
        float w = bw / bh > ratio ? bh * ratio : bw;
        float h = w / ratio;
        w *= frameScale;
        h *= frameScale;
        frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
    }

    // Image to view mapping: the image fits inside the padded view, centred (InitialPosition.CENTER_INSIDE).
    private float scale() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
    }

    private float offsetX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = scale(), ox = offsetX(), oy = offsetY();
        RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF f = new RectF(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        outside.addRect(f, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        float s = scale();
        float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float grab = 24 * density / s;
                touchMode = 0;
                for (float cx : new float[]{frame.left, frame.right}) {
                    for (float cy : new float[]{frame.top, frame.bottom}) {
                        if (Math.abs(x - cx) < grab && Math.abs(y - cy) < grab) {
                            touchMode = 2;
                            fixedX = cx == frame.left ? frame.right : frame.left;
                            fixedY = cy == frame.top ? frame.bottom : frame.top;
                        }
                    }
                }
                if (touchMode == 0 && frame.contains(x, y)) touchMode = 1;
                lastX = x;
                lastY = y;
                if (touchMode != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return touchMode != 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) moveFrame(x - lastX, y - lastY);
                else if (touchMode == 2) resizeFrame(x, y, 48 * density / s);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Drags the corner opposite (fixedX, fixedY) to (x, y) inside the image; without dynamic crop the ratio holds. */
    private void resizeFrame(float x, float y, float minSize) {
        x = Math.max(0, Math.min(x, bitmap.getWidth()));
        y = Math.max(0, Math.min(y, bitmap.getHeight()));
        float w = Math.abs(x - fixedX), h = Math.abs(y - fixedY);
        if (!overlayConfig.isDynamicCrop()) {
            float ratio = (float) frameRatio.getWidth() / frameRatio.getHeight();
            if (w / h > ratio) w = h * ratio;
            else h = w / ratio;
        }
        if (w < minSize || h < minSize) return;
        float left = x < fixedX ? fixedX - w : fixedX;
        float top = y < fixedY ? fixedY - h : fixedY;
        frame.set(left, top, left + w, top + h);
    }
}
