/*
 * Supplies app-wide Hilt singletons as one chain: a Room database file named "wifiscan.db", its
 * previously-connected-devices DAO, a PreviousDeviceDataSource over that DAO, and a
 * PreviousConnectedDeviceRepository over the data source. WifiInfoRepository is built on its own
 * from the application context. Every provider is @Singleton in SingletonComponent, so each type
 * is created once and shared by everything injected from it.
 */
package kr.vellebex.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kr.vellebex.datasource.INetworkLocalDataSource
import kr.vellebex.datasource.PreviousDeviceDataSource
import kr.vellebex.db.AppDatabase.AppDatabase
import kr.vellebex.db.dao.PreviouslyConnectedDevicesDao
import kr.vellebex.repository.IPreviousConnectedDeviceRepository
import kr.vellebex.repository.PreviousConnectedDeviceRepository
import kr.vellebex.repository.WifiInfoRepository

@Module
@InstallIn(SingletonComponent::class)
class AppModule {
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "wifiscan.db").build()

    @Singleton
    @Provides
    fun providePreviouslyConnectedDevicesDao(appDatabase: AppDatabase): PreviouslyConnectedDevicesDao =
        appDatabase.previouslyConnectedDevices()

    @Provides
    @Singleton
    fun provideNetworkDataSource(previouslyConnectedDevicesDao: PreviouslyConnectedDevicesDao): INetworkLocalDataSource =
        PreviousDeviceDataSource(previouslyConnectedDevicesDao)

    /**
     * Callers get the interface type, so they depend only on IPreviousConnectedDeviceRepository.
     */
    @Provides
    @Singleton
    fun providePreviousConnectedDeviceRepository(networkLocalDataSource: INetworkLocalDataSource): IPreviousConnectedDeviceRepository =
        PreviousConnectedDeviceRepository(networkLocalDataSource)

    @Provides
    @Singleton
    fun provideWifiInfoRepository(@ApplicationContext context: Context): WifiInfoRepository =
        WifiInfoRepository(context)
}
