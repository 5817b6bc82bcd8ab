/*
 * Binds a single chat message object onto the views of one chat message row. The constructor maps
 * the inflated view tree into an 11-slot array, passes the slots to the superclass view fields and
 * queues a full first bind. setMessage stores the object, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the binding's own lock,
 * reads each message property once and pushes the values into the views through static adapter
 * methods. The dirty flag word is the only mutable state these calls share, and every access to it
 * is synchronized on this.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;

public class ChatMessageItemBindingImpl extends ChatMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that have an id but no bound value are listed here; they take slots 8 to 10,
        // above the eight bound views that the constructor reads from slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoLayout, 8);
        sViewsWithIds.put(R.id.messageBlock, 9);
        sViewsWithIds.put(R.id.nameLayout, 10);
    }

    public ChatMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must stay one above the highest slot index used: 10 + 1 = 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChatMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order; the 0 means no
        // observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Each bound view's tag is reset to null once mapping has placed it in its slot.
        this.chatPhoto.setTag(null);
        this.mainLayout.setTag(null);
        this.media.setTag(null);
        this.messageDate.setTag(null);
        this.messageText.setTag(null);
        this.name.setTag(null);
        this.online.setTag(null);
        this.screenshotsText.setTag(null);
        // Ties the binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Queues the first bind so the views are filled even if setMessage is never called; in
        // that case every view gets the null or zero defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the bind-everything bit, and executeBindings
                // tests it through the 0x3 mask, so any earlier message bit is covered anyway.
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
        // 12 is the only variable id this row accepts; any other id returns false and changes
        // nothing.
        if (12 == variableId) {
            setMessage((com.belvevan.belvevan.models.ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before taking the lock, then marks bit 0x1, notifies listeners of
     * property 12 and asks for a rebind; a null message is accepted and binds the defaults.
     */
    public void setMessage(@Nullable com.belvevan.belvevan.models.ChatMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int mediaType = 0;
        int userId = 0;
        int online1 = 0;
        java.lang.String messageChatMessageName = null;
        com.belvevan.belvevan.models.ChatMessage message = mMessage;
        java.lang.String chatMessageGetPhoto = null;
        java.lang.String messageChatMessage = null;
        long chatMessageGetDate = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setMessage that lands during
            // this pass sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x3 covers the message bit and the invalidate bit; after setMessage alone the flags are
        // 0x1, and 0x1 & 0x3 = 1, so the properties are read.
        if (((dirtyFlags & 0x3L) != 0)) {



                // With no message the locals keep their initial values, null strings and zero
                // numbers, and those are what the views receive.
                if (message != null) {
                    // read message.name
                    messageChatMessageName = message.getName();
                    // read message.date
                    chatMessageGetDate = message.getDate();
                    // read message.media
                    mediaType = message.getMedia();
                    // read message.photo
                    chatMessageGetPhoto = message.getPhoto();
                    // read message.user_id
                    userId = message.getUser_id();
                    // read message.message
                    messageChatMessage = message.getMessage();
                    // read message.online
                    online1 = message.getOnline();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.chatPhoto, chatMessageGetPhoto);
            com.belvevan.belvevan.models.ChatMessage.decorByUser(this.mainLayout, userId);
            // The message text feeds both the media image loader and the text view below, and
            // mediaType is applied to both of those views through messageType.
            com.belvevan.belvevan.BindingAdaptersKt.loadImage(this.media, messageChatMessage);
            com.belvevan.belvevan.models.ChatMessage.messageType(this.media, mediaType);
            com.belvevan.belvevan.models.ChatMessage.messageTime(this.messageDate, chatMessageGetDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageChatMessage);
            com.belvevan.belvevan.models.ChatMessage.messageType(this.messageText, mediaType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, messageChatMessageName);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, online1);
            // The whole message, possibly null, is handed over here rather than a single property.
            com.belvevan.belvevan.models.ChatMessage.screenshotMakers(this.screenshotsText, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
