package app.listeners;

import android.content.DialogInterface;

import app.data.FilterStorage;
import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.view.RateHistoryListView;

import java.util.ArrayList;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {

    public final RateHistoryListView listView;

    public ClearHistoryListener(final RateHistoryListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Clears the stored history filter, empties the list and rewinds it to row 0, then calls
        // loadRateHistory with null.
        FilterStorage.getInstance().database.deleteFilter(EFilter.HISTORY);
        this.listView.histories = new ArrayList<>();
        this.listView.adapter.notifyDataSetChanged();
        this.listView.listView.setSelection(0);
        this.listView.loadRateHistory(null);
    }
}
