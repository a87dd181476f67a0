package app.device.util;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that makes the given ImageView visible when a load fails and leaves successful
 * loads alone. Both callbacks return false, so Glide still applies the result or error drawable to
 * the target. The ImageLoader argument is not stored.
 */
public class ImageVisibilityListener implements RequestListener {
    public final ImageView imageView;

    public ImageVisibilityListener(ImageLoader ignoredImageLoader, ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A null view is allowed and simply skipped.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false; // Allow calling onResourceReady.
    }
}
