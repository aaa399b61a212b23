/*
 * Holds the thumbnail, check overlay and clickable container of one WorkAdapter row. WorkAdapter
 * fills these views and attaches both listeners to container rather than to the whole row.
 */
package app.bodyshape.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galrifen.bodyshapeeditor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class WorkImageViewHolder  extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final LinearLayout checkContainer;
    public final RelativeLayout container;

    public WorkImageViewHolder(View view) {
        super(view);
        image=view.findViewById(R.id.imgWorkThumb);
        checkContainer=view.findViewById(R.id.linear_checkcontainer);
        container=view.findViewById(R.id.linealayout_itemfolder);
    }
}
