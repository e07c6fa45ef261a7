// Stands in for com.contrarywind:wheelview 4.1.x (not served): a vertical wheel showing its adapter's
// items around the selected one (integers as two digits, as the library does); dragging turns it,
// getCurrentItem() reports the selection.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

import java.util.Locale;

public class WheelView extends View {
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private WheelAdapter adapter;
    private int selectedItem;
    private boolean isLoop = true;
    private int itemsVisible = 11;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(20);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
        setDividerWidth(2);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        offset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null) return 0;
        return Math.max(0, Math.min(selectedItem, adapter.getItemsCount() - 1));
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final boolean isCyclic() {
        return isLoop;
    }

    /** In dp. */
    public final void setTextSize(float size) {
        if (size <= 0) return;
        float px = getResources().getDisplayMetrics().density * size;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // The library adds two to the count for the half-hidden rows above and below; here the
        // count stays as given, only rounded up to odd.
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setDividerWidth(int width) {
        paintDivider.setStrokeWidth(width);
    }

    public final void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0) lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, multiplier));
        requestLayout();
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A flat column of itemsVisible rows; the library bends the rows round a cylinder, so its
        // height is about 2/π of (itemsVisible - 1) rows.
        int height = (int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        float h = itemHeight(), centerY = getHeight() / 2f, x = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        int count = adapter.getItemsCount(), half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = getCurrentItem() + i;
            if (isLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? paintCenter : paintOuter;
            float y = centerY + i * h + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text(adapter.getItem(index)), x, y, paint);
        }
    }

    private static String text(Object item) {
        // Formats with the default locale, so a locale with its own digits shows those; the
        // library's fixed strings always keep ASCII digits.
        return item instanceof Integer ? String.format(Locale.getDefault(), "%02d", (int) item) : String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (offset > h / 2 && turn(-1)) offset -= h;
                while (offset < -h / 2 && turn(1)) offset += h;
                break;
            default:
                // Release snaps straight back with no fling or settle animation, and no selection
                // callback exists; the library scrolls smoothly to the nearest item and reports
                // it.
                offset = 0;
                break;
        }
        invalidate();
        return true;
    }

    /** Moves the selection by one item; false at an end of a non-cyclic wheel. */
    private boolean turn(int step) {
        int count = adapter.getItemsCount(), next = getCurrentItem() + step;
        if (isLoop) {
            selectedItem = (next % count + count) % count;
            return true;
        }
        if (next < 0 || next >= count) {
            offset = 0;
            return false;
        }
        selectedItem = next;
        return true;
    }
}
