// Stand-in for the com.landelia.shotwatch library, written for this project: what ShotWatch reports.
package com.landelia.shotwatch;

public class ScreenshotData {
    private final String path;

    public ScreenshotData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
