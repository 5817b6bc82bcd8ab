/*
 * Declares the typed view holder for the my24_viewpager_item layout. It holds final references to
 * the layout's buttons, text views, images, video view and nested layouts. It also holds two
 * bindable inputs, a Post and a PostViewModel. The concrete subclass supplies setPost and
 * setViewModel, which store the value, flag it dirty and request a rebind; the getters return
 * whatever was last stored. All inflate and bind overloads finish in ViewDataBinding helpers with
 * R.layout.my24_viewpager_item, and the shorter forms fill in DataBindingUtil's default component.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.CustomScalableVideoView;
import com.belvevan.belvevan.ui.common.PostViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class My24ViewpagerItemBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once by the constructor, so an instance stays tied to
     * the view tree it was built from.
     */
    @NonNull
    public final ImageButton commentBtn;
    @NonNull
    public final MaterialButton commentsBtn;
    @NonNull
    public final TextView fullName;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RelativeLayout infoByTap;
    @NonNull
    public final ImageButton likeBtn;
    @NonNull
    public final MaterialButton likesBtn;
    @NonNull
    public final MaterialButton locationBtn;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final ShapeableImageView online;
    @NonNull
    public final ImageButton optionsBtn;
    @NonNull
    public final RelativeLayout photoLayout;
    @NonNull
    public final MaterialButton screenshotsBtn;
    @NonNull
    public final LinearLayout twoLevelInfo;
    @NonNull
    public final TextView uploadTime;
    @NonNull
    public final ShapeableImageView userPhoto;
    @NonNull
    public final CustomScalableVideoView videoView;
    @NonNull
    public final MaterialButton viewsBtn;
    /**
     * Source of the values the subclass shows in the item; it is null until setPost is called.
     */
    @Bindable
    protected Post mPost;
    /**
     * Receives the like button's taps in the subclass; it is null until setViewModel is called,
     * and a tap with no view model does nothing.
     */
    @Bindable
    protected PostViewModel mViewModel;

    /**
     * Views arrive in the same order as the fields, so the subclass must pass each one cast from
     * its matching bindings slot.
     */
    protected My24ViewpagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton commentBtn, MaterialButton commentsBtn, TextView fullName,
            AppCompatImageView imageView, RelativeLayout infoByTap, ImageButton likeBtn,
            MaterialButton likesBtn, MaterialButton locationBtn, LinearLayout nameLayout,
            ShapeableImageView online, ImageButton optionsBtn, RelativeLayout photoLayout,
            MaterialButton screenshotsBtn, LinearLayout twoLevelInfo, TextView uploadTime,
            ShapeableImageView userPhoto, CustomScalableVideoView videoView,
            MaterialButton viewsBtn) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.commentBtn = commentBtn;
        this.commentsBtn = commentsBtn;
        this.fullName = fullName;
        this.imageView = imageView;
        this.infoByTap = infoByTap;
        this.likeBtn = likeBtn;
        this.likesBtn = likesBtn;
        this.locationBtn = locationBtn;
        this.nameLayout = nameLayout;
        this.online = online;
        this.optionsBtn = optionsBtn;
        this.photoLayout = photoLayout;
        this.screenshotsBtn = screenshotsBtn;
        this.twoLevelInfo = twoLevelInfo;
        this.uploadTime = uploadTime;
        this.userPhoto = userPhoto;
        this.videoView = videoView;
        this.viewsBtn = viewsBtn;
    }

    public abstract void setPost(@Nullable Post post);

    @Nullable
    public Post getPost() {
        return mPost;
    }

    public abstract void setViewModel(@Nullable PostViewModel viewModel);

    @Nullable
    public PostViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the new item is added to root; otherwise root, if given, only
     * supplies layout parameters during inflation.
     */
    @NonNull
    public static My24ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static My24ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<My24ViewpagerItemBinding>inflateInternal(inflater, R.layout.my24_viewpager_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned view
     * itself.
     */
    @NonNull
    public static My24ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static My24ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<My24ViewpagerItemBinding>inflateInternal(inflater, R.layout.my24_viewpager_item, null, false, component);
    }
    /**
     * The view must be the root of an inflated my24_viewpager_item layout; the base bind result is
     * cast to this type.
     */
    public static My24ViewpagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static My24ViewpagerItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (My24ViewpagerItemBinding)bind(component, view, R.layout.my24_viewpager_item);
    }
}
