package app.wish.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishScrollListener extends RecyclerView.OnScrollListener {

    public final WishRestaurant restaurant;
    public final LinearLayoutManager layoutManager;


    public WishScrollListener( WishRestaurant restaurant, LinearLayoutManager layoutManager ) {

        this.restaurant = restaurant;
        this.layoutManager = layoutManager;
    }



    /**
     * dy is in pixels: below -40 or above 20 reports a direction, and anything between reports
     * nothing.
     */
    @Override public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {

        int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();

        // A first value of -1 ends the handler before any report.
        if( firstVisible == RecyclerView.NO_POSITION )
            return;


        // Scrolling up fast or being back at the very top reports up, scrolling down reports down
        if (dy < -40 ||
                ( this.layoutManager.findViewByPosition( firstVisible ) != null && this.layoutManager.findViewByPosition( firstVisible ).getTop() == 0 &&
                        firstVisible == 0 ) ) {

            if( WishRestaurant.getActionListener( restaurant ) != null  )
                WishRestaurant.getActionListener( restaurant ).onScrollDirectionChanged( true );

        } else if ( dy > 20 ) {

            if( WishRestaurant.getActionListener( restaurant ) != null  )
                WishRestaurant.getActionListener( restaurant ).onScrollDirectionChanged( false );
        }


        // While this equality holds, setFlag is called and onEndReached runs again on each scroll
        // event.
        if( lastVisible == ( WishRestaurant.getItems( restaurant ).size() - 1 ) ) {
            if( WishRestaurant.getActionListener( restaurant ) != null ){

                WishRestaurant.setFlag( restaurant, true );
                WishRestaurant.getActionListener( restaurant ).onEndReached();
            }
        }
    }
}
