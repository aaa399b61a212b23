/*
 * Undo and redo button handler for LiquifyTool that moves historyIndex through the WarpRecord
 * list, subtracting a record's offsets on undo and adding them again on redo through replayWarp.
 */
package app.editor2;

import android.view.View;

import java.util.ArrayList;

public final class HistoryClickListener implements View.OnClickListener {
   // 0 = undo, otherwise redo
   public final int mode;
   public final LiquifyTool owner;

   public HistoryClickListener(LiquifyTool owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      LiquifyTool tool;
      WarpRecord record;
      switch(this.mode) {
      case 0:
         tool = this.owner;
         // historyIndex -1 means no stroke is applied, so undo does nothing.
         if(tool.historyIndex > -1) {
            record = (WarpRecord)tool.history.get(tool.historyIndex);
            tool.replayWarp(record.minCol, record.minRow, record.maxCol, record.maxRow, record.deltas, -1);
            --tool.historyIndex;
         }
         break;
      default:
         tool = this.owner;
         ArrayList history = tool.history;
         // Redo only runs if a record exists past the current index; a new stroke drops those
         // records.
         if(tool.historyIndex + 1 < history.size()) {
            ++tool.historyIndex;
            record = (WarpRecord)history.get(tool.historyIndex);
            tool.replayWarp(record.minCol, record.minRow, record.maxCol, record.maxRow, record.deltas, 1);
         }
      }

   }
}
