/*
 * RecyclerView adapter base over a nullable list. Subclasses supply the item layout and a
 * ButterKnife-bound ViewHolder. The adapter keeps and mutates the caller's own list object:
 * setItems empties the replaced list and addItems appends into the current one, each followed by a
 * full notifyDataSetChanged.
 */
package com.veldevo.platincoins.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

@MainThread
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.ViewHolder> {
    @Nullable
    private List<T> items;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(@NonNull List<T> list) {
        this.items = list;
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            // Binds the subclass's annotated view fields to itemView, so every holder is usable
            // once constructed.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params get resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
        return getViewHolder(view, viewType);
    }

    abstract @LayoutRes
    int getItemLayoutRes();

    abstract BaseRecyclerAdapter<T>.ViewHolder getViewHolder(View view, int viewType);

    private boolean isItemsExists() {
        return items != null && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Nullable
    public List<T> getItems() {
        return items;
    }

    public void setItems(@Nullable List<T> list) {
        // The replaced list is cleared in place, so anyone still holding it sees it empty; passing
        // the same list object again keeps its contents.
        if (items != null && items != list) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List<T> list) {
        // When items already exist, the new ones go into the current list, which must support
        // addAll; otherwise the passed list is adopted as it is.
        if (isItemsExists()) {
            items.addAll(list);
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

}
