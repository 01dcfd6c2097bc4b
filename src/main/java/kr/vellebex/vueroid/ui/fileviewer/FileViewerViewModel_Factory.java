/*
 * Builds FileViewerViewModel instances from five providers: the Application plus the record,
 * video, setting and device-info repositories. get resolves each provider once per call and passes
 * the results to newInstance, which runs the constructor, so every get returns a new view model.
 * create is a plain wrapper around the constructor. newInstance serves callers that already hold
 * all five dependencies.
 */
package kr.vellebex.vueroid.ui.fileviewer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.repository.DeviceInfoRepository;
import kr.vellebex.data.repository.RecordRepository;
import kr.vellebex.data.repository.SettingRepository;
import kr.vellebex.data.repository.VideoRepository;

public final class FileViewerViewModel_Factory implements Factory<FileViewerViewModel> {
  /**
   * The provider fields follow the same order as the FileViewerViewModel constructor parameters.
   * get and newInstance pass them along in that order, each to its matching slot.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public FileViewerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public FileViewerViewModel get() {
    // Arguments are evaluated left to right, so the Application is resolved first. If a later
    // provider throws, the earlier dependencies have already been resolved and are then discarded.
    return newInstance(applicationProvider.get(), recordRepositoryProvider.get(), videoRepositoryProvider.get(), settingRepositoryProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static FileViewerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new FileViewerViewModel_Factory(applicationProvider, recordRepositoryProvider, videoRepositoryProvider, settingRepositoryProvider, deviceInfoRepositoryProvider);
  }

  public static FileViewerViewModel newInstance(Application application,
      RecordRepository recordRepository, VideoRepository videoRepository,
      SettingRepository settingRepository, DeviceInfoRepository deviceInfoRepository) {
    // A direct constructor call, so each invocation creates a distinct view model with no caching
    // here.
    return new FileViewerViewModel(application, recordRepository, videoRepository, settingRepository, deviceInfoRepository);
  }
}
