/*
 * Feeds a RecyclerView from a list of VideoItems: a null entry becomes a loading row, and any
 * other entry becomes a video row. Video rows show a thumbnail whose height is computed once in
 * the constructor, along with the title, the date and the wish state. Each bind also attaches new
 * click and wish listeners that carry the row position. Those listeners reach the owning list
 * through the ListOwner in listener, so while it is null, taps and toggles do nothing. The adapter
 * keeps the list it was given, not a copy.
 */
package app.video.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ScreenSize;
import app.client.core.model.VideoItem;

import app.device.util.DeviceUtils;
import app.device.util.ImageLoader;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonWish;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<VideoItem> items;
    public ImageLoader imageLoader;
    public DeviceUtils sizer;
    /**
     * Only its height is read, and every thumbnail gets that same height.
     */
    public ScreenSize layoutSpec;
    /**
     * ItemClickListener and WishToggleListener read this at event time, not at bind time, and cast
     * it to YtListHolder.
     */
    public ListOwner listener;

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout stage;
        public ImageView thumbnail;
        public ImageView placeholder;
        public TextView title;
        public TextView date;
        public ButtonWish wishButton;

        public VideoViewHolder(View raw) {
            super(raw);
            this.stage = raw.findViewById(R.id.raw_stage);
            this.thumbnail = raw.findViewById(R.id.imageView);
            this.placeholder = raw.findViewById(R.id.placeHolder);
            this.title = raw.findViewById(R.id.title);
            this.date = raw.findViewById(R.id.date);
            this.wishButton = raw.findViewById(R.id.wish);

            ViewGroup.LayoutParams layoutParams;
            layoutParams = this.thumbnail.getLayoutParams();
            // Every thumbnail gets the height computed in the constructor for a 16:9 image.
            layoutParams.height = VideoListAdapter.this.layoutSpec.height;
            // A full-width thumbnail with a fixed height keeps every row the same height whatever
            // image loads.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        public void bindItem(VideoItem videoItem) {
            adapter().imageLoader.loadImage(
                    videoItem.getImageUrl(), this.thumbnail, false, true, placeholder);
            this.title.setText(videoItem.getTitle());
            this.date.setText(videoItem.getDate());
            // Views are recycled, so both branches are needed; setting only one state would leave
            // a reused row showing the previous item's wish.
            if (videoItem.wished) {
                wishButton.markWished();
            } else {
                wishButton.markUnwished();
            }
        }

        private VideoListAdapter adapter() {
            return VideoListAdapter.this;
        }

        public ConstraintLayout getStage() {
            return stage;
        }

        public ButtonWish getWishButton() {
            return wishButton;
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Loading rows are counted too, since they are null entries in the same list.
        return this.items.size();
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is a video row; any other type gets the loading layout, inflated from the
        // parent's context instead of the stored inflater.
        if (viewType == 0) {
            View itemView = this.inflater.inflate(R.layout.raw_yt_list, viewGroup, false);
            return new VideoViewHolder(itemView);
        } else {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.raw_loading, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are left unbound.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Fresh listeners on each bind carry the current position, which replaces the one
            // from the view's previous item.
            videoViewHolder.getStage().setOnClickListener(new ItemClickListener(this, position));
            videoViewHolder.getWishButton().setWishListener(new WishToggleListener(this, position));
            videoViewHolder.bindItem(this.items.get(position));
        }
    }

    public VideoListAdapter(Context context, List<VideoItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.sizer = new DeviceUtils();
        this.imageLoader = new ImageLoader(context);

        context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Computed once with 16 by 9 proportions; holders created afterwards read its height.
        this.layoutSpec = this.sizer.computeImageSize(context, 16.0, 9.0, 1.0);
    }

    /**
     * Declares no methods; the row listeners cast it to YtListHolder.
     */
    public interface ListOwner {

    }
}
