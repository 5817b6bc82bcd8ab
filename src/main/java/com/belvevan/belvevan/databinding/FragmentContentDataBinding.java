/*
 * Holds typed references to the thirteen views of fragment_content_data, including a search box, a
 * title and one recycler, plus a CommentsViewModel variable. Static factories inflate that layout
 * or wrap an already inflated view. Each factory passes R.layout.fragment_content_data to the
 * library's inflateInternal or bind and returns the result as this type.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.common.CommentsViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentContentDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentDataRecycler;

  @NonNull
  public final ConstraintLayout dataBlock;

  @NonNull
  public final ImageButton goBackButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton makePublicBtn;

  @NonNull
  public final RelativeLayout makePublicTip;

  @NonNull
  public final TextView onlyUserKnows;

  @NonNull
  public final AppCompatImageButton searchCancel;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Backing field for the view model: getViewModel returns it, and a subclass assigns it in
   * setViewModel.
   */
  @Bindable
  protected CommentsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The thirteen views
   * arrive in field order and are stored unchanged.
   */
  protected FragmentContentDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentDataRecycler, ConstraintLayout dataBlock, ImageButton goBackButton,
      ConstraintLayout mainLayout, MaterialButton makePublicBtn, RelativeLayout makePublicTip,
      TextView onlyUserKnows, AppCompatImageButton searchCancel, AppCompatEditText searchEditText,
      RelativeLayout searchLayout, SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView title,
      RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentDataRecycler = contentDataRecycler;
    this.dataBlock = dataBlock;
    this.goBackButton = goBackButton;
    this.mainLayout = mainLayout;
    this.makePublicBtn = makePublicBtn;
    this.makePublicTip = makePublicTip;
    this.onlyUserKnows = onlyUserKnows;
    this.searchCancel = searchCancel;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * The implementation decides whether setting the model marks anything dirty or schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CommentsViewModel viewModel);

  @Nullable
  public CommentsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies the layout params and, when attachToRoot
    // is true, becomes the parent of the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as an untyped Object and pass it straight
    // through with the fragment_content_data layout id.
    return ViewDataBinding.<FragmentContentDataBinding>inflateInternal(inflater, R.layout.fragment_content_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContentDataBinding>inflateInternal(inflater, R.layout.fragment_content_data, null, false, component);
  }

  @NonNull
  public static FragmentContentDataBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_content_data instead of inflating a new one,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContentDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returned this layout's binding for the given view.
    return (FragmentContentDataBinding)bind(component, view, R.layout.fragment_content_data);
  }
}
