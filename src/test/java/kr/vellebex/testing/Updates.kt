package kr.vellebex.testing

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random

/** WorkManager keeps its instance in statics, which outlive each test's application: forget it. */
fun forgetEarlierWorkManager() {
    val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** Zips random content as entry into the firmware server's file for model; returns the content. */
fun CameraRule.serve(model: String, entry: String, seed: Int): ByteArray {
    val content = Random(seed).nextBytes(64 * 1024)
    val zip = File(mediaDir.parentFile, "${entry.substringBefore('.')}.zip").apply { deleteOnExit() }
    ZipOutputStream(zip.outputStream()).use {
        it.putNextEntry(ZipEntry(entry))
        it.write(content)
        it.closeEntry()
    }
    camera.addFirmware(model, "2025.01.01", "N", zip)
    return content
}
