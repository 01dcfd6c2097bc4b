/*
 * Declares the Dagger component tree that Hilt uses for the app. The singleton root sits at the
 * top, with activity-retained and service components under it. Under activity-retained are the
 * activity and view model components, under activity are the fragment and view components, and
 * under fragment is the view-with-fragment component. Each parent reaches its child through a
 * small builder module that names the child as a subcomponent and binds the child's Builder to
 * Hilt's builder type. Each component class also implements entry-point and injector interfaces,
 * which is how activities, fragments, the application class and view models get dependencies from
 * the matching scope.
 */
package kr.vellebex.vueroid;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import kr.vellebex.data.di.FirmwareNetworkModule;
import kr.vellebex.data.di.RepositoryModule;
import kr.vellebex.data.work.FirmwareDownloadWork_HiltModule;
import kr.vellebex.data.work.SafetyDBDownloadWork_HiltModule;
import kr.vellebex.data.work.VoicePackDownloadWork_HiltModule;
import kr.vellebex.di.AppModule;
import kr.vellebex.dialog.WifiScanBottomSheetDialog_GeneratedInjector;
import kr.vellebex.dialog.WifiScanViewModel_HiltModules;
import kr.vellebex.vueroid.ui.BaseMainActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.TravelActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.TravelFullMap.TravelDetailFullMapActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.TravelFullMap.TravelFullMapViewModel_HiltModules;
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoViewModel_HiltModules;
import kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment_GeneratedInjector;
import kr.vellebex.vueroid.ui.fileviewer.FileViewerViewModel_HiltModules;
import kr.vellebex.vueroid.ui.home.HomeFragment2_GeneratedInjector;
import kr.vellebex.vueroid.ui.home.HomeViewModel_HiltModules;
import kr.vellebex.vueroid.ui.live.adas.AdasFragment_GeneratedInjector;
import kr.vellebex.vueroid.ui.live.adas.AdasViewModel_HiltModules;
import kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.live.video.LiveViewModel_HiltModules;
import kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2_GeneratedInjector;
import kr.vellebex.vueroid.ui.setting.SettingViewModel_HiltModules;
import kr.vellebex.vueroid.ui.setting.addlocation.AddLocationActivity_GeneratedInjector;
import kr.vellebex.vueroid.ui.setting.addlocation.AddLocationViewModel_HiltModules;
import kr.vellebex.vueroid.ui.setting.geofence.GeofenceActivity_GeneratedInjector;
import kr.vellebex.vueroid.ui.setting.geofence.GeofenceViewModel_HiltModules;
import kr.vellebex.vueroid.ui.setting.geofence.MapFragment_GeneratedInjector;
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailActivity_GeneratedInjector;
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailMapFragment_GeneratedInjector;
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailViewModel_HiltModules;
import kr.vellebex.vueroid.ui.webSetting.WebSettingActivity_GeneratedInjector;
import kr.vellebex.vueroid.ui.webSetting.WebSettingViewModel_HiltModules;
import kr.vellebex.vueroid.util.lifecycleObserver.DeviceStatusRecModeLifecycleObserver;

/**
 * Holder for the nested modules and components only; the Dagger annotations on the members carry
 * all the meaning.
 */
public final class NefuApplication_HiltComponents {
  private NefuApplication_HiltComponents() {
  }

  /**
   * Attaches the view-with-fragment component as a child of whichever component installs this
   * module, here the fragment component.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the child's Builder under Hilt's common builder type, so code that knows only that
     * type can create the child; every builder module in this class repeats this pattern.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Makes the fragment component a child of the activity component, which is where this module is
   * installed.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Makes the plain view component a child of the activity component, so these views see
   * activity-scoped bindings but no fragment ones.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in the activity-retained component, so view model components are created under it
   * and outlive activity recreation.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in the activity-retained component, so each activity component is a child of the
   * retained one.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the singleton root, making the activity-retained component its child.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in the singleton root, so services see singleton bindings but nothing from activity
   * scopes.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Component for views created inside a fragment. It carries the same view scope annotation as
   * the plain view component and installs no modules of its own, so it adds only scoping to what
   * it inherits from the fragment and activity above it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component; its six injector interfaces let each listed fragment or dialog be
   * member-injected from here, so a new injectable fragment needs its injector added to this list.
   * It also exposes the fragment's default view model factory entry point and the builder for
   * views inside fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, WifiScanBottomSheetDialog_GeneratedInjector, FileViewerFragment_GeneratedInjector, HomeFragment2_GeneratedInjector, AdasFragment_GeneratedInjector, MapFragment_GeneratedInjector, TravelDetailMapFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity; it installs no modules and only adds
   * view scoping.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View model component. The binds modules listed here and the key modules in the
   * activity-retained component must name the same view models, currently twelve each, so adding a
   * view model means adding it to both lists. The factories entry point is how the view model
   * factory reads the bound view models.
   */
  @Subcomponent(
      modules = {
          AdasViewModel_HiltModules.BindsModule.class,
          AddLocationViewModel_HiltModules.BindsModule.class,
          BlackBoxVideoViewModel_HiltModules.BindsModule.class,
          FileViewerViewModel_HiltModules.BindsModule.class,
          GeofenceViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LiveViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          TravelDetailViewModel_HiltModules.BindsModule.class,
          TravelFullMapViewModel_HiltModules.BindsModule.class,
          WebSettingViewModel_HiltModules.BindsModule.class,
          WifiScanViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Created through the builder module installed in the activity-retained component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component; it installs the builder modules for its fragment and view children
   * and implements ten activity injectors. It also implements the entry points used for default
   * view model factories and for reaching the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseMainActivity2_GeneratedInjector, TravelActivity2_GeneratedInjector, TravelDetailFullMapActivity2_GeneratedInjector, BlackBoxVideoActivity2_GeneratedInjector, LiveVideoActivity2_GeneratedInjector, UVUELiveVideoActivity2_GeneratedInjector, AddLocationActivity_GeneratedInjector, GeofenceActivity_GeneratedInjector, TravelDetailActivity_GeneratedInjector, WebSettingActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained across activity recreation. Besides the view model key modules, it installs the
   * lifecycle and saved-state handle modules, and its entry points let the activity component
   * manager obtain an activity builder and the retained lifecycle.
   */
  @Subcomponent(
      modules = {
          AdasViewModel_HiltModules.KeyModule.class,
          AddLocationViewModel_HiltModules.KeyModule.class,
          BlackBoxVideoViewModel_HiltModules.KeyModule.class,
          FileViewerViewModel_HiltModules.KeyModule.class,
          GeofenceViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LiveViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          TravelDetailViewModel_HiltModules.KeyModule.class,
          TravelFullMapViewModel_HiltModules.KeyModule.class,
          WebSettingViewModel_HiltModules.KeyModule.class,
          WifiScanViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root singleton component; it installs the app, network, repository and three download-work
   * modules together with the worker factory module, so background workers resolve from the
   * singleton graph. Its extra entry points give the application class its injector, give the
   * device status lifecycle observer a repository lookup, and let the fragment context fix flag be
   * read.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          FirmwareDownloadWork_HiltModule.class,
          FirmwareNetworkModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RepositoryModule.class,
          SafetyDBDownloadWork_HiltModule.class,
          VoicePackDownloadWork_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, NefuApplication_GeneratedInjector, DeviceStatusRecModeLifecycleObserver.DeviceInfoRepositoryEntryPoint {
  }
}
