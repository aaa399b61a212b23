package app.bodyshape.adapters;

import android.content.Intent;
import android.view.View;

import com.galrifen.bodyshapeeditor.activities.BodyShareImage;

public final class ImageClickListener implements View.OnClickListener {
    public final WorkAdapter adapter2;
    public final WorkImageViewHolder holder2;
    public final int position2 ;

    public ImageClickListener(WorkAdapter workadapter, WorkImageViewHolder workImageViewHolder,int position){
        adapter2=workadapter;
        holder2=workImageViewHolder;
        position2=position;
    }

    @Override
    public final void onClick(View view){
        // The flag is static and shared with the long-press listener.
        boolean selecting = WorkAdapter.selectionActive;
        int i = position2;
        // While selection mode is on, a tap toggles the item instead of opening it.
        if (selecting) {
            adapter2.toggleSelection(holder2, i);
            return;
        }
        WorkAdapter workAdapter = adapter2;
        // Opens the share screen for this item's path, with isFromSave set to false.
        workAdapter.context.startActivity(new Intent(workAdapter.context, BodyShareImage.class).putExtra("path", workAdapter.items.get(i).path).putExtra("isFromSave", false));
    }

}
