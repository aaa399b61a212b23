/*
 * Shows a list of images from drawable resource ids, one row per id in resourceIds, inflated
 * through activity. No click handling is attached to these rows.
 */
package app.bodyshape.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyStartActivity;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class ResourceImageAdapter extends RecyclerView.Adapter {
    public List<Integer> resourceIds;
    public BodyStartActivity activity;

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_style, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The holder's constructor leaves image unset, so it is looked up here once per created
        // row.
        holder.image = view.findViewById(R.id.imageItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set the image resource based on the resource ID list
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // The id is unboxed from the list, so a null entry throws.
        imageHolder.image.setImageResource(resourceIds.get(position));
    }

    @Override
    public int getItemCount() {
        return resourceIds.size();
    }

}
