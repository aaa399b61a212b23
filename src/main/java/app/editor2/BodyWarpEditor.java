/*
 * Lets the user choose a horizontal slice of the image by dragging its top edge, its bottom edge
 * or its middle. It keeps an undo history of committed slice steps as SliceRecord entries plus
 * numbered tool_<n>.png files, and commits or discards the result when the panel closes. Touch
 * input goes through onTouchEvent, which changes sliceOffsetY and sliceHeight in bitmap rows and
 * mirrors them onto overlayLayout's translation and resizeHandle's height using the image's
 * minimum scale. A press on the slice first calls applySlice, which turns any pending slice result
 * into a history step, and onBitmapLoaded rebuilds the canvas for a step from imageBitmap and that
 * step's saved slice bitmap.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import app.editor.SaveRunnable;
import editor.ui.PanelVisibilityCallback;
import listeners.MoveChangeListener;
import touch.TouchCallback;

import java.util.ArrayList;

/**
 * While sliced is true, sourceBitmap, editedBitmap, previousBitmap and extraBitmap belong to the
 * pending slice; applySlice or a cancel recycles them.
 */
public final class BodyWarpEditor implements PanelVisibilityCallback, TouchCallback, MoveChangeListener {
   public ScaleImage imageView;
   public Canvas canvas;
   public BodyImageEditing editor;
   public ImageView abovePreview;
   public ImageView bandPreview;
   public ImageView resizeHandle;
   public Bitmap imageBitmap;
   public Bitmap workBitmap;
   /**
    * Slice height in bitmap rows; when an edge drag shrinks it, the result stays at least
    * touchSlop * 2.
    */
   public int sliceHeight;
   public int savedSliceTop;
   public int touchSlop;
   public boolean dragging;
   // 0 = top edge, 1 = whole slice, 2 = bottom edge, -1 = nothing
   public int dragMode;
   /**
    * Y of the previous touch event, used to turn each drag event into a delta.
    */
   public float lastTouchY;
   public float imageTop;
   public int translationBase;
   /**
    * Top row of the slice in bitmap rows; drags keep it between edgeMargin and imageBitmap height
    * minus edgeMargin minus sliceHeight.
    */
   public int sliceOffsetY;
   /**
    * Rows at the top and bottom of imageBitmap that the slice can't enter and that apply crops
    * away.
    */
   public int edgeMargin;
   public LinearLayout controlLayout;
   public int progress;
   public ArcSeekBar seekBar;
   public ConstraintLayout overlayLayout;
   public FrameLayout container;
   public boolean sliced;
   public int pivotOffset;
   public int sidePadding;
   public ImageView belowPreview;

   public Bitmap extraBitmap;
   public Bitmap baseBitmap;
   public Bitmap sourceBitmap;
   public Bitmap editedBitmap;
   public Bitmap previousBitmap;
   /**
    * savedEdgeMargin, savedSliceHeight and savedSliceTop are copied into the SliceRecord when a
    * pending slice is committed.
    */
   public int savedEdgeMargin;
   public int savedSliceHeight;
   /**
    * currentIndex is the step shown, lastIndex the highest stored step and undoIndex the step
    * being loaded; -1 means no step.
    */
   public int currentIndex;
   public int lastIndex;
   public int undoIndex;
   /**
    * SliceRecord entries read by step index in onBitmapLoaded, one for each tool_<n>.png file.
    */
   public ArrayList sliceHistory;
   public int sliceGap;

   // Stores the pending slice result as a new history step and frees the slice bitmaps.
   public final void applySlice() {
      ArrayList history = this.sliceHistory;
      // With no pending slice nothing is recorded, so a press on the slice leaves history as it
      // is.
      if(this.sliced) {
         this.sliced = false;
         this.seekBar.setProgress(0);
         this.progress = 0;
         int index = this.currentIndex;
         // Example: currentIndex 2 and lastIndex 4 give a new step 3, and the loop below deletes
         // tool_3 and tool_4 and drops two history entries before the new record is added.
         this.currentIndex = index + 1;

         // drop the redo steps after the current one
         for(index = this.currentIndex; index <= this.lastIndex; ++index) {
            StringBuilder fileName = new StringBuilder();
            fileName.append("tool_");
            fileName.append(index);
            fileName.append(".png");
            this.editor.deleteFile(fileName.toString());
            // One trailing history entry is removed for each deleted step file, so records and
            // files keep the same indices.
            history.remove(history.size() - 1);
         }

         // The new step becomes the last one, so there is nothing left to redo.
         this.lastIndex = this.currentIndex;
         this.undoIndex = this.lastIndex;
         int margin = this.savedEdgeMargin;
         int height = this.savedSliceHeight;
         int top = this.savedSliceTop;
         int sourceOffset = this.edgeMargin;
         SliceRecord record = new SliceRecord();
         // targetOffset takes the edge margin saved with the slice, and sourceOffset takes the
         // current edgeMargin; onBitmapLoaded uses both to shift the bands above and below the
         // slice.
         record.targetOffset = margin;
         record.sourceOffset = sourceOffset;
         record.sliceHeight = height;
         record.sliceTop = top;
         history.add(record);
         StringBuilder stepName = new StringBuilder();
         stepName.append("tool_");
         stepName.append(this.currentIndex);
         stepName.append(".png");
         // A copy is passed because editedBitmap is recycled a few lines below, while the saving
         // thread may still be running.
         SaveRunnable task = new SaveRunnable(this, stepName.toString(), this.editedBitmap.copy(Bitmap.Config.ARGB_8888, true), 1);
         (new Thread(task)).start();
         // After saving, all four slice bitmaps are freed; only previousBitmap and extraBitmap may
         // be null.
         Bitmap previous = this.previousBitmap;
         if(previous != null) {
            previous.recycle();
         }

         this.editedBitmap.recycle();
         Bitmap extra = this.extraBitmap;
         if(extra != null) {
            extra.recycle();
         }

         this.sourceBitmap.recycle();
      }

   }

   // Restores the slice state of a history step from its saved bitmap.
   @Override
   public final void onBitmapLoaded(Bitmap bitmap, int previousIndex, int index) {
      ScaleImage image = this.imageView;
      // A null bitmap means the step could not be loaded, so undoIndex goes back to previousIndex
      // and the canvas is left unchanged.
      if(bitmap != null) {
         SliceRecord record = (SliceRecord)this.sliceHistory.get(this.undoIndex);
         int top = record.sliceTop;
         int sourceOffset = record.sourceOffset;
         int height = record.sliceHeight;
         int margin = record.targetOffset;
         Bitmap above;
         // Example: height 1000, top 300, slice height 200, margin 50, sourceOffset 80 gives an
         // above band of rows 80 to 330, drawn at row 50.
         if(top > margin) {
            above = Bitmap.createBitmap(this.imageBitmap, 0, sourceOffset, this.baseBitmap.getWidth(), top - margin);
         } else {
            above = null;
         }

         Bitmap below;
         // With the same numbers, 1000 - 300 - 200 - 50 = 450 rows are copied starting at row 300
         // + 200 - 30 = 470 and drawn from row 500.
         if(this.imageBitmap.getHeight() - top - height - margin > 0) {
            below = Bitmap.createBitmap(this.imageBitmap, 0, top + height - (sourceOffset - margin), this.baseBitmap.getWidth(), this.imageBitmap.getHeight() - top - height - margin);
         } else {
            below = null;
         }

         this.edgeMargin = margin;
         this.sliceOffsetY = top;
         this.sliceHeight = height;
         // The bands were copied out before this clear; the canvas is then redrawn as the above
         // band, the loaded slice at top, and the below band.
         this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
         if(above != null) {
            this.canvas.drawBitmap(above, 0.0F, margin, null);
            above.recycle();
         }

         this.canvas.drawBitmap(bitmap, 0.0F, top, null);
         // The loaded bitmap is recycled here, so the caller must not use it after this call.
         bitmap.recycle();
         if(below != null) {
            this.canvas.drawBitmap(below, 0.0F, top + height, null);
            below.recycle();
         }

         image.invalidate();
         this.currentIndex = index;
         this.undoIndex = index;
         // Converts the slice top from bitmap rows to view pixels, so the overlay sits over the
         // restored slice.
         this.overlayLayout.setTranslationY(image.getCalculatedMinScale() * this.sliceOffsetY + this.imageTop - this.translationBase);
         ViewGroup.LayoutParams params = this.resizeHandle.getLayoutParams();
         params.height = (int)(image.getCalculatedMinScale() * this.sliceHeight);
         this.resizeHandle.requestLayout();
      } else {
         this.undoIndex = previousIndex;
      }
   }

   @Override
   public final void onPanelVisibilityChanged(boolean apply) {
      BodyImageEditing editing = this.editor;
      if(apply) {
         // Cuts edgeMargin rows from the top and the bottom; for example, height 1000 and margin
         // 50 keep rows 50 to 950, 900 rows in all.
         Bitmap cropped = Bitmap.createBitmap(this.imageBitmap, 0, this.edgeMargin, this.baseBitmap.getWidth(), this.imageBitmap.getHeight() - this.edgeMargin * 2);
         editing.currentBitmap.recycle();
         // createBitmap may return an immutable bitmap, so a mutable ARGB_8888 copy is stored
         // instead.
         if(!cropped.isMutable()) {
            Bitmap copy = cropped.copy(Bitmap.Config.ARGB_8888, true);
            editing.currentBitmap = copy;
            this.baseBitmap = copy;
         } else {
            editing.currentBitmap = cropped;
            this.baseBitmap = cropped;
         }

         editing.saveNewVersion();
      } else {
         ArcSeekBar bar = this.seekBar;
         ScaleImage image = this.imageView;

         // On cancel, every step file from tool_0 to tool_lastIndex is deleted and the history
         // starts again at -1.
         for(int index = 0; index <= this.lastIndex; ++index) {
            StringBuilder fileName = new StringBuilder();
            fileName.append("tool_");
            fileName.append(index);
            fileName.append(".png");
            editing.deleteFile(fileName.toString());
         }

         this.currentIndex = -1;
         this.imageBitmap.recycle();
         this.workBitmap.recycle();
         // The slice bitmaps are only live while a slice is pending, so they are only recycled
         // then.
         if(this.sliced) {
            Bitmap previous = this.previousBitmap;
            if(previous != null) {
               previous.recycle();
            }

            this.editedBitmap.recycle();
            this.sourceBitmap.recycle();
            Bitmap extra = this.extraBitmap;
            if(extra != null) {
               extra.recycle();
            }
         }

         this.sliceHistory.clear();
         this.overlayLayout.removeAllViews();
         this.container.removeView(this.overlayLayout);
         this.controlLayout.removeAllViews();
         this.container.removeView(this.controlLayout);
         this.workBitmap.recycle();
         // The padding, seek bar listeners and image touch hook set for this tool are removed, and
         // the editor's touch, undo and redo handlers are put back.
         image.setPadding(0, 0, 0, 0);
         bar.setOnStartTrackingTouch(null);
         bar.setOnStopTrackingTouch(null);
         bar.setOnProgressChangedListener(null);
         image.setOnTouchInterface(null);
         editing.touchArea.setOnTouchListener(editing.touchListener);
         image.setImageBitmap(this.baseBitmap);
         image.resetMatrix();
         editing.undoButton.setOnClickListener(editing.undoClickListener);
         editing.redoButton.setOnClickListener(editing.redoClickListener);
      }

   }

   @Override
   public final void onTouchEvent(int action, float x, float y, float pressure) {
      ArcSeekBar bar = this.seekBar;
      ScaleImage image = this.imageView;
      // Action 0 starts a gesture: the seek bar is locked, a press on the slice or within
      // touchSlop of it commits any pending slice, and the drag mode is chosen.
      if(action == 0) {
         this.dragging = true;
         bar.setEnabled(false);
         int top = this.sliceOffsetY;
         int slop = this.touchSlop;
         if(y >= top - slop && y <= top + this.sliceHeight + slop) {
            this.resizeHandle.setVisibility(View.VISIBLE);
            this.applySlice();
         }

         top = this.sliceOffsetY;
         slop = this.touchSlop;
         // The top edge is tested first. Example: with slop 20, top 100 and height 30, y 115 picks
         // the top edge (mode 0), and y 125 falls past the inner range and picks the bottom edge
         // (mode 2).
         if(y >= top - slop && y <= top + slop) {
            this.dragMode = 0;
         } else if(y > top + slop && y < this.sliceHeight + top - slop) {
            this.dragMode = 1;
         } else {
            int bottom = top + this.sliceHeight;
            if(y >= bottom - slop && y <= bottom + slop) {
               this.dragMode = 2;
            } else {
               this.dragMode = -1;
            }
         }

         this.lastTouchY = y;
         return;
      }

      // Action 2 ends the gesture and re-enables the seek bar; action 1 moves the slice only while
      // a drag is active.
      if(action != 1) {
         if(action == 2) {
            this.dragging = false;
            bar.setEnabled(true);
            this.resizeHandle.setVisibility(View.INVISIBLE);
         }
      } else if(this.dragging) {
         int mode = this.dragMode;
         if(mode == 0) {
            float lastY = this.lastTouchY;
            float delta = lastY - y;
            // A negative delta means the finger moved down, so dragging the top edge shrinks the
            // slice while its bottom stays fixed.
            if(delta < 0.0F) {
               int oldHeight = this.sliceHeight;
               float oldHeightF = oldHeight;
               // Example: height 100, top 200, lastY 200, y 230 and slop 20 give 70 >= 40, so the
               // height becomes 70 and the top 230, with the bottom still at 300.
               if(lastY + oldHeightF - y >= this.touchSlop * 2) {
                  this.sliceHeight = (int)(oldHeightF + delta);
                  this.sliceOffsetY = oldHeight - this.sliceHeight + this.sliceOffsetY;
                  ViewGroup.LayoutParams params = this.resizeHandle.getLayoutParams();
                  params.height = (int)(image.getCalculatedMinScale() * this.sliceHeight);
                  this.overlayLayout.setTranslationY(image.getCalculatedMinScale() * this.sliceOffsetY + this.imageTop - this.translationBase);
               } else {
                  // Once the slice would drop below touchSlop * 2, the drag switches to the bottom
                  // edge.
                  this.dragMode = 2;
               }
            } else {
               int oldHeight = this.sliceHeight;
               // Growing upward is capped so the new top can't pass edgeMargin; for example, top
               // 60, height 100, margin 50 and a 30 px move give height 110 and top 50.
               this.sliceHeight = Math.min(this.sliceOffsetY + oldHeight - this.edgeMargin, (int)(oldHeight + lastY - y));
               this.sliceOffsetY -= this.sliceHeight - oldHeight;
               ViewGroup.LayoutParams params = this.resizeHandle.getLayoutParams();
               params.height = (int)(image.getCalculatedMinScale() * this.sliceHeight);
               this.overlayLayout.setTranslationY(image.getCalculatedMinScale() * this.sliceOffsetY + this.imageTop - this.translationBase);
            }

            this.resizeHandle.requestLayout();
         } else if(mode == 1) {
            float lastY = this.lastTouchY;
            if(lastY - y > 0.0F) {
               // Moving the whole slice keeps it between the two margins; the int cast truncates
               // fractional moves.
               this.sliceOffsetY = (int)Math.max(this.edgeMargin, this.sliceOffsetY + y - lastY);
            } else {
               this.sliceOffsetY = (int)Math.min(this.imageBitmap.getHeight() - this.edgeMargin - this.sliceHeight, this.sliceOffsetY + y - this.lastTouchY);
            }

            this.overlayLayout.setTranslationY(image.getCalculatedMinScale() * this.sliceOffsetY + this.imageTop - this.translationBase);
         } else if(mode == 2) {
            float lastY = this.lastTouchY;
            float delta = lastY - y;
            // A positive delta means the finger moved up, so dragging the bottom edge shrinks the
            // slice while its top stays fixed.
            if(delta > 0.0F) {
               float oldHeightF = this.sliceHeight;
               if(oldHeightF - lastY + y >= this.touchSlop * 2) {
                  this.sliceHeight = (int)(oldHeightF - delta);
                  ViewGroup.LayoutParams params = this.resizeHandle.getLayoutParams();
                  params.height = (int)(image.getCalculatedMinScale() * this.sliceHeight);
               } else {
                  // When the slice would get thinner than touchSlop * 2, control passes to the top
                  // edge, as for mode 0.
                  this.dragMode = 0;
               }
            } else {
               // Growing downward is capped so the slice bottom stays at least edgeMargin rows
               // above the image's bottom.
               this.sliceHeight = Math.min(this.imageBitmap.getHeight() - this.edgeMargin - this.sliceOffsetY, (int)(this.sliceHeight + y - this.lastTouchY));
               ViewGroup.LayoutParams params = this.resizeHandle.getLayoutParams();
               params.height = (int)(image.getCalculatedMinScale() * this.sliceHeight);
            }

            this.resizeHandle.requestLayout();
         }

         // lastTouchY is only updated during an active drag, so the next event's delta is measured
         // from this one.
         this.lastTouchY = y;
      }
   }
}
