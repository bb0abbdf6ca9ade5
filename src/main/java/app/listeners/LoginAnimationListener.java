/*
 * Drives the login screen's intro animation. While it runs, the intro layout is visible and
 * navigation is blocked for 400 ms, and after that openMainIfReady is tried. When it ends, the
 * intro layout is hidden, the registration layout gets its click listener and the email field
 * takes focus.
 */
package app.listeners;

final public class LoginAnimationListener implements android.view.animation.Animation.AnimationListener {
    public final com.cyleno.view.Login page;

    public LoginAnimationListener(com.cyleno.view.Login page) { this.page = page; }

    @Override
    public final void onAnimationEnd(android.view.animation.Animation anim) {
        page.findViewById(com.cyleno.R.id.intoLayout).setVisibility(android.view.View.INVISIBLE);
        page.findViewById(com.cyleno.R.id.registrationLayout).setOnClickListener(page.registerClickListener);
        page.emailInput.requestFocus();
    }

    @Override public final void onAnimationRepeat(android.view.animation.Animation anim) { }

    @Override
    public final void onAnimationStart(android.view.animation.Animation anim) {
        page.findViewById(com.cyleno.R.id.intoLayout).setVisibility(android.view.View.VISIBLE);

        // Block navigation for a short moment after the animation starts.
        page.navigationBlocked = true;
        new android.os.Handler().postDelayed(new java.lang.Runnable() {
            @Override
            public final void run() {
                // The flag is cleared before openMainIfReady runs, so that call sees navigation
                // unblocked.
                page.navigationBlocked = false;
                page.openMainIfReady();
            }
        }, 400);
    }
}
