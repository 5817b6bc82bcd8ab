/*
 * Declares the typed view holder for the media_item layout. It exposes the content ImageView and
 * the root ConstraintLayout together with the bindable MediaItem that the concrete subclass
 * renders. Every inflate and bind overload ends in ViewDataBinding helpers with
 * R.layout.media_item, and the forms without a component use DataBindingUtil's default one.
 * setMediaItem is abstract so the subclass can flag the change and request a rebind.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.MediaItem;

public abstract class MediaItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView content;
    @NonNull
    public final ConstraintLayout mainLayout;
    /**
     * Last value given to setMediaItem, which stays null until one is set; getMediaItem returns it
     * unchanged.
     */
    @Bindable
    protected MediaItem mMediaItem;

    protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView content, ConstraintLayout mainLayout) {
        // The subclass passes 0 here, so no observable field inside a MediaItem is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.mainLayout = mainLayout;
    }

    public abstract void setMediaItem(@Nullable MediaItem mediaItem);

    @Nullable
    public MediaItem getMediaItem() {
        return mMediaItem;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MediaItemBinding>inflateInternal(inflater, R.layout.media_item, root, attachToRoot, component);
    }
    /**
     * Creates the layout with no parent and without attaching it, so the caller adds the returned
     * root view itself.
     */
    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<MediaItemBinding>inflateInternal(inflater, R.layout.media_item, null, false, component);
    }
    /**
     * The view must be the root of an inflated media_item layout; the base bind result is cast to
     * this type.
     */
    public static MediaItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MediaItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MediaItemBinding)bind(component, view, R.layout.media_item);
    }
}
