/*
 * Concrete binding for fragment_new_perk that walks the inflated tree once, collects the views
 * whose ids appear in a static table into a 44-slot array, and passes those slots to the parent
 * constructor in the parent's argument order. Binding state lives in one dirty-flag word guarded
 * by the instance lock: invalidateAll sets it and requests a rebind, hasPendingBindings reads it,
 * and executeBindings clears it. No view is touched during a pass, because the layout binds no
 * expressions, and the view model is only stored.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;

public class FragmentNewPerkBindingImpl extends FragmentNewPerkBinding  {

    /**
     * No included layouts, so mapBindings receives null and looks for none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root,
        // which is found by its layout tag rather than by id, so ids start at 1. The highest slot,
        // 43, is why the array size passed below is 44.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedToolbar, 1);
        sViewsWithIds.put(R.id.closeBtn, 2);
        sViewsWithIds.put(R.id.firstNextBtn, 3);
        sViewsWithIds.put(R.id.secondNextBtn, 4);
        sViewsWithIds.put(R.id.sendBtn, 5);
        sViewsWithIds.put(R.id.perkText, 6);
        sViewsWithIds.put(R.id.textCountLayout, 7);
        sViewsWithIds.put(R.id.textProgress, 8);
        sViewsWithIds.put(R.id.textCountView, 9);
        sViewsWithIds.put(R.id.mentionRecycler, 10);
        sViewsWithIds.put(R.id.settingsBlocks, 11);
        sViewsWithIds.put(R.id.durExpBlock, 12);
        sViewsWithIds.put(R.id.pickerLayout, 13);
        sViewsWithIds.put(R.id.saveDurationBtn, 14);
        sViewsWithIds.put(R.id.saveExpirationBtn, 15);
        sViewsWithIds.put(R.id.pickerDurationCard, 16);
        sViewsWithIds.put(R.id.durationPicker, 17);
        sViewsWithIds.put(R.id.pickerExpirationCard, 18);
        sViewsWithIds.put(R.id.leftPickerPlaceholder, 19);
        sViewsWithIds.put(R.id.timeHourPicker, 20);
        sViewsWithIds.put(R.id.timeHoursPickerString, 21);
        sViewsWithIds.put(R.id.timeMinutesPicker, 22);
        sViewsWithIds.put(R.id.timeMinutesPickerString, 23);
        sViewsWithIds.put(R.id.timeSecondsPicker, 24);
        sViewsWithIds.put(R.id.timeSecondsPickerString, 25);
        sViewsWithIds.put(R.id.rightPickerPlaceholder, 26);
        sViewsWithIds.put(R.id.chips, 27);
        sViewsWithIds.put(R.id.chipDuration, 28);
        sViewsWithIds.put(R.id.chipExpiration, 29);
        sViewsWithIds.put(R.id.showTimerCheckBox, 30);
        sViewsWithIds.put(R.id.sendBlock, 31);
        sViewsWithIds.put(R.id.locationLayout, 32);
        sViewsWithIds.put(R.id.location, 33);
        sViewsWithIds.put(R.id.commentsLayout, 34);
        sViewsWithIds.put(R.id.accessComments, 35);
        sViewsWithIds.put(R.id.likesLayout, 36);
        sViewsWithIds.put(R.id.accessLikes, 37);
        sViewsWithIds.put(R.id.viewsLayout, 38);
        sViewsWithIds.put(R.id.accessViews, 39);
        sViewsWithIds.put(R.id.durExpText, 40);
        sViewsWithIds.put(R.id.changeDurExpBtn, 41);
        sViewsWithIds.put(R.id.bigSendBtn, 42);
        sViewsWithIds.put(R.id.fragment_container, 43);
    }

    /**
     * The bindings array has to exist before the parent constructor runs, and nothing may execute
     * before super, so mapBindings is evaluated as an argument to the chained this(...) call.
     */
    public FragmentNewPerkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent expects, in the parent's order. For example,
     * accessComments receives bindings[35] because R.id.accessComments maps to 35 above, and
     * mainLayout receives bindings[0], the root. If a layout edit changes a view's class, the
     * matching cast throws ClassCastException here.
     */
    private FragmentNewPerkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (com.google.android.material.button.MaterialButton) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (com.google.android.material.chip.Chip) bindings[28]
            , (com.google.android.material.chip.Chip) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[40]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[43]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[19]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[20]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[21]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[22]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[23]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[24]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[25]
            , (android.widget.LinearLayout) bindings[38]
            );
        // mapBindings located the root through its layout tag; clearing that tag afterwards leaves
        // the view's ordinary tag free for other use.
        this.mainLayout.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock, the same lock that hasPendingBindings and
        // executeBindings use.
        synchronized(this) {
                // Assignment replaces any earlier bits. No bit is tested individually anywhere in
                // this class, so only nonzero versus zero matters.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executePendingBindings instead of running it immediately, so
        // several invalidations before the next frame lead to a single pass.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
