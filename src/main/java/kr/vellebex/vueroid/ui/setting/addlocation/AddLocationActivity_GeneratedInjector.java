/*
 * Declares the hook that injects fields into an AddLocationActivity instance.
 */
package kr.vellebex.vueroid.ui.setting.addlocation;

public interface AddLocationActivity_GeneratedInjector {
  void injectAddLocationActivity(AddLocationActivity addLocationActivity);
}
