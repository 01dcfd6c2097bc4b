/*
 * Builds the app's data repositories for Hilt's application-wide component, wiring each one to the
 * device connection, device info, recording, settings and preference objects it needs.
 * DeviceConnectRepository sits at the root: everything that talks to the device gets it, either
 * directly or through DeviceInfoRepository. Only the DeviceInfoRepository and
 * DeviceConnectRepository providers are scoped @Singleton, so those two are shared; every other
 * provider runs again on each injection. Dagger matches provider parameters by type, so their
 * order does not matter, but the positional order inside each constructor call does.
 */
package kr.vellebex.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kr.vellebex.data.network.FirmwareApiService
import kr.vellebex.data.repository.AdasRepository
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.repository.DeviceInfoRepository
import kr.vellebex.data.repository.FirmwareRepository
import kr.vellebex.data.repository.GMTRepository
import kr.vellebex.data.repository.HistoryReadRepository
import kr.vellebex.data.repository.LiveRepository
import kr.vellebex.data.repository.RecordRepository
import kr.vellebex.data.repository.SafetyDBRepository
import kr.vellebex.data.repository.SettingRepository
import kr.vellebex.data.repository.VideoRepository
import kr.vellebex.data.repository.VoicePackRepository
import kr.vellebex.data.utils.E777SharedPreferences

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * This is unscoped, so Dagger calls getInstance on every request; any sharing of the
     * preferences object depends on getInstance itself.
     */
    @Provides
    fun providePreference(@ApplicationContext context: Context): E777SharedPreferences {
        return E777SharedPreferences.getInstance(context)
    }

    /**
     * The RecordRepository captured here is created once with this singleton and kept for the
     * app's lifetime. Other consumers receive their own RecordRepository instances. The
     * constructor takes pref last, unlike this method's parameter list.
     */
    @Provides
    @Singleton
    fun provideDeviceInfoRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
        deviceConnectRepository: DeviceConnectRepository,
        recordRepository: RecordRepository,
    ): DeviceInfoRepository {
        return DeviceInfoRepository(context, deviceConnectRepository, recordRepository, pref)
    }

    /**
     * This is unscoped, so each injection point, including the singleton DeviceInfoRepository,
     * gets a fresh RecordRepository around the shared DeviceConnectRepository.
     */
    @Provides
    fun provideRecordRepository(
        deviceConnectRepository: DeviceConnectRepository,
        @ApplicationContext context: Context,
    ): RecordRepository {
        return RecordRepository(deviceConnectRepository, context)
    }


    /**
     * This is the singleton that every other device-facing repository here receives, so they all
     * share one connection object.
     */
    @Provides
    @Singleton
    fun provideDeviceConnectRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
    ): DeviceConnectRepository {
        return DeviceConnectRepository(context, pref)
    }

    /**
     * The constructor expects firmwareService third, before the three repositories, even though it
     * is declared last here.
     */
    @Provides
    fun provideSafetyDBRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
        deviceConnectRepository: DeviceConnectRepository,
        deviceInfoRepository: DeviceInfoRepository,
        recordRepository: RecordRepository,
        firmwareService: FirmwareApiService,
    ): SafetyDBRepository {
        return SafetyDBRepository(
            context,
            pref,
            firmwareService,
            deviceConnectRepository,
            deviceInfoRepository,
            recordRepository
        )
    }

    /**
     * This takes the same argument list, in the same positional order, as SafetyDBRepository.
     */
    @Provides
    fun provideVoicePackRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
        deviceConnectRepository: DeviceConnectRepository,
        deviceInfoRepository: DeviceInfoRepository,
        recordRepository: RecordRepository,
        firmwareService: FirmwareApiService,
    ): VoicePackRepository {
        return VoicePackRepository(
            context,
            pref,
            firmwareService,
            deviceConnectRepository,
            deviceInfoRepository,
            recordRepository
        )
    }

    /**
     * Here the constructor order is record first, then connection.
     */
    @Provides
    fun provideGMTRepository(
        recordRepository: RecordRepository,
        deviceConnectRepository: DeviceConnectRepository,
    ): GMTRepository {
        return GMTRepository(recordRepository, deviceConnectRepository)
    }

    /**
     * Unlike SafetyDB and VoicePack, this gets no RecordRepository.
     */
    @Provides
    fun provideFirmwareRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
        deviceConnectRepository: DeviceConnectRepository,
        deviceInfoRepository: DeviceInfoRepository,
        firmwareService: FirmwareApiService,
    ): FirmwareRepository {
        return FirmwareRepository(
            context,
            pref,
            firmwareService,
            deviceConnectRepository,
            deviceInfoRepository
        )
    }

    /**
     * This is the only device-facing-free repository here; it depends only on context and
     * preferences.
     */
    @Provides
    fun provideHistoryReadRepository(
        @ApplicationContext context: Context,
        pref: E777SharedPreferences,
    ): HistoryReadRepository {
        return HistoryReadRepository(context, pref)
    }

    /**
     * Here the context goes last in the constructor, unlike most providers in this module.
     */
    @Provides
    fun provideAdasRepository(
        @ApplicationContext context: Context,
        deviceInfoRepository: DeviceInfoRepository,
        deviceConnectRepository: DeviceConnectRepository,
    ): AdasRepository {
        return AdasRepository(
            deviceInfoRepository,
            deviceConnectRepository,
            context
        )
    }

    /**
     * Building this pulls in a new SettingRepository, which in turn needs the singleton
     * DeviceInfoRepository.
     */
    @Provides
    fun provideLiveRepository(
        deviceInfoRepository: DeviceInfoRepository,
        deviceConnectRepository: DeviceConnectRepository,
        settingRepository: SettingRepository,
    ): LiveRepository {
        return LiveRepository(deviceInfoRepository, deviceConnectRepository, settingRepository)
    }

    /**
     * This gets its own SettingRepository instance, separate from the one given to LiveRepository.
     */
    @Provides
    fun provideVideoRepository(
        @ApplicationContext context: Context,
        deviceConnectRepository: DeviceConnectRepository,
        settingRepository: SettingRepository,
    ): VideoRepository {
        return VideoRepository(context, deviceConnectRepository, settingRepository)
    }

    /**
     * This is unscoped, so each dependent (LiveRepository, VideoRepository) holds a distinct
     * SettingRepository while sharing the same singleton connection and device info.
     */
    @Provides
    fun provideSettingRepository(
        @ApplicationContext context: Context,
        deviceConnectRepository: DeviceConnectRepository,
        deviceInfoRepository: DeviceInfoRepository,
        pref: E777SharedPreferences
    ): SettingRepository {
        return SettingRepository(
            context,
            deviceConnectRepository,
            deviceInfoRepository,
            pref
        )
    }
}
