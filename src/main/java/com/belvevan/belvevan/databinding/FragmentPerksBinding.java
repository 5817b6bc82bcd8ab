/*
 * Holds typed references to the seven id-bearing views of the fragment_perks layout plus a
 * PerksViewModel slot, and supplies the static entry points that produce such a holder. Inflating
 * or binding goes through ViewDataBinding, which returns the concrete subclass, and that
 * subclass's constructor fills the final view fields once. The model is written by the subclass's
 * setViewModel and read back by getViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.perks.PerksViewModel;

/**
 * The fields are final and set only in the constructor, so an instance stays tied to the tree it
 * was built from.
 */
public abstract class FragmentPerksBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageButton goBackButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageButton newPerkMenuButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Null until setViewModel stores a model, and only the subclass writes it.
   */
  @Bindable
  protected PerksViewModel mViewModel;

  /**
   * View arguments follow field-name order, not layout order. A subclass must keep this order,
   * because the two ImageButton parameters would otherwise be swapped without any error.
   */
  protected FragmentPerksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, ImageButton goBackButton,
      ConstraintLayout mainLayout, ImageButton newPerkMenuButton, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.goBackButton = goBackButton;
    this.mainLayout = mainLayout;
    this.newPerkMenuButton = newPerkMenuButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The subclass decides what storing a model does; null is accepted.
   */
  public abstract void setViewModel(@Nullable PerksViewModel viewModel);

  /**
   * Returns the last stored model, or null if none was set.
   */
  @Nullable
  public PerksViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated tree is also added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_perks and binds it; the type argument fixes only
    // the static return type.
    return ViewDataBinding.<FragmentPerksBinding>inflateInternal(inflater, R.layout.fragment_perks, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and no attachment.
    return ViewDataBinding.<FragmentPerksBinding>inflateInternal(inflater, R.layout.fragment_perks, null, false, component);
  }

  /**
   * For a tree inflated elsewhere whose root is a fragment_perks root view.
   */
  @NonNull
  public static FragmentPerksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentPerksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding.bind's general result to this class.
    return (FragmentPerksBinding)bind(component, view, R.layout.fragment_perks);
  }
}
