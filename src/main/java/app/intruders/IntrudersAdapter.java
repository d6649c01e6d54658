/*
 * RecyclerView adapter for intruder records. Each row shows an explanation built from the app
 * name, the formatted date, the app's icon, an unseen marker and the captured photo, which Glide
 * loads. One click listener serves both the row and its delete button. A delete click asks for
 * confirmation through a dialog that carries a DeleteIntruderAction for the row's current
 * position. A row click binds the slide-show overlay and opens an image viewer over the whole list
 * at the clicked record.
 */
package app.intruders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.lanvazo.lock.applockerpro.models.ApplicationKt;
import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel;
import com.cylanex.minealertdialog.MineAlertDialog;
import com.lock.app.pro.applockerpro.webmob.R;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.viewer.builder.BuilderData;
import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.entity.IntruderEntity;
import dialog.listener.ConfirmDialogListener;
import dialog.listener.ViewerDismissClickListener;
import databinding.SlideShowOverlayBinding;
import app.theme.ActionClickListener;
import app.viewer.ViewerImageLoader;
import com.lanvazo.lock.applockerpro.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class IntrudersAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Raw list whose elements are cast to IntruderEntity wherever they are read; its size gives
     * the row count.
     */
    public List items;
    public final IntrudersListViewModel viewModel;

    public IntrudersAdapter(ArrayList<IntruderEntity> items, IntrudersListViewModel viewModel) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "listener");
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.intruders_list_item, parent, false);

        // The row and its button share this listener; onClick tells them apart by the clicked
        // view's tag.
        view.setOnClickListener(this);
        Button deleteBtn = view.findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(this);
        return new IntruderViewHolder(view);
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows use one layout, so every position returns the same view type.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any holder that is not an IntruderViewHolder is left unbound.
        IntruderViewHolder row = holder instanceof IntruderViewHolder ? (IntruderViewHolder) holder : null;
        if (row != null) {
            // Marks the delete button; onClick reads the row's position at the click, so a row
            // that moved up after an earlier delete is still the one deleted.
            row.deleteButton.setTag(position);
            // Stored under a keyed tag, so it does not replace the holder that IntruderViewHolder
            // keeps in the plain tag.
            row.itemView.setTag(R.id.lock, position);
            row.title.setText(row.title.getContext().getResources().getString(R.string.intruder_explain, ((IntruderEntity) items.get(position)).appName));
            Context subTitleContext = row.subTitle.getContext();
            Intrinsics.checkNotNullExpressionValue(subTitleContext, "it.subTitle.context");
            row.subTitle.setText(
                    AppUtils.formatDateTime(
                            subTitleContext,
                            ((IntruderEntity) items.get(position)).date.getTime()));
            Context appIconContext = row.appIcon.getContext();
            Intrinsics.checkNotNullExpressionValue(appIconContext, "it.appIcon.context");
            row.appIcon.setImageDrawable(ApplicationKt.getAppDrawable(appIconContext, ((IntruderEntity) items.get(position)).packageName));
            // 8 is View.GONE and 0 is View.VISIBLE, so the marker shows only for records not yet
            // seen.
            row.notSeenYet.setVisibility(((IntruderEntity) items.get(position)).seen ? 8 : 0);

            File file =
                    new File(((IntruderEntity) items.get(position)).imagePath);
            // The load is tied to the row view and runs asynchronously, so the image may appear
            // after the row is on screen.
            Glide.with(row.itemView).load(file).into(row.icon);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onClick(View view) {

        // Delete button of a list row: ask for confirmation.
        if (view instanceof Button && ((Button) view).getTag() instanceof Integer) {
            Integer boundPosition = (Integer) ((Button) view).getTag();
            if (boundPosition != null) {
                // The holder comes from the button's parent tag, so the button must be a direct
                // child of the row root. The position is read at click time, not from the button's
                // tag.
                int i = ((IntruderViewHolder) ((View) view.getParent()).getTag()).getAbsoluteAdapterPosition();
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "v.context");
                // The action gets this adapter and the position; the dialog listener wraps it and
                // is notified of the user's answer.
                DeleteIntruderAction actionClick =
                        new DeleteIntruderAction(this, i);
                MineAlertDialog alertDialog =
                        new MineAlertDialog(context)
                                .enableYesButton(R.string.yes, -1, "warning_yellow.json")
                                .enableNoButton(R.string.no, -1, "cancel.json")
                                .setTitle(R.string.are_you_sure)
                                .setTitleAnimation("delete-bin.json")
                                .setListener(new ConfirmDialogListener(actionClick));
                if (alertDialog != null) {
                    alertDialog.show(false);
                }
            }
        }

        // List row: open the slide show at the clicked item.
        Object tag = view != null ? view.getTag() : null;
        IntruderViewHolder intruderViewHolder = null;
        if (tag instanceof IntruderViewHolder) {
            intruderViewHolder = (IntruderViewHolder) tag;
        }

        if (intruderViewHolder != null) {

            Context context = view.getContext();
            List data = this.items;
            // The clicked record is found by the holder's current position, so earlier removals do
            // not pick the wrong entry.
            IntruderEntity selected = (IntruderEntity) data.get(intruderViewHolder.getAbsoluteAdapterPosition());
            IntruderAction deleteAction =
                    new IntruderAction(this, 0);
            Intrinsics.checkNotNullParameter(selected, "selected");
            View overlay =
                    View.inflate(view.getContext(), R.layout.slide_show_overlay, null);
            // Id of the first required view missing from the overlay.
            int missingId = R.id.app_icon;
            AppCompatImageView appIcon = ViewBindings.findChildViewById(overlay, R.id.app_icon);

            if (appIcon != null) {
                missingId = R.id.btn_delete;
                Button btnDelete = ViewBindings.findChildViewById(overlay, R.id.btn_delete);

                if (btnDelete != null) {
                    missingId = R.id.close_btn;
                    AppCompatImageView closeBtn = ViewBindings.findChildViewById(overlay, R.id.close_btn);

                    if (closeBtn != null) {
                        missingId = R.id.date;
                        TextView date = ViewBindings.findChildViewById(overlay, R.id.date);

                        if (date != null) {
                            missingId = androidx.loader.R.id.title;
                            TextView title = ViewBindings.findChildViewById(overlay, androidx.loader.R.id.title);

                            if (title != null) {
                                SlideShowOverlayBinding overlayBinding =
                                        new SlideShowOverlayBinding((ConstraintLayout) overlay, appIcon, btnDelete, closeBtn, date, title);

                                Context viewContext = view.getContext();
                                StfalconImageViewer.Builder viewerBuilder =
                                        new StfalconImageViewer.Builder(viewContext, data, new ViewerImageLoader(11));
                                IntruderPageListener viewerTransitionListener =
                                        new IntruderPageListener(overlayBinding, data, context);

                                BuilderData config = viewerBuilder.config;
                                config.imageChangeListener = viewerTransitionListener;
                                config.overlayView = overlayBinding.getRoot();
                                int backgroundColor = ContextCompat.getColor(viewContext, R.color.back_ground);
                                config.backgroundColor = backgroundColor;

                                StfalconImageViewer viewer = viewerBuilder.show();

                                // Overlay buttons act on the viewer instance built just above, so
                                // both must be wired after show().
                                btnDelete.setOnClickListener(new ActionClickListener(1, deleteAction, viewer));
                                closeBtn.setOnClickListener(new ViewerDismissClickListener(viewer, 1));

                                try {

                                    // indexOf matches by equals. If it finds nothing, the index is
                                    // -1, data.get throws, and the catch below returns with the
                                    // overlay only partly filled.
                                    int index = data.indexOf(selected);
                                    ImageViewerView viewerView = viewer.dialog.viewerView;
                                    viewerView.setCurrentPosition(index);
                                    viewerView.getCurrentPosition();
                                    Intrinsics.checkNotNull(context);
                                    appIcon.setImageDrawable(ApplicationKt.getAppDrawable(context, ((IntruderEntity) data.get(index)).packageName));
                                    overlayBinding.title.setText(context.getResources().getString(R.string.intruder_explain, ((IntruderEntity) data.get(index)).appName));
                                    overlayBinding.date.setText(AppUtils.formatDateTime(context, ((IntruderEntity) data.get(index)).date.getTime()));
                                    // The delete button carries the record being shown, so the
                                    // overlay's delete path knows which entry is on screen.
                                    btnDelete.setTag(data.get(index));
                                    return;
                                } catch (Throwable error) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a required overlay view was not found.
            String missingName = overlay.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
    }
}
