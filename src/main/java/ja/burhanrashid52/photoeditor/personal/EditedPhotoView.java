/*
 * A RelativeLayout that creates one centred ImageView as its first child, over which overlay views
 * are later added. Every constructor routes through init, so the image exists whether the view is
 * inflated from XML or built in code, and getSource exposes it to the Builder.
 */
package ja.burhanrashid52.photoeditor.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ja.burhanrashid52.photoeditor.R;

public class EditedPhotoView extends RelativeLayout {
    private static final String TAG = "EditedPhotoView";


    private ImageView mImgSource;

    public EditedPhotoView(Context context) {
        super(context);
        init(null);
    }

    public EditedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditedPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public EditedPhotoView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mImgSource = new ImageView(getContext());
        // Full width, content height, and adjustViewBounds keep the image's aspect ratio; -1 is
        // the RelativeLayout value for a set rule.
        mImgSource.setAdjustViewBounds(true);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        params.addRule(CENTER_IN_PARENT, -1);
        // Caps the image height so tall images scale down rather than overflow.
        mImgSource.setMaxHeight(dpToPx(520));
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditedPhotoView);
            Drawable imgDrawable = a.getDrawable(R.styleable.PhotoEditorView_photo_src);
            if (imgDrawable != null) {
                mImgSource.setImageDrawable(imgDrawable);
            }
            // Returns the TypedArray to the framework's pool; it must not be read after this.
            a.recycle();
        }
        addView(mImgSource, params);
    }

    public ImageView getSource() {
        return mImgSource;
    }

    /**
     * Converts using the screen density and truncates, e.g. 520 dp at density 2.0 gives 1040 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

}
