/*
 * Starts the app process: once Hilt has injected the fields, onCreate publishes INSTANCE,
 * registers a KeepAliveManager on the process lifecycle and loads the VLC native libraries, while
 * WorkManager gets a configuration built on the injected worker factory.
 */
package kr.vellebex.vueroid

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.vueroid.util.KeepAliveManager

@HiltAndroidApp
class NefuApplication : Hilt_NefuApplication(), Configuration.Provider {

    @Inject lateinit var workFactory: HiltWorkerFactory
    @Inject lateinit var deviceConnectRepository: DeviceConnectRepository

    /**
     * Built anew on each read, and reading it before injection throws because workFactory is
     * lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workFactory)
            .build()

    override fun onCreate() {
        // Must run first, because Hilt fills the @Inject fields here and the observer below reads
        // deviceConnectRepository.
        super.onCreate()
        INSTANCE = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(KeepAliveManager(this, deviceConnectRepository))
        // VLC 네이티브 라이브러리 로드
        System.loadLibrary("vlc")
        System.loadLibrary("vlcjni")
    }

    companion object {
        /** The running application, for code that has no context at hand. */
        lateinit var INSTANCE: NefuApplication
            private set
    }
}
