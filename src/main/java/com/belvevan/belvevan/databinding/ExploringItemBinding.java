/*
 * Defines the typed view holder for the exploring_item layout. It exposes six views as final
 * fields and holds one bindable Post. Instances come from inflate, which builds the layout, or
 * bind, which wraps existing views. Each overload reaches ViewDataBinding with
 * R.layout.exploring_item. A subclass handles storing the post and refreshing the views.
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
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;

/**
 * The class is abstract because setPost needs the layout-specific refresh logic. The constructor
 * just keeps views its caller has already located.
 */
public abstract class ExploringItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomInfo;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView contentPost;

  @NonNull
  public final EmojiAppCompatTextView emoji;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout photo;

  /**
   * Holds the current post. It is written by the subclass's setPost, returned as-is by getPost,
   * and null until set.
   */
  @Bindable
  protected Post mPost;

  protected ExploringItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomInfo, ConstraintLayout content, ImageView contentPost,
      EmojiAppCompatTextView emoji, ConstraintLayout mainLayout, ConstraintLayout photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInfo = bottomInfo;
    this.content = content;
    this.contentPost = contentPost;
    this.emoji = emoji;
    this.mainLayout = mainLayout;
    this.photo = photo;
  }

  /**
   * ExploringItemBindingImpl stores the value, marks it dirty and requests a rebind. Null is
   * allowed.
   */
  public abstract void setPost(@Nullable Post post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  @NonNull
  public static ExploringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is false, root contributes only layout
    // parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ExploringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExploringItemBinding>inflateInternal(inflater, R.layout.exploring_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExploringItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ExploringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExploringItemBinding>inflateInternal(inflater, R.layout.exploring_item, null, false, component);
  }

  @NonNull
  public static ExploringItemBinding bind(@NonNull View view) {
    // Wraps an existing exploring_item hierarchy instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ExploringItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExploringItemBinding)bind(component, view, R.layout.exploring_item);
  }
}
