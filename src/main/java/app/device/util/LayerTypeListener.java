/*
 * Glide listener that switches the target's ImageView to LAYER_TYPE_NONE when a load fails. Both
 * callbacks return false, so Glide's own handling still runs. The ImageLoader argument is not
 * stored.
 */
package app.device.util;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class LayerTypeListener implements RequestListener {
    public LayerTypeListener(ImageLoader ignored) {
        super();
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The target must be a ViewTarget wrapping an ImageView; any other target throws
        // ClassCastException here.
        ViewTarget viewTarget = (ViewTarget) target;
        ImageView imageView = (ImageView) viewTarget.getView();
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false; // Allow calling onResourceReady.
    }
}
