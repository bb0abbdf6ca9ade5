/*
 * Builds a click handler that treats the stored activity as OneActivity when mode is 0 and as
 * RateHistoryListView for any other mode. It hides that screen's retry or refresh button, then
 * calls a public method on the activity, chosen by name through reflection. The name, parameter
 * types and arguments are fixed at construction, so one class can re-run different loads. The cast
 * happens before the try block, so a mode that does not match the real activity class throws at
 * click time.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.cyleno.view.OneActivity;
import com.cyleno.view.RateHistoryListView;

/** Hides the retry button of the activity and invokes the named method on it by reflection; the mode selects the activity type. */
public final class ActivityReflectiveClickListener implements View.OnClickListener {
  private final int mode;
  private final android.app.Activity activity;
  private final String methodName;
  private final Class[] paramTypes;
  private final Object[] args;

  public ActivityReflectiveClickListener(android.app.Activity activity,
      String methodName, Class[] paramTypes, Object[] args, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.methodName = methodName;
    this.paramTypes = paramTypes;
    this.args = args;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0: {
        OneActivity activity = (OneActivity) this.activity; String methodName = this.methodName;
        Class[] paramTypes = this.paramTypes; Object[] args = this.args;
                try {
                  activity.retryButton.setVisibility(View.INVISIBLE);
                  // getMethod finds only public methods, including inherited ones. A null
                  // paramTypes matches a method with no parameters, and null is then passed as the
                  // argument array.
                  activity.getClass()
                      .getMethod(methodName, paramTypes)
                      .invoke(activity, paramTypes == null ? null : args);
                }
                catch (Exception ex) {

                }
        return;
      }
      default: {
        RateHistoryListView activity = (RateHistoryListView) this.activity; String methodName = this.methodName;
        Class[] paramTypes = this.paramTypes; Object[] args = this.args;
                try {
                  activity.refreshButton.setVisibility(View.INVISIBLE);
                  activity.getClass()
                      .getMethod(methodName, paramTypes)
                      .invoke(activity, paramTypes == null ? null : args);
                }
                catch (Exception ex) {

                }
        return;
      }
    }
  }
}
