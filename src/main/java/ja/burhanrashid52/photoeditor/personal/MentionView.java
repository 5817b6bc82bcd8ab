/*
 * A mutable record for one mention: the id reported on tap, the RenderData giving placement and
 * style, the username shown as text, a view id, and the Post whose width and height are the
 * reference size for the fractional coordinates.
 */
package ja.burhanrashid52.photoeditor.personal;

public class MentionView {
    private int id;
    private RenderData renderData;
    private String username;
    private int viewId;
    private Post post;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRenderData(RenderData renderData) {
        this.renderData = renderData;
    }

    public RenderData getRenderData() {
        return renderData;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }


    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * All five fields are stored as given; the setters can replace any of them afterwards.
     */
    public MentionView(int id, RenderData renderData, String username, int viewId, Post post) {
        this.id = id;
        this.renderData = renderData;
        this.username = username;
        this.viewId = viewId;
        this.post = post;
    }
}
