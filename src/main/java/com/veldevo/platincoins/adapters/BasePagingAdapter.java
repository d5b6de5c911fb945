/*
 * Base PagedListAdapter that makes sure lists reach the paging differ on the main thread. A
 * submission goes straight to the superclass when it comes from the main thread, or when the list
 * is non-null and an earlier submission has already run. Every other submission is posted to a
 * main-looper Handler.
 */
package com.veldevo.platincoins.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePagingAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    /**
     * Set only after a submission has actually reached the superclass, whether directly or through
     * the posted runnable.
     */
    private boolean configured = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    protected BasePagingAdapter(AsyncDifferConfig<T> config) {
        super(config);
    }

    protected BasePagingAdapter(DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    @Override
    public void submitList(PagedList<T> pagedList) {
        submitList(pagedList, null);
    }

    @Override
    public void submitList(final PagedList<T> pagedList, final Runnable commitCallback) {
        if ((pagedList != null && configured) || Looper.myLooper() == Looper.getMainLooper()) {
            super.submitList(pagedList, commitCallback);
            configured = true;
        } else {
            handler.post(() -> {
                super.submitList(pagedList, commitCallback);
                configured = true;
            });
        }
    }
}
