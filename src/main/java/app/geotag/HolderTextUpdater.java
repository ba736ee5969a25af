/*
 * Runnable that sets a countdown holder's message and sub-message texts; because it touches views,
 * it belongs on the UI thread.
 */
package app.geotag;

public class HolderTextUpdater implements Runnable
{
  public final CaptureFragment.CaptureCountdown holder;
  public final String title;
  public final String summary;

  public HolderTextUpdater(CaptureFragment.CaptureCountdown holder, String title, String summary)
  {
    this.holder = holder;
    this.title = title;
    this.summary = summary;
  }

  @Override
  public void run()
  {
    holder.messageText.setText(title);
    holder.subMessageText.setText(summary);
  }
}
