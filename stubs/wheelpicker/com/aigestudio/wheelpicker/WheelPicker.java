// Stand-in for cn.aigestudio.wheelpicker's WheelPicker, written for this project (that library is not served
// here): a vertical wheel of text items; drag, fling or tap above/below the centre changes the selection.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the selected item and up to four neighbours on each side (VISIBLE_ITEMS / 2 + 1 = 4),
 * fading them with distance from the centre. On ACTION_UP it turns a drag, fling or tap into a
 * target index, clamps it to the list and tells the listener only if the index changed. Unlike the
 * library, which animates the wheel to rest with a scroller, this stub jumps straight to the
 * target.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private List data = new ArrayList();
    private int selectedPosition;
    private OnItemSelectedListener listener;

    private VelocityTracker velocityTracker;
    private float downY;
    private float dragOffset;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and the count of seven visible rows are fixed here, while the library reads
        // such values from XML attributes; this stub passes attrs only to View.
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 1.8f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
        if (selectedPosition > data.size() - 1) selectedPosition = Math.max(0, data.size() - 1);
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        int w = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int h = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textMiddle = (paint.descent() + paint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = selectedPosition - half; i <= selectedPosition + half; i++) {
            if (i < 0 || i >= data.size()) continue;
            float y = centerY + (i - selectedPosition) * itemHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (half * itemHeight));
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? 0xFF333333 : 0xFF888888);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textMiddle, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                downY = event.getY();
                dragOffset = 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                if (Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                int target;
                if (dragging) {
                    // A fling carries on for about a fifth of a second past the finger.
                    float travel = dragOffset + velocityTracker.getYVelocity() * 0.2f;
                    target = selectedPosition - Math.round(travel / itemHeight);
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    float dy = event.getY() - centerY;
                    target = Math.abs(dy) < itemHeight / 2f ? selectedPosition
                            : selectedPosition + Math.round(dy / itemHeight);
                }
                endTouch();
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void endTouch() {
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = null;
        dragOffset = 0;
        dragging = false;
    }

    private void select(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        invalidate();
        if (changed && listener != null) listener.onItemSelected(this, data.get(position), position);
    }
}
