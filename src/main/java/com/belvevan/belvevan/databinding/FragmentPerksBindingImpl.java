/*
 * Concrete binding for fragment_perks that gathers eight views from the inflated tree into an
 * array and hands seven of them to the parent. It keeps the unnamed root in a field of its own. A
 * dirty-flag word under the instance lock tracks pending work: invalidateAll sets it, and
 * executeBindings clears it without touching any view, since the layout binds no expressions.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.dhaval2404.imagepicker.R;

public class FragmentPerksBindingImpl extends FragmentPerksBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Unlike fragment_new_perk, mainLayout here is a child at slot 1, while slot 0 holds the
        // root found by its layout tag.
        sViewsWithIds.put(com.belvevan.belvevan.R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.newPerkMenuButton, 3);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.goBackButton, 4);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.recyclerView, 6);
        sViewsWithIds.put(com.belvevan.belvevan.R.id.fragment_container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPerksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids mapped above, the highest being 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPerksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Slot 0 is the root, held here because no parent constructor argument takes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, freeing the view's
        // ordinary tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until the first executeBindings and again after each invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.perks.PerksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.perks.PerksViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the entire pass, because there are no expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
