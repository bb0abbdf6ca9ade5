/*
 * Runnable that refreshes a countdown on a Konami view once per second, showing the days, hours,
 * minutes and seconds left until the view's target date, which is parsed with the view's own date
 * pattern on every tick.
 */
package app.listeners;

import com.cyleno.view.Konami;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CountdownTicker implements Runnable {
    public final Konami konami;

    public CountdownTicker(Konami konami) {
        this.konami = konami;
    }

    @Override
    public final void run() {
        try {
            // Rescheduling happens first, so the ticker keeps running even when parsing below
            // throws and the exception is only printed.
            konami.handler.postDelayed(this, 1000);
            SimpleDateFormat formatter = new SimpleDateFormat(konami.dateFormatPattern);

            Date targetTime = formatter.parse(konami.targetDate);

            Date now = new Date();
            if (!now.after(targetTime)) {
                // Example: 90061000 ms left gives 1 day, 1 hour, 1 minute and 1 second; each unit
                // is reduced modulo the next larger one except days, which can exceed two digits.
                long timeRemaining = targetTime.getTime() - now.getTime();

                long diffDays = timeRemaining / (24 * 60 * 60 * 1000);
                long diffHours = (timeRemaining / (60 * 60 * 1000)) % 24;
                long diffMinutes = (timeRemaining / (60 * 1000)) % 60;
                long diffSeconds = (timeRemaining / 1000) % 60;

                konami.daysText.setText(String.format("%02d", diffDays));
                konami.hoursText.setText(String.format("%02d", diffHours));
                konami.minutesText.setText(String.format("%02d", diffMinutes));
                konami.secondsText.setText(String.format("%02d", diffSeconds));
            } else {
                // Once the target time has passed, the task held in countdownTask is unscheduled,
                // which ends the loop when that task is this ticker.
                konami.handler.removeCallbacks(konami.countdownTask);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
