/*
 * Holds one color swatch row's container and check icon, and sends taps on the row to
 * ClickDispatcher with code 4 and this holder.
 */
package app.bodyshape.adapters;

import app.editor.ClickDispatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrifen.bodyshapeeditor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView checkIcon;
    public final ColorAdapter adapter;

    public ColorViewHolder(ColorAdapter colorAdapter, View itemView) {
        super(itemView);
        adapter=colorAdapter;
        this.container=itemView.findViewById(R.id.linealayout_color);
        this.checkIcon=itemView.findViewById(R.id.imgColorCheck);
        // The listener is set once per holder, not on each bind, so it carries the holder rather
        // than a position.
        itemView.setOnClickListener(new ClickDispatcher(4,this));
    }
}
