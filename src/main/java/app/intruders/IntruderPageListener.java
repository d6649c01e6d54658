/*
 * Updates the viewer's overlay each time the page changes. The position reported is used as an
 * index into data, so data must be the same list, in the same order, as the images shown in the
 * viewer. Every call overwrites all four overlay views, so nothing from the previous page stays on
 * screen.
 */
package app.intruders;

import android.content.Context;

import com.lanvazo.lock.applockerpro.models.ApplicationKt;
import com.lock.app.pro.applockerpro.webmob.R;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;

import java.util.List;

import app.entity.IntruderEntity;
import databinding.SlideShowOverlayBinding;
import com.lanvazo.lock.applockerpro.utils.AppUtils;

/**
 * The intruder viewer's page-change listener: the overlay follows the page shown, with that
 * intruder's app icon, title and date, and its delete button carries that intruder as its tag.
 */
public final class IntruderPageListener implements OnImageChangeListener {
    private final SlideShowOverlayBinding overlay;
    private final List data;
    private final Context context;

    public IntruderPageListener(SlideShowOverlayBinding overlay, List data, Context context) {
        this.overlay = overlay;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onImageChange(int position) {
        // A position outside data throws here, before any overlay view has been updated.
        IntruderEntity intruder = (IntruderEntity) data.get(position);
        overlay.appIcon.setImageDrawable(ApplicationKt.getAppDrawable(context, intruder.packageName));
        // The app's name is put into the intruder_explain string resource as its format argument.
        overlay.title.setText(context.getResources().getString(R.string.intruder_explain, intruder.appName));
        // The date is passed to AppUtils.formatDateTime as epoch milliseconds; a null date throws
        // here.
        overlay.date.setText(AppUtils.formatDateTime(context, intruder.date.getTime()));
        overlay.btnDelete.setTag(intruder);
    }
}
