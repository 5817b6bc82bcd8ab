/*
 * Binds the post_item layout, which shows one post card, to two variables: a Post and a
 * PostViewModel. The class keeps a public final reference to each view a caller may need, such as
 * the header, media frame, player views, counters and like and options buttons. Each static
 * inflate and bind overload passes R.layout.post_item to ViewDataBinding, which returns the
 * concrete binding the data binding library maps to that layout. Setters are left abstract: a
 * subclass stores the value in mPost or mViewModel and schedules a rebind, while the getters only
 * read those fields back.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.PostViewModel;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Subclasses pass in every view already looked up and cast, so callers use these final fields
 * instead of findViewById; the references never change after construction.
 */
public abstract class PostItemBinding extends ViewDataBinding {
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
  public final TextView durText;

  @NonNull
  public final RelativeLayout durationTimer;

  @NonNull
  public final EmojiAppCompatTextView emoji;

  @NonNull
  public final TextView expTime;

  @NonNull
  public final TextView fullnameAndCaption;

  @NonNull
  public final TextView fullnameTop;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageView;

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
  public final FrameLayout postMediaLayout;

  @NonNull
  public final ShapeableImageView profilePhotoBottom;

  @NonNull
  public final ShapeableImageView profilePhotoTop;

  @NonNull
  public final MaterialButton screenshotsBtn;

  @NonNull
  public final LinearLayout twoLevelInfo;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final MaterialButton viewsBtn;

  /**
   * Holds the Post last given to setPost; the subclass writes it before scheduling a rebind, and
   * getPost returns it unchanged, including null.
   */
  @Bindable
  protected Post mPost;

  /**
   * Holds the view model last given to setViewModel; getViewModel returns it unchanged, including
   * null.
   */
  @Bindable
  protected PostViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass watches; PostItemBindingImpl
   * passes 2, one slot for the view model's duration LiveData and one for its expiration. The view
   * arguments are positional, so their order must match this parameter list and the casts the
   * subclass makes from its bindings array.
   */
  protected PostItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutPost, RelativeLayout bottomProfile, ImageView clock,
      MaterialButton commentsBtn, PlayerControlView controls, TextView durText,
      RelativeLayout durationTimer, EmojiAppCompatTextView emoji, TextView expTime,
      TextView fullnameAndCaption, TextView fullnameTop, RelativeLayout header,
      ImageView imageView, RelativeLayout infoByTap, TextView leftText, RelativeLayout leftTime,
      ImageButton likeBtn, ImageView likeImage, MaterialButton likesBtn,
      MaterialButton oneLevelCommentsBtn, LinearLayout oneLevelInfo,
      MaterialButton oneLevelLikesBtn, MaterialButton oneLevelViewsBtn, ImageButton optionsBtn,
      FrameLayout postMediaLayout, ShapeableImageView profilePhotoBottom,
      ShapeableImageView profilePhotoTop, MaterialButton screenshotsBtn, LinearLayout twoLevelInfo,
      PlayerView videoView, MaterialButton viewsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutPost = aboutPost;
    this.bottomProfile = bottomProfile;
    this.clock = clock;
    this.commentsBtn = commentsBtn;
    this.controls = controls;
    this.durText = durText;
    this.durationTimer = durationTimer;
    this.emoji = emoji;
    this.expTime = expTime;
    this.fullnameAndCaption = fullnameAndCaption;
    this.fullnameTop = fullnameTop;
    this.header = header;
    this.imageView = imageView;
    this.infoByTap = infoByTap;
    this.leftText = leftText;
    this.leftTime = leftTime;
    this.likeBtn = likeBtn;
    this.likeImage = likeImage;
    this.likesBtn = likesBtn;
    this.oneLevelCommentsBtn = oneLevelCommentsBtn;
    this.oneLevelInfo = oneLevelInfo;
    this.oneLevelLikesBtn = oneLevelLikesBtn;
    this.oneLevelViewsBtn = oneLevelViewsBtn;
    this.optionsBtn = optionsBtn;
    this.postMediaLayout = postMediaLayout;
    this.profilePhotoBottom = profilePhotoBottom;
    this.profilePhotoTop = profilePhotoTop;
    this.screenshotsBtn = screenshotsBtn;
    this.twoLevelInfo = twoLevelInfo;
    this.videoView = videoView;
    this.viewsBtn = viewsBtn;
  }

  /**
   * The subclass stores the post, marks it dirty and requests a rebind, so the views change on the
   * next binding pass rather than inside this call.
   */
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
   * Uses the default DataBindingComponent; root supplies layout params, and attachToRoot decides
   * whether the new view is added to it or left for the caller to attach.
   */
  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.post_item and wraps the result, so every inflate overload
    // ends here or in the parentless call below.
    return ViewDataBinding.<PostItemBinding>inflateInternal(inflater, R.layout.post_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent-derived layout
   * params.
   */
  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the parentless inflate, but the caller chooses the binding component; root is fixed
    // to null and attachToRoot to false.
    return ViewDataBinding.<PostItemBinding>inflateInternal(inflater, R.layout.post_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it must be the root of a post_item layout, because the
   * lookup is keyed by that layout id.
   */
  public static PostItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the post_item id resolving to a PostItemBinding subclass; a view from
    // another layout would not.
    return (PostItemBinding) bind(component, view, R.layout.post_item);
  }
}
