package app.bodyshape.adapters;

import android.content.Intent;
import android.view.View;

import com.galrifen.bodyshapeeditor.activities.BodyShareImage;

public final class ImageClickListener implements View.OnClickListener {
    public final WorkAdapter adapter;
    public final WorkImageViewHolder holder;
    public final int position ;

    public ImageClickListener(WorkAdapter adapter, WorkImageViewHolder holder,int position){
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public final void onClick(View view){
        // The flag is static and shared with the long-press listener.
        // While selection mode is on, a tap toggles the item instead of opening it.
        if (WorkAdapter.selectionActive) {
            adapter.toggleSelection(holder, position);
            return;
        }
        // Opens the share screen for this item's path, with isFromSave set to false.
        adapter.context.startActivity(new Intent(adapter.context, BodyShareImage.class).putExtra("path", adapter.items.get(position).path).putExtra("isFromSave", false));
    }

}
