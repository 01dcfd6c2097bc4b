/*
 * Declares one method that injects dependencies into a given WebSettingActivity.
 */
package kr.vellebex.vueroid.ui.webSetting;

public interface WebSettingActivity_GeneratedInjector {
  void injectWebSettingActivity(WebSettingActivity webSettingActivity);
}
