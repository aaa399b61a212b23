/*
 * Serves two kinds of list from one class, chosen once by the viewType given to the constructor.
 * With 0 it shows CategoryItem rows (name and icon), highlighted in the theme color when selected
 * and inflated through imageEditingActivity. Any other value shows ImageItem thumbnails loaded by
 * Glide with center-crop and a placeholder, inflated through mainActivity. Only the activity field
 * for the chosen mode needs to be set, and each is cast to its activity class where it is used.
 */
package app.bodyshape.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import models.CategoryItem;
import models.ImageItem;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiViewAdapter extends RecyclerView.Adapter {
    /**
     * The RecyclerView's own type argument is ignored; this field alone picks the layout and the
     * holder.
     */
    public final int viewType;
    public ArrayList items;
    public Object mainActivity;
    public Object imageEditingActivity;


    public MultiViewAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (viewType){
            case 0:return new EffectViewHolder(this, LayoutInflater.from((BodyImageEditing) imageEditingActivity).inflate(R.layout.item_category,parent,false));
            default:return new ThumbnailViewHolder(this,LayoutInflater.from((BodyMainActivity) mainActivity).inflate(R.layout.item_files,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType){
            case 0: {
                EffectViewHolder viewHolder = (EffectViewHolder) holder;
                viewHolder.label.setText(((CategoryItem) items.get(position)).name + "");
                // icon holds a drawable resource id; intValue() unboxes it, so a null icon throws
                // here.
                viewHolder.image.setImageDrawable(((BodyImageEditing) imageEditingActivity).getResources().getDrawable(((CategoryItem) items.get(position)).icon.intValue()));

                if (((CategoryItem) items.get(position)).selected) {

                    viewHolder.label.setTextColor(((BodyImageEditing) imageEditingActivity).getResources().getColor(R.color.theme_color));
                    viewHolder.image.setColorFilter(((BodyImageEditing) imageEditingActivity).getResources().getColor(R.color.theme_color));
                } else {
                    viewHolder.label.setTextColor(((BodyImageEditing) imageEditingActivity).getResources().getColor(R.color.black));
                    viewHolder.image.setColorFilter(((BodyImageEditing) imageEditingActivity).getResources().getColor(R.color.black, null));
                }

            }
            break;
            default: {
                ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
                Context context = (BodyMainActivity) mainActivity;
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                // The path is handed to Glide as a string, and the placeholder shows while the
                // image loads.
                String str = ((ImageItem) this.items.get(position)).path;
                requestManager.load(str).apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                        .placeholder(context.getDrawable(R.drawable.placeholder)).into(viewHolder.image);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Both modes count the same items list.
        switch (viewType){
            case 0: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (viewType){
            // Only viewType 1 reports positions as ids; other non-zero types fall through to the
            // default, which is NO_ID.
            case 1:return position;
        }
        return super.getItemId(position);
    }
}
