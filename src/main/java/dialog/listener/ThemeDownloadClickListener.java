package dialog.listener;

import android.content.Context;
import android.view.View;

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;

/**
 * kind decides what the three Object slots hold. A mismatch fails with ClassCastException when
 * clicked.
 */
public final class ThemeDownloadClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public ThemeDownloadClickListener(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Kind 0: callback, theme item, viewer. The download is requested before the viewer
            // closes.
            case 0:
                functions.SingleArgCallback singleArgCallback = (functions.SingleArgCallback) first;
                ThemeListItem themeListItem = (ThemeListItem) second;
                preview.ThemeViewer themeViewer = (preview.ThemeViewer) third;
                com.bumptech.glide.c_2.m(singleArgCallback, "$downloadRequest");
                com.bumptech.glide.c_2.m(themeListItem, "$dl");
                com.bumptech.glide.c_2.m(themeViewer, "$viewer");
                singleArgCallback.invoke(themeListItem);
                themeViewer.dismiss();
                return;
            // Kind 1 has the same slot layout as kind 0, but it sends the item to the like
            // callback.
            case 1:
                functions.SingleArgCallback likeCallback = (functions.SingleArgCallback) first;
                ThemeListItem likedItem = (ThemeListItem) second;
                preview.ThemeViewer likeViewer = (preview.ThemeViewer) third;
                com.bumptech.glide.c_2.m(likeCallback, "$likeRequest");
                com.bumptech.glide.c_2.m(likedItem, "$dl");
                com.bumptech.glide.c_2.m(likeViewer, "$viewer");
                likeCallback.invoke(likedItem);
                likeViewer.dismiss();
                return;
            // Any other kind: presenter, context, banner binding. Rebinds the banner and leaves
            // nothing to dismiss.
            default:
                app.lock.settings.LockScreenPresenter lockScreenPresenter = (app.lock.settings.LockScreenPresenter) first;
                Context context = (Context) second;
                databinding.BannerBinding bannerBinding = (databinding.BannerBinding) third;
                com.bumptech.glide.c_2.m(lockScreenPresenter, "this$0");
                com.bumptech.glide.c_2.m(context, "$context");
                com.bumptech.glide.c_2.m(bannerBinding, "$binding");
                lockScreenPresenter.startFingerprin(context, bannerBinding, new app.lock.settings.ThemeListCallback(bannerBinding, 0));
                return;
        }
    }
}
