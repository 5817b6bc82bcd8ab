/*
 * Declares the typed view holder for the picture screen: it keeps a final reference to each view
 * in the fragment_picture layout that the screen's code must reach, plus the two bindable
 * variables, a Post and a PostViewModel, whose values drive what those views show. Callers get an
 * instance through one of the static inflate or bind factories, then hand it a post and a view
 * model through the abstract setters. The concrete subclass fills the view fields in its
 * constructor and decides when changes to the two variables are pushed into the views.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ja.burhanrashid52.photoeditor.personal.EditedPhotoView;

/**
 * The view fields are public and final: they are set once in the constructor and can be read
 * directly by the fragment without any lookup by id.
 */
public abstract class FragmentPictureBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout aboutPost;

  @NonNull
  public final RelativeLayout bottomProfile;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final MaterialButton commentsBtn;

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
  public final EditedPhotoView mediaContentView;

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
  public final RelativeLayout pictureLayout;

  @NonNull
  public final RelativeLayout pictureToolbar;

  @NonNull
  public final ScrollView postScroll;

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
   * Holds the post most recently passed to setPost; the subclass reads it when it refreshes the
   * views and when the like button is tapped.
   */
  @Bindable
  protected Post mPost;

  /**
   * Holds the view model most recently passed to setViewModel; it supplies the duration and
   * expiration values and handles like taps.
   */
  @Bindable
  protected PostViewModel mViewModel;

  /**
   * The subclass passes the views in parameter order, so the order here must match the field
   * assignments below; _localFieldCount tells the base class how many observable values the
   * subclass tracks.
   */
  protected FragmentPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout aboutPost, RelativeLayout bottomProfile, ImageView clock,
      MaterialButton commentsBtn, RelativeLayout durationTimer, TextView expTime,
      EmojiAppCompatTextView fullnameAndCaption, TextView fullnameTop, ImageButton goBackButton,
      RelativeLayout header, RelativeLayout infoByTap, TextView leftText, RelativeLayout leftTime,
      ImageButton likeBtn, ImageView likeImage, MaterialButton likesBtn,
      EditedPhotoView mediaContentView, MaterialButton oneLevelCommentsBtn,
      LinearLayout oneLevelInfo, MaterialButton oneLevelLikesBtn, MaterialButton oneLevelViewsBtn,
      ImageButton optionsBtn, RelativeLayout pictureLayout, RelativeLayout pictureToolbar,
      ScrollView postScroll, ShapeableImageView profilePhotoBottom,
      ShapeableImageView profilePhotoTop, MaterialButton savePostBtn, FrameLayout savePostLayout,
      MaterialButton screenshotsBtn, SwipeRefreshLayout swipeRefreshLayout,
      LinearLayout twoLevelInfo, MaterialButton viewsBtn) {
    // The base class must receive the root view before any field is used, because later rebinding
    // and tag handling go through it.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutPost = aboutPost;
    this.bottomProfile = bottomProfile;
    this.clock = clock;
    this.commentsBtn = commentsBtn;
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
    this.oneLevelCommentsBtn = oneLevelCommentsBtn;
    this.oneLevelInfo = oneLevelInfo;
    this.oneLevelLikesBtn = oneLevelLikesBtn;
    this.oneLevelViewsBtn = oneLevelViewsBtn;
    this.optionsBtn = optionsBtn;
    this.pictureLayout = pictureLayout;
    this.pictureToolbar = pictureToolbar;
    this.postScroll = postScroll;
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
   * Abstract because only the subclass knows which pending-change flag to set and which property
   * id to notify when the post changes.
   */
  public abstract void setPost(@Nullable Post post);

  /**
   * Returns the stored field as it is, so it is null until setPost has been called or after null
   * was set.
   */
  @Nullable
  public Post getPost() {
    return mPost;
  }

  /**
   * Abstract for the same reason as setPost: the subclass marks its own pending-change flag and
   * schedules a refresh.
   */
  public abstract void setViewModel(@Nullable PostViewModel viewModel);

  @Nullable
  public PostViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form with the default binding component, so both paths inflate
   * the same fragment_picture layout.
   */
  @NonNull
  public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_picture under root; with attachToRoot false the root only supplies layout
   * parameters and the view stays detached.
   */
  @NonNull
  @Deprecated
  public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPictureBinding>inflateInternal(inflater, R.layout.fragment_picture, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to
   * the hierarchy itself.
   */
  @NonNull
  public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with a null parent and attachToRoot fixed to false.
   */
  @NonNull
  @Deprecated
  public static FragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPictureBinding>inflateInternal(inflater, R.layout.fragment_picture, null, false, component);
  }

  /**
   * Binds to a view that already exists instead of inflating a new one; the view must come from
   * the fragment_picture layout.
   */
  public static FragmentPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the base bind call returns an instance for fragment_picture; a view from
   * another layout would not yield this type.
   */
  @Deprecated
  public static FragmentPictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPictureBinding)bind(component, view, R.layout.fragment_picture);
  }
}
