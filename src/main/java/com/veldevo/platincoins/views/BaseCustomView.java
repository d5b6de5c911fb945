/*
 * Base for FrameLayout views built from a layout resource: subclasses give the layout id through
 * getLayoutRes, finish setup in initView and implement setContent.
 */
package com.veldevo.platincoins.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends FrameLayout implements CustomView {
    public BaseCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCustomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs inside both constructors before any subclass constructor body, so getLayoutRes and
     * initView cannot use subclass fields set there.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // inflate with a root returns that root, so view is this and ButterKnife binds fields
        // before initView uses them.
        View view = inflater.inflate(getLayoutRes(), this);
        ButterKnife.bind(view);

        initView();
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void initView();
}
