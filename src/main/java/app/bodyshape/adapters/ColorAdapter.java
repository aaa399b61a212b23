package app.bodyshape.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.bodyshape.utils.SharedState;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;

import x0.Y_2;
import x0.z_2;

/**
 * One swatch per entry of SharedState.colors. The item count is that array's length, so every
 * position is a valid index.
 */
public final  class ColorAdapter extends z_2 {

    public int selectedIndex;
    public a1.l_2 requestManager;
    public BodyImageEditing activity;


    @Override
    public Y_2 e(ViewGroup parent) {
        return new ColorViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_color,parent,false));
    }

    @Override
    public void d(Y_2 holder, int position) {
        ColorViewHolder holder2 = (ColorViewHolder) holder;
        // Tints the existing background drawable instead of setting a new one.
        holder2.container.getBackground().setTint(SharedState.colors[position]);
        ImageView imageView = holder2.checkIcon;

        imageView.setColorFilter(activity.getResources().getColor(R.color.white));
        // Only the swatch at selectedIndex shows the white check. GONE takes the icon out of the
        // layout on all the others.
        if (selectedIndex == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int a() {
        return SharedState.colors.length;
    }

}
