/*
 * Declares the binding for the hashtag_posts_item layout. It exposes the post image, the emoji
 * text view and the root ConstraintLayout, along with a bindable Post. The implementing class
 * supplies setPost. The static inflate and bind overloads resolve through inflateInternal or bind
 * with R.layout.hashtag_posts_item, and take DataBindingUtil's default component when none is
 * passed.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class HashtagPostsItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView contentPost;

  @NonNull
  public final EmojiAppCompatTextView emoji;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Set by setPost in the implementing class and returned by getPost; may be null.
   */
  @Bindable
  protected Post mPost;

  /**
   * The three views arrive already cast by the implementing class, in this parameter order.
   */
  protected HashtagPostsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView contentPost, EmojiAppCompatTextView emoji, ConstraintLayout mainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPost = contentPost;
    this.emoji = emoji;
    this.mainLayout = mainLayout;
  }

  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  @NonNull
  public static HashtagPostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagPostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater adds the inflated tree to root only when attachToRoot is true and root is
    // non-null.
    return ViewDataBinding.<HashtagPostsItemBinding>inflateInternal(inflater, R.layout.hashtag_posts_item, root, attachToRoot, component);
  }

  @NonNull
  public static HashtagPostsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagPostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HashtagPostsItemBinding>inflateInternal(inflater, R.layout.hashtag_posts_item, null, false, component);
  }

  public static HashtagPostsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagPostsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from hashtag_posts_item.
    return (HashtagPostsItemBinding)bind(component, view, R.layout.hashtag_posts_item);
  }
}
