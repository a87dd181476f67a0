/*
 * Builds android.graphics.Matrix scale transforms from a view size and an image size in three
 * modes: fill, fit and stretch. Each mode works out per-axis factors and passes them to
 * pivotMatrix. pivotMatrix turns a PivotPoint into a fixed point in view coordinates, and
 * scaleMatrix builds a matrix that scales about that point. Both sizes are read on every call, so
 * changing the public fields changes later matrices.
 */
package app.geometry.scale;

import android.graphics.Matrix;

public class MatrixScaler {
    public Size viewSize;
    public Size imageSize;

    public final Matrix fillMatrix(PivotPoint pivot) {
        float scaleX;
        float scaleY;
        float scale;

        // Fill takes the larger ratio and returns it relative to each axis ratio: view 100x200 and
        // image 50x50 give ratios 2 and 4, scale 4, and factors 2 and 1.
        scaleX = (float) this.viewSize.width / (float) this.imageSize.width;
        scaleY = (float) this.viewSize.height / (float) this.imageSize.height;
        scale = Math.max(scaleX, scaleY);

        return pivotMatrix(scale / scaleX, scale / scaleY, pivot);
    }

    public final Matrix fitMatrix(PivotPoint pivot) {
        float scaleX;
        float scaleY;
        float scale;

        scaleX = (float) this.viewSize.width / (float) this.imageSize.width;
        scaleY = (float) this.viewSize.height / (float) this.imageSize.height;
        // Fit takes the smaller ratio: the same sizes give scale 2 and factors 1 and 0.5, so one
        // axis stays and the other shrinks.
        scale = Math.min(scaleX, scaleY);

        return pivotMatrix(scale / scaleX, scale / scaleY, pivot);
    }

    public final Matrix stretchMatrix(PivotPoint pivot) {
        float scaleX;
        float scaleY;

        // Here the ratio is image over view, the inverse of the ratios above: image 50x50 in view
        // 100x200 gives 0.5 and 0.25.
        scaleX = (float) this.imageSize.width / (float) this.viewSize.width;
        scaleY = (float) this.imageSize.height / (float) this.viewSize.height;

        return pivotMatrix(scaleX, scaleY, pivot);
    }

    public final Matrix pivotMatrix(float scaleX, float scaleY, PivotPoint pivot) {
        // Left, center and right map x to 0, width/2 and width, and top, center and bottom map y
        // the same way; a null pivot throws NullPointerException at the switch.
        switch (pivot) {
            case LEFT_TOP:
                return scaleMatrix(scaleX, scaleY, 0, 0);
            case LEFT_CENTER:
                return scaleMatrix(scaleX, scaleY, 0, (float) this.viewSize.height / 2f);
            case LEFT_BOTTOM:
                return scaleMatrix(scaleX, scaleY, 0, (float) this.viewSize.height);
            case CENTER_TOP:
                return scaleMatrix(scaleX, scaleY, (float) this.viewSize.width / 2f, 0);
            case CENTER:
                return scaleMatrix(scaleX, scaleY,
                        (float) this.viewSize.width / 2f, (float) this.viewSize.height / 2f);
            case CENTER_BOTTOM:
                return scaleMatrix(scaleX, scaleY,
                        (float) this.viewSize.width / 2f, (float) this.viewSize.height);
            case RIGHT_TOP:
                return scaleMatrix(scaleX, scaleY, (float) this.viewSize.width, 0);
            case RIGHT_CENTER:
                return scaleMatrix(scaleX, scaleY,
                        (float) this.viewSize.width, (float) this.viewSize.height / 2f);
            case RIGHT_BOTTOM:
                return scaleMatrix(scaleX, scaleY,
                        (float) this.viewSize.width, (float) this.viewSize.height);
        }
        throw new IllegalArgumentException("Illegal PivotPoint");
    }

    public final Matrix scaleMatrix(float scaleX, float scaleY, float px, float py) {
        Matrix scaled = new Matrix();
        // setScale resets the matrix and keeps (px, py) fixed; each call returns a new Matrix.
        scaled.setScale(scaleX, scaleY, px, py);

        return scaled;
    }

    public MatrixScaler(Size viewSize, Size imageSize) {
        this.viewSize = viewSize;
        this.imageSize = imageSize;
    }
}
