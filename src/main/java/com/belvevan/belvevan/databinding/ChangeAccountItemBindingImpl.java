/*
 * Concrete binding for the account row: it finds the views once, then on each rebind copies
 * user.fullname into fullName and user.photo into userPhoto. setUser and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates the views. Bit 0x1 marks a new user and bit 0x2 a full refresh.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.BR;
import com.belvevan.belvevan.R;

public class ChangeAccountItemBindingImpl extends ChangeAccountItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression are found by id and placed at fixed slots
        // of the bindings array: photoLayout at 3 and userCheckBox at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoLayout, 3);
        sViewsWithIds.put(R.id.userCheckBox, 4);
    }

    public ChangeAccountItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 mainLayout, 1 userPhoto and 2 fullName come from tagged views, and 3 and 4
        // come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChangeAccountItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // Drops the lookup tags that marked these views during mapping; setRootTag then stores the
        // binding itself on the root.
        this.fullName.setTag(null);
        this.mainLayout.setTag(null);
        this.userPhoto.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills the views even if no user is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing discards a pending user bit, but both bits pass the
                // same 0x3 test, so the views still refresh.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id, such as BR.chat, leaves the state untouched and returns false.
        if (BR.user == variableId) {
            setUser((com.belvevan.belvevan.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.belvevan.belvevan.models.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed is 0), so no field change is ever
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means that a setUser racing with this pass
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPhoto = null;
        java.lang.String userFullname = null;
        com.belvevan.belvevan.models.User user = mUser;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the
        // block runs; with user still null, both strings stay null and the views receive null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (user != null) {
                    // read user.photo
                    userPhoto = user.getPhoto();
                    // read user.fullname
                    userFullname = user.getFullname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, userFullname);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, userPhoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
