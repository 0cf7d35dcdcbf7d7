/*
 * Derives an upper-case country code for the device, preferring the SIM over the locale.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryUtils {
    /**
     * The SIM's country, else the locale's, upper-cased, for example "US".
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an empty SIM value falls back to the default locale's
        // country, which is the empty string when the locale has none.
        String country = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // English case rules keep the result stable under locales such as Turkish, where a
        // lower-case i would otherwise map to a dotted capital.
        return country.toUpperCase(Locale.ENGLISH);
    }
}
