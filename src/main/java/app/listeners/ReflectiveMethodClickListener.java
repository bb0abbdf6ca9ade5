/*
 * Click handler that hides the who-rate screen's retry button and then calls a public method on
 * that screen, chosen by name and parameter types, with the stored arguments.
 */
package app.listeners;

import android.view.View;

import com.cyleno.view.WhoRateActivity;

import java.lang.reflect.Method;

public final class ReflectiveMethodClickListener implements View.OnClickListener {

    public final WhoRateActivity activity;
    public final String methodName;
    public final Class[] paramTypes;
    public final Object[] args;

    public ReflectiveMethodClickListener(WhoRateActivity activity, String methodName, Class[] paramTypes, Object[] args) {
        this.activity = activity;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public final void onClick(View v) {
        WhoRateActivity activity = this.activity;
        String methodName = this.methodName;
        Class[] paramTypes = this.paramTypes;
        Object[] args = this.args;

        // Any failure in the lookup or the call is swallowed, and the retry button stays hidden
        // afterwards.
        try {
            activity.retryButton.setVisibility(View.INVISIBLE);
            // getMethod finds only public methods, inherited ones included, on the activity's
            // runtime class.
            Method m = activity.getClass().getMethod(methodName, paramTypes);
            // With null paramTypes the method is called with no arguments, whatever args holds.
            m.invoke(activity, paramTypes == null ? null : args);
        } catch (Exception ex) {
            //no-op
        }
    }
}
