/*
 * Declares the injection entry point that fills a WifiScanBottomSheetDialog's dependencies.
 */
package kr.vellebex.dialog;

public interface WifiScanBottomSheetDialog_GeneratedInjector {
  void injectWifiScanBottomSheetDialog(WifiScanBottomSheetDialog wifiScanBottomSheetDialog);
}
