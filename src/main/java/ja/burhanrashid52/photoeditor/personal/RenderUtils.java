/*
 * Converts a laid-out overlay back into RenderData by measuring its inner TextView relative to the
 * overlay's parent and expressing centre, size and text size as fractions of that parent.
 */
package ja.burhanrashid52.photoeditor.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RenderUtils {

    /**
     * Expects a ViewGroup whose first child is a ViewGroup whose first child is a TextView; any
     * other shape throws ClassCastException.
     */
    public static RenderData getRenderData(View view) {
        View parent = (View) view.getParent();
        ViewGroup container = (ViewGroup) view;
        ViewGroup linearLayout = (ViewGroup) container.getChildAt(0);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        float containerXStart = view.getX();
        float containerYStart = view.getY();


        // Centre in parent coordinates, e.g. overlay at 100 px, text offset 10 px, text width 80
        // px gives 100 + 10 + 40 = 150 px.
        float textXCentre = containerXStart + textView.getX() + textView.getWidth() / 2.0F;
        float textYCentre = containerYStart + textView.getY() + textView.getHeight() / 2.0F;
        float textWidth = textView.getWidth();
        float w = view.getWidth();
        float x = view.getX();
        float x2 = textView.getX();
        float translationX = view.getTranslationX();

        float translationX1 = textView.getTranslationX();
        RenderData renderData = new RenderData(
                getZeroOneParam(parent.getWidth(), textXCentre),
                getZeroOneParam(parent.getHeight(), textYCentre),
                view.getRotation(),
                getZeroOneParam(parent.getHeight(), textView.getTextSize()),
                getZeroOneParam(parent.getHeight(), textView.getHeight()),
                getZeroOneParam(parent.getWidth(), textView.getWidth()),
                0,
                textView.getText().toString(),
                String.format("#%06X", (0xFFFFFF & textView.getCurrentTextColor())),
                "GeezaPro");
        return renderData;
    }


    // Returns value as a fraction of fullSize.
    public static double getZeroOneParam(double fullSize, double value) {
        // Equals value / fullSize, e.g. 150 in 600 gives 0.25; a zero fullSize yields infinity or
        // NaN.
        return (value * 100 / fullSize / 100) * 1f;
    }
}
