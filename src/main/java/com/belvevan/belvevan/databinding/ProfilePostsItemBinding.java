/*
 * Binds the profile_posts_item layout to two variables, a Post and a Profile, and keeps public
 * final references to six of its views: a clock icon, a content image, emoji text, expiry text,
 * and two constraint layouts. The static inflate and bind methods all resolve through
 * R.layout.profile_posts_item, so ViewDataBinding returns the concrete binding mapped to that
 * layout. Setters are abstract; the getters return mPost and mProfile unchanged.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.models.Profile;

/**
 * Subclasses pass in each view already cast, and the fields never change after construction.
 */
public abstract class ProfilePostsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clock;

  @NonNull
  public final ImageView contentPost;

  @NonNull
  public final EmojiAppCompatTextView emoji;

  @NonNull
  public final AppCompatTextView expTime;

  @NonNull
  public final ConstraintLayout leftTime;

  @NonNull
  public final ConstraintLayout mainLayout;

  @Bindable
  protected Post mPost;

  /**
   * Holds the Profile last given to setProfile; getProfile returns it as stored, null included.
   */
  @Bindable
  protected Profile mProfile;

  /**
   * _localFieldCount is the number of observable values the subclass tracks; the view arguments
   * are positional and must keep this order.
   */
  protected ProfilePostsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clock, ImageView contentPost, EmojiAppCompatTextView emoji,
      AppCompatTextView expTime, ConstraintLayout leftTime, ConstraintLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clock = clock;
    this.contentPost = contentPost;
    this.emoji = emoji;
    this.expTime = expTime;
    this.leftTime = leftTime;
    this.mainLayout = mainLayout;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  /**
   * Uses the default component; root supplies layout params, and attachToRoot decides whether the
   * view is added to it.
   */
  @NonNull
  public static ProfilePostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfilePostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfilePostsItemBinding>inflateInternal(inflater, R.layout.profile_posts_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ProfilePostsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfilePostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfilePostsItemBinding>inflateInternal(inflater, R.layout.profile_posts_item, null, false, component);
  }

  /**
   * The view must be the root of a profile_posts_item layout, because the lookup and the cast
   * below are keyed by that layout id.
   */
  public static ProfilePostsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfilePostsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfilePostsItemBinding) bind(component, view, R.layout.profile_posts_item);
  }
}
