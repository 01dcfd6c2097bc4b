/*
 * Takes a file name from a content-disposition part, gunzips that file inside the temp directory,
 * and passes the decompressed path and type to the activity's database loader. Both the archive
 * path and the output path must resolve inside the temp directory before anything is decompressed.
 */
package kr.vellebex.vueroid.ui.home

import java.io.File
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.ui.BaseMainActivity2

/**
 * Runs once per history response; dispositionParts[1] must exist and hold the "filename=" entry.
 */
class GetHistoryResponseAction(
    private val dispositionParts: Array<String>,
    private val fragment: HomeFragment2,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        val fileName = dispositionParts[1].replace("filename=", "")
        val basePath = Utils.sdCardTempPath(fragment.requireContext(), fragment.pref)
        // A name such as "../x.gz" resolves outside the base directory, so the action returns
        // without decompressing.
        if (!isInsideBase(basePath, basePath + fileName) ||
            !isInsideBase(basePath, basePath + fileName.replace(".gz", ""))
        ) {
            return
        }
        Utils.decompressGzipFile(
            Utils.sdCardTempPath(fragment.requireContext(), fragment.pref) + fileName,
            Utils.sdCardTempPath(fragment.requireContext(), fragment.pref) + fileName.replace(".gz", ""),
        )
        val file = Utils.sdCardTempPath(fragment.requireContext(), fragment.pref) + fileName.replace(".gz", "")
        (fragment.mActivity!! as BaseMainActivity2).setDbData(file, type)
    }

    private fun isInsideBase(basePath: String, path: String): Boolean {
        val baseDir = File(basePath + "x").canonicalFile.parentFile ?: return false
        val target = File(path).canonicalFile
        // An empty file name resolves to the base directory itself, so it is rejected.
        return target != baseDir && target.toPath().startsWith(baseDir.toPath())
    }
}
