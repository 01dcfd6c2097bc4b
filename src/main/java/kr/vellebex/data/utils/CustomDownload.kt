/*
 * Converts a recorded file to MP4 through FFmpegKit, optionally trimmed, and can duplicate the
 * result into a second folder. Each public entry builds an FFmpeg argument string with a companion
 * builder and runs it asynchronously. On success it either reports the output path or chains
 * simpleCopyFile, which picks a free name with getValidFileName and copies the first output there.
 * Results come back through resultCallback from FFmpegKit's completion callback, not as return
 * values. The builders copy video streams unchanged and re-encode audio to AAC; an audio value of
 * -1 drops the audio options in all but the simple copy.
 */
package kr.vellebex.data.utils

import android.content.Context
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.File
import kr.vellebex.data.utils.VideoUtils.getChannelNum
import kr.vellebex.data.utils.VideoUtils.getVideoTailName

class CustomDownload {

    fun fileDownToGallery(
        context: Context,
        originFilePath: String,
        originFileName: String,
        downPath: String,
        secDownPath: String?,
        trackType: Int?,
        channelNum: Int,
        resultCallback: (success: Boolean, audioTrack: Int, name: String) -> Unit
    ) {
        // The source name must split on underscores into at least four parts. For example,
        // X_Y_Z_W.avi gives [X, Y, Z, W], and with channelNum 0 the tail is _W, so the first
        // target becomes downPath + X_Y_PHONE_W.mp4.
        val originArray = originFileName.replace(".avi", "").split("_")
        val tailName =
            if (channelNum == 0) "_${originArray[3]}" else channelNum.getVideoTailName(
                context
            )
        // The value read from the file name is used both as the audio switch (-1 drops audio) and,
        // for full copies, as the number of video streams to map.
        val audioTrack = transferChannelCount(originFileName)

        var firstDownPath =
            "$downPath${originArray[0]}_${originArray[1]}_PHONE${tailName}.mp4"
        var secondDownPath =
            secDownPath?.let { it + "${originArray[0]}_${originArray[1]}_PHONE${tailName}.mp4" }

        // Tries the plain name first, then suffixes (1) through (99), so both folders end up using
        // the same numbered name.
        for (i in 0..99) {
            if (i != 0) firstDownPath =
                downPath + "${originArray[0]}_${originArray[1]}_PHONE${tailName}($i).mp4"
            if (i != 0 && secondDownPath != null) secondDownPath =
                secDownPath + "${originArray[0]}_${originArray[1]}_PHONE${tailName}($i).mp4"

            // Stops at the first candidate that is free in the first folder and, when a second
            // folder is given, free there too.
            if (!File(firstDownPath).exists() && (secondDownPath == null || !File(secondDownPath).exists())) break
        }
        // Only trackType 0 maps every video stream; any other value, null included, maps the
        // single stream picked by channelNum.
        val copyCommend =
            when (trackType) {
                0 -> {
                    fpBasicIosFullCopyCommand(
                        originFilePath + originFileName, audioTrack, firstDownPath
                    )
                }

                else -> {
                    fpBasicIosCopyCommand(
                        originFilePath + originFileName, channelNum,
                        audioTrack, firstDownPath
                    )
                }
            }
        Log.d("FFmpegResult", "fileDownToGallery copyCommend : $copyCommend")

        FFmpegKit.executeAsync(
            copyCommend
        ) {
            // With a second folder, success is reported only after the follow-up copy finishes,
            // and the path it reports is that copy's path.
            if (it.returnCode.isValueSuccess) {
                secondDownPath?.let {
                    simpleCopyFile(
                        audioTrack,
                        firstDownPath,
                        it,
                        resultCallback
                    )
                } ?: resultCallback(true, audioTrack, firstDownPath)
            } else {
                // On failure, the reported path is the second-folder target when there is one,
                // even though the failed step wrote the first.
                resultCallback(false, audioTrack, secondDownPath ?: firstDownPath)
            }
        }
    }

    fun convertAviToMp4(
        originFilePath: String,
        cutStringTime: Float?,
        duration: Float?,
        downPath: String,
        secDownPath: String?,
        trackType: Int?,
        channelNum: Int,
        audioTrackNum: Int,
        resultCallback: (success: Boolean, audioTrack: Int, path: String) -> Unit
    ) {
        // The output names are the input paths with .avi swapped for .mp4, so no free-name search
        // happens for downPath4.
        val downPath4 = transAviToMp4(downPath)
        val secDownPath4 = secDownPath?.let { transAviToMp4(it) }
        // Here any non-null trackType selects the full copy, unlike fileDownToGallery, which
        // checks for 0.
        val editCmd = transferChannelCount(originFilePath).let { audioTrack ->
            trackType?.let {
                fpEditIosFullCopyCommand(
                    originFilePath, cutStringTime, duration,
                    audioTrack, downPath4
                )
            }
                ?: fpEditIosCopyCommand(
                    originFilePath, cutStringTime, duration,
                    channelNum,
                    audioTrack, downPath4
                )
        }
        Log.d("FFmpegResult", "editFileDownToGallery[$trackType] copyCommend : $editCmd")
        FFmpegKit.executeAsync(
            editCmd
        ) {
            // The callback reports the caller's audioTrackNum, not the value read from the file
            // name at the start of this method.
            if (it.returnCode.isValueSuccess) {
                secDownPath4?.let {
                    simpleCopyFile(
                        audioTrackNum,
                        downPath4,
                        it,
                        resultCallback
                    )
                } ?: resultCallback(true, audioTrackNum, downPath4)
            } else {
                resultCallback(false, audioTrackNum, secDownPath4 ?: downPath4)
            }
        }
    }

    private fun transferChannelCount(fileName: String): Int {
        return fileName.getChannelNum()
    }

    private fun simpleCopyFile(
        audioTrackNum: Int,
        firstDownPath: String,
        secondDownPath: String,
        resultCallback: (success: Boolean, audioTrack: Int, name: String) -> Unit
    ) {
        // fpSimpleCopyCommand has no -y flag, so the target is first moved to a name not yet on
        // disk.
        val validPath = getValidFileName(secondDownPath)
        Log.d("devtrace", "simpleCopyFile: $secondDownPath \n $validPath")
        FFmpegKit.executeAsync(
            fpSimpleCopyCommand(
                firstDownPath,
                validPath
            )
        ) {
            resultCallback(it.returnCode.isValueSuccess, audioTrackNum, validPath)
        }
    }

    fun getValidFileName(fileName: String): String {
        // Splits a name into base, an optional trailing (n) and the extension. For example,
        // a(2).mp4 gives base a, number 2 and .mp4.
        val pattern = Regex("""^(.*?)(?:\((\d+)\))?(\.[^.]+)$""")
        var currentFileName = fileName

        // Loops until the candidate does not exist. For example, if a.mp4 and a(1).mp4 both exist,
        // the result is a(2).mp4.
        while (File(currentFileName).exists()) {
            val matchResult = pattern.matchEntire(currentFileName)
            currentFileName = if (matchResult == null) {
                val dotIndex = currentFileName.lastIndexOf('.')
                if (dotIndex == -1) {
                    "$currentFileName(1)"
                } else {
                    val name = currentFileName.substring(0, dotIndex)
                    val extension = currentFileName.substring(dotIndex)
                    "$name(1)$extension"
                }
            } else {
                val (originalName, number, extension) = matchResult.destructured
                // A name with no (n) suffix starts at 1; otherwise the existing number is
                // increased by one.
                val newNumber = number.takeIf { it.isNotEmpty() }?.toInt()?.plus(1) ?: 1
                "$originalName($newNumber)$extension"
            }
            Log.d("devtrace", "getValidFileName: $currentFileName")
        }
        return currentFileName
    }

    private fun transAviToMp4(str: String): String {
        return str.replace(".avi", ".mp4")
    }

    companion object {
        /**
         * mapCount is one-based, so channel 2 maps stream 0:v:1. The trailing ? lets FFmpeg skip a
         * missing stream instead of failing.
         */
        fun fpBasicIosCopyCommand(
            filePath: String,
            mapCount: Int,
            audioChannel: Int,
            downPath: String,
        ) =
            "-y -i $filePath " +
                    "-map 0:v:${mapCount - 1}? -vcodec copy " +
                    "${if (audioChannel == -1) "" else "-map 0:a:0? "}" +
                    "${if (audioChannel == -1) "" else "-acodec aac "}" +
                    downPath


        fun fpBasicIosFullCopyCommand(
            filePath: String,
            audioChannel: Int,
            downPath: String
        ) =
            "-y -i $filePath " +
                    "${formatVideoMapCommand(audioChannel)} " +
                    "${if (audioChannel == -1) "" else "-map 0:a:0? "}" +
                    "${if (audioChannel == -1) "" else "-acodec aac "}" +
                    downPath

        /**
         * -ss placed before -i seeks the input, while -t placed after -i limits the output length;
         * a null value omits that option.
         */
        fun fpEditIosCopyCommand(
            filePath: String,
            cutTime: Float?,
            duration: Float?,
            mapCount: Int,
            audioChannel: Int,
            downPath: String,
        ) =
            "${cutTime?.let { "-ss $it " } ?: ""}" +
                    "-y -i $filePath " +
                    "${duration?.let { "-t $it " } ?: ""}" +
                    "-map 0:v:${mapCount - 1}? -vcodec copy " +
                    "${if (audioChannel == -1) "" else "-map 0:a:0? "}" +
                    "${if (audioChannel == -1) "" else "-acodec aac "}" +
                    downPath


        fun fpEditIosFullCopyCommand(
            filePath: String,
            cutTime: Float?,
            duration: Float?,
            audioChannel: Int,
            downPath: String
        ) =
            "${cutTime?.let { "-ss $it " } ?: ""}" +
                    "-y -i $filePath " +
                    "${duration?.let { "-t $it " } ?: ""}" +
                    "${formatVideoMapCommand(audioChannel)} " +
                    "${if (audioChannel == -1) "" else "-map 0:a:0? "}" +
                    "${if (audioChannel == -1) "" else "-acodec aac "}" +
                    downPath

        // Maps and copies every video stream from index 0 up to trackType - 1
        private fun formatVideoMapCommand(trackType: Int): String {
            var cmd = ""
            // For example, 2 yields "-map 0:v:0? -vcodec copy -map 0:v:1? -vcodec copy ", while -1
            // or 0 yields an empty string, so no video map is added.
            for (i in 0 until trackType) {
                cmd += "-map 0:v:$i? "
                cmd += "-vcodec copy "
            }
            return cmd
        }

        /**
         * Copies video and always re-encodes audio to AAC, with no stream selection and no -1
         * check.
         */
        fun fpSimpleCopyCommand(
            filePath: String,
            downPath: String
        ) =
            "-i $filePath -vcodec copy -acodec aac $downPath"
    }
}
