/*
 * Installed in the singleton component, so EntryPoints.get with the application context returns
 * the AppDb bound in the application-wide component.
 */
package provider;

import com.lanvazo.lock.applockerpro.data.database.AppDb;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** Entry point for code outside injection that needs the app's database. */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface RoomProvider {
    AppDb appDatabase();
}
