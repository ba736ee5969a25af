// Stand-in for the ArcGIS Runtime SDK internal class PortalGroupAdapter (a ProGuard-style name): the undo and
// redo history of the sketch editor, a stack of commands done and one of commands undone.
package com.esri.arcgisruntime.internal.convert3;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PortalGroupAdapter {
  /** A change to the sketch that can be undone and done again. */
  public interface Command {
    void undo();

    void redo();
  }

  private final Deque<Command> mDone = new ArrayDeque<>();
  private final Deque<Command> mUndone = new ArrayDeque<>();

  /** Records a command just done; what was undone can no longer be redone. */
  public void addCommand(Command command) {
    mDone.push(command);
    mUndone.clear();
  }

  public boolean canUndo() { return !mDone.isEmpty(); }

  public boolean canRedo() { return !mUndone.isEmpty(); }

  public void undo() {
    if (mDone.isEmpty()) return;
    Command c = mDone.pop();
    c.undo();
    mUndone.push(c);
  }

  public void redo() {
    if (mUndone.isEmpty()) return;
    Command c = mUndone.pop();
    c.redo();
    mDone.push(c);
  }

  public void clearHistory() {
    mDone.clear();
    mUndone.clear();
  }
}
