/*
 * Returns an action that unpacks a gzip history database into the temp directory and passes the
 * unpacked path, with type, to the activity's setDbData.
 */
package kr.vellebex.vueroid.ui

import java.io.File

import kr.vellebex.vueroid.util.Utils

fun HomeFragment2.historyDbLoadAction(
    temp: Array<String>,
    homeFragment: HomeFragment2,
    type: Int,
): () -> Unit {
    return {
        // temp needs at least two entries. For example, "filename=/a/hist.db.gz" becomes
        // "hist.db.gz" and is unpacked to "<temp>hist.db". Every ".gz" in the name is removed.
        val tempHistoryDbName = File(temp[1].replace("filename=", "")).name
        Utils.decompressGzipFile(
            Utils.sdCardTempPath(homeFragment.getMCtx(), homeFragment.getPref()) + tempHistoryDbName,
            Utils.sdCardTempPath(
                homeFragment.getMCtx(),
                homeFragment.getPref()
            ) + tempHistoryDbName.replace(".gz", "")
        )
        val fileName = Utils.sdCardTempPath(
            homeFragment.getMCtx(),
            homeFragment.getPref()
        ) + tempHistoryDbName.replace(".gz", "")
        (homeFragment.getMActivity()!! as BaseMainActivity2).setDbData(fileName, type)
    }
}
