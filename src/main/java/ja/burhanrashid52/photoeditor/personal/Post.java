package ja.burhanrashid52.photoeditor.personal;

/**
 * Size of the published photo in pixels, which EditedPhotoPreparer scales the overlays by.
 */
public class Post {
    private int width;
    private int height;

    public Post(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
