package app.bodyshape.adapters;

import android.view.View;
import android.widget.ImageView;

import x0.Y_2;

/**
 * Holder for one resource image row.
 */
public final class ImageViewHolder extends Y_2 {
    /**
     * The constructor leaves this null; the adapter sets it right after inflating.
     */
    public ImageView image;
    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
