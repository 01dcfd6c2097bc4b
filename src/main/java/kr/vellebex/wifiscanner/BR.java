/*
 * Fixed int constants numbered 0 to 5, one per name, with _all holding 0.
 */
package kr.vellebex.wifiscanner;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int dialog = 2;

  public static final int listVO = 3;

  public static final int newAdasOnOffDialog = 4;

  public static final int viewModel = 5;
}
