/*
 * Feeds search results to a RecyclerView. Non-null items get a row with image, title, date and
 * wish button, and null items get a loading row. Each bind attaches click and wish listeners that
 * carry the row's position. Both reach back through the adapter's listener field to act on the
 * item, so taps do nothing until that field is set. The image height is computed once, in the
 * constructor.
 */
package app.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.device.util.DeviceUtils;
import app.device.util.ImageLoader;
import app.model.ScreenSize;
import app.model.SearchItem;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonWish;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    public interface ItemListener {

    }

    /**
     * Null entries stand for a loading row, not a result, and getItemViewType keys on that.
     */
    public List<SearchItem> items;
    /**
     * Read by the row's click and wish listeners at event time; they cast it to
     * SearchingListListener.
     */
    public ItemListener listener;
    public ImageLoader imageLoader;
    public LayoutInflater inflater;
    public DeviceUtils imageSizer;
    public ScreenSize imageSize;

    public SearchResultAdapter(Context context, List<SearchItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        imageSizer = new DeviceUtils();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        imageLoader = new ImageLoader(context);
        // Computed once and shared by all item rows; each ItemViewHolder copies its height onto
        // the image.
        imageSize= imageSizer.computeImageSize(context, 16.0, 9.0, 1.0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row and type 0 an item. With items [a, null], position 1 gets the
        // loading layout.
        return (items.get(position) == null) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.raw_search_rest, parent, false);
            return new ItemViewHolder(view, null);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_loading, parent, false);
            return new LoadingViewHolder(view, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only item rows are bound; loading rows keep their inflated layout as is.
        if (holder instanceof ItemViewHolder) {
            // New listeners are created on each bind with the current position, so a recycled row
            // reports its new position.
            ItemViewHolder.getContainer((ItemViewHolder) holder).setOnClickListener(new SearchItemClickListener(this, position));
            ItemViewHolder.getWishButton((ItemViewHolder) holder).setWishListener(new WishChangeListener(this, position));
            ItemViewHolder.bindItem((ItemViewHolder) holder, items.get(position));
        }

    }

    /**
     * Holds the views of one result row. bindItem fills them, and the static getters let the
     * adapter reach the container and the wish button.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView placeHolder;
        public TextView title;
        public TextView date;
        public ButtonWish wishButton;
        public ConstraintLayout container;

        private SearchResultAdapter getOuter() {
            return SearchResultAdapter.this;
        }

        public ItemViewHolder(final View itemView, final SearchItemClickListener onClickListener) {
            super(itemView);

            container = itemView.findViewById(R.id.raw_stage);
            image = itemView.findViewById(R.id.imageView);
            placeHolder = itemView.findViewById(R.id.placeHolder);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            wishButton = itemView.findViewById(R.id.wish);

            // The params object is changed in place without setLayoutParams. The height comes from
            // imageSize and the width fills the row.
            ViewGroup.LayoutParams p = image.getLayoutParams();
            p.height = imageSize.height;
            p.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        }

        public static void bindItem(ItemViewHolder holder, SearchItem item) {
            holder.getOuter().imageLoader.loadImage(item.getImageUrl(), holder.image, false, true, holder.placeHolder);
            holder.title.setText(item.getTitle());
            holder.date.setText(item.getDate());
            // The button state is set from the item's wished flag on every bind, so a recycled
            // button does not keep an earlier row's state.
            if (item.wished)
                holder.wishButton.markWished();
            else
                holder.wishButton.markUnwished();
        }

        public static ConstraintLayout getContainer(ItemViewHolder holder) {
            return holder.container;
        }

        public static ButtonWish getWishButton(ItemViewHolder holder) {
            return holder.wishButton;
        }
    }

    /**
     * A bare row for null items; it holds no views and is never bound.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView, SearchItemClickListener onClickListener) {
            super(itemView);
        }
    }
}
