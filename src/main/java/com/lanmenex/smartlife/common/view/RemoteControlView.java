/*
 * Draws a round remote-control pad split into mMenuCount equal wedges, each with a rotated arrow
 * bitmap, plus a centre disc, and reports presses by index. Attributes are read once in initView.
 * onDraw recomputes the centre, and drawCenterMenu the disc radius; onTouchEvent reuses both to
 * decide whether a press hits the disc, the ring or neither, so touches before the first draw are
 * measured against a centre of (0, 0) and a radius of 0. A ring press becomes a wedge index
 * through getTouchIndex, the disc gets index mMenuCount, and the pressed part stays highlighted
 * until ACTION_UP sets mTouchIndex back to -1.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DrawableUtils;

public class RemoteControlView extends View {

    private static final String TAG = "RemoteControlView";
    /**
     * Side length in pixels used for wrap_content, capped by the parent's limit, and for
     * unspecified measure modes.
     */
    private static final int DEFAULT_SIZE = 200;

    // 描边宽度
    private int mStrokeWidth;
    // 菜单数量
    private int mMenuCount;
    // 中心按钮是否可点击
    private boolean mMenuCenterEnable;

    // 中心坐标
    private int mCenterX;
    private int mCenterY;
    // 菜单背景颜色
    private int mMenuBackgroundColor;
    private int mMenuCenterBackgroundColor;
    // 菜单高亮背景颜色
    private int mMenuActiveColor;
    private int mMenuCenterActiveColor;
    // 绘制扇形
    private RectF mSweepMenuRectF;
    private Paint mSweepMenuPaint;
    private Paint mSweepMenuBoxPaint;
    // 图片
    private Bitmap mSweepMenuBitmap;
    private final Matrix mSweepMenuMatrix = new Matrix();
    // 绘制圆形
    private RectF mCenterMenuRectF;
    private int mCenterMenuRadius;
    private Paint mCenterMenuPaint;
    private Paint mCenterMenuBoxPaint;
    // 触摸状态
    private int mTouchIndex = -1;
    /**
     * Time of the last accepted wedge press in System.currentTimeMillis() units; a repeat of the
     * same index within 400 ms of it is ignored.
     */
    private long mLastTouchTomes = 0L;

    private OnMenuItemClickListener mOnMenuItemClickListener;

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemoteControlView);
        int strokeColor = typedArray.getColor(R.styleable.RemoteControlView_rc_stroke_color, Color.parseColor("#252525"));
        mMenuActiveColor = typedArray.getColor(R.styleable.RemoteControlView_rc_menu_active_color, Color.GRAY);
        mMenuBackgroundColor = typedArray.getColor(R.styleable.RemoteControlView_rc_menu_color, Color.BLACK);

        // The centre highlight defaults to the wedge highlight colour, so setting
        // rc_menu_active_color alone recolours both.
        mMenuCenterActiveColor = typedArray.getColor(R.styleable.RemoteControlView_rc_menu_center_active_color, mMenuActiveColor);
        mMenuCenterBackgroundColor = typedArray.getColor(R.styleable.RemoteControlView_rc_menu_center_color, Color.BLACK);
        // Defaults to 1 px; besides the outline width it also insets the wedge oval so the outline
        // is not cut off at the view edge.
        mStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.RemoteControlView_rc_stroke_width, 1);
        int menuArrow = typedArray.getResourceId(R.styleable.RemoteControlView_rc_menu_arrow, R.mipmap.ic_pan_right_arrow);
        mMenuCenterEnable = typedArray.getBoolean(R.styleable.RemoteControlView_rc_menu_center_enable, false);
        mMenuCount = typedArray.getInt(R.styleable.RemoteControlView_rc_menu_count, 4);
        typedArray.recycle();

        // 扇形菜单
        mSweepMenuPaint = new Paint();
        mSweepMenuPaint.setAntiAlias(true);
        mSweepMenuPaint.setStyle(Paint.Style.FILL);
        mSweepMenuPaint.setColor(mMenuBackgroundColor);

        mSweepMenuBoxPaint = new Paint();
        mSweepMenuBoxPaint.setAntiAlias(true);
        mSweepMenuBoxPaint.setStrokeWidth(mStrokeWidth);// 描边宽度
        mSweepMenuBoxPaint.setStyle(Paint.Style.STROKE);
        mSweepMenuBoxPaint.setColor(strokeColor);

        mSweepMenuRectF = new RectF();

        // 中间按钮
        mCenterMenuPaint = new Paint();
        mCenterMenuPaint.setAntiAlias(true);
        mCenterMenuPaint.setStyle(Paint.Style.FILL);
        mCenterMenuPaint.setColor(mMenuCenterBackgroundColor);

        mCenterMenuBoxPaint = new Paint();
        mCenterMenuBoxPaint.setAntiAlias(true);
        mCenterMenuBoxPaint.setStrokeWidth(mStrokeWidth);// 描边宽度
        mCenterMenuBoxPaint.setStyle(Paint.Style.STROKE);
        mCenterMenuBoxPaint.setColor(strokeColor);

        mCenterMenuRectF = new RectF();

        // 图标
        mSweepMenuBitmap = DrawableUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), menuArrow));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is measured on its own, so the view is only square when both specs resolve to
        // the same size.
        int expectWidth = getMeasuredSize(widthMeasureSpec);
        int expectHeight = getMeasuredSize(heightMeasureSpec);
        setMeasuredDimension(expectWidth, expectHeight);
    }

    private int getMeasuredSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // 默认为 200，wrap_content
                int askSize = Math.min(DEFAULT_SIZE, MeasureSpec.getSize(measureSpec));
                return askSize;
            case MeasureSpec.EXACTLY:
                // 定值，match_parent
                return MeasureSpec.getSize(measureSpec);
            case MeasureSpec.UNSPECIFIED:
                // 其他，遵循 200
            default:
                // 如果没有限制
                return DEFAULT_SIZE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        // Keeps 360 / mMenuCount finite; it overwrites the field, so getTouchIndex and the centre
        // index also see at least one wedge.
        if (mMenuCount <= 0) {
            mMenuCount = 1;
        }

        // 绘制菜单扇形
        drawSweepMenu(canvas);
        // 绘制中心按钮
        drawCenterMenu(canvas);
    }

    private void drawSweepMenu(Canvas canvas) {
        mSweepMenuRectF.set(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        float everyAngle = 360.0f / mMenuCount;
        float halfAngle = everyAngle / 2.0f;
        // Canvas angles start at 3 o'clock and grow clockwise, so with 4 menus startAngle is -45
        // and wedge 0 spans -45 to 45 (right), wedge 1 the bottom, wedge 2 the left and wedge 3
        // the top.
        float startAngle = halfAngle - 90;

        for (int i = 0; i < mMenuCount; i++) {
            // The fill paint is shared by all wedges, so its colour must be set on every pass, not
            // only for the pressed one.
            if (i == mTouchIndex) {
                mSweepMenuPaint.setColor(mMenuActiveColor);
            } else {
                mSweepMenuPaint.setColor(mMenuBackgroundColor);
            }
            // 绘制扇形
            canvas.drawArc(mSweepMenuRectF, startAngle + (everyAngle * i) , everyAngle, true, mSweepMenuPaint);
            // The outline is drawn after the fill so the fill does not cover it.
            canvas.drawArc(mSweepMenuRectF, startAngle + (everyAngle * i), everyAngle, true, mSweepMenuBoxPaint);

            // 绘制标识
            if (mSweepMenuBitmap != null) {
                // 设置标识的起点位置，沿方向居中
                mSweepMenuMatrix.reset();
                // 设置起点，图片的起点
                float b = getWidth() * 0.7f;
                float B = b - mSweepMenuBitmap.getWidth();
                // Places the bitmap level with the centre, pointing right: for a 200 px view and a
                // 20 px bitmap, b is 140, B is 120 and the left edge lands at 100 + 60 = 160, so
                // it spans 160 to 180.
                float translateX = mCenterX + B / 2.0f;
                float translateY = mCenterY - mSweepMenuBitmap.getHeight() / 2.0f;
                mSweepMenuMatrix.postTranslate(translateX, translateY);
                Log.d(TAG, "drawSweepMenu: " + (mCenterX * i) + ", " + (mCenterY * i));
                // 起点旋转
                mSweepMenuMatrix.postRotate(startAngle + halfAngle + (everyAngle * i), mCenterX, mCenterY);
                // 绘制
                canvas.drawBitmap(mSweepMenuBitmap, mSweepMenuMatrix, null);
            }
        }
    }

    private void drawCenterMenu(Canvas canvas) {
        /**
         * 中间圆圈半径为宽度的 1/5，与外环是同心圆
         */
        mCenterMenuRadius = getWidth() / 5;
        mCenterMenuRectF.set(mCenterX - mCenterMenuRadius,
                mCenterY - mCenterMenuRadius,
                mCenterX + mCenterMenuRadius,
                mCenterY + mCenterMenuRadius);
        // 中心按钮的索引为 mMenuCount
        mCenterMenuPaint.setColor(mTouchIndex == mMenuCount ? mMenuCenterActiveColor : mMenuCenterBackgroundColor);
        // Drawn after the wedges so the disc covers their inner points; the radius stored above is
        // what onTouchEvent compares press distances with.
        canvas.drawArc(mCenterMenuRectF, 0, 360, true, mCenterMenuPaint);
        canvas.drawArc(mCenterMenuRectF, 0, 360, true, mCenterMenuBoxPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取点中扇区
                // 获取触摸点与中点的距离
                double diffX = Math.abs(mCenterX - touchX);
                double diffY = Math.abs(mCenterY - touchY);
                double distance = Math.sqrt(diffX * diffX + diffY * diffY);
                if (distance <= mCenterMenuRadius) {
                    // 点击的是中心圆
                    Log.d(TAG, "onTouchEvent: 点击的是中心按钮位置");
                    // When the centre is disabled a press on it does nothing, not even a
                    // highlight.
                    if (mMenuCenterEnable) {
                        long currTimes = System.currentTimeMillis();
                        // This branch reports index mMenuCount, one past the last wedge, and does
                        // not store the press time.
                        if (mTouchIndex != mMenuCount || currTimes - mLastTouchTomes > 400) {
                            mTouchIndex = mMenuCount;
                            invalidate();
                            if (mOnMenuItemClickListener != null) {
                                mOnMenuItemClickListener.onItemClick(mTouchIndex);
                            }
                        }
                    }
                } else if (distance < getWidth() / 2.0f) {
                    // 在扇区内
                    int index = getTouchIndex(touchX, touchY, diffX, diffY);
                    // 缓存点击时间，控制事件频率
                    long currTimes = System.currentTimeMillis();
                    // ACTION_UP resets mTouchIndex to -1, so a new press normally differs from it
                    // and fires; the 400 ms window only holds back a repeat of the same index with
                    // no up in between.
                    if (index != mTouchIndex || currTimes - mLastTouchTomes > 400) {
                        mLastTouchTomes = currTimes;
                        mTouchIndex = index;
                        Log.d(TAG, "onTouchEvent: " + mTouchIndex);
                        invalidate();
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onItemClick(mTouchIndex);
                        }
                    }
                }
                break;
            // Clears the highlight once the finger lifts.
            case MotionEvent.ACTION_UP:
                mTouchIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true;
    }

    /**
     * Turns a ring press into the wedge index that drawSweepMenu painted under that point.
     */
    private int getTouchIndex(float touchX, float touchY, double diffX, double diffY) {
        float angle = 360.0f / mMenuCount;
        float halfAngle = angle / 2.0f;

        // 这里采用斜率与反正切求角度值，再按所在象限换算成从正上方顺时针的角度
        double k = (double) (touchY - mCenterY) / (touchX - mCenterX);
        double k2 = 0;
        double k4 = 1.0 + k * k2;
        double diff = Math.abs(k - k2) / k4;
        // 返回一个弧度值,[0,π/2]
        double atan = Math.atan(diff);
        // 转换成角度数值
        double tanAngle = atan / Math.PI * 180;
        double fAngle = 0;

        // For example, a press up and to the right at 30 degrees above horizontal gives tanAngle
        // 30 and fAngle 90 - 30 = 60, measured clockwise from the top.
        if (touchX > mCenterX && touchY < mCenterY) {
            // 右上，角度范围是 0 ——— 90
            fAngle = 90 - tanAngle;
        } else if (touchX > mCenterX && touchY > mCenterY) {
            // 右下，角度范围是 90 ——— 180
            fAngle = tanAngle + 90;
        } else if (touchX < mCenterX && touchY > mCenterY) {
            // 左下，角度范围是 180 ——— 270
            fAngle = 270 - tanAngle;
        } else if (touchX < mCenterX && touchY < mCenterY) {
            // 左上，角度范围是 270 ——— 360
            fAngle = tanAngle + 270;
        } else if (touchX == mCenterX && touchY < mCenterY) {
            // 在 正上
            fAngle = 0;
        } else if (touchX == mCenterX && touchY > mCenterY) {
            // 在 正下
            fAngle = 180;
        }

        // A press exactly level with the centre matches none of the branches above and keeps
        // fAngle 0. With 4 menus a press at 90 (right) becomes 45 and index 0, one at 180 (bottom)
        // becomes 135 and index 1, and anything from 0 to 45 becomes 315 and index 3, the top
        // wedge.
        if (fAngle > halfAngle) {
            // 过顶点了去掉当前一半的角度
            fAngle = fAngle - halfAngle;
        } else {
            // 未过半角时归入最后一个扇区
            fAngle = 360.0f - halfAngle;
        }

        Log.d(TAG, "getTouchIndex: " + fAngle);
        // The cast truncates, which is a floor here because fAngle is never negative.
        return (int) (fAngle / angle);
    }

    /**
     * Only one listener is held; passing null stops callbacks.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * pos is 0 to mMenuCount - 1 for wedges, counting clockwise from the wedge centred at 360 /
     * mMenuCount - 90 canvas degrees, and mMenuCount for the centre disc.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int pos);
    }

}
