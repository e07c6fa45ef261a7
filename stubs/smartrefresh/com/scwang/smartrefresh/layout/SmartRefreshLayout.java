// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served; v2 moved to
// com.scwang.smart.refresh): wraps its content; a pull down at the content's top refreshes, a pull
// up at its end loads more. The header/footer shows while the listener works, until finish*.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View mContent;
    /**
     * With no header or footer set, nothing shows while the listener works; the library falls back
     * to its default header and footer.
     */
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) children[i] = getChildAt(i);
        for (View child : children) {
            if (child instanceof RefreshHeader) {
                removeView(child);
                setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter) {
                removeView(child);
                setRefreshFooter((RefreshFooter) child);
            } else if (mContent == null) {
                mContent = child;
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        footer.getView().setVisibility(GONE);
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // As in the library, setting a load-more listener turns loading more on.
        mEnableLoadMore = true;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(e.getY() - mDownY, mTouchSlop) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the release counts here: the content never follows the finger, and a pull of 48
            // dp or more starts the work at once, while the library drags the content along and
            // triggers past the header's trigger distance.
            int pull = pull(e.getY() - mDownY, mTrigger);
            if (pull > 0) {
                start(RefreshState.Refreshing, mHeader);
                if (mRefreshListener != null) mRefreshListener.onRefresh(this);
            } else if (pull < 0) {
                start(RefreshState.Loading, mFooter);
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1: a pull down that refreshes, -1: a pull up that loads more, 0: neither. */
    private int pull(float dy, int min) {
        if (mState != RefreshState.None || Math.abs(dy) < min) return 0;
        if (dy > 0 && mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1))) return 1;
        if (dy < 0 && mEnableLoadMore && (mContent == null || !mContent.canScrollVertically(1))) return -1;
        return 0;
    }

    private void start(RefreshState state, RefreshInternal view) {
        mState = state;
        if (view != null) {
            view.getView().setVisibility(VISIBLE);
            // maxDragHeight is always 0 here; the library passes the largest height the view may
            // be dragged to.
            view.onStartAnimator(this, view.getView().getHeight(), 0);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(RefreshState.Refreshing, mHeader, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(RefreshState.Loading, mFooter, delayed);
    }

    private RefreshLayout finish(RefreshState from, RefreshInternal view, int delayed) {
        postDelayed(() -> {
            if (mState != from) return;
            int stay = view == null ? 0 : view.onFinish(this, true);
            postDelayed(() -> {
                if (view != null) view.getView().setVisibility(GONE);
                mState = RefreshState.None;
            }, stay);
        }, delayed);
        return this;
    }
}
