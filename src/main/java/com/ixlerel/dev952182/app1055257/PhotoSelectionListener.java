/*
 * Single callback method; it receives the position of the tapped thumbnail, and the implementer
 * decides what opens.
 */
package com.ixlerel.dev952182.app1055257;

/**
 * Told when a thumbnail of an index grid is tapped.
 */
public interface PhotoSelectionListener {

    void onPhotoSelected(int position);
}
