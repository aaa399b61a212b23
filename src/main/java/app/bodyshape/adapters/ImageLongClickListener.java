/*
 * Handles a long press on a WorkAdapter thumbnail by switching selection mode on and selecting the
 * pressed item. It does nothing when selection mode is already on.
 */
package app.bodyshape.adapters;

import android.view.View;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final WorkAdapter adapter;
    public final WorkImageViewHolder holder;
    public final int position;

    public ImageLongClickListener(WorkAdapter adapter, WorkImageViewHolder holder, int position){
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press starts selection mode only when it is not already active
        if (!WorkAdapter.selectionActive) {
            WorkAdapter.selectionActive = true;
            adapter.toggleSelection(holder, position);
        }
        // Returning true consumes the press, so the tap listener does not also fire for it.
        return true;
    }
}
