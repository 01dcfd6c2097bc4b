/*
 * Creates Retrofit services with a Gson converter, against either the default URL or the firmware
 * server URL from Constants, and builds a new Retrofit for each call.
 */
package kr.vellebex.vueroid.network;

import kr.vellebex.data.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services: getClient against the camera, getFirmwareDownloadClient against the
 * firmware server.
 */
public class DefaultRestClient<T> {

    public <S> S getClient(Class<S> service) {
        return create(Constants.INSTANCE.getDefaultUrl(), service);
    }

    public <S> S getFirmwareDownloadClient(Class<S> service) {
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended.
        return create(Constants.INSTANCE.getWEBFIRMWAREINFO() + "/", service);
    }

    private <S> S create(String baseUrl, Class<S> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
