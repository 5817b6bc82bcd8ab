/*
 * Declares the views of user_mention_item as public fields and a bindable Follower in mUser, and
 * offers static inflate and bind entry points. Every entry point ends in ViewDataBinding with
 * R.layout.user_mention_item, and the overloads without a component pass DataBindingUtil's default
 * component. The concrete subclass supplies setUser, which stores the user that getUser returns.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Follower;

/**
 * Holds the views of user_mention_item. photoLayout is exposed but receives no bound value here.
 */
public abstract class UserMentionItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView fullName;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView online;
    @NonNull
    public final RelativeLayout photoLayout;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView userPhoto;
    @NonNull
    public final AppCompatImageView verify;
    /**
     * Written by the implementation's setUser and null until then, so getUser returns null before
     * any user is set.
     */
    @Bindable
    protected Follower mUser;

    /**
     * The subclass finds and casts each view before calling this constructor; _localFieldCount is
     * the number of observed fields, and the implementation passes 0.
     */
    protected UserMentionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView fullName, RelativeLayout mainLayout,
        com.google.android.material.imageview.ShapeableImageView online, RelativeLayout photoLayout,
        com.google.android.material.imageview.ShapeableImageView userPhoto,
        AppCompatImageView verify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullName = fullName;
        this.mainLayout = mainLayout;
        this.online = online;
        this.photoLayout = photoLayout;
        this.userPhoto = userPhoto;
        this.verify = verify;
    }
    public abstract void setUser(@Nullable Follower user);
    @Nullable
    public Follower getUser() {
        return mUser;
    }
    @NonNull
    public static UserMentionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers that have no binding component use this overload, which forwards the default
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UserMentionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
        // returns the binding built for the inflated view.
        return ViewDataBinding.<UserMentionItemBinding>inflateInternal(inflater, R.layout.user_mention_item, root, attachToRoot, component);
    }
    @NonNull
    public static UserMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UserMentionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the new view is left detached and the caller
        // has to add it to a parent.
        return ViewDataBinding.<UserMentionItemBinding>inflateInternal(inflater, R.layout.user_mention_item, null, false, component);
    }
    @NonNull
    public static UserMentionItemBinding bind(@NonNull View view) {
        // Used for a view that is already inflated, such as a row view in an adapter.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UserMentionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from user_mention_item.
        return (UserMentionItemBinding)bind(component, view, R.layout.user_mention_item);
    }
}
