/*
 * Declares the typed view holder for the posts list screen: final references to the six views of
 * the fragment_posts layout that code needs, with no bindable variables. Callers get an instance
 * through the static inflate or bind factories, which all resolve to the same layout, and then use
 * the view fields directly.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.common.CustomRecyclerView;

/**
 * Unlike the picture binding there are no bindable variables, so the only values are the view
 * references fixed at construction.
 */
public abstract class FragmentPostsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageButton goBackButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CustomRecyclerView recyclerViewWithVideos;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The subclass supplies the views in this parameter order, so the order here must match the
   * field assignments.
   */
  protected FragmentPostsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, ImageButton goBackButton,
      ConstraintLayout mainLayout, CustomRecyclerView recyclerViewWithVideos,
      SwipeRefreshLayout swipeRefreshLayout, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.goBackButton = goBackButton;
    this.mainLayout = mainLayout;
    this.recyclerViewWithVideos = recyclerViewWithVideos;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component and forwards to the four-argument overload.
   */
  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  @Deprecated
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPostsBinding>inflateInternal(inflater, R.layout.fragment_posts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with the parent fixed to null and attachment to false.
   */
  @NonNull
  @Deprecated
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPostsBinding>inflateInternal(inflater, R.layout.fragment_posts, null, false, component);
  }

  /**
   * Wraps a view that already exists; it must have been inflated from fragment_posts.
   */
  public static FragmentPostsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the base bind call returns an instance for fragment_posts.
   */
  @Deprecated
  public static FragmentPostsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPostsBinding)bind(component, view, R.layout.fragment_posts);
  }
}
