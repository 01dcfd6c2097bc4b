/*
 * Picks a vertical or horizontal divider decorator and returns it as the shared base type. Callers
 * can swap orientation without depending on the concrete classes.
 */
package kr.vellebex.vueroid.valuepicker.decorators

import android.graphics.drawable.Drawable

import kr.vellebex.vueroid.valuepicker.decorators.concrete.HorizontalValuePickerItemDecorator
import kr.vellebex.vueroid.valuepicker.decorators.concrete.VerticalValuePickerItemDecorator
import kr.vellebex.vueroid.valuepicker.model.ValueItemConfig

object ValuePickerItemDecoratorFactory {

    @JvmStatic
    fun createVerticalDecorator(maxVisibleItems: Int, dividerDrawable: Drawable, valueItemConfigProvider: () -> ValueItemConfig): ValuePickerItemDecorator {
        // The arguments go straight to the constructor, so the config provider is passed on
        // without being called here.
        return VerticalValuePickerItemDecorator(maxVisibleItems, dividerDrawable, valueItemConfigProvider)
    }

    @JvmStatic
    fun createHorizontalDecorator(maxVisibleItems: Int, dividerDrawable: Drawable, valueItemConfigProvider: () -> ValueItemConfig): ValuePickerItemDecorator {
        return HorizontalValuePickerItemDecorator(maxVisibleItems, dividerDrawable, valueItemConfigProvider)
    }
}
