/*
 * A title bar with back, menu and more buttons whose visibility and title text depend on the
 * current page. showPageLayout stores the page and lays out the bar for it. The menu and more
 * buttons tint when pressed and call showPopupMenu on release. showPopupMenu uses the stored page
 * to choose menu items, or on the rate-image page opens the main activity's drawer. showPageLayout
 * must run before any popup is requested, because a switch on a null page throws.
 */
package com.cyleno.custom_components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.data.LanguageManager;
import app.listener.BackButtonTouchListener;
import app.listener.MenuItemClickListener;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.view.Main;

public class TitleBar extends ConstraintLayout {
	public ImageButton moreButton;
	public ImageButton menuButton;
	public ImageButton backButton;
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Written only by showPageLayout and read by showPopupMenu.
	 */
	public EPage currentPage;

	public ImageButton getMenuButton() {
		return menuButton;
	}

	public ImageButton getMoreButton() {
		return moreButton;
	}

	public final void showPageLayout (EPage page) {
		currentPage = page;

		// Each case sets only the views it names, and the rest keep what the previous page left;
		// LOGIN and EASTER_EGG, for example, leave the back and menu buttons untouched. A page
		// with no case changes nothing but currentPage.
		switch (page) {
			case LOGIN:
			case EASTER_EGG:
				moreButton.setVisibility(View.VISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(INVISIBLE);
				break;
			// Title texts come from LanguageManager resources, so they follow the language chosen
			// there.
			case REGISTRATION:
				((TextView) this.findViewById(R.id.titleTextView)).setText(LanguageManager.getInstance().resources.getString(R.string.title_registration));
				backButton.setVisibility(VISIBLE);
				moreButton.setVisibility(VISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(VISIBLE);
				break;
			case WHO_RATE:
			case CHAT_LIST:
			case BLOCK_LIST:
				backButton.setVisibility(VISIBLE);
				menuButton.setVisibility(INVISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(INVISIBLE);
				break;
			case MESSAGE_MAIN:
				((TextView) this.findViewById(R.id.titleTextView)).setText(LanguageManager.getInstance().resources.getString(R.string.title_message));
				backButton.setVisibility(VISIBLE);
				menuButton.setVisibility(INVISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(VISIBLE);
				break;
			case MY_PHOTO:
				((TextView) this.findViewById(R.id.titleTextView)).setText(LanguageManager.getInstance().resources.getString(R.string.title_myPhoto));
				backButton.setVisibility(VISIBLE);
				menuButton.setVisibility(INVISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(VISIBLE);
				break;
			case RATE_HISTORY:
				((TextView) this.findViewById(R.id.titleTextView)).setText(LanguageManager.getInstance().resources.getString(R.string.title_rateHistory));
				backButton.setVisibility(VISIBLE);
				menuButton.setVisibility(INVISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(VISIBLE);
				break;
			case SETTINGS:
				((TextView) this.findViewById(R.id.titleTextView)).setText(LanguageManager.getInstance().resources.getString(R.string.title_settings));
				backButton.setVisibility(VISIBLE);
				menuButton.setVisibility(INVISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(VISIBLE);
				break;
			// The rate-image page shows only the menu button, which opens the drawer instead of a
			// popup.
			case RATE_IMAGE:
				backButton.setVisibility(INVISIBLE);
				menuButton.setVisibility(VISIBLE);
				moreButton.setVisibility(INVISIBLE);
				this.findViewById(R.id.titleTextView).setVisibility(INVISIBLE);
				break;
		}
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_bar, this, true);
		moreButton = this.findViewById(R.id.moreButton);
		// The listener returns true for every event, so the button's own press handling never
		// runs. That is why performClick is called by hand on release, so that click listeners
		// still fire.
		moreButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						ImageButton view = (ImageButton) v;
						view.getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
						v.invalidate();
						break;
					}
					// There is no break here, so after the click and the popup, control falls into
					// ACTION_CANCEL. That case clears the press tint for both a release and a
					// cancel.
					case MotionEvent.ACTION_UP: {
						v.performClick();

						showPopupMenu(v);
					}
					case MotionEvent.ACTION_CANCEL: {
						ImageButton view = (ImageButton) v;
						view.getBackground().clearColorFilter();
						v.invalidate();
						break;
					}
				}
				return true;
			}
		});
		menuButton = this.findViewById(R.id.menuButton);
		menuButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						ImageButton view = (ImageButton) v;
						view.getBackground().setColorFilter(0x33CCCCCC, PorterDuff.Mode.SRC_OVER);
						v.invalidate();
						break;
					}
					case MotionEvent.ACTION_UP: {
						v.performClick();

						showPopupMenu(v);
					}
					case MotionEvent.ACTION_CANCEL: {
						ImageButton view = (ImageButton) v;
						view.getBackground().clearColorFilter();
						v.invalidate();
						break;
					}
				}
				return true;
			}
		});
		backButton = this.findViewById(R.id.backButton);
		backButton.setOnTouchListener(new BackButtonTouchListener(this, context));
	}

	public final void showPopupMenu(View v) {
		PopupMenu popupMenu = new PopupMenu(ApplicationLoader.applicationContext.get(), v);
		popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
		// LOGIN and REGISTRATION make the language item visible, and EASTER_EGG also makes logout
		// visible. On other pages the menu is shown as inflated.
		switch (currentPage) {
			case LOGIN:
			case REGISTRATION:
				MenuItem langItem = popupMenu.getMenu().findItem(R.id.langBtn);
				langItem.setVisible(true);
				break;
			case EASTER_EGG:
				langItem = popupMenu.getMenu().findItem(R.id.langBtn);
				langItem.setVisible(true);
				MenuItem item = popupMenu.getMenu().findItem(R.id.logoutBtn);
				item.setVisible(true);
				break;
			case RATE_IMAGE:
				// On the rate-image page the view's context must be the Main activity. The drawer
				// opens from the start edge, and the method returns before any popup is set up or
				// shown.
				final Main activity = (Main) v.getContext();

				DrawerLayout drawerLayout = activity.drawerLayout;

				// Open the drawer.
				drawerLayout.openDrawer(GravityCompat.START);
				return;
		}
		popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, v));
		// Item titles are set from LanguageManager each time the popup is built, so they follow
		// the current language instead of the text in the menu resource.
		popupMenu.getMenu().findItem(R.id.langBtn).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuLanguage));
		popupMenu.getMenu().findItem(R.id.updateBtn).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuUpdate));
		popupMenu.getMenu().findItem(R.id.logoutBtn).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuLogout));
		popupMenu.show();
	}
}
