/*
 * Placement and style of one text overlay, with position and sizes held as fractions of the
 * container rather than pixels, so a layout can be redrawn on a container of another size.
 * RenderUtils fills it from a laid-out view, and EditedPhotoPreparer turns the fractions back into
 * pixels.
 */
package ja.burhanrashid52.photoeditor.personal;

public class RenderData {
    /**
     * Centre of the text as fractions of container width and height; the preparer subtracts half
     * of w and h to find the top-left corner.
     */
    private double x;
    private double y;
    /**
     * Degrees, as read from and given to View rotation.
     */
    private float angle;
    /**
     * Text size as a fraction of the container height.
     */
    private double fontSize;
    private double h;
    private double w;
    private int overlayType;
    private String text;
    private String textColor;
    /**
     * Used by addMention, while addTextWithMention reads textColor.
     */
    private String color;
    private String font;

    public void setX(double x) {
        this.x = x;
    }

    public double getX() {
        return x;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getY() {
        return y;
    }

    public void setH(double h) {
        this.h = h;
    }

    public double getH() {
        return h;
    }

    public void setOverlayType(int overlayType) {
        this.overlayType = overlayType;
    }

    public int getOverlayType() {
        return overlayType;
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getW() {
        return w;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RenderData(double x, double y, float angle, double fontSize, double h, double w, int overlayType, String text, String textColor, String font) {
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.fontSize = fontSize;
        this.h = h;
        this.w = w;
        this.overlayType = overlayType;
        this.text = text;
        this.textColor = textColor;
        // Both colour fields start from the same string, so they differ only after setColor or
        // setTextColor changes one.
        this.color = textColor;
        this.font = font;
    }
}
