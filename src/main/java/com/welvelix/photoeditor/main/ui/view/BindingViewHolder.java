/*
 * Wraps a data-binding or view-binding object in a RecyclerView holder, and supplies a generic
 * adapter whose item count, holder creation and binding are given as functions. newInstance takes
 * the item view from the binding's root. The adapter calls the creator for each new holder, the
 * binder for each bind and the count supplier on each count query.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class BindingViewHolder<B> extends RecyclerView.ViewHolder {

    private final B binding;

    public static <B> BindingViewHolder<B> newInstance(B binding){
        // Any other object type throws IllegalArgumentException rather than building a holder
        // without a root view.
        if(binding instanceof ViewDataBinding){
            return new BindingViewHolder<>(((ViewDataBinding) binding).getRoot(), binding);
        }
        if(binding instanceof ViewBinding){
            return new BindingViewHolder<>(((ViewBinding) binding).getRoot(), binding);
        }
        throw new IllegalArgumentException("argument[binding] must be ViewDataBinding or ViewBinding");
    }

    public BindingViewHolder(@NonNull View itemView, B binding) {
        super(itemView);
        // A null binding throws NullPointerException here.
        this.binding = Objects.requireNonNull(binding);
    }

    public B getBinding() {
        return binding;
    }

    public static class Adapter<B> extends RecyclerView.Adapter<BindingViewHolder<B>> {
        private final Supplier<Integer> countSupplier;
        private final Function<ViewGroup, BindingViewHolder<B>> holderCreator;
        private final BiConsumer<BindingViewHolder<B>, Integer> holderBinder;

        public Adapter(Supplier<Integer> countSupplier, Function<ViewGroup, BindingViewHolder<B>> holderCreator, BiConsumer<BindingViewHolder<B>, Integer> holderBinder) {
            this.countSupplier = countSupplier;
            this.holderCreator = holderCreator;
            this.holderBinder = holderBinder;
        }

        /**
         * viewType is ignored, so every item is created through the same creator.
         */
        @Override
        public BindingViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return holderCreator.apply(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder<B> holder, int position) {
            holderBinder.accept(holder, position);
        }

        @Override
        public int getItemCount() {
            // The supplier is read on every call, so the count tracks the caller's data; a null
            // Integer would throw on unboxing.
            return countSupplier.get();
        }
    }
}
