package app.listeners;

/**
 * Fills up the rate image stock when pressing the refresh button.
 */
final public class FillStockClickListener implements android.view.View.OnClickListener {
    public final app.listeners.RateImageFragment page;
    public final java.lang.String methodName;
    public final java.lang.Class[] parameterTypes;
    public final java.lang.Object[] args;

    /**
     * methodName is fixed to loadNextUser and parameterTypes to null. The no-argument loadNextUser
     * is looked up, and param1 is stored but never passed.
     */
    public FillStockClickListener(app.listeners.RateImageFragment page, java.lang.Object[] param1) {
        this.page = page;
        methodName = "loadNextUser";
        parameterTypes = null;
        args = param1;
    }

    @Override
    public final void onClick(android.view.View view) {
        final app.listeners.RateImageFragment obj = page;
        final java.lang.String methodName = this.methodName;
        final java.lang.Class[] parameterTypes = this.parameterTypes;
        final java.lang.Object[] args = this.args;

        // A rename of loadNextUser breaks only at run time. Any lookup failure or exception inside
        // loadNextUser is caught silently, and the refresh button stays hidden.
        try {
            obj.refreshButton.setVisibility(android.view.View.INVISIBLE);
            // The method is looked up by name on the fragment.
            app.listeners.RateImageFragment.class.getMethod(methodName, parameterTypes).invoke(obj, parameterTypes == null ? null : args);
        } catch (Exception ex) {
        }
    }
}
