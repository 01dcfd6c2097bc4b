/* Stand-in for MPAndroidChart's Legend: whether the legend is shown (it is never drawn here). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
