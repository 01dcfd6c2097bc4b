/*
 * Declares the form-encoded POST endpoints of a device HTTP interface for Retrofit. Each method
 * yields a Call that sends its arguments as URL-encoded form fields, either as one field named
 * value or as every entry of a map.
 */
package kr.vellebex.data.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface OldApiService
{
    /**
     * Streaming stops Retrofit from buffering the whole download in memory, so the caller must
     * read the returned body and then close it.
     */
    @FormUrlEncoded
    @POST("filedownload")
    @Streaming
    Call<ResponseBody> fileDownload(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("deletefile")
    Call<Void> deleteFile(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("startliveview")
    Call<Void> startLiveView(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("startrecordvod")
    Call<Void> startRecordVod(@FieldMap Map<String, String> option);

    @FormUrlEncoded
    @POST("stoprecordvod")
    Call<Void> stopRecordVod(@Field("value") String value);

    @FormUrlEncoded
    @POST("getgpsrecord")
    Call<ResponseBody> getGpsRecord(@Field("value") String value);

    @FormUrlEncoded
    @POST("getdriverecord")
    Call<ResponseBody> getDriveRecord(@Field("value") String value);

    @FormUrlEncoded
    @POST("setcommand")
    Call<Void> setCommand(@FieldMap Map<String, String> option);
}
