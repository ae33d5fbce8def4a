/*
 * Row holder that keeps the view binding it was built from and uses that binding's root as the row
 * view, so getBinding returns the same binding for the holder's whole life.
 */
package com.weldavio.ywphone.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one row's binding; callers cast getBinding() to the row's binding class.
 */
public class SingleViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public SingleViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewBinding getBinding() {
        return binding;
    }
}
