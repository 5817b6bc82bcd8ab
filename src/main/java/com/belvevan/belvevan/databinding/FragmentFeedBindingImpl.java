package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

/**
 * Binds a FeedViewModel to fragment_feed: each tab shows its label LiveData and its click calls
 * viewModel.onTabClick with the tab. The LiveData are observed through the binding's lifecycle
 * owner, so the labels follow the new-item counts.
 */
public class FragmentFeedBindingImpl extends FragmentFeedBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression take slots 5 to 9, after the root (0) and the four
        // tagged tabs (1 to 4).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedToolbar, 5);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.feedRefreshLayout, 7);
        sViewsWithIds.put(R.id.feedHistoryRecycler, 8);
        sViewsWithIds.put(R.id.fragment_container, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public FragmentFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed LiveData fields: feedAllString, feedCommentsString,
        // feedFollowersString and feedLikesString.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabAll.setTag(null);
        this.tabComments.setTag(null);
        this.tabFollowers.setTag(null);
        this.tabLikes.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask checked in executeBindings, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is viewModel. Any other id returns false and changes nothing.
        if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.feed.FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belvevan.belvevan.ui.feed.FeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model reruns the four LiveData branches, which moves the observers to
            // its labels.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeedAllString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFeedCommentsString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFeedFollowersString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFeedLikesString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeedAllString(androidx.lifecycle.LiveData<java.lang.String> ViewModelFeedAllString, int fieldId) {
        // Only field id 0, a change of the whole LiveData value, marks the label dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelFeedCommentsString(androidx.lifecycle.LiveData<java.lang.String> ViewModelFeedCommentsString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelFeedFollowersString(androidx.lifecycle.LiveData<java.lang.String> ViewModelFeedFollowersString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelFeedLikesString(androidx.lifecycle.LiveData<java.lang.String> ViewModelFeedLikesString, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.ui.feed.FeedViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeedAllString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeedCommentsString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeedFollowersString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeedLikesString = null;
        java.lang.String viewModelFeedAllStringGetValue = null;
        java.lang.String viewModelFeedCommentsStringGetValue = null;
        java.lang.String viewModelFeedFollowersStringGetValue = null;
        java.lang.String viewModelFeedLikesStringGetValue = null;

        // 0x3f is the four labels (0x1 to 0x8), viewModel (0x10) and invalidate all (0x20). The
        // inner masks split it per LiveData, for example 0x31 = 0x1 | 0x10 | 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedAllString
                        viewModelFeedAllString = viewModel.getFeedAllString();
                    }
                    // Slot 0 matches case 0 in onFieldChange.
                    updateLiveDataRegistration(0, viewModelFeedAllString);


                    if (viewModelFeedAllString != null) {
                        // read viewModel.feedAllString.getValue()
                        viewModelFeedAllStringGetValue = viewModelFeedAllString.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedCommentsString
                        viewModelFeedCommentsString = viewModel.getFeedCommentsString();
                    }
                    updateLiveDataRegistration(1, viewModelFeedCommentsString);


                    if (viewModelFeedCommentsString != null) {
                        // read viewModel.feedCommentsString.getValue()
                        viewModelFeedCommentsStringGetValue = viewModelFeedCommentsString.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedFollowersString
                        viewModelFeedFollowersString = viewModel.getFeedFollowersString();
                    }
                    updateLiveDataRegistration(2, viewModelFeedFollowersString);


                    if (viewModelFeedFollowersString != null) {
                        // read viewModel.feedFollowersString.getValue()
                        viewModelFeedFollowersStringGetValue = viewModelFeedFollowersString.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedLikesString
                        viewModelFeedLikesString = viewModel.getFeedLikesString();
                    }
                    updateLiveDataRegistration(3, viewModelFeedLikesString);


                    if (viewModelFeedLikesString != null) {
                        // read viewModel.feedLikesString.getValue()
                        viewModelFeedLikesStringGetValue = viewModelFeedLikesString.getValue();
                    }
            }
        }
        // Listeners are attached only on a full invalidation; they read mViewModel when clicked.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tabAll.setOnClickListener(mCallback1);
            this.tabFollowers.setOnClickListener(mCallback2);
            this.tabLikes.setOnClickListener(mCallback3);
            this.tabComments.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabAll, viewModelFeedAllStringGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabComments, viewModelFeedCommentsStringGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabFollowers, viewModelFeedFollowersStringGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabLikes, viewModelFeedLikesStringGetValue);
        }
    }

    /**
     * Every tab calls onTabClick with itself; the fragment matches the view to pick the tab. A
     * click does nothing while the view model is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.belvevan.belvevan.ui.feed.FeedViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onTabClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.feedAllString
        flag 1 (0x2L): viewModel.feedCommentsString
        flag 2 (0x4L): viewModel.feedFollowersString
        flag 3 (0x8L): viewModel.feedLikesString
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
