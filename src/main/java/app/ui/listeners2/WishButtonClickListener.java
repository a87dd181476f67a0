/*
 * Toggles a wish button between wished and not wished on each click and swaps its icon between red
 * and gray. It then reports the new state to the button's wish listener if one is set.
 */
package app.ui.listeners2;

import android.view.View;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonWish;

public class WishButtonClickListener implements View.OnClickListener {
    public final ButtonWish button;


    public WishButtonClickListener(ButtonWish button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (ButtonWish.isWished(button)){
            ButtonWish.setWished(button, false);
            ButtonWish.getWishButton(button).setImageDrawable(ButtonWish.getContext(button).getDrawable(R.drawable.icon_wish_gray));
        }
        else {
            ButtonWish.setWished(button, true);
            ButtonWish.getWishButton(button).setImageDrawable(ButtonWish.getContext(button).getDrawable(R.drawable.icon_wish_red));
        }
        // The listener is told after the flag flips, so it receives the new state.
        if (ButtonWish.getWishListener(button)!=null)
            ButtonWish.getWishListener(button).onWishChanged(ButtonWish.isWished(button));
    }
}
