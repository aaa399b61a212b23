/*
 * Lists folders by name in a RecyclerView, each row showing the folder's name and, in parentheses,
 * how many entries folderMap holds for it. The row whose name matches the one at selectedIndex
 * gets the theme color, white text and a visible check. Other rows are white with dark text, and
 * their check is hidden but still takes up space. Taps go through FolderViewHolder to
 * ClickDispatcher.
 */
package app.bodyshape.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderAdapter extends RecyclerView.Adapter {
    public ArrayList<String> folderNames;
    public callbacks.AdCallbackListener folderCallback;
    public HashMap folderMap;
    public int selectedIndex;
    public BodyMainActivity activity;


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new FolderViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_folder,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        BodyMainActivity activity = this.activity;
        TextView nameLabel = folderHolder.nameLabel;
        ImageView selectedIcon = folderHolder.selectedIcon;
        View view = folderHolder.container;
        nameLabel.setText(folderNames.get(position) + "");
        TextView countLabel = folderHolder.countLabel;
        // The count is the size of the ArrayList folderMap holds under this name, so a list of 12
        // entries shows "( 12 )". A name absent from the map makes this line throw.
        countLabel.setText("( " + ((ArrayList) folderMap.get(folderNames.get(position))).size() + " )");
        // selectedIndex must be a valid index into folderNames for every row, and the name match
        // ignores case.
        if (folderNames.get(position).equalsIgnoreCase(folderNames.get(this.selectedIndex))) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.theme_color));
            selectedIcon.setVisibility(View.VISIBLE);
            nameLabel.setTextColor(activity.getResources().getColor(R.color.white));
            countLabel.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(activity.getResources().getColor(R.color.white));
            selectedIcon.setVisibility(View.INVISIBLE);
            nameLabel.setTextColor(activity.getResources().getColor(R.color.black));
            countLabel.setTextColor(activity.getResources().getColor(R.color.black50));
        }
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }
}
