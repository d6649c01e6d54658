/*
 * One click listener class serving three uses, chosen by kind. Kinds 0 and 1 treat the three
 * objects as a callback, a ThemeListItem and an image viewer: the callback gets the item, then the
 * viewer is dismissed. Any other kind treats them as a LockScreenPresenter, a Context and a
 * PatternPinViewBinding and starts fingerprint input. The objects are cast on every click, so
 * their types must match the kind.
 */
package dialog.listener;

import android.content.Context;
import android.view.View;

import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeDownloadClickListener implements View.OnClickListener {

    /**
     * 0 and 1 follow the same code path and differ only in their null-check labels; every other
     * value takes the fingerprint path.
     */
    public final int kind;

    /**
     * A SingleArgCallback or a LockScreenPresenter depending on kind. It is stored as Object, so a
     * wrong type fails with ClassCastException only when clicked.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * The argument order is first, kind, second, third, which differs from the field order.
     */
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
        // Example: kind 1 with (callback, item, viewer) calls callback.invoke(item) and then
        // viewer.dismiss(). Kind 2 with the same objects throws ClassCastException at the first
        // cast.
        switch (kind) {
            case 0:
                functions.SingleArgCallback downloadCallback = (functions.SingleArgCallback) first;
                ThemeListItem downloadItem = (ThemeListItem) second;
                com.stfalcon.imageviewer.StfalconImageViewer themeViewer = (com.stfalcon.imageviewer.StfalconImageViewer) third;
                Intrinsics.checkNotNullParameter(downloadCallback, "$downloadRequest");
                Intrinsics.checkNotNullParameter(downloadItem, "$dl");
                Intrinsics.checkNotNullParameter(themeViewer, "$viewer");
                // The callback gets the item before the viewer closes.
                downloadCallback.invoke(downloadItem);
                themeViewer.dismiss();
                return;
            case 1:
                functions.SingleArgCallback likeCallback = (functions.SingleArgCallback) first;
                ThemeListItem likedItem = (ThemeListItem) second;
                com.stfalcon.imageviewer.StfalconImageViewer likeViewer = (com.stfalcon.imageviewer.StfalconImageViewer) third;
                Intrinsics.checkNotNullParameter(likeCallback, "$likeRequest");
                Intrinsics.checkNotNullParameter(likedItem, "$dl");
                Intrinsics.checkNotNullParameter(likeViewer, "$viewer");
                likeCallback.invoke(likedItem);
                likeViewer.dismiss();
                return;
            default:
                app.lock.settings.LockScreenPresenter lockScreenPresenter = (app.lock.settings.LockScreenPresenter) first;
                Context context = (Context) second;
                databinding.PatternPinViewBinding bannerBinding = (databinding.PatternPinViewBinding) third;
                Intrinsics.checkNotNullParameter(lockScreenPresenter, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(bannerBinding, "$binding");
                // The HideInputCallback wraps the same binding that is passed to startFingerprint.
                lockScreenPresenter.startFingerprint(context, bannerBinding, new app.lock.settings.HideInputCallback(bannerBinding, 0));
                return;
        }
    }
}
