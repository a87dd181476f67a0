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
import app.settings.SettingsKeys;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonWish;

import java.util.List;

/**
 * Shows VideoItems as rows. A null entry in items is shown as a loading row instead of a video.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<VideoItem> items;
    public ImageLoader imageLoader;
    public DeviceUtils sizer;
    public ScreenSize layoutSpec;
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
            this.stage = (ConstraintLayout) raw.findViewById(R.id.raw_stage);
            this.thumbnail = (ImageView) raw.findViewById(R.id.imageView);
            this.placeholder = (ImageView) raw.findViewById(R.id.placeHolder);
            this.title = (TextView) raw.findViewById(R.id.title);
            this.date = (TextView) raw.findViewById(R.id.date);
            this.wishButton = (ButtonWish) raw.findViewById(R.id.wish);

            ViewGroup.LayoutParams layoutParams;
            layoutParams = this.thumbnail.getLayoutParams();
            // Every thumbnail gets the height computed in the constructor for a 16:9 image. Width
            // -1 is MATCH_PARENT.
            layoutParams.height = VideoListAdapter.this.layoutSpec.height;
            layoutParams.width = -1;
        }

        public void bindItem(VideoItem videoItem) {
            adapter().imageLoader.loadImage(
                    videoItem.getImageUrl(), this.thumbnail, false, true, placeholder);
            this.title.setText(videoItem.getTitle());
            this.date.setText(videoItem.getDate());
            // Both branches set the button, so a recycled view never keeps the previous item's
            // wish state.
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
        // The list passed in is kept, not copied, so changes to it change what the adapter shows.
        // It must not be null.
        return this.items.size();
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int n) {
        return this.items.get(n) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Type 0 is a video row, and any other type gets the loading layout.
        if (n == 0) {
            View itemView = this.inflater.inflate(R.layout.raw_yt_list, viewGroup, false);
            VideoViewHolder viewHolder = new VideoViewHolder(itemView);
            return viewHolder;
        } else {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.raw_loading, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        // Loading rows need no binding.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Fresh listeners on each bind carry the current position n, which replaces the one
            // from the view's previous item.
            videoViewHolder.getStage().setOnClickListener(new ItemClickListener(this, n));
            videoViewHolder.getWishButton().setWishListener(new WishToggleListener(this, n));
            videoViewHolder.bindItem(this.items.get(n));
        }
    }

    public VideoListAdapter(Context context, List<VideoItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.sizer = new DeviceUtils();
        this.imageLoader = new ImageLoader(context);

        String[] keys = SettingsKeys.keys;
        context.getSharedPreferences("settings", 0);
        this.layoutSpec = this.sizer.computeImageSize(context, 16.0, 9.0, 1.0);
    }

    /**
     * Marker type. ItemClickListener and WishToggleListener cast it to YtListHolder.
     */
    public interface ListOwner {

    }
}
