/*
 * A mutable pair of width and height, with no checks for sign or zero.
 */
package app.geometry.scale;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
