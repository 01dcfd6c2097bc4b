/*
 * Retrofit GET calls that fetch firmware file information for a model and download a firmware file
 * from a full URL.
 */
package kr.vellebex.data.network

import kr.vellebex.data.model.FileInfo
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FirmwareApiService {
    // 펌웨어 파일 정보 가져오기
    @GET("/api/firmware")
    suspend fun getFileInfo(@Query("model") model: String) : FileInfo

    /**
     * The leading slash resolves these paths from the host root and ignores any path in the base
     * URL.
     */
    @GET("/api/firmware/{model}")
    suspend fun firmwareInfoList(@Path("model") model: String) : List<FileInfo>

    // 펌웨어 파일 가져오기
    @Streaming
    @GET
    suspend fun downloadFirmwareFile(@Url url: String) : ResponseBody

}
