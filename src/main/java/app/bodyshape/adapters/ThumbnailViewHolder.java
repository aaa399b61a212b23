/*
 * Holds the thumbnail image of one row built by MultiViewAdapter outside viewType 0, and sends
 * taps on the row to ClickDispatcher with code 3.
 */
package app.bodyshape.adapters;

import app.editor.ClickDispatcher;

import android.view.View;
import android.widget.ImageView;

import com.galrifen.bodyshapeeditor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final MultiViewAdapter adapter;

    public ThumbnailViewHolder(MultiViewAdapter multiViewAdapter, View itemView) {
        super(itemView);
        this.adapter = multiViewAdapter;
        this.image = itemView.findViewById(R.id.imageview_thumb);
        itemView.setOnClickListener(new ClickDispatcher(3, this));
    }
}
