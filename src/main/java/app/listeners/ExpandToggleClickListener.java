/*
 * Flips the photo panel between collapsed and expanded, keeping panel.expanded as its only state,
 * so each click undoes the previous one. Collapsing hides all ten rating views. Expanding shows
 * the labels, icons and both star layouts, plus either the skin views or the stars views,
 * depending on ImageUtils.isApril1().
 */
package app.listeners;

import android.view.View;

import app.graphics.ImageUtils;

/**
 * Toggles the visibility of the rating rows and rotates the expand icon.
 */
public final class ExpandToggleClickListener implements View.OnClickListener {
    public final UserPhotoFragment panel;

    public ExpandToggleClickListener(UserPhotoFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        UserPhotoFragment panel = this.panel;

        // Expanded means the rows are shown and the icon is turned 180 degrees.
        if (panel.expanded) {
            // rotation() animates to an absolute angle, so a quick second click reverses any
            // rotation still running instead of adding to it.
            panel.expandIcon.animate().rotation(0.0f).start();

            panel.expanded = false;
            // Both the skin rows and the star rows are hidden whichever was shown, so collapsing
            // needs no isApril1() check.
            panel.maleStars.setVisibility(View.GONE);
            panel.maleSkin.setVisibility(View.GONE);
            panel.maleLabel.setVisibility(View.GONE);
            panel.manIcon.setVisibility(View.GONE);
            panel.femaleStars.setVisibility(View.GONE);
            panel.femaleSkin.setVisibility(View.GONE);
            panel.femaleLabel.setVisibility(View.GONE);
            panel.womanIcon.setVisibility(View.GONE);
            panel.ratingStarsLayout1.setVisibility(View.GONE);
            panel.ratingStarsLayout2.setVisibility(View.GONE);
        } else {
            panel.expandIcon.animate().rotation(180.0f).start();

            panel.expanded = true;
            // Only one row style is shown per gender: skin rows when isApril1() is true, and star
            // rows otherwise.
            if (ImageUtils.isApril1()) {
                panel.maleSkin.setVisibility(View.VISIBLE);
                panel.femaleSkin.setVisibility(View.VISIBLE);
            } else {
                panel.maleStars.setVisibility(View.VISIBLE);
                panel.femaleStars.setVisibility(View.VISIBLE);
            }
            panel.ratingStarsLayout1.setVisibility(View.VISIBLE);
            panel.ratingStarsLayout2.setVisibility(View.VISIBLE);
            panel.maleLabel.setVisibility(View.VISIBLE);
            panel.manIcon.setVisibility(View.VISIBLE);
            panel.femaleLabel.setVisibility(View.VISIBLE);
            panel.womanIcon.setVisibility(View.VISIBLE);
        }
    }
}
