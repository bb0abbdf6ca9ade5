/*
 * Picks the Adapter implementation from the platform API level, which the nested holder reads once
 * by reflection when the class is first used; a level that is missing or cannot be read counts as
 * unknown.
 */
package app.adapter;

import app.base.AdapterProvider;
import app.core.Adapter;
import app.core.LegacyAdapter;
import app.modern.ModernAdapter;

public class VersionAdapterProvider extends AdapterProvider
{
    @Override
    public final Adapter createAdapter()
    {
        // Modern adapter on API level 34 and up, and whenever the level is unknown
        boolean isModernAdapter = BuildVersion.sdkInt == null ||
                BuildVersion.sdkInt >= 34;

        return isModernAdapter ?
                new ModernAdapter() :
                new LegacyAdapter();
    }

    public static final class BuildVersion
    {
        public static final Integer sdkInt;

        static
        {
            Integer value;
            try
            {
                // Reflection lets this class load where the platform class is absent, and any
                // failure, such as a missing class or field, lands in the catch.
                Object sdkIntObject = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT")
                        .get(null);

                value = sdkIntObject instanceof Integer ?
                        (Integer)sdkIntObject :
                        null;
            }
            catch (Throwable ignored)
            {
                value = null;
            }

            // Zero or negative counts as unknown, so a level of 0 becomes null and the provider
            // picks the modern adapter.
            sdkInt = value != null && value > 0 ? value : null;
        }
    }
}
