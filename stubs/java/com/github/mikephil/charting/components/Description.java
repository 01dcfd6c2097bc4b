/* Stand-in for MPAndroidChart's Description: whether the description is shown (it has no text here). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
