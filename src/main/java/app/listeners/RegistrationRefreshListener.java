/*
 * Makes any checked-state change on the registration screen recompute the submit button, whatever
 * the new state, with no other effect.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.cyleno.view.Registration;

public final class RegistrationRefreshListener implements CompoundButton.OnCheckedChangeListener {
  private final Registration registration;

  public RegistrationRefreshListener(Registration registration) {
    this.registration = registration;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    registration.updateSubmitButton();
  }
}
