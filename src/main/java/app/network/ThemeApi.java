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

import api.Body;
import api.Get;
import api.Post;
import api.Streaming;
import api.Url;
import http.ApiCall;
import net.ResponseBody;

/**
 * likeUnlikeTheme, listThemes and getThemeDetail all post to "themes". They differ only in their
 * request and response body types.
 */
public interface ThemeApi {
    @Post("themes")
    @NotNull
    ApiCall<GeneralResponse> likeUnlikeTheme(@Body @NotNull ThemeLikeUnlikeRequest themeLikeUnlikeRequest);

    @Post("themes")
    @NotNull
    ApiCall<ThemeListResponse> listThemes(@Body @NotNull ThemeListRequest themeListRequest);

    @Post("email")
    @NotNull
    ApiCall<EmailResponse> sendEmail(@Body @NotNull EmailRequest emailRequest);

    @Post("themes")
    @NotNull
    ApiCall<ThemeDetailResponse> getThemeDetail(@Body @NotNull ThemeDetailRequest themeDetailRequest);

    /**
     * Takes the full URL on each call. The response is marked streaming so the body can be copied
     * in chunks, as DownloadTask does.
     */
    @Get
    @Streaming
    @NotNull
    ApiCall<ResponseBody> downloadTheme(@Url @NotNull String str);
}
