/*
 * An empty public class with no fields, methods or behavior.
 */
package kr.vellebex.vueroid;

public class DataBindingTriggerClass {
}
