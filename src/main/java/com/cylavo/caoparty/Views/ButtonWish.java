/*
 * Inflates a wish toggle, keeps a wished flag and swaps the button's icon between a red and a gray
 * drawable to match it. Taps go to a WishButtonClickListener built around this instance, and
 * static accessors expose the flag, context, button and WishListener to code that holds an
 * instance. The wished flag starts false, but no icon is set here, so the first image is whatever
 * the layout declares.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.listeners2.WishButtonClickListener;

import com.cylavo.caoparty.R;

public class ButtonWish extends ConstraintLayout {
    public View view;
    public ButtonWish.WishListener wishListener;
    public ImageButton wishButton;
    public boolean wished = false;
    public Context context;


    public ButtonWish(Context context) {
        super(context);
        // The context is saved before inflation because markWished and markUnwished load their
        // drawables through it.
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_wish, this, true);
        initViews();
    }

    public ButtonWish(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_wish, this, true);
        initViews();
    }

    public ButtonWish(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_button_wish, this, true);
        initViews();
    }

    public final void initViews() {
        wishButton = view.findViewById(R.id.wishBtn);
        wishButton.setOnClickListener(new WishButtonClickListener(this));
    }

    /**
     * Changes the flag and the icon together; this and markUnwished keep the two in step.
     */
    public void markWished() {
        wished = true;
        wishButton.setImageDrawable(context.getDrawable(R.drawable.icon_wish_red));
    }

    public void markUnwished() {
        wished = false;
        wishButton.setImageDrawable(context.getDrawable(R.drawable.icon_wish_gray));
    }

    public void setWishListener(ButtonWish.WishListener callback) {
        wishListener = callback;
    }

    public static ButtonWish.WishListener getWishListener(ButtonWish wish) {
        return wish.wishListener;
    }

    public static boolean isWished(ButtonWish wish) {
        return wish.wished;
    }

    /**
     * Changes only the flag, not the icon, and returns the value passed in, so after setWished(w,
     * true) the button can still show the gray drawable until markWished is called.
     */
    public static boolean setWished(ButtonWish wish, boolean wished) {
        wish.wished = wished;
        return wished;
    }

    public static Context getContext(ButtonWish wish) {
        return wish.context;
    }

    public static ImageButton getWishButton(ButtonWish wish) {
        return wish.wishButton;
    }

    public interface WishListener {
        void onWishChanged(boolean isWished);
    }
}
