/*
 * Concrete binding for a chat list row: it finds the row's views once, then on each rebind pushes
 * fields of the current Chat into them through static adapters on Chat and BindingAdaptersKt.
 * setChat and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings copies
 * and clears those bits under the object lock, reads the chat once, and updates every bound view
 * when either bit is set. When the chat is null, every value falls back to null or zero.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.BR;
import com.belvevan.belvevan.R;

public class ChatItemBindingImpl extends ChatItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expression take slots 7 to 10 of the bindings array, after
        // the seven tagged views at slots 0 to 6.
        sViewsWithIds.put(R.id.mainLayout, 7);
        sViewsWithIds.put(R.id.photoLayout, 8);
        sViewsWithIds.put(R.id.nameLayout, 9);
        sViewsWithIds.put(R.id.justArrow, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The slot-6 text view receives the unread count through Chat.chatName; it is held only here
     * and is not exposed in ChatItemBinding.
     */
    @Nullable
    private final android.widget.TextView mboundView6;

    public ChatItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 root, 1 chatPhoto, 2 online, 3 name, 4 lastMessageDate, 5 lastMessage, 6
        // the unread text view, then 7 to 10 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.chatPhoto.setTag(null);
        this.lastMessage.setTag(null);
        this.lastMessageDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.name.setTag(null);
        this.online.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass binds all views even while the chat is
        // null.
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
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.chat (1) returns false, telling the caller that this layout has no
        // such variable.
        if (BR.chat == variableId) {
            setChat((com.belvevan.belvevan.models.Chat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChat(@Nullable com.belvevan.belvevan.models.Chat Chat) {
        this.mChat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for BR.chat; the rebind itself is only requested here and
        // runs later.
        notifyPropertyChanged(BR.chat);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a setChat during this pass keep its bit for the next
            // pass instead of losing it.
            mDirtyFlags = 0;
        }
        java.lang.String chatChatAvatar = null;
        java.util.List<com.belvevan.belvevan.models.ChatUser> chatToUsers = null;
        int chatOnline = 0;
        java.lang.String chatPhoto = null;
        long chatDateDate = 0;
        java.lang.String chatLastMessage = null;
        int chatNotRead = 0;
        com.belvevan.belvevan.models.Chat chat = mChat;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null chat the defaults stand: online 0, date 0, unread 0, and the strings
                // and user list null.
                if (chat != null) {
                    // read chat.online
                    chatOnline = chat.getOnline();
                    // read chat.chat_avatar
                    chatChatAvatar = chat.getChat_avatar();
                    // read chat.photo
                    chatPhoto = chat.getPhoto();
                    // read chat.not_read
                    chatNotRead = chat.getNot_read();
                    // read chat.last_message
                    chatLastMessage = chat.getLast_message();
                    // read chat.date
                    chatDateDate = chat.getDate();
                    chatToUsers = chat.getTo_users();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.belvevan.belvevan.models.Chat.loadChatAvatar(this.chatPhoto, chatChatAvatar, chatPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessage, chatLastMessage);
            com.belvevan.belvevan.models.Chat.messageDate(this.lastMessageDate, chatDateDate);
            // Two chatName overloads are used: this one gets the unread count, and the next gets
            // the whole chat, which may be null.
            com.belvevan.belvevan.models.Chat.chatName(this.mboundView6, chatNotRead);
            com.belvevan.belvevan.models.Chat.chatName(this.name, chat);
            // isOnlineVisible and checkOnline both act on the online view; checkOnline runs
            // second, so where both set the same property, its value remains.
            com.belvevan.belvevan.models.Chat.isOnlineVisible(this.online, chatToUsers);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, chatOnline);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chat
        flag 1 (0x2L): null
    flag mapping end*/
}
