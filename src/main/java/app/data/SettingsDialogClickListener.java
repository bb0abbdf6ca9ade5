package app.data;

import android.content.DialogInterface;

import com.cyleno.view.BlockListView;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.Settings;

/**
 * The action chosen at construction picks the branch; the pressed button index passed to onClick
 * is never read.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public SettingsDialogClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                break;
            case 1:
                int code1 = BlockListView.REQUEST_CODE;

                break;
            case 2:
                int code2 = RateHistoryListView.INITIAL_OFFSET;
                return;
            case 3:
                int code3 = Settings.ZERO;
                return;
            default:
                int code4 = Settings.ZERO;
                return;
        }
    }
}
