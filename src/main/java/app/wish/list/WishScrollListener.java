package app.wish.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.modules.main.fragments.wish.WishRestaurantCallback;

import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishScrollListener extends RecyclerView.OnScrollListener {

    public final WishRestaurant restaurant;
    public final LinearLayoutManager layoutManager;


    public WishScrollListener( WishRestaurant restaurant, LinearLayoutManager layoutManager ) {

        this.restaurant = restaurant;
        this.layoutManager = layoutManager;
    }



    /**
     * dy is in pixels: below -40 or above 20 toggles, and anything between leaves the toggle as it
     * is.
     */
    @Override public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {

        int visibleItemCount = this.layoutManager.F();
        int totalItemCount = this.layoutManager.G();

        // A first value of -1 ends the handler before any toggling or loading.
        if( visibleItemCount == -1 )
            return;


        // Scrolling up fast or being back at the very top toggles on, scrolling down toggles off
        if (dy < -40 ||
                ( this.layoutManager.b( visibleItemCount ) != null && this.layoutManager.b( visibleItemCount ).getTop() == 0 &&
                        visibleItemCount == 0 ) ) {

            if( WishRestaurant.getListener( restaurant ) != null  )
                ((WishRestaurantCallback) WishRestaurant.getListener( restaurant )).onToggle( true );

        } else if ( dy > 20 ) {

            if( WishRestaurant.getListener( restaurant ) != null  )
                ((WishRestaurantCallback) WishRestaurant.getListener( restaurant )).onToggle( false );
        }


        // While this equality holds, pickFlag is set and onPrimaryAction runs again on each scroll
        // event.
        if( totalItemCount == ( WishRestaurant.getItems( restaurant ).size() - 1 ) ) {
            if( WishRestaurant.getListener( restaurant ) != null ){

                WishRestaurant.pickFlag( restaurant, true );
                ((WishRestaurantCallback) WishRestaurant.getListener( restaurant )).onPrimaryAction();
            }
        }
    }
}
