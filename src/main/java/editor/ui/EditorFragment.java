/*
 * Fragment for the body editor's tool panel. onCreateView inflates the layout, builds five
 * category items from SharedState into a horizontal tools list, puts a ColorAdapter on the
 * vertical sub list, and wires the cancel and done buttons to ButtonClickListener. Its public
 * fields are the state that ButtonClickListener reads and changes. updateViewState closes
 * whichever panel is open and reports false to panelCallback. It and the done button read
 * mEditingActivity.toolsLayout, so mEditingActivity must be set before either runs.
 */
package editor.ui;

import app.bodyshape.adapters.ColorAdapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bodyshape.adapters.MultiViewAdapter;
import app.splash.ads.TaskRunner;

import com.galrifen.bodyshapeeditor.R;
import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import state.SharedState;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import models.CategoryItem;

import ads.AdCallback;

public class EditorFragment extends Fragment {
    /**
     * Read for toolsLayout when panels close; mImageEditingActivity is the one handed to both
     * adapters.
     */
    public BodyImageEditing mEditingActivity;
    public MultiViewAdapter mMultiViewAdapter;
    public RecyclerView mToolsList;
    public TextView mTitle;
    public RelativeLayout mSubPanel;
    public RecyclerView mSubList;
    public ArcSeekBar arcSeekBar;
    public TextView mRightLabel;
    public TextView mLeftLabel;
    public LinearLayout mMainToolbar;
    public RelativeLayout mHiddenPanel;
    public RelativeLayout mOverlayPanel;
    public BodyImageEditing mImageEditingActivity;
    public AdCallback mAdCallback;
    public PanelVisibilityCallback panelCallback;
    public LinearLayout mSliderContainer;
    public LinearLayout mToolbarContainer;
    public ImageView mCancelButton;
    public ImageView mBrushButton;
    public ImageView mEraserButton;
    public ImageView mDoneButton;
    /**
     * Raw list of CategoryItem, filled in onCreateView and then copied into the tools adapter.
     */
    public ArrayList mCategoryItems;
    public LinearLayout mSubPanelContainer;
    /**
     * Cleared to an empty string by both buttons before their delayed runners are posted.
     */
    public String mCurrentText;
    public interface ActiveTool { void release(); }
    public ActiveTool activeTool;

    /**
     * The no-argument constructor is the one Android uses to recreate a fragment. It starts with
     * an empty item list and empty text.
     */
    public EditorFragment() {
        this.mCategoryItems = new ArrayList();
        this.mCurrentText = "";
    }

    /**
     * Writes visibility only when the view is not already GONE, so repeat calls do not touch the
     * view.
     */
    public static void hide(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the innermost open panel, one level per call. Example: with the colour list open, the
     * list, its container and the sub panel all close and false is reported. With only the sub
     * panel open, that panel closes. With nothing open, only the runners are posted.
     */
    public final void updateViewState() {
        BodyImageEditing bodyImageEditing = this.mEditingActivity;
        // This is posted before any branch runs, so every call schedules it, whichever case below
        // applies.
        new Handler().postDelayed(new TaskRunner(10, this), 600L);
        RecyclerView recyclerView = this.mSubList;
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            this.mSubPanelContainer.setVisibility(View.GONE);
            bodyImageEditing.toolsLayout.setVisibility(View.VISIBLE);
            hide(this.mSubPanel);
            this.mToolsList.setVisibility(View.VISIBLE);
            this.mHiddenPanel.setVisibility(View.GONE);
            PanelVisibilityCallback panelVisibilityCallback = this.panelCallback;
            if (panelVisibilityCallback != null) {
                panelVisibilityCallback.onPanelVisibilityChanged(false);
                return;
            }
            return;
        }
        if (this.mSubPanel.getVisibility() == View.VISIBLE) {
            bodyImageEditing.toolsLayout.setVisibility(View.VISIBLE);
            this.mToolsList.setVisibility(View.VISIBLE);
            this.mHiddenPanel.setVisibility(View.GONE);
            hide(this.mSubPanel);
            PanelVisibilityCallback panelVisibilityCallback = this.panelCallback;
            if (panelVisibilityCallback != null) {
                panelVisibilityCallback.onPanelVisibilityChanged(false);
                return;
            }
            return;
        }
        // Reached only when neither panel was visible. The ad runner goes out 500 ms later, and
        // only if an AdCallback is set.
        AdCallback adCallback = this.mAdCallback;
        if (adCallback != null) {
            new Handler().postDelayed(new TaskRunner(2, adCallback), 500L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // The sub list is the activity's colour list, handed in by the activity; a fragment that
        // the system restores looks it up there.
        if (this.mSubList == null) {
            this.mSubList = requireActivity().findViewById(R.id.controls);
        }
        RecyclerView recyclerView = this.mSubList;
        ArrayList categoryItems = this.mCategoryItems;
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_image_edit_tabs, viewGroup, false);
        this.mMainToolbar = view.findViewById(R.id.main_toolbar);
        this.arcSeekBar = view.findViewById(R.id.seek_bar1);
        this.mSubPanel = view.findViewById(R.id.sub_panel);
        this.mOverlayPanel = view.findViewById(R.id.overlay_panel);
        this.mHiddenPanel = view.findViewById(R.id.hidden_panel);
        // The hidden panel starts gone. Both buttons set it back to GONE whenever the tools row is
        // shown again.
        this.mHiddenPanel.setVisibility(View.GONE);
        this.mCancelButton = view.findViewById(R.id.btn_cancel);
        this.mDoneButton = view.findViewById(R.id.btn_done);
        this.mToolsList = view.findViewById(R.id.labels);
        this.mTitle = view.findViewById(R.id.category_title_name);
        this.mSubPanelContainer = view.findViewById(R.id.sub_panel_container);
        this.mSliderContainer = view.findViewById(R.id.seek_bar_container);
        this.mToolbarContainer = view.findViewById(R.id.main_toolbar_container);
        this.mBrushButton = view.findViewById(R.id.btn_undo);
        this.mEraserButton = view.findViewById(R.id.btn_redo);
        this.mRightLabel = view.findViewById(R.id.rightLabel);
        this.mLeftLabel = view.findViewById(R.id.leftLabel);
        // The overlay panel draws above its siblings inside the inflated layout.
        this.mOverlayPanel.bringToFront();
        this.mToolsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.mMainToolbar.setVisibility(View.VISIBLE);
        this.mTitle.setVisibility(View.VISIBLE);
        this.mTitle.setText("Body");
        this.mToolsList.setVisibility(View.VISIBLE);
        // This builds exactly five items, so SharedState.titles and icons need at least five
        // entries each. Every item starts unselected. mCategoryItems is cleared first, so a
        // second onCreateView on the same fragment builds the same five.
        categoryItems.clear();
        for (int i = 0; i < 5; i++) {
            String title = SharedState.titles[i];
            Integer icon = SharedState.icons[i];
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.name = title;
            categoryItem.selected = false;
            categoryItem.icon = icon;
            categoryItems.add(categoryItem);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // Starts with the first colour selected.
        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.selectedIndex = 0;
        colorAdapter.activity = this.mImageEditingActivity;
        recyclerView.setAdapter(colorAdapter);
        MultiViewAdapter multiViewAdapter = new MultiViewAdapter(0);
        multiViewAdapter.items = new ArrayList();
        multiViewAdapter.imageEditingActivity = this.mImageEditingActivity;
        this.mMultiViewAdapter = multiViewAdapter;
        // The controller gets this fragment and the colour adapter, so it can reach both the
        // panels and the colour list.
        multiViewAdapter.mainActivity = new EditorController(0, this, colorAdapter);
        this.mToolsList.setAdapter(this.mMultiViewAdapter);
        // The adapter's list gets the same CategoryItem objects as mCategoryItems, added after a
        // clear. notifyDataSetChanged then redraws the whole row.
        multiViewAdapter.items.clear();
        multiViewAdapter.items.addAll(categoryItems);
        multiViewAdapter.notifyDataSetChanged();
        // Mode 0 is the cancel path and mode 1 the done path. Any value other than 0 takes the
        // done path.
        this.mCancelButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.mDoneButton.setOnClickListener(new ButtonClickListener(this, 1));
        return view;
    }

    /**
     * Unlike the no-argument constructor, this leaves mCategoryItems and mCurrentText null.
     * onCreateView calls clear() on mCategoryItems, so that field must be assigned before the view
     * is created.
     */
    public EditorFragment(int i) {}
}
