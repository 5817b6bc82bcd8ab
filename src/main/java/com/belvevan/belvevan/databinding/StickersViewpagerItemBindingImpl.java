/*
 * Concrete stickers binding: it collects the tagged views into slots, keeps a two-bit dirty mask
 * and on each pass reads up to four paths from the Stickers array, handing each with its view to
 * Stickers.loadAsset. setStickers and invalidateAll set a bit and request a rebind;
 * executeBindings later takes and clears the mask under the lock and applies the values. With
 * onFieldChange returning false, a change inside a Stickers already set shows only after
 * setStickers or invalidateAll runs again.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.models.Stickers;

public class StickersViewpagerItemBindingImpl extends StickersViewpagerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id. All five slots are filled by tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public StickersViewpagerItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: 0 the root, 1 to 4 sticker1 to sticker4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StickersViewpagerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable is registered, in line with onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags used by mapBindings are cleared, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.sticker1.setTag(null);
        this.sticker2.setTag(null);
        this.sticker3.setTag(null);
        this.sticker4.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the four views are filled, with null paths, before any
        // Stickers is set.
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
            // The field starts as all ones, so a binding is pending until its first
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the id also passed to notifyPropertyChanged. Any other id returns false.
        if (19 == variableId) {
            setStickers((Stickers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStickers(@Nullable Stickers Stickers) {
        this.mStickers = Stickers;
        synchronized(this) {
            // OR keeps a pending invalidate bit; either bit leads to the same full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setStickers during this pass sets a fresh
        // bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stickersStickers0 = null;
        String stickersStickers1 = null;
        String stickersStickers2 = null;
        String stickersStickers3 = null;
        String[] stickersStickers = null;
        Stickers stickers = mStickers;

        // Either bit, 0x1 for stickers or 0x2 for invalidate, starts the read; with mStickers null
        // the array and all four paths stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (stickers != null) {
                    // read stickers.stickers
                    stickersStickers = stickers.getStickers();
                }


                // read stickers.stickers[0] to stickers.stickers[3]; an index past the end reads null
                stickersStickers0 = getFromArray(stickersStickers, 0);
                // For an array of two paths, sticker1 and sticker2 get them and sticker3 and
                // sticker4 get null.
                stickersStickers1 = getFromArray(stickersStickers, 1);
                stickersStickers2 = getFromArray(stickersStickers, 2);
                stickersStickers3 = getFromArray(stickersStickers, 3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four calls run on every pass, each with its own path or null.
            com.belvevan.belvevan.models.Stickers.loadAsset(this.sticker1, stickersStickers0);
            com.belvevan.belvevan.models.Stickers.loadAsset(this.sticker2, stickersStickers1);
            com.belvevan.belvevan.models.Stickers.loadAsset(this.sticker3, stickersStickers2);
            com.belvevan.belvevan.models.Stickers.loadAsset(this.sticker4, stickersStickers3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stickers
        flag 1 (0x2L): null
    flag mapping end*/
}
