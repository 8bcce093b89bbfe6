/*
 * Holds the SharedPreferences key strings that PreferenceData uses for its two flags.
 */
package com.peldabex.on.air.call.receive.constants;

public class Constants {


    public static final String PREF_CALL = "call";
    public static final String PREF_Media = "meida";

}
