package app.bodyshape.adapters;

import android.view.View;

/**
 * The position is captured when the row is bound.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final WorkAdapter adapter2;
    public final WorkImageViewHolder holder2;
    public final int position2;

    public ImageLongClickListener(WorkAdapter coloradapter, WorkImageViewHolder colorviewholder, int positon){
        this.adapter2=coloradapter;
        this.holder2=colorviewholder;
        this.position2=positon;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A long press starts selection mode only when it is not already active
        if (!WorkAdapter.selectionActive) {
            WorkAdapter.selectionActive = true;
            // The pressed item becomes the first selection; later taps toggle items through
            // ImageClickListener.
            adapter2.toggleSelection(holder2, position2);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
