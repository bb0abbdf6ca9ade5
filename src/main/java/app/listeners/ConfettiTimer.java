/*
 * Delays a one-time confetti burst on the fragment's konfetti view until the countdown ends;
 * nothing happens until the caller starts the timer.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.Point;
import android.os.CountDownTimer;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * After 1.8 seconds, bursts confetti from a point horizontally centered and a third of the way
 * down the given size.
 */
public final class ConfettiTimer extends CountDownTimer {
  private final RateImageFragment fragment;
  private final Point center;

  @Override
  public void onTick(long sec) {
  }

  @Override
  public void onFinish() {
    KonfettiView konfettiView = fragment.konfettiView;
    ParticleSystem confettiBuilder = new ParticleSystem(konfettiView);
    confettiBuilder.addColors(Color.parseColor("#fce18a"), Color.parseColor("#ff726d"), Color.parseColor("#f4306d"), Color.parseColor("#3aaab8"), Color.parseColor("#38ba9e"));
    confettiBuilder.setDirection(0, 359);
    confettiBuilder.setSpeed(1f, 5f);
    confettiBuilder.setFadeOutEnabled(true);
    confettiBuilder.setTimeToLive(2000L);
    confettiBuilder.addShapes(Shape.RECT, Shape.CIRCLE);
    confettiBuilder.addSizes(new Size(12, (float) 5));
    // The point's coordinates are divided, so it acts as a size rather than a centre: a point of
    // (1080, 1920) places the emitter at (540, 640).
    confettiBuilder.setPosition(center.x / 2.0f, center.y / 3.0f);
    // One burst of 70 particles.
    confettiBuilder.burst(70);
  }

  public ConfettiTimer(RateImageFragment fragment, Point center) {
    // Duration and tick interval are both 1800 ms, and onTick is empty, so the only visible effect
    // is the burst in onFinish after that delay.
    super(1800, 1800);
    this.fragment = fragment;
    this.center = center;
  }
}
