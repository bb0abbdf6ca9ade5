package app.listeners;

/**
 * Queued during ads setup in RateImageFragment; completion needs no action.
 */
public final class InitCallback implements s3.b_2 {
    @Override
    public void a() {

    }
}
