/*
 * Holds a single ImageView for a list row; the constructor leaves it null, so the creating adapter
 * must assign it.
 */
package app.bodyshape.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
