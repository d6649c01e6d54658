/*
 * Wraps one ThemeApi, given at construction and never replaced, for callers to reach through api.
 */
package app.network;

/** Holds the app's API service for screens that call the server. */
public final class RetrofitRepository {

    public final ThemeApi api;

    public RetrofitRepository(ThemeApi api) {
        this.api = api;
    }
}
