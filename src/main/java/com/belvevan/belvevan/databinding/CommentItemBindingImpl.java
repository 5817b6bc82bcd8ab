/*
 * Binds a Comment and a FragmentManager onto a comment row with a nested reply list. The
 * constructor maps the view tree into sixteen slots, keeps the root LinearLayout privately as
 * mboundView0 and queues a first bind. setComment and setFragmentManager each set their own dirty
 * bit, notify listeners and request a rebind, and invalidateAll sets bit 0x8. executeBindings
 * takes and clears the bits under lock. It then uses two masks: a FragmentManager change rebinds
 * only the content text, while a comment change or full invalidation rebinds every view.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;

public class CommentItemBindingImpl extends CommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six id-only views take slots 10 to 15; the ten bound views, root included, occupy
        // slots 0 to 9.
        sViewsWithIds.put(R.id.commentHeader, 10);
        sViewsWithIds.put(R.id.commentContent, 11);
        sViewsWithIds.put(R.id.commentFooter, 12);
        sViewsWithIds.put(R.id.replyBtn, 13);
        sViewsWithIds.put(R.id.replyIcon, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count stays one above the highest index used: 15 + 1 = 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order; the 0 means no observable
        // fields are watched, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.content.setTag(null);
        this.fullName.setTag(null);
        this.likeBtn.setTag(null);
        this.likesCount.setTag(null);
        // The root layout has no field in the superclass, so it is kept here, mainly so its tag
        // can be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.online.setTag(null);
        this.postedDate.setTag(null);
        this.userPhoto.setTag(null);
        this.verify.setTag(null);
        this.viewRepliesBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bind-everything bit; 0x4 belongs to no variable, and 0x8 sits in both
                // the 0x9 and 0xb masks used below.
                mDirtyFlags = 0x8L;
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
        // Ids 2, 5 and 3 select the comment, the fragment manager and the view model; any other id
        // returns false.
        if (2 == variableId) {
            setComment((com.belvevan.belvevan.models.Comment) variable);
        }
        else if (5 == variableId) {
            setFragmentManager((androidx.fragment.app.FragmentManager) variable);
        }
        else if (3 == variableId) {
            setCommentsViewModel((com.belvevan.belvevan.ui.common.CommentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which both masks include, so every bound view is redrawn on the next pass.
     */
    public void setComment(@Nullable com.belvevan.belvevan.models.Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which only the 0xb mask includes, so only the content view is redrawn.
     */
    public void setFragmentManager(@Nullable androidx.fragment.app.FragmentManager FragmentManager) {
        this.mFragmentManager = FragmentManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Only stores the reference: it sets no dirty bit, sends no notification and requests no
     * rebind, so no view changes as a result.
     */
    public void setCommentsViewModel(@Nullable com.belvevan.belvevan.ui.common.CommentsViewModel CommentsViewModel) {
        this.mCommentsViewModel = CommentsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.List<com.belvevan.belvevan.models.Comment> commentReplies = null;
        int user_is_verified = 0;
        java.lang.String userPhoto = null;
        java.lang.String commentComment = null;
        java.lang.String userFullname = null;
        int commentRepliesSize = 0;
        com.belvevan.belvevan.models.Comment comment = null;
        int userOnline = 0;
        int commentGetLiked = 0;
        int commentLikesCount = 0;
        int commentUserId = 0;
        int commentGetDate = 0;
        androidx.fragment.app.FragmentManager fragmentManager = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read after the flags are taken, so the pass sees values at least as
        // new as the bits it just cleared.
        comment = mComment;
        fragmentManager = mFragmentManager;

        // 0x9 joins the comment bit and the invalidate bit; after setComment alone the flags are
        // 0x1, and 0x1 & 0x9 = 1.
        if (((dirtyFlags & 0x9L) != 0)) {



                if (comment != null) {
                    // read comment.likes_count
                    commentLikesCount = comment.getLikes_count();
                    // read comment.liked
                    commentGetLiked = comment.getLiked();
                    // read comment.user_id
                    commentUserId = comment.getUser_id();
                    // read comment.online
                    userOnline = comment.getOnline();
                    // read comment.isVerified
                    user_is_verified = comment.isVerified();
                    // read comment.fullname
                    userFullname = comment.getFullname();
                    // read comment.date
                    commentGetDate = comment.getDate();
                    // read comment.photo
                    userPhoto = comment.getPhoto();
                    // read comment.replies
                    commentReplies = comment.getReplies();
                }
                // The reply count stays 0 when the comment or its reply list is null, just as for
                // an empty list.
                if (commentReplies != null) {
                    // read comment.replies.size()
                    commentRepliesSize = commentReplies.size();
                }
        }
        // 0xb adds the fragment manager bit: after setFragmentManager alone the flags are 0x2, so
        // 0x2 & 0x9 = 0 skips the block above, while 0x2 & 0xb = 2 rereads the comment text here.
        if (((dirtyFlags & 0xbL) != 0)) {




                if (comment != null) {
                    // read comment.comment
                    commentComment = comment.getComment();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The content adapter also gets the fragment manager and the overlap_host_fragment id,
            // which is why this view listens to bit 0x2.
            com.belvevan.belvevan.BindingAdaptersKt.setTextContent(this.content, commentComment, fragmentManager, com.belvevan.belvevan.R.id.overlap_host_fragment);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, userFullname);
            // Passes the liked state, the author id, the constant 1 and two color resources;
            // isMineOrAlreadyLiked decides which color applies.
            com.belvevan.belvevan.models.Post.isMineOrAlreadyLiked(this.likeBtn, commentGetLiked, commentUserId, 1, com.belvevan.belvevan.R.color.colorLikeBtnLiked, com.belvevan.belvevan.R.color.colorWhite);
            com.belvevan.belvevan.models.Comment.showLikesCount(this.likesCount, commentLikesCount);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, userOnline);
            com.belvevan.belvevan.models.Comment.getCommentPostedTime(this.postedDate, commentGetDate);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, userPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verify, user_is_verified);
            // Gets the reply count worked out above, 0 when no replies are known.
            com.belvevan.belvevan.models.Comment.showRepliesCount(this.viewRepliesBtn, commentRepliesSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): fragmentManager
        flag 3 (0x8L): null
    flag mapping end*/
}
