/*
 * Wraps the repository's theme endpoints for the themes screen. loadThemes enqueues the list
 * request and, on success, sorts the result in place and posts it to themeLiveData for the
 * observing activity. The detail and like calls only enqueue, and leave all handling to the
 * callbacks passed in. The repository must be assigned before any call, because every method reads
 * repository.api directly.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.themes;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvazo.lock.applockerpro.BuildConfig;
import com.lanvazo.lock.applockerpro.models.network.ThemeDetailRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeLikeUnlikeRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeListRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeListResponse;

import java.util.Collections;

import app.applist.SortComparator;
import app.lock.BackgroundTask;
import app.network.LikeCallback;
import app.network.SimpleCallback;
import app.theme.ThemeResponseHandler;
import functions.Action;
import functions.SingleArgCallback;
import app.network.ThemeRepository;
import kotlin.Unit;

/**
 * The themes screen's data: the theme list from the server (themeLiveData; a failed call posts a
 * response without a list) and the detail and like calls, all through the repository.
 */
public final class ThemeViewModel extends ViewModel {
    public final MutableLiveData<ThemeListResponse> themeLiveData = new MutableLiveData<>();
    /**
     * Nothing here injects this field; the activity assigns it right after getting the view model,
     * and each method dereferences it.
     */
    public ThemeRepository repository;

    /** Asks the server for the theme list; onFailed runs after the empty response is posted. */
    public final void loadThemes(Action onFailed) {
        // Success path: the sort reorders the response's own list object, so observers receive
        // that same list, reordered.
        SingleArgCallback onListed = response -> {
            ThemeListResponse themes = (ThemeListResponse) response;
            // the selected theme first
            if (themes.getResult() != null) {
                Collections.sort(themes.getResult(), new SortComparator(3));
            }
            // postValue hands the value to the main thread, so this callback may run on any
            // thread; several posts before dispatch deliver only the last one.
            themeLiveData.postValue(themes);
            return Unit.INSTANCE;
        };
        // On error, the BackgroundTask step runs first, then the caller's onFailed, and its result
        // is returned to SimpleCallback.
        Action onError = () -> {
            new BackgroundTask(this, 3).invoke();
            return onFailed.invoke();
        };
        // The request's sort key is "likes" and its flag is BuildConfig.DEBUG, so debug and
        // release builds send different requests.
        repository.api.listThemes(new ThemeListRequest("likes", BuildConfig.DEBUG)).enqueue(new SimpleCallback(onListed, onError, 0));
    }

    /** Asks the server for one theme's detail; the handler downloads and applies it. */
    public final void loadThemeDetail(long id, ThemeResponseHandler onDetail, Action onFailed) {
        repository.api.getThemeDetail(new ThemeDetailRequest(id)).enqueue(new SimpleCallback(onDetail, onFailed, 1));
    }

    /** Likes or unlikes a theme on the server. */
    public final void likeUnlikeTheme(long id, boolean isLike, LikeCallback callback) {
        // The caller's LikeCallback handles the reply alone; nothing here touches themeLiveData.
        repository.api.likeUnlikeTheme(new ThemeLikeUnlikeRequest(id, isLike)).enqueue(callback);
    }
}
