package app.editor;

import android.graphics.Rect;
import android.view.View;

/* Library code merged into this class (material date picker year grid, mode 1); kept out of the build.
import androidx.recyclerview.widget.GridLayoutManager;
*/
import androidx.recyclerview.widget.RecyclerView;

/* Library code merged into this class (material date picker year grid, mode 1); kept out of the build.
import com.google.android.material.datepicker.u_2;
import com.google.android.material.datepicker.w_2;
*/


/**
 * The no-argument constructor sets mode 0, which pads every item. The picker constructor sets mode
 * 1, which acts only in onDraw.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int mode;

    public SpacingItemDecoration() {
        this.mode = 0;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.mode) {
            case 0:
                // Fixed 10px spacing on every side of each item
                rect.left = 10;
                rect.right = 10;
                rect.bottom = 10;
                rect.top = 10;
                return;
            /* Library code merged into this class (material date picker year grid, mode 1); kept out of the build.
            default:
                // Any mode other than 0 keeps the base class offsets.
                super.getItemOffsets(rect, view);
                return;
            */
        }
    }

    /* Library code merged into this class (material date picker year grid, mode 1); kept out of the build.
    @Override
    public final void onDraw(RecyclerView recyclerView) {
        switch (this.mode) {
            case 1:
                // Acts only when both the adapter and the layout manager have these types.
                // Otherwise nothing is drawn.
                if (recyclerView.getAdapter() instanceof w_2 && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    w_2 adapter = (w_2) recyclerView.getAdapter();
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    public SpacingItemDecoration(com.google.android.material.datepicker.i picker) {
        this.mode = 1;
        u_2.c(null);
        u_2.c(null);
    }
    */
}
