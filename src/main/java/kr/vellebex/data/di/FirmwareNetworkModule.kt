package kr.vellebex.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kr.vellebex.data.Constants
import kr.vellebex.data.network.FirmwareApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The firmware server's client. It uses the process's default socket factory, so its requests go
 * over whichever network NetworkManager has bound.
 */
@Module
@InstallIn(SingletonComponent::class)
object FirmwareNetworkModule {

    @Provides
    @Singleton
    fun provideFirmwareApiService(): FirmwareApiService {
        return Retrofit.Builder()
            .baseUrl(Constants.WEBFIRMWAREINFO)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FirmwareApiService::class.java)
    }
}
