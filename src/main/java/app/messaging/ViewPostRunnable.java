/*
 * Runnable that dispatches by kind to work needing an attached view.
 */
package app.messaging;

import app.listeners.RateImageFragment;

/**
 * Work posted to a view, so it runs once the view is attached. Kind 1 starts the rate page's
 * arrow hint animation, which an AnimationDrawable only plays after attachment.
 */
public final class ViewPostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewPostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 1 does anything; other kinds return without effect, and target is cast only
        // for kind 1.
        switch (kind) {
            case 1:
                ((RateImageFragment) target).arrowsAnimation.start();
                break;
        }
    }
}
