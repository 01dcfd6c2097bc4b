/*
 * Exports recordings to MP4 with FFmpeg command strings built in the companion object.
 * fileDownToGallery derives the output name from the source name and picks the first free numbered
 * variant. convertAviToMp4 swaps .avi for .mp4 in the given paths and can trim by start time and
 * duration. Both run FFmpeg asynchronously. When a second destination is given, a successful first
 * run chains into simpleCopyFile, which copies the first output to the second path with another
 * FFmpeg run. The callback receives success, the audio track number, and an output path, which is
 * the second path whenever one exists, except after a first-pass success with no second
 * destination.
 */
package kr.vellebex.vueroid.util

import android.util.Log
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.vueroid.NefuApplication

class CustomDownload() {

    fun fileDownToGallery(originFilePath: String, originFileName: String, downPath: String, secDownPath: String?, trackType: Int?, channelNum: Int, resultCallback: (result: Boolean, audioTrackNum: Int, downPath: String) -> Unit) {
        val deviceModel = E777SharedPreferences.getInstance(NefuApplication.INSTANCE.applicationContext).deviceModel
        // A source name such as "AAA_BBB_C_D.avi" splits into [AAA, BBB, C, D]. Channel 0 needs at
        // least four parts. Every channel reads the first two parts.
        val nameStrings = originFileName.replace(".avi", "").split("_")
        val channelNumString: String =
            when(channelNum) {
                0 -> "_" + nameStrings[3]
                1 -> if (deviceModel == "D40-Q2") "_CAM1" else "_F"
                2 -> if (deviceModel == "D40-Q2") "_CAM2" else "_R"
                else -> "_R2"
        }

        val audioTrackNum = transferChannelCount(originFileName)
        // With the example name and channel 1 (and a model other than the literal checked), the
        // result is downPath + "AAA_BBB_PHONE_F.mp4".
        var firstDownPath = downPath + nameStrings[0] + "_" + nameStrings[1] + "_PHONE" + channelNumString +".mp4"
        var secondDownPath = secDownPath?.let {
            it + nameStrings[0] + "_" + nameStrings[1] + "_PHONE" + channelNumString +".mp4"
        }

        // 디렉토리 내 파일 체크 및 넘버 세팅
        checkFile@for(i in 0..99) {
            // Pass 0 keeps the base name and pass i≥1 tries "(i)" before ".mp4". The loop stops at
            // the first i where neither the first path nor the second path, if given, exists. If
            // all 100 names are taken, the "(99)" name stays selected and -y overwrites it.
            if(i != 0) {
                val firstNewName = nameStrings[0] + "_" + nameStrings[1] + "_PHONE" + channelNumString + "($i).mp4"
                firstDownPath = downPath + firstNewName
            }

            if (i != 0 && secondDownPath != null) {
                val secondNewName = nameStrings[0] + "_" + nameStrings[1] + "_PHONE" + channelNumString + "($i).mp4"
                secondDownPath = secDownPath + secondNewName
            }

            if (File(firstDownPath).exists()) {
                continue
            } else {
                if (secondDownPath?.let { File(it).exists() } == true) continue

                break@checkFile
            }
        }


        // trackType 0 maps the first audioTrackNum video streams. Any other value maps only video
        // stream channelNum-1; for example, channel 2 gives "-map 0:v:1?".
        val copyCommend =
            if (trackType == 0)
                fpBasicIosFullCopyCommand(originFilePath + originFileName, audioTrackNum, firstDownPath)
            else fpBasicIosCopyCommand(originFilePath + originFileName, channelNum,  audioTrackNum, firstDownPath)
        Log.d("FFmpegResult", "fileDownToGallery copyCommend : $copyCommend")
        // The lambda runs when FFmpeg finishes, not before fileDownToGallery returns.
        FFmpeg.executeAsync(copyCommend
        ) { _: Long, returncode: Int ->
            if (returncode == RETURN_CODE_SUCCESS) {
                if (secondDownPath != null) {
                    simpleCopyFile(audioTrackNum, firstDownPath, secondDownPath!!, resultCallback)
                } else {
                    resultCallback(true,audioTrackNum, firstDownPath)
                }
            } else if (returncode == RETURN_CODE_CANCEL) {
                // Cancel and any other failure both report false, with the second path when one
                // was given.
                resultCallback(false, audioTrackNum, if (secondDownPath != null) secondDownPath!! else firstDownPath)
            } else {
                resultCallback(false, audioTrackNum, if (secondDownPath != null) secondDownPath!! else firstDownPath)
            }
        }
    }

    /**
     * The callback gets the audioTrackNum argument, while the command uses the count derived from
     * originFilePath.
     */
    fun convertAviToMp4(
        originFilePath: String,
        cutStringTime: Float?,
        duration: Float?,
        downPath: String,
        secDownPath: String?,
        trackType: Int?,
        channelNum: Int,
        audioTrackNum: Int,
        resultCallback: (result: Boolean, audioTrackNum: Int, downPath: String) -> Unit
    ) {
        val firstDownPath = transAviToMp4(downPath)
        val secondDownPath = secDownPath?.let {
            transAviToMp4(it)
        }

        val convertAudioTrackNum = transferChannelCount(originFilePath)
        val copyCommend =
            if (trackType != null) {
                // A non-null trackType selects the command that maps all leading video streams. A
                // null trackType maps only stream channelNum-1.
                fpEditIosFullCopyCommand(originFilePath, cutStringTime, duration, convertAudioTrackNum, firstDownPath) ?: fpEditIosCopyCommand(originFilePath, cutStringTime, duration, channelNum, convertAudioTrackNum, firstDownPath)
            } else {
                fpEditIosCopyCommand(originFilePath, cutStringTime, duration, channelNum, convertAudioTrackNum, firstDownPath)
            }

        Log.d("FFmpegResult", "editFileDownToGallery[$trackType] copyCommend : $copyCommend")

        FFmpeg.executeAsync(copyCommend
        ) { _: Long, returncode: Int ->
            if (returncode == RETURN_CODE_SUCCESS) {
                if (secondDownPath != null) {
                    simpleCopyFile(audioTrackNum, firstDownPath, secondDownPath, resultCallback)
                } else {
                    resultCallback(true,audioTrackNum, firstDownPath)
                }
            } else if (returncode == RETURN_CODE_CANCEL) {
                resultCallback(false, audioTrackNum, if (secondDownPath != null) secondDownPath else firstDownPath)
            } else {
                resultCallback(false, audioTrackNum, if (secondDownPath != null) secondDownPath else firstDownPath)
            }
        }
    }

    /**
     * The count is read from the name. "X_2.avi" or "X_2(1).mp4" gives 2, "_3" forms give 3, and
     * anything else gives 1. The "_2" patterns are checked first, so a name with both gets 2.
     */
    private fun transferChannelCount(fileName: String): Int {
        return  if(fileName.contains("_2.mp4") || fileName.contains("_2.avi") || fileName.contains("_2(")) 2
        else if (fileName.contains("_3.mp4") || fileName.contains("_3.avi") || fileName.contains("_3(")) 3
        else 1
    }

    /**
     * Video is copied and audio is encoded to AAC. Every outcome reports secondDownPath.
     */
    private fun simpleCopyFile(audioTrackNum: Int, firstDownPath: String, secondDownPath: String, resultCallback: (result: Boolean, audioTrackNum: Int, downPath: String) -> Unit) {
        val copyCommend = fpSimpleCopyCommand(firstDownPath, secondDownPath)

        FFmpeg.executeAsync(copyCommend
        ) { _: Long, returncode: Int ->
            if (returncode == RETURN_CODE_SUCCESS) {
                resultCallback(true, audioTrackNum, secondDownPath)
            } else if (returncode == RETURN_CODE_CANCEL) {
                resultCallback(false, audioTrackNum, secondDownPath)
            } else {
                resultCallback(false, audioTrackNum, secondDownPath)
            }
        }
    }

    private fun transAviToMp4(str: String) = str.replace(".avi", ".mp4")

    companion object {
        // For example, fpBasicIosCopyCommand("/a/x.avi", 2, 1, "/o/y.mp4") gives "-y -i /a/x.avi
        // -map 0:v:1? -vcodec copy -map 0:a:0? -acodec aac /o/y.mp4". An audioChannel of -1 drops
        // both the audio map and the AAC encoding. The trailing "?" makes FFmpeg skip a missing
        // stream.
        fun fpBasicIosCopyCommand(filePath: String, mapCount: Int, audioChannel: Int, downPath: String) =
            (
                    "-y -i $filePath " +
                            "-map 0:v:${mapCount - 1}? " +
                            "-vcodec copy " +
                            "${if (audioChannel == -1)  "" else "-map 0:a:0? "}" +
                            "${if (audioChannel != -1) "-acodec aac " else "" }" +
                            "$downPath"
                    )

        // The audioChannel count also sets how many video streams are mapped. A value of 2 yields
        // maps for 0:v:0 and 0:v:1, each followed by -vcodec copy.
        fun fpBasicIosFullCopyCommand(filePath: String, audioChannel: Int, downPath: String) =
            (
                    "-y -i $filePath " +
                            "${formatVideoMapCommand(audioChannel)} " +
                            "${if (audioChannel == -1)  "" else "-map 0:a:0? "}" +
                            "${if (audioChannel != -1) "-acodec aac " else "" }" +
                            "$downPath"
                    )

        // "-ss" is placed before "-i", so it seeks the input. "-t" follows the input and limits
        // output length. A null value omits that option.
        fun fpEditIosCopyCommand(filePath: String, cutTime: Float?, duration: Float?, mapCount: Int, audioChannel: Int, downPath: String) =
            (
                    "${if (cutTime == null) "" else "-ss $cutTime "}" +
                            "-y -i $filePath " +
                            "${if (duration == null) "" else "-t $duration "}" +
                            "-map 0:v:${mapCount - 1}? " +
                            "-vcodec copy " +
                            "${if (audioChannel == -1)  "" else "-map 0:a:0? "}" +
                            "${if (audioChannel != -1) "-acodec aac " else "" }" +
                            "$downPath"
                    )

        fun fpEditIosFullCopyCommand(filePath: String, cutTime: Float?, duration: Float?,  audioChannel: Int, downPath: String) =
            (
                    "${if (cutTime == null) "" else "-ss $cutTime "}" +
                            "-y -i $filePath " +
                            "${if (duration == null) "" else "-t $duration "}" +
                            "${formatVideoMapCommand(audioChannel)} " +
                            "${if (audioChannel == -1)  "" else "-map 0:a:0? "}" +
                            "${if (audioChannel != -1) "-acodec aac " else "" }" +
                            downPath
                    )

        // 0부터 trackType 전까지의 비디오 스트림을 모두 매핑하는 파라미터
        private fun formatVideoMapCommand(trackType: Int): String {
            // A trackType of 0 or below leaves the loop empty and returns "".
            var videoMapCommand = ""
            val number = 0
            for (i in number until trackType) {
                videoMapCommand += "-map 0:v:${i}? "
                videoMapCommand += "-vcodec copy "
            }

            return videoMapCommand
        }


        // No -y is given, so an existing file at downPath is not silently replaced.
        fun fpSimpleCopyCommand(filePath: String, downPath: String) = ("-i $filePath " + "-vcodec copy " + "-acodec aac $downPath")
    }
}
