/*
 * Dialog button handler whose target and payload types depend on the action. Action 0 starts an
 * UpdateDownloadTask from a RateImageFragment's activity, using the file name and length in an
 * UpdateResponse. Any other action serializes the RateHistoryFilter into the filter store under
 * HISTORY. It then empties the history list, scrolls to the top and calls loadRateHistory with
 * null.
 */
package app.listeners;

import android.content.DialogInterface;

import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Response.UpdateResponse;
import com.cyleno.view.RateHistoryListView;

import app.data.FilterStorage;
import app.network.UpdateDownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public ConfirmDialogClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                RateImageFragment host = (RateImageFragment) target;
                UpdateResponse response = (UpdateResponse) payload;
                // The task takes string arguments, so the length is passed as its decimal text.
                new UpdateDownloadTask(host.getActivity()).execute(new String[]{response.FileName, String.valueOf(response.Length)});
                break;
            }
            default: {
                RateHistoryListView host = (RateHistoryListView) target;
                RateHistoryFilter filter = (RateHistoryFilter) payload;
                FilterStorage filterStorage = FilterStorage.getInstance();
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Java serialization requires RateHistoryFilter to be Serializable. If writing
                    // or saving fails, the save is skipped, but the list is still reset and
                    // reloaded below.
                    new ObjectOutputStream(stream).writeObject(filter);
                    filterStorage.database.saveFilter(EFilter.HISTORY, stream.toByteArray());
                } catch (Exception e) {
                    //ignored
                }

                // The history is replaced by an empty list and the adapter is notified before
                // scrolling to row 0 and loading again.
                host.histories = new ArrayList<>();
                host.adapter.notifyDataSetChanged();
                host.listView.setSelection(0);
                host.loadRateHistory(null);
                break;
            }
        }
    }
}
