/*
 * Integer ids for data-binding variable names, assigned from zero in alphabetical order of name.
 */
package kr.vellebex.vueroid;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int dialog = 2;

  public static final int listVO = 3;

  public static final int newAdasOnOffDialog = 4;

  public static final int viewModel = 5;
}
