/*
 * Fills the perks_item views from a Post and wires the like button, keeping a bit mask of changed
 * inputs so that each binding pass touches only the views depending on them. Each setter stores
 * its value, ORs in its bit (Post 0x1, FragmentManager 0x2, PostViewModel 0x4, while 0x8 means
 * bind everything) and requests a rebind. executeBindings later takes and clears the mask under
 * the lock, reads the Post and its last comment, and pushes the values through static adapters. A
 * tap on the like button reaches _internalCallbackOnClick, which forwards the current Post to the
 * PostViewModel.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.generated.callback.OnClickListener;
import com.belvevan.belvevan.models.Comment;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.PostViewModel;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements OnClickListener.Listener so the single click callback built in the constructor calls
 * back into this binding.
 */
public class PerksItemBindingImpl extends PerksItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views looked up only by id, which are slots
     * 19 to 34; slots 0 to 18 hold the views that carry bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optionsButton, 19);
        sViewsWithIds.put(R.id.rightSideOfPerk, 20);
        sViewsWithIds.put(R.id.perkHeader, 21);
        sViewsWithIds.put(R.id.perkContent, 22);
        sViewsWithIds.put(R.id.blurBtn, 23);
        sViewsWithIds.put(R.id.buttons, 24);
        sViewsWithIds.put(R.id.chipDuration, 25);
        sViewsWithIds.put(R.id.chipDurationBottom, 27);
        sViewsWithIds.put(R.id.chipExpiration, 26);
        sViewsWithIds.put(R.id.lastComment, 28);
        sViewsWithIds.put(R.id.lastCommentHeader, 29);
        sViewsWithIds.put(R.id.lastCommentReply, 30);
        sViewsWithIds.put(R.id.commentSendLayout, 31);
        sViewsWithIds.put(R.id.commentEditText, 32);
        sViewsWithIds.put(R.id.commentBtn, 33);
        sViewsWithIds.put(R.id.optionsByTap, 34);
    }
    // views
    @NonNull
    private final ShapeableImageView mboundView2;
    /**
     * mboundView2 (slot 2) and this view (slot 4) have no public field in PerksItemBinding, so
     * they are kept privately; executeBindings gives them perk.online and perk.isVerified()
     * through checkOnline and checkVerified.
     */
    @NonNull
    private final AppCompatImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 35 slots, indices 0 to 34, which the
     * private constructor then unpacks.
     */
    public PerksItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the matching parameter expects, in parameter order rather than
     * slot order; for example chipDurationBottom comes from slot 27 and chipExpiration from slot
     * 26. The 0 passed as local field count matches onFieldChange never reporting a change.
     */
    private PerksItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.chip.Chip) bindings[25]
            , (com.google.android.material.chip.Chip) bindings[27]
            , (com.google.android.material.chip.Chip) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[33]
            , (android.widget.EditText) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[7]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // Clears the tags on the views located through them; the views themselves stay in place.
        this.fullName.setTag(null);
        this.lastCommentContent.setTag(null);
        this.lastCommentFullName.setTag(null);
        this.lastCommentOnline.setTag(null);
        this.lastCommentPostedDate.setTag(null);
        this.lastCommentUserPhoto.setTag(null);
        this.lastCommentVerify.setTag(null);
        this.likeBtn.setTag(null);
        this.likesBtn.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.moreComments.setTag(null);
        this.moreCommentsBtn.setTag(null);
        this.perkCardView.setTag(null);
        this.perkLocation.setTag(null);
        this.perkText.setTag(null);
        this.postedDate.setTag(null);
        this.readsBtn.setTag(null);
        this.userPhoto.setTag(null);
        // Ties the root view to this binding so that DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Replaces the initial -1 mask with 0x8 and requests the first pass, which binds every
        // view and also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8 alone satisfies each test in executeBindings (0xb, 0x9 and
        // 0x8 all include it), and the last-comment bits are derived during the pass. Any pending
        // setter bits are therefore covered too.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is set, including bits that setters have added since the last
        // pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 13 goes to setPerk, 5 to setFragmentManager, 15 to
        // setPostViewModel. An unknown id returns false and changes nothing. An object of the
        // wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (13 == variableId) {
            setPerk((Post) variable);
        }
        else if (5 == variableId) {
            setFragmentManager((FragmentManager) variable);
        }
        else if (15 == variableId) {
            setPostViewModel((PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the Post first, then sets bit 0x1, notifies listeners registered for id 13, and
     * schedules a pass. Several setter calls before that pass merge into one executeBindings call.
     */
    public void setPerk(@Nullable Post Perk) {
        this.mPerk = Perk;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only enters the 0xb test, so changing the FragmentManager rebinds just the two
     * setTextContent views.
     */
    public void setFragmentManager(@Nullable FragmentManager FragmentManager) {
        this.mFragmentManager = FragmentManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears in no test in executeBindings; the view model is read again at click time,
     * so setting it needs no view update.
     */
    public void setPostViewModel(@Nullable PostViewModel PostViewModel) {
        this.mPostViewModel = PostViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * No observable objects are registered, so changes made inside a Post after it is set are not
     * picked up; they appear only after another setPerk or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the same lock the setters use, so a setter running
        // during this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or 0, and those are the values the views get when perk is null;
        // for example, fullName receives null text and every count is 0.
        java.lang.String perkLastCommentPhoto = null;
        Comment lastCommentModel = null;
        int perkUploadTime = 0;
        java.lang.String perkLocationAddress = null;
        int perkUserId = 0;
        int perkViewsCount = 0;
        int perkLastCommentIsVerified = 0;
        java.lang.String perkFullname = null;
        int perkVerified = 0;
        int perkLastCommentDate = 0;
        int perkCommentsCount = 0;
        int perkViewsPrivate = 0;
        int perkLikesCount = 0;
        java.lang.String perkCaption = null;
        int perkLastCommentOnline = 0;
        Post perk = mPerk;
        androidx.fragment.app.FragmentManager fragmentManager = mFragmentManager;
        com.belvevan.belvevan.ui.common.PostViewModel postViewModel = mPostViewModel;
        java.lang.String lastCommentContentPerkLastCommentCommentPerkTextCaptionLastCommentComment = null;
        java.lang.String perkLastCommentFullname = null;
        int perkOnline = 0;
        int perkLikesPrivate = 0;
        java.lang.String perkPhoto = null;
        int perkLastCommentVerified = 0;
        int perkLiked = 0;
        boolean perkLastCommentNotNull = false;

        // 0xb is 0x1 | 0x2 | 0x8: the caption and last-comment text go to setTextContent together
        // with the FragmentManager, so they are read again when any of the three changes.
        if ((dirtyFlags & 0xbL) != 0) {



                if (perk != null) {
                    // read perk.last_comment
                    lastCommentModel = perk.getLast_comment();
                    // read perk.caption
                    perkCaption = perk.getCaption();
                }


                if (lastCommentModel != null) {
                    // read perk.last_comment.comment
                    lastCommentContentPerkLastCommentCommentPerkTextCaptionLastCommentComment = lastCommentModel.getComment();
                }


            // 0x9 is 0x1 | 0x8: the remaining Post fields do not depend on the FragmentManager, so
            // a change to the FragmentManager alone skips them.
            if ((dirtyFlags & 0x9L) != 0) {

                    perkLastCommentNotNull = lastCommentModel != null;
                    // these flags decide which last-comment values are read below
                    if (perkLastCommentNotNull) {
                        // With a last comment present, 0x20 enables the photo read below, 0x80 the
                        // date, 0x200 online, 0x800 verified and 0x2000 the full name.
                        dirtyFlags |= 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L;
                    } else {
                        dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L;
                    }


                    // A null perk leaves all of these at their 0 or null defaults.
                    if (perk != null) {
                        // read perk.upload_time
                        perkUploadTime = perk.getUpload_time();
                        // read perk.location_address
                        perkLocationAddress = perk.getLocation_address();
                        // read perk.user_id
                        perkUserId = perk.getUser_id();
                        // read perk.views_count
                        perkViewsCount = perk.getViews_count();
                        // read perk.fullname
                        perkFullname = perk.getFullname();
                        // read perk.views_private
                        perkViewsPrivate = perk.getViews_private();
                        // read perk.isVerified()
                        perkVerified = perk.isVerified();
                        // read perk.comments_count
                        perkCommentsCount = perk.getComments_count();
                        // read perk.likes_count
                        perkLikesCount = perk.getLikes_count();
                        // read perk.likes_private
                        perkLikesPrivate = perk.getLikes_private();
                        // read perk.online
                        perkOnline = perk.getOnline();
                        // read perk.liked
                        perkLiked = perk.getLiked();
                        // read perk.photo
                        perkPhoto = perk.getPhoto();


                    }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (lastCommentModel != null) {
                // read perk.last_comment.photo
                perkLastCommentPhoto = lastCommentModel.getPhoto();
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (lastCommentModel != null) {
                // read perk.last_comment.date
                perkLastCommentDate = lastCommentModel.getDate();
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (lastCommentModel != null) {
                // read perk.last_comment.fullname
                perkLastCommentFullname = lastCommentModel.getFullname();
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            if (lastCommentModel != null) {
                // read perk.last_comment.isVerified()
                perkLastCommentIsVerified = lastCommentModel.isVerified();
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            if (lastCommentModel != null) {
                // read perk.last_comment.online
                perkLastCommentOnline = lastCommentModel.getOnline();
            }
        }

        // Without a last comment, the header values fall back to "" and 0. For example, a Post
        // whose last_comment is null sends lastCommentFullName empty text and a date of 0 to
        // getHowLongAgo.
        if ((dirtyFlags & 0x9L) != 0) {


            // read perk.last_comment != null ? perk.last_comment.fullname : ""
            perkLastCommentFullname = ((perkLastCommentNotNull) ? (perkLastCommentFullname) : "");
            // read perk.last_comment != null ? perk.last_comment.photo : ""
            perkLastCommentPhoto = ((perkLastCommentNotNull) ? (perkLastCommentPhoto) : "");
            // read perk.last_comment != null ? perk.last_comment.online : 0
            perkLastCommentOnline = ((perkLastCommentNotNull) ? (perkLastCommentOnline) : 0);
            // read perk.last_comment != null ? perk.last_comment.date : 0
            perkLastCommentDate = ((perkLastCommentNotNull) ? (perkLastCommentDate) : 0);
            // read perk.last_comment != null ? perk.last_comment.isVerified() : 0
            perkLastCommentVerified = ((perkLastCommentNotNull) ? (perkLastCommentIsVerified) : 0);
        }
        // Every Post-derived view is reset in one block whenever the Post or a full invalidation
        // is pending, even if only one field differs.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, perkFullname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastCommentFullName, perkLastCommentFullname);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.lastCommentOnline, perkLastCommentOnline);
            Post.getHowLongAgo(this.lastCommentPostedDate, perkLastCommentDate);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.lastCommentUserPhoto, perkLastCommentPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.lastCommentVerify, perkLastCommentVerified);
            // Passes the liked flag, the owner's user id, 1, and the two colour resources that
            // isMineOrAlreadyLiked uses for the button.
            Post.isMineOrAlreadyLiked(this.likeBtn, perkLiked, perkUserId, 1, R.color.colorLikeBtnLiked, R.color.colorBlack);
            Post.showLikesCount(this.likesBtn, perkLikesCount, perkLikesPrivate, perkUserId);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, perkOnline);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.mboundView4, perkVerified);
            // The same comments count feeds both the moreComments layout and its text button.
            Post.showMoreCommentsTitle(this.moreComments, perkCommentsCount);
            Post.showMoreCommentsTitle(this.moreCommentsBtn, perkCommentsCount);
            Post.locationSet(this.perkLocation, perkLocationAddress);
            Post.getHowLongAgo(this.postedDate, perkUploadTime);
            Post.showReadsCount(this.readsBtn, perkViewsCount, perkViewsPrivate, perkUserId);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, perkPhoto);
        }
        // Unlike the block above, this one also runs when only the FragmentManager changed, and
        // passes R.id.fragment_container to both text views.
        if ((dirtyFlags & 0xbL) != 0) {

            com.belvevan.belvevan.BindingAdaptersKt.setTextContent(this.lastCommentContent, lastCommentContentPerkLastCommentCommentPerkTextCaptionLastCommentComment, fragmentManager, R.id.fragment_container);
            com.belvevan.belvevan.BindingAdaptersKt.setTextContent(this.perkText, perkCaption, fragmentManager, R.id.fragment_container);
        }
        // Only invalidateAll sets 0x8, so the listener is attached once after construction and not
        // again on setter-driven passes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.likeBtn.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads mPerk at tap time rather than bind time, so the Post current at the tap is passed
        // on, which may be null.
        Post perk = mPerk;
        // postViewModel != null
        boolean postViewModelNotNull = false;
        com.belvevan.belvevan.ui.common.PostViewModel postViewModel = mPostViewModel;



        // Without a view model the tap does nothing.
        postViewModelNotNull = (postViewModel) != (null);
        if (postViewModelNotNull) {




            // Passes the tapped view and the liked and unliked colour resources, the same pair
            // used when binding likeBtn.
            postViewModel.postLike(perk, callbackArg_0, R.color.colorLikeBtnLiked, R.color.colorBlack);
        }
    }
    
}
