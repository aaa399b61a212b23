/*
 * Shows work images in a RecyclerView, with multi-selection kept in the shared
 * BodyWorkAcivity.selectedItems list. Each bind loads the path with Glide, shows the check overlay
 * when the item is in that list, and attaches new tap and long-press listeners. A long press turns
 * on selectionActive, after which taps call toggleSelection instead of opening the image.
 * inflater, context, activity and items must all be set before use.
 */
package app.bodyshape.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import models.WorkItem;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyWorkAcivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class WorkAdapter extends RecyclerView.Adapter {
    public BodyWorkAcivity activity;
    public ArrayList<WorkItem> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Static, so every WorkAdapter and both listeners share it; toggleSelection clears it when the
     * last selected item is removed.
     */
    public static boolean selectionActive;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new  WorkImageViewHolder(this.inflater.inflate(R.layout.item_work_files, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkImageViewHolder workHolder = (WorkImageViewHolder) holder;
        Context context = this.context;
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        String path = this.items.get(position).path;
        com.bumptech.glide.RequestBuilder builder = requestManager.load(path)
                .centerCrop();
        builder.into(workHolder.image);
        if (BodyWorkAcivity.selectedItems.contains(items.get(position))) {
            workHolder.checkContainer.setVisibility( View.VISIBLE);
        } else {
            workHolder.checkContainer.setVisibility( View.GONE);
        }
        // The listeners are rebuilt on each bind and capture the position at that moment.
        workHolder.container.setOnLongClickListener(new  ImageLongClickListener(this, workHolder, position));
        workHolder.container.setOnClickListener(new  ImageClickListener(this, workHolder, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    /**
     * Flips item i in the shared selection list and its check overlay, then updates the activity.
     * With A and B selected, toggling A leaves B and keeps progress shown; toggling B then empties
     * the list, ends selection mode and rebinds row i.
     */
    public final void toggleSelection(WorkImageViewHolder workImageViewHolder, int i) {
        BodyWorkAcivity workAcivity = this.activity;

        try {
            LinearLayout checkContainer = workImageViewHolder.checkContainer;
            checkContainer.setVisibility( View.VISIBLE);
            ArrayList<WorkItem> selected = BodyWorkAcivity.selectedItems;
            // Membership uses the list's contains, so it depends on how WorkItem defines
            // equality.
            if (selected.contains(this.items.get(i))) {
                selected.remove(this.items.get(i));
                checkContainer.setVisibility(View.GONE);
            } else {

                selected.add(this.items.get(i));
                checkContainer.setVisibility(View.VISIBLE);
            }
            if (selected.size() == 0) {
                selectionActive = false;
                notifyItemChanged(i);
                workAcivity.setProgressVisible(false);
                return;
            }
            workAcivity.setProgressVisible(true);
        } catch (Exception e) {
        }
    }
}
