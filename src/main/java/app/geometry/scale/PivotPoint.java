/*
 * Names the nine anchor points that MatrixScaler.pivotMatrix maps to view coordinates.
 */
package app.geometry.scale;

public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM;

}
