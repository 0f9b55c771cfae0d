/*
 * Reads and writes several flags and one integer in the private shared-preferences file
 * "float_sms". Each setter opens the file, writes a single key and calls commit, which writes to
 * disk synchronously, so the call blocks until the write finishes. Each getter supplies its own
 * default for a key that was never written: false for rateapp, app_running and sms_coming, true
 * for setting_sound, setting_pop_up and default_emoji.
 */
package com.evtavia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Stores the run counter under current_run; this class has no matching getter.
     */
    public static void setCurrentRun(Context context, int run) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("current_run", run);
        // commit returns whether the write succeeded, and that result is not checked here.
        editor.commit();
    }

    public static void setRateApp(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("rateapp", value);
        editor.commit();
    }

    /**
     * False until setRateApp has stored a value.
     */
    public static boolean isRateApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("rateapp", false);
    }

    public static void setAppRunning(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("app_running", value);
        editor.commit();
    }

    /**
     * A key that was never written reads as not running.
     */
    public static boolean isAppRunning(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("app_running", false);
    }

    public static void setSmsComing(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sms_coming", value);
        editor.commit();
    }

    /**
     * False until setSmsComing has stored a value.
     */
    public static boolean isSmsComing(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("sms_coming", false);
    }

    public static void setSettingSound(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("setting_sound", value);
        editor.commit();
    }

    /**
     * Defaults to true, so sound stays on until setSettingSound(false) is stored.
     */
    public static boolean isSettingSound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("setting_sound", true);
    }

    public static void setSettingPopUp(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("setting_pop_up", value);
        editor.commit();
    }

    /**
     * Defaults to true when setSettingPopUp has never run.
     */
    public static boolean isSettingPopUp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("setting_pop_up", true);
    }

    public static void setDefaultEmoji(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("default_emoji", value);
        editor.commit();
    }

    /**
     * Defaults to true when setDefaultEmoji has never run.
     */
    public static boolean isDefaultEmoji(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("float_sms", Context.MODE_PRIVATE);
        return preferences.getBoolean("default_emoji", true);
    }
}
