/*
 * Opens an image picker for the panel's page, but only while that page's image rating has no image
 * bytes. If no chooser intent is built, nothing happens.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.data.ImageRepository;

public final class ImagePickClickListener implements View.OnClickListener {
    public final UserPhotoFragment panel;

    public ImagePickClickListener(UserPhotoFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        UserPhotoFragment panel = this.panel;

        if (ImageRepository.getInstance().getImageRating(panel.pageNumber).Image.ImageBytes == null) {
            Intent chooserIntent = panel.photoPicker.createPickerIntent(panel.getActivity().getParent());

            if (chooserIntent != null) {
                // The picked image comes back to the fragment's onActivityResult under request
                // code 15.
                panel.startActivityForResult(chooserIntent, 15);
            }
        }
    }
}
