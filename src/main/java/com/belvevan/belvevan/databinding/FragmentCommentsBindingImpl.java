/*
 * Concrete binding for fragment_comments that finds its views once and stores them, but runs no
 * binding expressions. The view model is stored when set, but setting it marks no dirty bit and
 * requests no rebind. After the first pass, executeBindings only clears the flags.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

public class FragmentCommentsBindingImpl extends FragmentCommentsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.goBackButton, 2);
        sViewsWithIds.put(R.id.makePublicTip, 3);
        sViewsWithIds.put(R.id.makePublicBtn, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.dataBlock, 6);
        sViewsWithIds.put(R.id.commentsRecycler, 7);
        sViewsWithIds.put(R.id.commentSendLayout, 8);
        sViewsWithIds.put(R.id.commentEditText, 9);
        sViewsWithIds.put(R.id.commentBtn, 10);
        sViewsWithIds.put(R.id.mentionRecycler, 11);
        sViewsWithIds.put(R.id.onlyUserKnows, 12);
    }

    public FragmentCommentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here to fit the superclass parameters, which follow field order
        // rather than slot order; for example, commentBtn is slot 10 and the root mainLayout is
        // slot 0.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Only the root is cleared, because the other views were found by id rather than by tag.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x2 only marks a pending pass; executeBindings has no views to
                // update for it.
                mDirtyFlags = 0x2L;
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
        // Only id 21 is known here; any other id returns false.
        if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.common.CommentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.common.CommentsViewModel ViewModel) {
        // Stores the model without notifying or requesting a rebind, since executeBindings reads
        // nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, and it makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
