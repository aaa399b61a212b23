/*
 * Seek bar callback for LiquifyTool. Mode 0 resizes the brush and previews it as a circle at the
 * image centre over snapshotBitmap; any other mode erases that preview, frees the snapshot unless
 * a stroke is active, and hands touch back to the tool.
 */
package app.editor2;

import com.galrifen.bodyshapeeditor.scalling.controls.ScaleImage;

import com.marcinmoskala.arcseekbar.ProgressListener;

public final class RadiusProgressListener implements ProgressListener {
   public final int mode;
   public final LiquifyTool owner;

   public RadiusProgressListener(LiquifyTool owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void invoke(int progress) {
      LiquifyTool tool;
      switch(this.mode) {
      case 0:
         // preview the brush radius in the middle of the image
         tool = this.owner;
         // Mode 0 draws from snapshotBitmap, so it needs a snapshot that has not been recycled.
         tool.canvas.drawBitmap(tool.snapshotBitmap, 0.0F, 0.0F, null);
         // The radius runs from 3 cells up; for example, cellWidth 10 gives 30 at progress 0 and
         // 60 at progress 50.
         tool.radius = (int)((progress / 50.0F + 1.0F) * (tool.cellWidth * 3.0F));
         tool.canvas.drawCircle(tool.sourceBitmap.getWidth() / 2, tool.sourceBitmap.getHeight() / 2, tool.radius, tool.circlePaint);
         tool.imageView.invalidate();
         break;
      default:
         tool = this.owner;
         ScaleImage image = tool.imageView;
         tool.canvas.drawBitmap(tool.snapshotBitmap, 0.0F, 0.0F, null);
         // During an active stroke the snapshot stays alive, because the touch handler still needs
         // it to erase its preview.
         if(!tool.active) {
            tool.snapshotBitmap.recycle();
         }

         image.invalidate();
         image.setOnTouchInterface(tool);
      }

   }
}
