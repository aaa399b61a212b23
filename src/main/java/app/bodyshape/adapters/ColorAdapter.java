/*
 * Shows a RecyclerView of color swatches, one row per entry in SharedState.colors. Each row's
 * background is tinted with its color, and a white check appears only on the row at selectedIndex.
 * The activity field must be set before any row is created, because inflation and resource lookups
 * go through it.
 */
package app.bodyshape.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import state.SharedState;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorAdapter extends RecyclerView.Adapter {

    public int selectedIndex;
    public callbacks.AdCallbackListener colorListener;
    public BodyImageEditing activity;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ColorViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_color,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        // mutate() gives this row its own background state, so the tint does not spread to other
        // rows that share the same drawable.
        colorHolder.container.getBackground().mutate().setTint(SharedState.colors[position]);
        ImageView imageView = colorHolder.checkIcon;

        imageView.setColorFilter(activity.getResources().getColor(R.color.white));
        if (selectedIndex == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return SharedState.colors.length;
    }

}
