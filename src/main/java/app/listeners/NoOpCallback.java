/*
 * Callback whose onDone has an empty body, so completion is ignored.
 */
package app.listeners;

import app.callbacks.Callback;

public final class NoOpCallback implements Callback {
    @Override
    public void onDone() {
    }
}
