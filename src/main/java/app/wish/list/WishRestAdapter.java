/*
 * RecyclerView adapter for wish-list restaurants with two row kinds: a content row for each
 * WishListItem and a loading row for each null entry. Content rows show an image at a height
 * computed once in the constructor, a title, a date and a wish button. Each content row gets click
 * and toggle listeners that reach back to the restaurant view through the public listener field.
 */
package app.wish.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;
import app.wishlist.WishListItem;
import app.model.ScreenSize;
import app.device.util.DeviceUtils;
import app.device.util.ImageLoader;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonWish;

import java.util.List;

public class WishRestAdapter extends RecyclerView.Adapter {

    /**
     * The adapter uses this list as given; null entries become loading rows.
     */
    public List<WishListItem> items;

    public LayoutInflater inflater;
    public DeviceUtils sizer;
    public ImageLoader imageLoader;
    public ScreenSize dimensions;
    public SettingsStore settingsStore;

    /**
     * The owner sets this after construction. The click and toggle listeners cast it to
     * WishRestaurantListener and do nothing while it is null.
     */
    public OnWishChangeListener listener;


    public WishRestAdapter( Context context, List<WishListItem> items ) {

        this.inflater = LayoutInflater.from( context );
        this.items = items;
        this.sizer = new DeviceUtils();
        this.imageLoader = new ImageLoader( context );
        this.settingsStore = new SettingsStore( context );
        // Computed once, and its height is used for every content row's image.
        this.dimensions = sizer.computeImageSize( context, 16.0, 9.0, 1.0 );
    }


    @Override public int getItemCount() {
        return items.size();
    }


    // A null entry stands for the loading row
    @Override public int getItemViewType( int position ) {
        // View type 1 is the loading row and 0 a content row; onCreateViewHolder relies on this
        // mapping.
        return items.get( position ) == null ? 1 : 0;
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

        if( viewType == 0 )
        {
            View view = inflater.inflate( R.layout.raw_wish_rest, parent, false );
            return new WishRestAdapter.WishViewHolder( view );
        }

        // Any view type other than 0 inflates the loading row.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.raw_loading, parent, false);
        return new WishRestAdapter.LoadingViewHolder( view );
    }


    @Override public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {

        // Loading rows need no binding.
        if( holder instanceof WishRestAdapter.WishViewHolder ) {
            WishRestAdapter.WishViewHolder wishHolder = (WishRestAdapter.WishViewHolder) holder;


            // The button is only ever made visible here and never hidden, so in any other case its
            // visibility comes from the layout.
            if( settingsStore.getLoginType() == 2 )
                wishHolder.getWishButton().setVisibility( View.VISIBLE );


            // New listeners are created on every bind and capture the position at bind time. A row
            // that moves without being rebound keeps its old position.
            wishHolder.getWishButton().setWishListener( new WishToggleListener( this, position ) );

            wishHolder.getStageLayout().setOnClickListener( new WishItemClickListener( this, position ) );
            wishHolder.bindItem( items.get( position ) );
        }
    }


    /**
     * Holds a content row's views; as an inner class it reads the adapter's dimensions and
     * imageLoader.
     */
    private class WishViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout stageLayout;
        public ImageView imageView;
        public ImageView placeholderView;
        public TextView titleView;
        public TextView dateView;
        public ButtonWish wishButton;

        public WishViewHolder( View view ) {

            super( view );

            stageLayout = view.findViewById( R.id.raw_stage );

            imageView = view.findViewById( R.id.imageView );
            placeholderView = view.findViewById( R.id.placeHolder );
            titleView = view.findViewById( R.id.title );
            dateView = view.findViewById( R.id.date );

            wishButton = view.findViewById( R.id.wish );


            // The layout params are changed in place: the image fills the parent's width and takes
            // the computed height.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = dimensions.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }


        public ButtonWish getWishButton() {
            return wishButton;
        }


        public ConstraintLayout getStageLayout() {
            return stageLayout;
        }


        public void bindItem( WishListItem item ) {

            WishRestAdapter.this.imageLoader.loadImage( item.imageUrl, imageView, false, true, placeholderView );

            titleView.setText( item.title );
            dateView.setText( item.date );

            // Every bound row marks its button as wished, whatever the item.
            wishButton.markWished();
        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder( View view ) {
            super( view );
        }
    }


    /**
     * Empty marker interface; its shown implementation carries the restaurant view that the
     * listeners reach through.
     */
    public interface OnWishChangeListener {

    }
}
