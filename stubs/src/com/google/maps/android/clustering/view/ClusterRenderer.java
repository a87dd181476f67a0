// Stand-in (stubs/) for android-maps-utils' ClusterRenderer (the stand-in ClusterManager draws one
// plain marker per item itself).
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Declares no methods, unlike the real renderer interface.
 */
public interface ClusterRenderer<T extends ClusterItem> {
}
