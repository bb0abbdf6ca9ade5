/*
 * Retry handler for TwoActivity. On click it hides refreshButton, looks up a public method by the
 * stored name and parameter types, and invokes it on the activity. Any exception from the lookup
 * or the call is caught, and the click ends there with the button already hidden.
 */
package app.listeners;

import android.view.View;

import com.cyleno.view.TwoActivity;

/** Hides the retry button and invokes the named method on the activity by reflection. */
public final class ReflectiveClickListener implements View.OnClickListener {
  private final TwoActivity activity;
  private final String methodName;
  private final Class[] paramTypes;
  private final Object[] args;

  public ReflectiveClickListener(TwoActivity activity,
      String methodName, Class[] paramTypes, Object[] args) {
    this.activity = activity;
    this.methodName = methodName;
    this.paramTypes = paramTypes;
    this.args = args;
  }

  @Override
  public void onClick(View v) {
    TwoActivity activity = this.activity; String methodName = this.methodName;
    Class[] paramTypes = this.paramTypes; Object[] args = this.args;
            try {
              activity.refreshButton.setVisibility(View.INVISIBLE);
              activity.getClass()
                  .getMethod(methodName, paramTypes)
                  .invoke(activity, paramTypes == null ? null : args);
            }
            catch (Exception ex) {

            }
  }
}
