/*
 * Holds the views of one folder row (its background container, name, count and check icon) for
 * FolderAdapter to fill and recolor on bind, and sends taps on the row to ClickDispatcher with
 * code 2.
 */
package app.bodyshape.adapters;

import app.editor.ClickDispatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.bodyshapeeditor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder{

    public final LinearLayout container;
    public final TextView countLabel;
    public final TextView nameLabel;
    public final ImageView selectedIcon;
    public final FolderAdapter adapter;

    public FolderViewHolder(FolderAdapter folderAdapter, View itemView) {
        super(itemView);
        adapter=folderAdapter;
        this.container=itemView.findViewById(R.id.linealayout_itemfolder);
        this.countLabel=itemView.findViewById(R.id.txtCount);
        this.nameLabel=itemView.findViewById(R.id.txtFloadername);
        this.selectedIcon=itemView.findViewById(R.id.imgCheck);
        // The listener is set once per holder, not on each bind, so it carries the holder rather
        // than a position.
        itemView.setOnClickListener(new ClickDispatcher(2,this));
    }
}
