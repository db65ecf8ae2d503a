package app.vpn;

import java.util.HashMap;
import java.util.Map;

import res.ResIds;

public class CountryCodes {
    /**
     * Empty until initCountryCodes runs. Keys are lowercase and lookups are case-sensitive, and
     * running init again only rewrites the same entries.
     */
    public static Map<String, Integer> COUNTRY_CODES = new HashMap<>();

    public static void initCountryCodes(){

        COUNTRY_CODES.put(
                "au",
                ResIds.Drawable.au);
        COUNTRY_CODES.put(
                "ca",
                ResIds.Drawable.ca);
        COUNTRY_CODES.put(
                "de",
                ResIds.Drawable.de);
        COUNTRY_CODES.put(
                "fr",
                ResIds.Drawable.fr);
        COUNTRY_CODES.put(
                "ie",
                ResIds.Drawable.ie);
        COUNTRY_CODES.put(
                "in",
                ResIds.Drawable.in);
        COUNTRY_CODES.put(
                "jp",
                ResIds.Drawable.jp);
        COUNTRY_CODES.put(
                "kp",
                ResIds.Drawable.kp);
        COUNTRY_CODES.put(
                "se",
                ResIds.Drawable.se);
        COUNTRY_CODES.put(
                "sg",
                ResIds.Drawable.sg);
        COUNTRY_CODES.put(
                "uk",
                ResIds.Drawable.uk);
        COUNTRY_CODES.put(
                "us",
                ResIds.Drawable.us);

    }
}
