/*
 * Loads saved filters by reading their serialized bytes from the database under an EFilter key and
 * deserializing them with Java object streams. Each load returns null on any exception, such as
 * null bytes, a corrupt stream or a class mismatch. getInstance lazily creates one shared
 * instance.
 */
package app.data;

import com.cyleno.data_model.Enum.EFilter;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;

import app.storage.DatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

public final class FilterStorage {
    public DatabaseHelper database = new DatabaseHelper();
    public static FilterStorage instance = null;

    public final RateHistoryFilter loadRateHistoryFilter() {
        try {
            byte[] ibyte = this.database.getFilterData(EFilter.HISTORY);
            ByteArrayInputStream bis = new ByteArrayInputStream(ibyte);
            ObjectInput oi = new ObjectInputStream(bis);

            // When the stored object has another type, the cast throws ClassCastException inside
            // the try, and the catch turns that into null as well.
            return (RateHistoryFilter) oi.readObject();
        }
        catch (Exception e) {
          return null;
        }
    }

    public final WhoRateImageFilter loadWhoRateImageFilter() {
        try {
            byte[] ibyte = this.database.getFilterData(EFilter.WHORATE);
            ByteArrayInputStream bis = new ByteArrayInputStream(ibyte);
            ObjectInput oi = new ObjectInputStream(bis);

            return (WhoRateImageFilter) oi.readObject();
        }
        catch (Exception e) {
            return null;
        }
    }

    public static synchronized FilterStorage getInstance() {
        if (instance == null) {
            instance = new FilterStorage();
        }

        return instance;
    }
}
