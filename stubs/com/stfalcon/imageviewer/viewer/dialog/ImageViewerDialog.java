// Stand-in for Stfalcon ImageViewer's ImageViewerDialog (not served by the registry): a
// full-screen dialog that holds the ImageViewerView; back closes it.
package com.stfalcon.imageviewer.viewer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.stfalcon.imageviewer.viewer.builder.BuilderData;
import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

public final class ImageViewerDialog<T> {
    public final Dialog dialog;
    public final ImageViewerView<T> viewerView;

    public ImageViewerDialog(Context context, BuilderData<T> data) {
        viewerView = new ImageViewerView<>(context, data);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewerView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
