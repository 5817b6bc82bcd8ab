/*
 * Callback receiving the id of the mention whose overlay was tapped.
 */
package ja.burhanrashid52.photoeditor.personal;

public interface OnEditedPhotoListener {

    void onMentionClickListener(int mentionId);
}
