/*
 * Holds a pixel width and height, for the screen or for an image.
 */
package app.model;

/**
 * Width and height of the screen or of an image, in pixels.
 */
public class ScreenSize {

    public int width;
    public int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
