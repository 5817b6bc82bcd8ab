/*
 * Typed handle for the stickers_viewpager_item layout: it holds the four image views and the
 * Stickers variable, and its static inflate and bind methods all route to ViewDataBinding for that
 * one layout id. StickersViewpagerItemBindingImpl passes the views in through the protected
 * constructor and implements setStickers, which drives the rebind that fills the images.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Stickers;

/**
 * Binding for R.layout.stickers_viewpager_item. It exposes sticker1 to sticker4 and holds one
 * Stickers variable, whose paths fill the four views in order.
 */
public abstract class StickersViewpagerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView sticker1;
    @NonNull
    public final ImageView sticker2;
    @NonNull
    public final ImageView sticker3;
    @NonNull
    public final ImageView sticker4;
    @Bindable
    protected Stickers mStickers;

    /**
     * _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
     */
    protected StickersViewpagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView sticker1, ImageView sticker2, ImageView sticker3, ImageView sticker4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sticker1 = sticker1;
        this.sticker2 = sticker2;
        this.sticker3 = sticker3;
        this.sticker4 = sticker4;
    }

    /**
     * Abstract because storing the value must also mark the binding dirty and schedule a rebind,
     * which the subclass does; getStickers only reads the field.
     */
    public abstract void setStickers(@Nullable Stickers stickers);

    @Nullable
    public Stickers getStickers() {
        return mStickers;
    }

    @NonNull
    public static StickersViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered on DataBindingUtil, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StickersViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the new view to root; false uses root
        // only for layout parameters.
        return ViewDataBinding.<StickersViewpagerItemBinding>inflateInternal(inflater, R.layout.stickers_viewpager_item, root, attachToRoot, component);
    }
    @NonNull
    public static StickersViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StickersViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<StickersViewpagerItemBinding>inflateInternal(inflater, R.layout.stickers_viewpager_item, null, false, component);
    }
    public static StickersViewpagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StickersViewpagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a stickers_viewpager_item layout.
        return (StickersViewpagerItemBinding)bind(component, view, R.layout.stickers_viewpager_item);
    }
}
