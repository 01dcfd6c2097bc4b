/*
 * Declares form-encoded POST calls to one fixed local host for live view, recording, commands,
 * status, record fetches, file download and deletion. Retrofit generates the implementation, and
 * the absolute URL on each call takes the place of any configured base URL. Calls typed Void
 * return only the HTTP outcome, getStatus is converted into a status object, and the rest return
 * the raw body.
 */
package kr.vellebex.vueroid.network;

import java.util.Map;

import kr.vellebex.vueroid.vo.BlackBoxStatusVO;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface RetrofitService {
    @FormUrlEncoded
    @POST("http://192.168.111.1/startliveview")
    Call<Void> startLiveView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://192.168.111.1/startrecordvod")
    Call<Void> startRecordVod(@FieldMap Map<String, String> params);

    /**
     * Single-field calls send one form field named value holding the given string, while FieldMap
     * calls send each map entry as its own field.
     */
    @FormUrlEncoded
    @POST("http://192.168.111.1/stoprecordvod")
    Call<Void> stopRecordVod(@Field("value") String value);

    @FormUrlEncoded
    @POST("http://192.168.111.1/setcommand")
    Call<Void> setCommand(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://192.168.111.1/getstatus")
    Call<BlackBoxStatusVO> getStatus(@Field("value") String value);

    @FormUrlEncoded
    @POST("http://192.168.111.1/getdriverecord")
    Call<ResponseBody> getDriveRecord(@Field("value") String value);

    @FormUrlEncoded
    @POST("http://192.168.111.1/getgpsrecord")
    Call<ResponseBody> getGpsRecord(@Field("value") String value);

    /**
     * With Streaming the body is not buffered in memory, so the caller must read and close it.
     */
    @Streaming
    @FormUrlEncoded
    @POST("http://192.168.111.1/filedownload")
    Call<ResponseBody> fileDownload(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("http://192.168.111.1/deletefile")
    Call<Void> deleteFile(@FieldMap Map<String, String> params);
}
