/*
 * Declares, as suspend Retrofit calls, the HTTP POST endpoints of a device server, covering
 * status, settings, ADAS, network, live view, files, commands and uploads. Retrofit generates the
 * implementation, which encodes each method's arguments as a form or multipart body and parses the
 * reply into the declared return type. Paths are relative, so they resolve against the Retrofit
 * instance's base URL.
 */
package kr.vellebex.data.network

import kr.vellebex.data.model.ADASTriggerVersion3
import kr.vellebex.data.model.Adas
import kr.vellebex.data.model.AdasTrigger
import kr.vellebex.data.model.BlackBoxStatusVO
import kr.vellebex.data.model.Configuration
import kr.vellebex.data.model.InformationVO
import kr.vellebex.data.model.VideoListVO
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming

interface ApiService {
    // 서버 상태 체크
    @POST("getstatus")
    suspend fun getStatus(): BlackBoxStatusVO?

    @FormUrlEncoded
    @POST("verifypassword")
    suspend fun verify(@Field("password") password: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("getinformation")
    suspend fun getInformation(@Field("value") value: String? = null): InformationVO

    // 서버 정보 최초 설정 - SetValue
    @FormUrlEncoded
    @POST("setinformation")
    suspend fun setInformation(
        @Field("userinitsetting") userInitSetting: String? = null,
        @Field("userlanguage") userlanguage: String? = null,
        @Field("countrycode") countrycode: String? = null,
        @Field("gmt") gmt: String? = null,
        @Field("time") time: String? = null
    ): Unit?

    @FormUrlEncoded
    @POST("getconfiguration")
    suspend fun getConfiguration(@Field("value") value: String? = null): Configuration?

    @FormUrlEncoded
    @POST("setconfiguration")
    suspend fun setConfiguration(@FieldMap value: Map<String, String>): Unit?

    @FormUrlEncoded
    @POST("adasget")
    suspend fun getADAS(@Field("value") value: String? = null): Adas

    /**
     * Shares the adastriggerget endpoint with getADASONOFF: the same request is decoded here into
     * ADASTriggerVersion3 and there into AdasTrigger, so the caller picks the method whose model
     * fits the reply.
     */
    @FormUrlEncoded
    @POST("adastriggerget")
    suspend fun getADASSettingV3(@Field("value") value: String? = null): ADASTriggerVersion3

    @FormUrlEncoded
    @POST("adastriggerget")
    suspend fun getADASONOFF(@Field("value") value: String? = null): AdasTrigger

    /**
     * With the default empty map, the POST goes out with an empty form body.
     */
    @FormUrlEncoded
    @POST("adastriggerset")
    suspend fun setADASSetting(@FieldMap value: Map<String, String> = emptyMap()): Unit?

    @FormUrlEncoded
    @POST("adasset")
    suspend fun setADAS(@FieldMap value: Map<String, String>): Unit?

    @FormUrlEncoded
    @POST("setnetwork")
    suspend fun setNetwork(@FieldMap value: Map<String, String>): Unit?

    @FormUrlEncoded
    @POST("restartnetwork")
    suspend fun restartNetwork(@Field("value") value: String? = null): Unit?

    @FormUrlEncoded
    @POST("deletefile")
    suspend fun deleteFile(@FieldMap params: Map<String, String>): Unit

    /**
     * The channel is sent under the form name video, and a null transcoding is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("changeliveview")
    suspend fun changeLiveView(
        @Field("video") channel: String,
        @Field("transcoding") transcoding: String?
    ): Unit?


    @FormUrlEncoded
    @POST("startliveview")
    suspend fun startLive(@FieldMap value: Map<String, String> = emptyMap()): Unit?


    @FormUrlEncoded
    @POST("stoplivech ")
    suspend fun stopLiveCH(@Field("value") value: String? = null): Unit?


    @FormUrlEncoded
    @POST("stopliveview")
    suspend fun stopLiveView(@Field("value") value: String? = null): Unit?

    @FormUrlEncoded
    @POST("keepalive")
    suspend fun keepAlive(@Field("timeout") timeout: String): Unit?

    @FormUrlEncoded
    @POST("getfilelist")
    suspend fun getFileList(
        @FieldMap params: Map<String, String>
    ): VideoListVO


    @FormUrlEncoded
    @POST("startrecordvod")
    suspend fun startRecordVod(@FieldMap value: Map<String, String>): Unit?

    @FormUrlEncoded
    @POST("deldrvrecdbrange")
    suspend fun delDrvRecDbRange(@FieldMap value: Map<String, String>)

    @Streaming
    @FormUrlEncoded
    @POST("filedownload")
    suspend fun fileDownload(@FieldMap params: Map<String, String>): ResponseBody


    /**
     * Both the command name and its parameter go as plain form strings, and the reply body is not
     * parsed into any model.
     */
    @FormUrlEncoded
    @POST("setcommand")
    suspend fun setcommand(@Field("command") value: String,
                           @Field("param") param: String): Unit?

    // 펌웨어 파일 업로드
    @Multipart
    @POST("newfirmware")
    suspend fun updateFirmware(@Part filePart: MultipartBody.Part): Unit

    // 바이너리 파일 업로드
    @Multipart
    @POST("newbinaryfile")
    suspend fun updateBinaryFile(
        @Part filePart: MultipartBody.Part
    ): Unit?

    // 테스트 볼륨
    @FormUrlEncoded
    @POST("testvolume")
    suspend fun onVolume(@FieldMap value: Map<String, String>)

}
