/*
 * Warps the image by moving points of a grid of (columns + 1) by (rows + 1) mesh points and
 * redrawing sourceBitmap through it with drawBitmapMesh. A stroke starts on action 0, is previewed
 * on action 1 as two brush circles joined by a line, and on action 2 shifts each mesh point inside
 * the brush radius around the start point, with strength falling linearly to the rim. Each stroke
 * is kept as a WarpRecord of the offsets it applied, so HistoryClickListener can undo or redo it
 * through replayWarp. snapshotBitmap, a copy of backupBitmap, is drawn back over the canvas to
 * erase preview overlays.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galrifen.bodyshapeeditor.activities.BodyImageEditing;
import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import callbacks.AdCallbackListener;
import editor.ui.PanelVisibilityCallback;
import touch.TouchCallback;

import java.util.ArrayList;

public final class LiquifyTool implements PanelVisibilityCallback, TouchCallback {
   public RadiusProgressListener progressListener;
   public RadiusProgressListener radiusListener;
   public AdCallbackListener seekListener;
   public Bitmap sourceBitmap;
   public BodyImageEditing editor;
   public boolean active;
   public float startX;
   public float startY;
   /**
    * Index of the last applied WarpRecord in history; -1 means none.
    */
   public int historyIndex;
   /**
    * Brush radius in canvas pixels, set by RadiusProgressListener from the seek bar.
    */
   public int radius;
   /**
    * Divides the drag length, so the same finger movement warps less at a higher zoom.
    */
   public int zoom;
   public int rows;
   public int columns;
   /**
    * Size of one mesh cell in canvas pixels; used both to find the affected points and to scale
    * the shift.
    */
   public float cellWidth;
   public float cellHeight;
   public Paint circlePaint;
   public Paint linePaint;
   public Canvas canvas;
   public ArrayList history;
   // mesh points as x,y pairs, (columns + 1) per row
   public float[] mesh;
   public Bitmap backupBitmap;
   public Bitmap snapshotBitmap;
   public ScaleImage imageView;
   public ArcSeekBar seekBar;

   @Override
   public final void onTouchEvent(int action, float x, float y, float pressure) {
      ArrayList list = this.history;
      ScaleImage image = this.imageView;
      if(action == 0) {
         this.active = true;
         this.startX = x;
         this.startY = y;
         // The snapshot keeps the canvas as it was before any preview, so later events can wipe
         // the circles and lines.
         this.snapshotBitmap = this.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
         this.canvas.drawCircle(x, y, this.radius, this.circlePaint);
         image.invalidate();
         return;
      }

      if(action != 1) {
         if(action == 2) {
            // The snapshot may already have been recycled by the seek bar listener, so it is only
            // drawn and freed once.
            if(!this.snapshotBitmap.isRecycled()) {
               this.canvas.drawBitmap(this.snapshotBitmap, 0.0F, 0.0F, null);
               this.snapshotBitmap.recycle();
            }

            // x of -1 is treated as no position, so the stroke is dropped.
            if(this.active && x != -1.0F) {
               float angle = (float)Math.toDegrees(Math.atan2(this.startY - y, x - this.startX));
               double dySquared = Math.pow(this.startY - y, 2.0D);
               // The shift works out to the drag vector times cell size over zoom; for example,
               // cellWidth 10 and zoom 2 turn a 30 px rightward drag into shiftX 150 and shiftY 0.
               float distance = (float)Math.sqrt(Math.pow(this.startX - x, 2.0D) + dySquared) / this.zoom;
               float shiftX = this.cellWidth * distance * (float)Math.cos(Math.toRadians(angle));
               float shiftY = -distance * this.cellHeight * (float)Math.sin(Math.toRadians(angle));
               // Affected point range: startX 100, radius 30 and cellWidth 10 give columns 7
               // through 14, clamped to the grid.
               int minCol = Math.max((int)((this.startX - this.radius) / this.cellWidth), 0);
               int maxCol = Math.min((int)((this.startX + this.radius) / this.cellWidth) + 1, this.columns);
               int minRow = Math.max((int)((this.startY - this.radius) / this.cellHeight), 0);
               int maxRow = Math.min((int)((this.startY + this.radius) / this.cellHeight) + 1, this.rows);
               int colCount = maxCol - minCol;
               // A brush fully off the mesh gives an empty range, and the stroke ends without a
               // history entry.
               if(colCount <= 0) {
                  this.active = false;
                  return;
               }

               int rowCount = maxRow - minRow;
               if(rowCount <= 0) {
                  this.active = false;
                  return;
               }

               // Records past the new index are redo steps, and they are dropped before this
               // stroke is added.
               this.historyIndex++;

               while(list.size() > this.historyIndex) {
                  list.remove(list.size() - 1);
               }

               // The ranges are inclusive at both ends, hence the +1; points outside the radius
               // keep a zero offset, so replaying them has no effect.
               float[][][] deltas = new float[rowCount + 1][colCount + 1][2];

               for(int row = minRow; row <= maxRow; ++row) {
                  for(int col = minCol; col <= maxCol; ++col) {
                     // Example: with 10 columns, row 2 and column 3 give (11 * 2 + 3) * 2 = 50, so
                     // x is at 50 and y at 51.
                     int index = ((this.columns + 1) * row + col) * 2;
                     float[] points = this.mesh;
                     float pointX = points[index];
                     int yIndex = index + 1;
                     float pointY = points[yIndex];
                     float distX = Math.abs(this.startX - pointX);
                     float distY = Math.abs(this.startY - pointY);
                     float pointDistance = (float)Math.sqrt(distY * distY + distX * distX);
                     float brushRadius = this.radius;
                     if(pointDistance < brushRadius) {
                        // Strength is 1 at the brush centre and falls linearly to 0 at the radius.
                        float strength = (brushRadius - pointDistance) / brushRadius;
                        // border points only move along the border
                        if(col != 0 && col != this.columns) {
                           if(row != 0 && row != this.rows) {
                              float moveX = shiftX * strength;
                              this.mesh[index] += moveX;
                              float moveY = strength * shiftY;
                              this.mesh[yIndex] += moveY;
                              float[] cell = deltas[row - minRow][col - minCol];
                              cell[0] = moveX;
                              cell[1] = moveY;
                           } else {
                              float moveX = strength * shiftX;
                              this.mesh[index] += moveX;
                              deltas[row - minRow][col - minCol][0] = moveX;
                           }
                        } else {
                           float moveY = strength * shiftY;
                           this.mesh[yIndex] += moveY;
                           deltas[row - minRow][col - minCol][1] = moveY;
                        }
                     }
                  }
               }

               WarpRecord record = new WarpRecord();
               record.deltas = deltas;
               record.minCol = minCol;
               record.maxCol = maxCol;
               record.maxRow = maxRow;
               record.minRow = minRow;
               list.add(record);
               // The whole mesh is redrawn from the unwarped sourceBitmap, so the offsets add up
               // against the original image.
               this.canvas.drawBitmapMesh(this.sourceBitmap, this.columns, this.rows, this.mesh, 0, null, 0, null);
               image.invalidate();
            }

            // Clearing active ends the stroke even when the warp was skipped.
            this.active = false;
         }
      } else if(this.active) {
         // Each drag event first restores the snapshot and then redraws the overlay, so only the
         // latest line is shown.
         this.canvas.drawBitmap(this.snapshotBitmap, 0.0F, 0.0F, null);
         this.canvas.drawCircle(this.startX, this.startY, this.radius, this.circlePaint);
         this.canvas.drawCircle(x, y, this.radius, this.circlePaint);
         this.canvas.drawLine(this.startX, this.startY, x, y, this.linePaint);
         image.invalidate();
      }

   }

   @Override
   public final void onPanelVisibilityChanged(boolean apply) {
      BodyImageEditing editing = this.editor;
      if(apply) {
         // Applying passes backupBitmap to the editor's drawOverlayAndSave.
         editing.drawOverlayAndSave(this.backupBitmap);
      } else {
         // Cancelling frees the backup and the history and returns touch, undo and redo handling
         // to the editor.
         this.backupBitmap.recycle();
         this.history.clear();
         ScaleImage image = this.imageView;
         image.setOnTouchInterface(null);
         ArcSeekBar bar = this.seekBar;
         bar.setOnStartTrackingTouch(null);
         bar.setOnStopTrackingTouch(null);
         bar.setOnProgressChangedListener(null);
         editing.touchArea.setOnTouchListener(editing.touchListener);
         image.setImageBitmap(editing.currentBitmap);
         editing.undoButton.setOnClickListener(editing.undoClickListener);
         editing.redoButton.setOnClickListener(editing.redoClickListener);
      }

   }

   // Adds (direction 1) or removes (direction -1) a stored warp step on the mesh.
   public final void replayWarp(int minCol, int minRow, int maxCol, int maxRow, float[][][] deltas, int direction) {
      for(int row = minRow; row <= maxRow; ++row) {
         for(int col = minCol; col <= maxCol; ++col) {
            // Same point layout as in onTouchEvent; deltas is indexed relative to minRow and
            // minCol.
            int index = (this.columns + 1) * row * 2 + col * 2;
            float[] points = this.mesh;
            float[] cell = deltas[row - minRow][col - minCol];
            int sign = direction;
            // direction -1 subtracts the stored offsets and 1 adds them again, so undo followed by
            // redo restores the mesh up to float rounding.
            points[index] += sign * cell[0];
            ++index;
            points[index] += sign * cell[1];
         }
      }

      this.canvas.drawBitmapMesh(this.sourceBitmap, this.columns, this.rows, this.mesh, 0, null, 0, null);
      this.imageView.invalidate();
   }
}
