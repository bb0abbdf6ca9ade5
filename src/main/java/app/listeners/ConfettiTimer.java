package app.listeners;

import android.graphics.Color;
import android.graphics.Point;
import android.os.CountDownTimer;

import nl.dionsegijn.konfetti.KonfettiView;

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
    qa.b_2 confettiBuilder = new qa.b_2(konfettiView);
    confettiBuilder.c = new int[] { Color.parseColor("#fce18a"), Color.parseColor("#ff726d"), Color.parseColor("#f4306d"), Color.parseColor("#3aaab8"), Color.parseColor("#38ba9e") };
    confettiBuilder.b.a = Math.toRadians(0);
    confettiBuilder.b.b = Math.toRadians(359);
    confettiBuilder.c();
    sa.a_2 config = confettiBuilder.f_3;
    config.a = true;
    config.b = 2000L;
    confettiBuilder.a(sa.c_2.RECT, sa.c_2.CIRCLE);
    confettiBuilder.b(new sa.d_2(12, (float) 5));
    sa.b_2 position = confettiBuilder.a;
    // center holds a full size: x/2 gives the middle and y/3 a third of the way down, e.g.
    // 1080×1920 gives 540, 640.
    position.a = center.x / 2.0f;
    position.c = center.y / 3.0f;
    ra.a_2 renderOptions = new ra.a_2();
    renderOptions.b = 70;
    renderOptions.c = false;
    confettiBuilder.d(renderOptions);
  }

  public ConfettiTimer(RateImageFragment fragment, Point center) {
    // The interval equals the total time, so the burst comes from onFinish once, after 1800 ms.
    super(1800, 1800);
    this.fragment = fragment;
    this.center = center;
  }
}
