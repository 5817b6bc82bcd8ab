/*
 * Declares the holder for the saved posts item layout: three views exposed as final fields and one
 * SavedPost variable, with static factories that either inflate saved_posts_item or attach to a
 * view already inflated from it. The subclass supplies setSavedPost and the logic that pushes the
 * variable onto the views. The factories return the concrete binding the library creates for that
 * layout.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.SavedPost;

public abstract class SavedPostsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView content;
    @NonNull
    public final CheckBox deleteCheckBox;
    @NonNull
    public final ConstraintLayout mainLayout;
    @Bindable
    protected SavedPost mSavedPost;

    protected SavedPostsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView content, CheckBox deleteCheckBox, ConstraintLayout mainLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.deleteCheckBox = deleteCheckBox;
        this.mainLayout = mainLayout;
    }
    /**
     * The subclass stores the value in mSavedPost and schedules a rebind.
     */
    public abstract void setSavedPost(@Nullable SavedPost savedPost);
    @Nullable
    public SavedPost getSavedPost() {
        return mSavedPost;
    }
    @NonNull
    public static SavedPostsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SavedPostsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters and the inflated item is not
        // added to it.
        return ViewDataBinding.<SavedPostsItemBinding>inflateInternal(inflater, R.layout.saved_posts_item, root, attachToRoot, component);
    }
    @NonNull
    public static SavedPostsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SavedPostsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the item gets no layout parameters from a container.
        return ViewDataBinding.<SavedPostsItemBinding>inflateInternal(inflater, R.layout.saved_posts_item, null, false, component);
    }
    @NonNull
    public static SavedPostsItemBinding bind(@NonNull View view) {
        // For a view already inflated from saved_posts_item; delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SavedPostsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the library to create the binding for this layout id and casts the result to this
        // type.
        return (SavedPostsItemBinding)bind(component, view, R.layout.saved_posts_item);
    }
}
