/*
 * A final class with no members, so it holds no state.
 */
package kr.vellebex.vueroid;

public final class NefuApplication_ComponentTreeDeps {
}
