/*
 * Generic RecyclerView adapter that shows a list of T owned by the caller and hands each row to
 * subclasses through two hooks. onCreateViewHolder gets a SingleViewHolder from setComViewHolder
 * and puts one click listener on its root. onBindViewHolder looks up the item and passes it to
 * onBindItem. The list is the object given to the constructor, not a copy, so edits to it show
 * only after a notify* call.
 */
package com.weldavio.ywphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over the caller's own list: callers change that list and then call notify*.
 * Subclasses build the holder in setComViewHolder and fill it in onBindItem. Item clicks are
 * wired when the holder is made, so they work even when onBindViewHolder is replaced.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<SingleViewHolder> {

    /**
     * Read on every bind and count; a null list counts as zero items.
     */
    private final List<T> items;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> dataList) {
        this.items = dataList;
    }

    /**
     * The first argument is the parent, as is the third.
     */
    protected abstract SingleViewHolder setComViewHolder(View view, int viewType, ViewGroup parent);

    public void onBindItem(SingleViewHolder holder, int position, T item) {
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleViewHolder holder = setComViewHolder(parent, viewType, parent);
        // The listener field is read at click time, so a listener set after rows exist still
        // fires. The position is also looked up at click time; it is NO_POSITION while the row is
        // being removed, and then nothing is called.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, int position) {
        onBindItem(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
