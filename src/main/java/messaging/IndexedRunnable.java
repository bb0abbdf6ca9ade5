/*
 * run picks a job by index. target must have the type that the index expects, since case 1 casts
 * it to Konami. Any other index does nothing.
 */
package messaging;

import com.cyleno.view.Konami;

/**
 * Small posted jobs, chosen by index. Index 1: clears Konami's back-press flag, 2 s after the first
 * back press.
 */
public final class IndexedRunnable implements Runnable {
	public final int index;
	public final Object target;

	public IndexedRunnable(int index, Object target) {
		this.index = index;
		this.target = target;
	}

	@Override
	public void run() {
		switch (index) {
			case 1:
				((Konami) target).backPressedOnce = false;
				break;
		}
	}
}
