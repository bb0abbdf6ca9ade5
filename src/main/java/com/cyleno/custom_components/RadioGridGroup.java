/*
 * Makes a GridLayout act as a radio group. Each RadioButton child gets a click listener when it is
 * added, and a click runs selectButton with that button's id. selectButton walks all children,
 * checks the match, unchecks the rest and posts the match's index on the default EventBus.
 */
package com.cyleno.custom_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;

import events.SelectionEvent;

/**
 * A radio group laid out as a grid: of its RadioButton children only one is checked. Each
 * selection posts a SelectionEvent with the index of the selected button ("0" for the first).
 */
public class RadioGridGroup extends GridLayout {

	public RadioGridGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Only RadioButtons get the listener. Other children neither react nor count toward
		// indexes.
		if (child instanceof RadioButton) {
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectButton(v.getId());
				}
			});
		}
	}

	/**
	 * Checks the button with this id, unchecks the others and posts the button's index.
	 */
	public final void selectButton(int id) {
		// index counts RadioButtons only. With children TextView, A, B, a click on B posts "1",
		// not "2". If several buttons share the id, all are checked and the last one's index is
		// posted. If none has it, all are unchecked and nothing is posted.
		int index = 0;
		int selected = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child instanceof RadioButton)) continue;
			boolean checked = child.getId() == id;
			((RadioButton) child).setChecked(checked);
			if (checked) selected = index;
			index++;
		}
		if (selected >= 0) EventBus.getDefault().post(new SelectionEvent(String.valueOf(selected)));
	}
}
