/*
 * Holds the icon and title of one category row built by MultiViewAdapter when its viewType is 0,
 * and sends taps on the row to ClickDispatcher with code 1.
 */
package app.bodyshape.adapters;

import app.editor.ClickDispatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.bodyshapeeditor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final MultiViewAdapter adapter;
    public final TextView label;

    public EffectViewHolder(MultiViewAdapter multiViewAdapter, View itemView) {
        super(itemView);
        adapter = multiViewAdapter;
        this.image = itemView.findViewById(R.id.imgCategory);
        this.label = itemView.findViewById(R.id.txtTitle);
        // Code 1 marks category rows; the other holders pass 2, 3 and 4.
        itemView.setOnClickListener(new ClickDispatcher(1, this));
    }
}
