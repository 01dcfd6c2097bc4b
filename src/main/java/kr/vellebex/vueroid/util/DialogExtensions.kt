/*
 * Extension functions that build a DialogCommon from a title, a message, an optional confirm label
 * and an optional cancel label, show it, and run a callback once it closes. The overloads differ
 * only in the receiver, a Context or a Fragment, and in whether the title and message arrive as
 * string resource ids or as ready strings. Resource ids are turned into text before the dialog is
 * built. The callback is wired through the dismiss listener, so it fires after the dialog closes
 * and only when the dialog's isCancel() returns true.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon

/**
 * The members are extension functions, so callers must bring them into scope, for example by
 * importing DialogExtensions.showDialog or wrapping the call in with(DialogExtensions), before
 * calling them on a Context or Fragment.
 */
object DialogExtensions {

    /**
     * Both title and msg are resource ids read with getString. ok defaults to R.string.ok, and
     * passing null hands DialogCommon a null confirm label. isShowCancel=false likewise passes
     * null for the cancel label.
     */
    fun Context.showDialog(
        @StringRes title: Int,
        @StringRes msg: Int,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            this,
            getString(title),
            getString(msg),
            ok?.run { getString(this) },
            if (isShowCancel) getString(R.string.cancel) else null
        )
        // The listener is set before show() so the dialog is never visible without it. onClickOk
        // runs only when isCancel() is true at dismiss time; with the default empty lambda nothing
        // happens in either case.
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }

    /**
     * Works like the id-based overload, but title and msg are used as given, so only the ok and
     * cancel labels go through getString.
     */
    fun Context.showDialog(
        title: String,
        msg: String,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            this,
            title,
            msg,
            ok?.run { getString(this) },
            if (isShowCancel) getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }


    /**
     * Mixed form: title is a resource id and msg is a ready string.
     */
    fun Context.showDialog(
        @StringRes title: Int,
        msg: String,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            this,
            getString(title),
            msg,
            ok?.run { getString(this) },
            if (isShowCancel) getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }

    /**
     * requireContext() throws IllegalStateException when the fragment is not attached, so call
     * this only while it is attached. The same context both resolves the strings and is passed to
     * DialogCommon.
     */
    fun Fragment.showDialog(
        @StringRes title: Int,
        @StringRes msg: Int,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            requireContext(),
            requireContext().getString(title),
            requireContext().getString(msg),
            ok?.run { requireContext().getString(this) },
            if (isShowCancel) requireContext().getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }

    /**
     * Ready title and message; only the button labels are read from resources.
     */
    fun Fragment.showDialog(
        title: String,
        msg: String,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            requireContext(),
            title,
            msg,
            ok?.run { requireContext().getString(this) },
            if (isShowCancel) requireContext().getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }

    /**
     * Resource-id title with a ready message.
     */
    fun Fragment.showDialog(
        @StringRes title: Int,
        msg: String,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            requireContext(),
            requireContext().getString(title),
            msg,
            ok?.run { requireContext().getString(this) },
            if (isShowCancel) requireContext().getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }

    /**
     * Ready title with a resource-id message.
     */
    fun Fragment.showDialog(
        title: String,
        @StringRes msg: Int,
        @StringRes ok: Int? = R.string.ok,
        isShowCancel: Boolean = false,
        onClickOk: (() -> Unit) = { }
    ) {
        val common = DialogCommon(
            requireContext(),
            title,
            requireContext().getString(msg),
            ok?.run { requireContext().getString(this) },
            if (isShowCancel) requireContext().getString(R.string.cancel) else null
        )
        common.setOnDismissListener {
            if (common.isCancel()) onClickOk()
        }
        common.show()
    }
}
