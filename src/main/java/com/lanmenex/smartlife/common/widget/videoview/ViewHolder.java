/*
 * Inflates a layout into a parent and finds its child views by id through a per-holder cache.
 * Chainable setters cover text, visibility, checked state and clicks.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 把布局填进父容器，并缓存按 id 找到的子 View。
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mRoot;

    private ViewHolder(View root) {
        mRoot = root;
    }

    public static ViewHolder get(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        // With attachToRoot true, LayoutInflater returns the parent itself, so mRoot is the parent
        // and lookups search everything inside it.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, true));
    }

    /**
     * The cast is unchecked: a view of the wrong type fails with ClassCastException where the
     * caller uses the result. An id that is not found caches null, so it is searched for again on
     * the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRoot.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setVisible(@IdRes int id, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(@IdRes int id, boolean checked) {
        ((Checkable) getView(id)).setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
