/*
 * Stores and reads two boolean flags in the app's default SharedPreferences under the keys from
 * the constants class; each getter returns true until its setter has stored a value.
 */
package com.peldabex.on.air.call.receive.prefereneces;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peldabex.on.air.call.receive.constants.Constants;

public class PreferenceData {


    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setCall(Context ctx, Boolean Value) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // Value is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(Constants.PREF_CALL, Value);
        // commit writes synchronously on the calling thread and returns whether it succeeded,
        // which is ignored here.
        editor.commit();
    }

    public static Boolean getCall(Context ctx) {
        // Returns true when the key has never been written.
        return getSharedPreferences(ctx).getBoolean(Constants.PREF_CALL, true);
    }


    public static void setMedia(Context ctx, Boolean Value) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.PREF_Media, Value);
        editor.commit();
    }

    public static Boolean getMedia(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Constants.PREF_Media, true);
    }

}
