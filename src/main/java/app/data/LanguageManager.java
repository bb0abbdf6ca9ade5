/*
 * Keeps one shared LanguageManager holding the stored user's language and a Resources object
 * localized to that user's locale. getInstance builds the instance lazily and loads resources from
 * the user row in its database, and applyLocale later refreshes both. After the refresh,
 * applyLocale posts a LanguageChangedEvent on the default EventBus.
 */
package app.data;

import android.content.res.Resources;

import app.graphics.ImageUtils;
import app.storage.DatabaseHelper;

import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.User;

import org.greenrobot.eventbus.EventBus;

import events.LanguageChangedEvent;

import java.util.Locale;

public final class LanguageManager {
    public static LanguageManager instance;
    public ELanguage Language;
    public DatabaseHelper database;
    public Resources resources;

    /**
     * The new language is saved through ImageRepository first, then the user is read back from
     * this class's database, and Language and resources are taken from that copy.
     */
    public final void applyLocale(Locale locale) {
        User modifiedUser = ImageRepository.getInstance().getUser();
        modifiedUser.setLanguage(locale.getLanguage());
        ImageRepository.getInstance().saveUser(modifiedUser);
        Locale.setDefault(locale);
        User user = this.database.getUser();
        this.Language = user.Language;
        this.resources = ImageUtils.localizedResources(user.getLocale());
        EventBus.getDefault().post(new LanguageChangedEvent());
    }

    public LanguageManager() {
        this.database = new DatabaseHelper();
    }

    /**
     * Synchronized so that concurrent callers share one instance; only the first call loads
     * resources, and Language stays unset until applyLocale runs.
     */
    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
            User modifiedUser = instance.database.getUser();
            instance.resources = ImageUtils.localizedResources(modifiedUser.getLocale());
        }
        return instance;
    }
}
