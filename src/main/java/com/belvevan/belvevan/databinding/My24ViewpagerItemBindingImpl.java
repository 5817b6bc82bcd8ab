/*
 * Renders one Post into the my24_viewpager_item layout and forwards taps on the like button to the
 * PostViewModel. mDirtyFlags holds one bit per input: 0x1 for the post, 0x2 for the view model and
 * 0x4 for a full refresh. The setters and invalidateAll set a bit and call requestRebind, and the
 * base class later runs executeBindings. That pass reads the post's fields once, hands them to
 * static helpers on Post and BindingAdaptersKt, and attaches the click listener on a full refresh.
 * The click callback reads the current post and view model at tap time, so neither needs a rebind
 * to take effect there.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.PostViewModel;

public class My24ViewpagerItemBindingImpl extends My24ViewpagerItemBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight views are found by resource id at slots 13 to 20. Slots 0 to 12 are tagged views
        // that mapBindings fills from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.video_view, 14);
        sViewsWithIds.put(R.id.commentBtn, 15);
        sViewsWithIds.put(R.id.infoByTap, 16);
        sViewsWithIds.put(R.id.twoLevelInfo, 17);
        sViewsWithIds.put(R.id.photoLayout, 18);
        sViewsWithIds.put(R.id.nameLayout, 19);
        sViewsWithIds.put(R.id.optionsBtn, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * These two text views receive the expiration helpers' output in executeBindings and are not
     * exposed by the base class.
     */
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public My24ViewpagerItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array size, covering slots 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private My24ViewpagerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings assigned; for example, likeBtn is slot 1
        // and the id-mapped commentBtn is slot 15.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (com.belvevan.belvevan.ui.common.CustomScalableVideoView) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // Clearing the binding tags on the bound views leaves their tags free once the references
        // are stored.
        this.commentsBtn.setTag(null);
        this.fullName.setTag(null);
        this.likeBtn.setTag(null);
        this.likesBtn.setTag(null);
        this.locationBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.online.setTag(null);
        this.screenshotsBtn.setTag(null);
        this.uploadTime.setTag(null);
        this.userPhoto.setTag(null);
        this.viewsBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // The click listener is created just before this call, so the first pass, which sees bit
        // 0x4, has it ready to attach. This call replaces the all-ones mask with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // 14 and 21 are the ids that setPost and setViewModel pass to notifyPropertyChanged;
            // any other id returns false.
            if (14 == variableId) {
                setPost((Post) variable);
            }
            else if (21 == variableId) {
                setViewModel((PostViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPost(@Nullable Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Example: from a clear mask this gives 0x1. 0x1 & 0x5 is nonzero, so every post
            // helper reruns, while 0x1 & 0x4 is zero, so the click listener is left as is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: from a clear mask this gives 0x2. Both 0x2 & 0x5 and 0x2 & 0x4 are zero, so
            // executeBindings changes no view. The new model is still used on the next tap because
            // the click callback reads mViewModel then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside a Post show only after another
        // setPost or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a setter that runs during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int postLikes_count = 0;
        int postUpload_time = 0;
        int postViews_count = 0;
        int postComments_count = 0;
        java.lang.String postLocation_address = null;
        com.belvevan.belvevan.models.Post post = mPost;
        int postViews_private = 0;
        int postLiked = 0;
        java.lang.String postPhoto = null;
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        int postOnline = 0;
        java.lang.String postFullname = null;
        int postUser_id = 0;
        int postLikes = 0;
        int postLikes_private = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null post, the strings stay null and the numbers stay 0, and those
                // defaults go to the helpers below.
                if (post != null) {
                    // read post.likes_count
                    postLikes_count = post.getLikes_count();
                    // read post.location_address
                    postLocation_address = post.getLocation_address();
                    // read post.liked
                    postLiked = post.getLiked();
                    // read post.online
                    postOnline = post.getOnline();
                    // read post.upload_time
                    postUpload_time = post.getUpload_time();
                    // read post.views_count
                    postViews_count = post.getViews_count();
                    // read post.comments_count
                    postComments_count = post.getComments_count();
                    // read post.likes
                    postLikes = post.getLikes();
                    // read post.likes_private
                    postLikes_private = post.getLikes_private();
                    // read post.photo
                    postPhoto = post.getPhoto();
                    // read post.fullname
                    postFullname = post.getFullname();
                    // read post.user_id
                    postUser_id = post.getUser_id();
                    // read post.views_private
                    postViews_private = post.getViews_private();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Each helper receives the raw values read above. For example, the screenshots helper
            // gets a fixed 0 together with the user id. The like button helper gets liked, user id
            // and likes along with the same two color resource ids used on click.
            com.belvevan.belvevan.models.Post.setMediaCommentsBtnShort(this.commentsBtn, postComments_count);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, postFullname);
            com.belvevan.belvevan.models.Post.isMineOrAlreadyLiked(this.likeBtn, postLiked, postUser_id, postLikes, com.belvevan.belvevan.R.color.colorLikeBtnLiked, com.belvevan.belvevan.R.color.colorWhite);
            com.belvevan.belvevan.models.Post.setMediaLikesBtn(this.likesBtn, postLikes_count, postLikes_private, postLikes, postUser_id);
            com.belvevan.belvevan.models.Post.showOrHideLocation(this.locationBtn, postLocation_address);
            // These two take the whole post, which may be null, rather than single fields;
            // expirationTimer also gets a fixed false.
            com.belvevan.belvevan.models.Post.expirationVisible(this.mboundView12, post);
            com.belvevan.belvevan.models.Post.expirationTimer(this.mboundView2, post, false);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, postOnline);
            com.belvevan.belvevan.models.Post.setMediaScreenshotsBtn(this.screenshotsBtn, 0, postUser_id);
            com.belvevan.belvevan.models.Post.getHowLongAgo(this.uploadTime, postUpload_time);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, postPhoto);
            com.belvevan.belvevan.models.Post.setMediaViewsBtn(this.viewsBtn, postViews_count, postViews_private, postUser_id);
        }
        // The listener is attached only on a full refresh, which the constructor's invalidateAll
        // triggers. Later setPost or setViewModel calls leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.likeBtn.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // post
        com.belvevan.belvevan.models.Post post = mPost;
        // viewModel
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.postMy24Like(post, callbackArg_0, R.color.colorLikeBtnLiked, R.color.colorWhite)



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Reached through mCallback14 with source id 1, which is not checked here. Both inputs are
        // read at tap time. With no view model the tap is ignored, while a null post is passed to
        // postMy24Like as is.
        if (viewModelJavaLangObjectNull) {




            // The clicked view and the two color resource ids go along with the post, the same
            // colors the like button was bound with.
            viewModel.postMy24Like(post, callbackArg_0, com.belvevan.belvevan.R.color.colorLikeBtnLiked, com.belvevan.belvevan.R.color.colorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
