package app.player.listener;

import app.restaurant.listeners.RestaurantVideoListener;

import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

public class PlayerFullscreenController implements c.h.a.a.a.a.c_2 {

    public final VideoPlayer player;


    public PlayerFullscreenController(VideoPlayer player ) {
        this.player = player;
    }


    @Override public void a() {

        // The cast expects any set listener to be a RestaurantVideoListener; another type throws
        // ClassCastException.
        if( VideoPlayer.getListener( player ) != null  )
            ((RestaurantVideoListener) VideoPlayer.getListener( player )).restaurant.onToggle( false );
    }


    /**
     * Mirror of a, passing true instead of false.
     */
    @Override public void b() {

        if( VideoPlayer.getListener( player ) != null  )
            ((RestaurantVideoListener) VideoPlayer.getListener( player )).restaurant.onToggle( true );
    }

}
