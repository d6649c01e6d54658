// Stand-in for Stfalcon ImageViewer's OnImageChangeListener (not served by the registry): told
// the position of each page the viewer moves to.
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
