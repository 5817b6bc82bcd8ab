/*
 * Builds the posts screen binding, which locates its views and then never changes them: there are
 * no variables and no observed values. The constructor fills slots 1–6 from the id map and slot 0
 * from the root, then marks itself dirty, and executeBindings only clears that mark because no
 * view has a bound expression. setVariable and onFieldChange exist only to meet the superclass
 * contract.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.dhaval2404.imagepicker.R;

public class FragmentPostsBindingImpl extends FragmentPostsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvevan.belvevan.R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.goBackButton, 3);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.recyclerViewWithVideos, 5);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.fragment_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Seven slots: index 0 holds the root layout and indexes 1–6 are the ids in sViewsWithIds.
     */
    public FragmentPostsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPostsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since this layout has nothing that could trigger a rebind on its
        // own.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.belvevan.belvevan.ui.common.CustomRecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Slot 0 is the root ConstraintLayout; it is kept privately, apart from mainLayout at slot
        // 1.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so the first pass runs; that pass only clears the bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only from construction or invalidateAll until the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything, because this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case exists, so every field change returns false and never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the mask under the lock; there are no views to update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
