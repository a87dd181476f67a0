/*
 * Holds one restaurant shown as a map marker, giving the clustering library its position, title
 * and snippet.
 */
package app.client.core.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A restaurant found inside the map's visible area; one marker on the nearby map.
 */
public class Restaurant implements ClusterItem {
    public LatLng latLng;
    public String name, contact, address, youtubeId;

    /**
     * Only the position, name, contact, address and video id are stored.
     */
    public Restaurant(LatLng latLng, String id, String name, String contact, String address, String youtubeId, String distance) {
        this.latLng = latLng;
        this.name = name;
        this.contact = contact;
        this.address = address;
        this.youtubeId = youtubeId;
    }

    /**
     * The cluster manager places the marker and groups nearby markers by this position.
     */
    @Override public LatLng getPosition() { return latLng; }

    /**
     * The name is the marker title and the address is its snippet.
     */
    @Override public String getTitle() { return name; }

    @Override public String getSnippet() { return address; }
}
