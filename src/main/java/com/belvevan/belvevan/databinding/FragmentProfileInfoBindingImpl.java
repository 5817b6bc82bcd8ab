/*
 * Binds a profile form to a Profile object and an AuthViewModel: it copies the profile's text
 * fields and gender into the form and loads the two photos from the view model's LiveData Uris.
 * Setters and LiveData callbacks do not touch views. They only set bits in a shared dirty mask and
 * request a rebind. executeBindings later snapshots and clears that mask and runs only the view
 * updates whose bits are set. Bit 0x1 is the photo LiveData, 0x2 the background-photo LiveData,
 * 0x4 the profile, 0x8 the view model and 0x10 a full refresh, which is part of every mask tested.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

public class FragmentProfileInfoBindingImpl extends FragmentProfileInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps IDs of views that have no binding expression to their slots in the bindings array.
        // Slot 0 is the root and slots 1 to 6 are the six bound views, so these take slots 7 to
        // 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.form, 8);
        sViewsWithIds.put(R.id.saveButton, 9);
        sViewsWithIds.put(R.id.marginFromBottom, 10);
        sViewsWithIds.put(R.id.progressLayout, 11);
        sViewsWithIds.put(R.id.goBackButton, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 passed to mapBindings is the array length and must stay above the highest slot
        // used, which is 12 for goBackButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProfileInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the photo LiveData and slot 1 for
        // the background-photo LiveData, both registered in executeBindings. Each index cast here
        // must be the slot where mapBindings placed that view. Otherwise a field points at the
        // wrong view or the cast fails.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            );
        // Clears the tags that mapBindings used to locate the bound views, now that each one is
        // held in a field.
        this.about.setTag(null);
        this.bgPhoto.setTag(null);
        this.gender.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.photo.setTag(null);
        this.site.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so that every bound view is written once, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x10 bit alone falls inside every mask in
                // executeBindings (0x14, 0x1b, 0x19 and 0x1a), so all blocks run and other pending
                // bits add nothing. It also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, is one that
            // executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that matches neither variable leaves the binding untouched and returns false.
        if (16 == variableId) {
            setProfile((com.belvevan.belvevan.models.Profile) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.auth_ui.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable com.belvevan.belvevan.models.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // Bit 0x4 falls only inside mask 0x14, so a new profile rewrites the four form fields
            // but leaves both photos alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.belvevan.belvevan.auth_ui.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside 0x19 and 0x1a but not 0x14. A new view model therefore re-reads
            // and re-registers both LiveData sources without rewriting the profile fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Any slot other than 0 or 1
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoto((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 1 :
                return onChangeViewModelBgPhoto((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoto(androidx.lifecycle.LiveData<android.net.Uri> ViewModelPhoto, int fieldId) {
        // Only fieldId 0 marks the photo dirty. Any other id returns false and causes no rebind;
        // the background-photo callback below follows the same rule with bit 0x2.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelBgPhoto(androidx.lifecycle.LiveData<android.net.Uri> ViewModelBgPhoto, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask under the lock means a change that arrives mid-pass
            // sets fresh bits for its own rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.models.Profile profile = mProfile;
        com.belvevan.belvevan.auth_ui.AuthViewModel viewModel = mViewModel;
        // These defaults reach the views whenever the profile, view model or LiveData is null:
        // null text, gender 0 and a null Uri.
        java.lang.String profileWebSite = null;
        int profileGender = 0;
        java.lang.String profileComment = null;
        androidx.lifecycle.LiveData<android.net.Uri> ViewModelPhoto = null;
        androidx.lifecycle.LiveData<android.net.Uri> ViewModelBgPhoto = null;
        java.lang.String profileFullname = null;
        android.net.Uri ViewModelPhotoGetValue = null;
        android.net.Uri ViewModelBgPhotoGetValue = null;

        if ((dirtyFlags & 0x14L) != 0) {



                if (profile != null) {
                    // read profile.webSite
                    profileWebSite = profile.getWebSite();
                    // read profile.gender
                    profileGender = profile.getGender();
                    // read profile.comment
                    profileComment = profile.getComment();
                    // read profile.fullname
                    profileFullname = profile.getFullname();
                }
        }
        // 0x1b is the union of the two LiveData masks below. For example, a photo emission leaves
        // dirtyFlags at 0x1. Then 0x14 and 0x1a test zero, so only the photo is re-read and
        // reloaded.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        ViewModelPhoto = viewModel.getPhoto();
                    }
                    // Runs even when viewModel is null. Passing null drops the observer on
                    // whatever LiveData slot 0 held before.
                    updateLiveDataRegistration(0, ViewModelPhoto);


                    if (ViewModelPhoto != null) {
                        // read viewModel.photo.getValue()
                        ViewModelPhotoGetValue = ViewModelPhoto.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bgPhoto
                        ViewModelBgPhoto = viewModel.getBgPhoto();
                    }
                    // Same registration, using slot 1 for the background photo.
                    updateLiveDataRegistration(1, ViewModelBgPhoto);


                    if (ViewModelBgPhoto != null) {
                        // read viewModel.bgPhoto.getValue()
                        ViewModelBgPhotoGetValue = ViewModelBgPhoto.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.about, profileComment);
            // Hands the Spinner and the int gender to Profile.setSelectedItem.
            com.belvevan.belvevan.models.Profile.setSelectedItem(this.gender, profileGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, profileFullname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.site, profileWebSite);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The Uri is null when the view model, its LiveData or the LiveData's current value is
            // missing.
            com.belvevan.belvevan.auth_ui.AuthViewModel.loadImageByUri(this.bgPhoto, ViewModelBgPhotoGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.belvevan.belvevan.auth_ui.AuthViewModel.loadImageByUri(this.photo, ViewModelPhotoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.photo
        flag 1 (0x2L): viewModel.bgPhoto
        flag 2 (0x4L): profile
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
