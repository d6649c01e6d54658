/*
 * Retrofit service interface declaring the app's theme and email endpoints, relative to the
 * client's base URL. Like/unlike, listing and detail all post to the same "themes" path and differ
 * only in their request and response body types. downloadTheme takes its full address through
 * @Url, and @Streaming leaves the body unbuffered so DownloadTask can copy it to disk in chunks.
 */
package app.network;

import com.lanvazo.lock.applockerpro.models.network.EmailRequest;
import com.lanvazo.lock.applockerpro.models.network.EmailResponse;
import com.lanvazo.lock.applockerpro.models.network.GeneralResponse;
import com.lanvazo.lock.applockerpro.models.network.ThemeDetailRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeDetailResponse;
import com.lanvazo.lock.applockerpro.models.network.ThemeLikeUnlikeRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeListRequest;
import com.lanvazo.lock.applockerpro.models.network.ThemeListResponse;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ThemeApi {
    @POST("themes")
    @NotNull
    Call<GeneralResponse> likeUnlikeTheme(@Body @NotNull ThemeLikeUnlikeRequest themeLikeUnlikeRequest);

    @POST("themes")
    @NotNull
    Call<ThemeListResponse> listThemes(@Body @NotNull ThemeListRequest themeListRequest);

    @POST("email")
    @NotNull
    Call<EmailResponse> sendEmail(@Body @NotNull EmailRequest emailRequest);

    @POST("themes")
    @NotNull
    Call<ThemeDetailResponse> getThemeDetail(@Body @NotNull ThemeDetailRequest themeDetailRequest);

    @GET
    @Streaming
    @NotNull
    Call<ResponseBody> downloadTheme(@Url @NotNull String url);
}
