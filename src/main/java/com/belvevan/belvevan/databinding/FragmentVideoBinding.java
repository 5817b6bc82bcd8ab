/*
 * Holds typed references to the views of the fragment_video layout, plus two bindable variables: a
 * Post and a PostViewModel. The views include an ExoPlayer PlayerView, a separate
 * PlayerControlView and an emoji-capable caption view. Instances come only from the static inflate
 * and bind methods. These all pass R.layout.fragment_video to the ViewDataBinding helpers and cast
 * the result, so that layout id is what ties this class to its XML. Data arrives through the
 * abstract setPost and setViewModel, whose concrete subclass stores the values and schedules view
 * updates. getPost and getViewModel simply return those stored fields.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.PostViewModel;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every view field is non-null and final, fixed once in the constructor; only mPost and mViewModel
 * change after construction.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout aboutPost;
    @NonNull
    public final RelativeLayout bottomProfile;
    @NonNull
    public final ImageView clock;
    @NonNull
    public final MaterialButton commentsBtn;
    @NonNull
    public final PlayerControlView controls;
    @NonNull
    public final RelativeLayout durationTimer;
    @NonNull
    public final TextView expTime;
    @NonNull
    public final EmojiAppCompatTextView fullnameAndCaption;
    @NonNull
    public final TextView fullnameTop;
    @NonNull
    public final ImageButton goBackButton;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final RelativeLayout infoByTap;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final RelativeLayout leftTime;
    @NonNull
    public final ImageButton likeBtn;
    @NonNull
    public final ImageView likeImage;
    @NonNull
    public final MaterialButton likesBtn;
    @NonNull
    public final PlayerView mediaContentView;
    @NonNull
    public final RelativeLayout mediaLayout;
    @NonNull
    public final MaterialButton oneLevelCommentsBtn;
    @NonNull
    public final LinearLayout oneLevelInfo;
    @NonNull
    public final MaterialButton oneLevelLikesBtn;
    @NonNull
    public final MaterialButton oneLevelViewsBtn;
    @NonNull
    public final ImageButton optionsBtn;
    @NonNull
    public final ScrollView postScroll;
    @NonNull
    public final RelativeLayout postToolbar;
    @NonNull
    public final ShapeableImageView profilePhotoBottom;
    @NonNull
    public final ShapeableImageView profilePhotoTop;
    @NonNull
    public final MaterialButton savePostBtn;
    @NonNull
    public final FrameLayout savePostLayout;
    @NonNull
    public final MaterialButton screenshotsBtn;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final LinearLayout twoLevelInfo;
    @NonNull
    public final MaterialButton viewsBtn;
    /**
     * Null until setPost runs on the subclass; getPost hands back the last stored value, including
     * null.
     */
    @Bindable
    protected Post mPost;
    /**
     * Returned by getViewModel; stays null until setViewModel stores one.
     */
    @Bindable
    protected PostViewModel mViewModel;

    /**
     * Parameters are positional and follow the alphabetical order of the field names. Because many
     * neighbours share a type, such as the MaterialButtons, RelativeLayouts and TextViews, a
     * swapped pair still compiles yet wires each field to the other view. The argument order a
     * subclass passes must therefore match this list exactly.
     */
    protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout aboutPost, RelativeLayout bottomProfile, ImageView clock,
        MaterialButton commentsBtn, PlayerControlView controls, RelativeLayout durationTimer,
        TextView expTime, EmojiAppCompatTextView fullnameAndCaption, TextView fullnameTop,
        ImageButton goBackButton, RelativeLayout header, RelativeLayout infoByTap,
        TextView leftText, RelativeLayout leftTime, ImageButton likeBtn, ImageView likeImage,
        MaterialButton likesBtn, PlayerView mediaContentView, RelativeLayout mediaLayout,
        MaterialButton oneLevelCommentsBtn, LinearLayout oneLevelInfo,
        MaterialButton oneLevelLikesBtn, MaterialButton oneLevelViewsBtn, ImageButton optionsBtn,
        ScrollView postScroll, RelativeLayout postToolbar, ShapeableImageView profilePhotoBottom,
        ShapeableImageView profilePhotoTop, MaterialButton savePostBtn, FrameLayout savePostLayout,
        MaterialButton screenshotsBtn, SwipeRefreshLayout swipeRefreshLayout,
        LinearLayout twoLevelInfo, MaterialButton viewsBtn) {
        // Forwards _localFieldCount before any field is set, as Java requires super to run first;
        // ViewDataBinding uses it to size its set of observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutPost = aboutPost;
        this.bottomProfile = bottomProfile;
        this.clock = clock;
        this.commentsBtn = commentsBtn;
        this.controls = controls;
        this.durationTimer = durationTimer;
        this.expTime = expTime;
        this.fullnameAndCaption = fullnameAndCaption;
        this.fullnameTop = fullnameTop;
        this.goBackButton = goBackButton;
        this.header = header;
        this.infoByTap = infoByTap;
        this.leftText = leftText;
        this.leftTime = leftTime;
        this.likeBtn = likeBtn;
        this.likeImage = likeImage;
        this.likesBtn = likesBtn;
        this.mediaContentView = mediaContentView;
        this.mediaLayout = mediaLayout;
        this.oneLevelCommentsBtn = oneLevelCommentsBtn;
        this.oneLevelInfo = oneLevelInfo;
        this.oneLevelLikesBtn = oneLevelLikesBtn;
        this.oneLevelViewsBtn = oneLevelViewsBtn;
        this.optionsBtn = optionsBtn;
        this.postScroll = postScroll;
        this.postToolbar = postToolbar;
        this.profilePhotoBottom = profilePhotoBottom;
        this.profilePhotoTop = profilePhotoTop;
        this.savePostBtn = savePostBtn;
        this.savePostLayout = savePostLayout;
        this.screenshotsBtn = screenshotsBtn;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.twoLevelInfo = twoLevelInfo;
        this.viewsBtn = viewsBtn;
    }

    /**
     * Abstract. getPost reads only mPost, so an implementation has to store the value there for
     * the getter to return it.
     */
    public abstract void setPost(@Nullable Post Post);

    @Nullable
    public Post getPost() {
        return mPost;
    }

    public abstract void setViewModel(@Nullable PostViewModel ViewModel);

    @Nullable
    public PostViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component as the fourth argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root as LayoutInflater does. In
        // either case the cast assumes the binding built for fragment_video is this type.
        return (FragmentVideoBinding)inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent; it delegates to the overload below, again with the
        // default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null root together with false returns an unattached tree, and the root element's
        // layout parameters are not applied because there is no parent to resolve them.
        return (FragmentVideoBinding)inflateInternal(inflater, R.layout.fragment_video, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentVideoBinding bind(@NonNull View view) {
        // Only valid for a view inflated from fragment_video, since the layout id passed on is
        // fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds or creates the binding for this view and layout id, then casts it to this type.
        return (FragmentVideoBinding)bind(bindingComponent, view, R.layout.fragment_video);
    }
}
