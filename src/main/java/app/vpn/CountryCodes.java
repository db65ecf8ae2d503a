/*
 * Maps lowercase two-letter country codes to flag drawable resources. COUNTRY_CODES is static and
 * stays empty until initCountryCodes fills it.
 */
package app.vpn;

import java.util.HashMap;
import java.util.Map;

import app.R;

public class CountryCodes {
    /**
     * Lookups use exact keys, so "US" or "Us" miss; the map is mutable and shared.
     */
    public static Map<String, Integer> COUNTRY_CODES = new HashMap<>();

    /**
     * Calling this again replaces the same twelve entries with equal values, so the map never
     * grows past twelve.
     */
    public static void initCountryCodes(){

        COUNTRY_CODES.put(
                "au",
                R.drawable.au);
        COUNTRY_CODES.put(
                "ca",
                R.drawable.ca);
        COUNTRY_CODES.put(
                "de",
                R.drawable.de);
        COUNTRY_CODES.put(
                "fr",
                R.drawable.fr);
        COUNTRY_CODES.put(
                "ie",
                R.drawable.ie);
        COUNTRY_CODES.put(
                "in",
                R.drawable.in);
        COUNTRY_CODES.put(
                "jp",
                R.drawable.jp);
        COUNTRY_CODES.put(
                "kp",
                R.drawable.kp);
        COUNTRY_CODES.put(
                "se",
                R.drawable.se);
        COUNTRY_CODES.put(
                "sg",
                R.drawable.sg);
        COUNTRY_CODES.put(
                "uk",
                R.drawable.uk);
        COUNTRY_CODES.put(
                "us",
                R.drawable.us);

    }
}
