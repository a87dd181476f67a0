/*
 * Makes a YtList the adapter's owner, so the row listeners can reach it.
 */
package app.video.list;

import com.cylavo.caoparty.Views.YtList.YtList;

public class YtListHolder implements VideoListAdapter.ListOwner {

    public final YtList list;

    public YtListHolder(YtList list) {
        this.list = list;
    }

}
