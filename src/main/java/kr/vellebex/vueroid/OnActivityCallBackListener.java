/*
 * Declares two navigation callbacks: returning home, or opening a menu entry by id.
 */
package kr.vellebex.vueroid;

public interface OnActivityCallBackListener {
    void moveHome();

    void moveMenu(int navId);
}
