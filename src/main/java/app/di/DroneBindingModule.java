/*
 * Maps the DroneController and DroneSdkLifecycle interfaces to concrete classes in the singleton
 * graph; since both bindings are @Singleton, every injection of either interface gets the same
 * object.
 */
package app.di;

import com.pririlin.survey.drone.dji.DjiDroneRepository;
import com.pririlin.survey.drone.dji.DjiRegistrationManager;

import data.settings.DroneController;
import data.settings.DroneSdkLifecycle;

/**
 * Binds the drone interfaces to the DJI implementations: the repository the screens read and the
 * registration manager the Application starts.
 */
@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
public abstract class DroneBindingModule {
  @dagger.Binds
  @javax.inject.Singleton
  public abstract DroneController bindDroneRepository(DjiDroneRepository repository);

  /**
   * In the app component, the lifecycle and the repository's registration manager come from one
   * cached provider, so they are the same object.
   */
  @dagger.Binds
  @javax.inject.Singleton
  public abstract DroneSdkLifecycle bindDroneSdkLifecycle(DjiRegistrationManager manager);
}
