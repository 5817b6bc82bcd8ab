/*
 * Builds tappable TextView overlays on an EditedPhotoView from MentionView records, placing,
 * sizing and rotating each from its RenderData, and reports taps through OnEditedPhotoListener.
 * The Builder captures the context, the container and the container's source image, and build()
 * hands them to the constructor, which also obtains a LayoutInflater and starts empty view lists.
 * Each add method puts the new TextView into the container and records it in addedViews. The click
 * handlers call the listener directly, so setOnEditedPhotoListener must run before any overlay is
 * tapped.
 */
package ja.burhanrashid52.photoeditor.personal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ja.burhanrashid52.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class EditedPhotoPreparer {

    private static final String TAG = "EditedPhoto";

    private final LayoutInflater mLayoutInflater;
    private Context context;
    private EditedPhotoView parentView;
    private ImageView imageView;
    private OnEditedPhotoListener mOnEditedPhotoListener;
    private List<View> addedViews;
    private List<View> redoViews;

    protected EditedPhotoPreparer(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        imageView = builder.imageView;
        mLayoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addedViews = new ArrayList<>();
        redoViews = new ArrayList<>();
    }

    public void addMention(MentionView mention) {
        final TextView textView = new TextView(context);
        // The username is formatted through the mention string resource, and Color.parseColor
        // throws IllegalArgumentException if the colour string cannot be parsed.
        textView.setText(context.getString(R.string.mention, mention.getUsername()));
        textView.setTextColor(Color.parseColor(mention.getRenderData().getColor()));
        // Container-to-post ratios; the container must already be laid out, because before layout
        // its size reads as zero and every overlay would collapse to the origin.
        float scaleHeight = (float) parentView.getHeight() / mention.getPost().getHeight();
        float scaleWidth = (float) parentView.getWidth() / mention.getPost().getWidth();


        // Pixel size is the fraction fontSize times the container height, e.g. 0.05 on a 1000 px
        // container gives 50 px; unlike the position it ignores the post size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) (parentView.getHeight() * mention.getRenderData().getFontSize()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnEditedPhotoListener.onMentionClickListener(mention.getId());
            }
        });
        parentView.addView(textView);
        addedViews.add(textView);

        // Centre minus half the width gives the left edge as a fraction; times post width times
        // scaleWidth reduces to that fraction of the container width, e.g. x 0.5, w 0.2, container
        // 800 px gives 0.4 * 800 = 320 px.
        float x = (float) ((mention.getRenderData().getX() - mention.getRenderData().getW() / 2)
                * mention.getPost().getWidth() * scaleWidth);
        float y = (float) ((mention.getRenderData().getY() - mention.getRenderData().getH() / 2)
                * mention.getPost().getHeight() * scaleHeight);

        textView.setTranslationX(x);
        textView.setTranslationY(y);
        // Rotation uses the view's default pivot, its centre, after translation has placed its
        // top-left corner.
        textView.setRotation(mention.getRenderData().getAngle());
    }

    /**
     * Same layout steps as addMention, but the shown text comes from the RenderData text and the
     * colour from textColor rather than color.
     */
    public void addTextWithMention(MentionView mention) {
        final TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.mention, mention.getRenderData().getText()));
        textView.setTextColor(Color.parseColor(mention.getRenderData().getTextColor()));
        float scaleHeight = (float) parentView.getHeight() / mention.getPost().getHeight();
        float scaleWidth = (float) parentView.getWidth() / mention.getPost().getWidth();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) (parentView.getHeight() * mention.getRenderData().getFontSize()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnEditedPhotoListener.onMentionClickListener(mention.getId());
            }
        });
        parentView.addView(textView);
        addedViews.add(textView);

        float x = (float) ((mention.getRenderData().getX() - mention.getRenderData().getW() / 2)
                * mention.getPost().getWidth() * scaleWidth);
        float y = (float) ((mention.getRenderData().getY() - mention.getRenderData().getH() / 2)
                * mention.getPost().getHeight() * scaleHeight);

        textView.setTranslationX(x);
        textView.setTranslationY(y);
        textView.setRotation(mention.getRenderData().getAngle());
    }

    public void setOnEditedPhotoListener(OnEditedPhotoListener onEditedPhotoListener) {
        mOnEditedPhotoListener = onEditedPhotoListener;
    }

    /**
     * The source image is read from the container when the Builder is created, so the container
     * must already exist then.
     */
    public static class Builder {

        private final Context context;
        private final EditedPhotoView parentView;
        private final ImageView imageView;

        public Builder(Context context, EditedPhotoView parentView) {
            this.context = context;
            this.parentView = parentView;
            this.imageView = this.parentView.getSource();
        }

        public EditedPhotoPreparer build() {
            return new EditedPhotoPreparer(this);
        }
    }

}
