package com.velnovel.apps.coach.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;

/**
 * Singleton over one SharedPreferences file; every write uses commit, so it blocks until the value
 * is on disk.
 */
public class VelnovelPreferences {

    /**
     * Name of the shared preferences
     */
    private static final String APP_PREFERENCES = "com.velnovel.apps.coach.model.preferences";

    private static VelnovelPreferences instance;

    protected static SharedPreferences preferences;

    protected VelnovelPreferences() {
        // Defeat instantiation.
    }

    /**
     * The preferences field is filled only on the first call, so VelnovelApplication.getInstance()
     * must already be set, which happens in its onCreate.
     */
    public static synchronized VelnovelPreferences getInstance() {
        if (instance == null) {
            instance = new VelnovelPreferences();

            // MODE_MULTI_PROCESS makes the file reload when other processes change it.
            preferences = VelnovelApplication.getInstance().getSharedPreferences(APP_PREFERENCES,    Context.MODE_MULTI_PROCESS);
        }

        return instance;
    }

    /**
     * Method to set a new string configuration
     *
     * @param tagReference
     * @param value
     */
    @SuppressWarnings("unused")
    public void setStringConfigValue(String tagReference, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tagReference, value);
        editor.commit();
    }

    /**
     * Method to read a String configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public String getStringConfigValue(String tagReference) {
        // Returns null when the key is absent.
        return preferences.getString(tagReference, null);
    }

    /**
     * Method to remove a String configuration value from Shared Preferences
     *
     * @param tagReference
     */
    @SuppressWarnings("unused")
    public void removeStringConfigValue(String tagReference) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(tagReference);
        editor.commit();
    }

    /**
     * Method to set a new boolean configuration
     *
     * @param tagReference
     * @param value
     */
    @SuppressWarnings("unused")
    public void setBooleanConfigValue(String tagReference, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(tagReference, value);
        editor.commit();
    }

    /**
     * Method to read a boolean configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public boolean getBooleanConfigValue(String tagReference) {
        // Returns false when the key is absent, so a stored false cannot be told apart from a
        // missing key.
        return preferences.getBoolean(tagReference, false);
    }

    /**
     * Method to remove a boolean configuration value from Shared Preferences
     *
     * @param tagReference
     */
    @SuppressWarnings("unused")
    public void removeBooleanConfigValue(String tagReference) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(tagReference);
        editor.commit();
    }

    /**
     * Method to set a new integer configuration
     *
     * @param tagReference
     * @param value
     */
    @SuppressWarnings("unused")
    public void setIntegerConfigValue(String tagReference, Integer value) {
        // Passing a null value fails with NullPointerException when it is unboxed to int.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(tagReference, value);
        editor.commit();
    }

    /**
     * Method to read a integer configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public int getIntegerConfigValue(String tagReference) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return preferences.getInt(tagReference, -1);
    }

    /**
     * Method to read a integer configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public int getIntegerConfigValue(String tagReference, int defaultValue) {
        return preferences.getInt(tagReference, defaultValue);
    }

    /**
     * Method to remove a integer configuration value from Shared Preferences
     *
     * @param tagReference
     */
    @SuppressWarnings("unused")
    public void removeIntegerConfigValue(String tagReference) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(tagReference);
        editor.commit();
    }

    /**
     * Method to set a new long configuration
     *
     * @param tagReference
     * @param value
     */
    @SuppressWarnings("unused")
    public void setLongConfigValue(String tagReference, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(tagReference, value);
        editor.commit();
    }

    /**
     * Method to read a long configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public long getLongConfigValue(String tagReference) {
        // Returns Long.MIN_VALUE when the key is absent.
        return preferences.getLong(tagReference, Long.MIN_VALUE);
    }

    /**
     * Method to read a long configuration value from Shared Preferences
     *
     * @param tagReference
     * @return the value read
     */
    @SuppressWarnings("unused")
    public long getLongConfigValue(String tagReference, long defaultValue) {
        return preferences.getLong(tagReference, defaultValue);
    }

    /**
     * Method to remove a long configuration value from Shared Preferences
     *
     * @param tagReference
     */
    @SuppressWarnings("unused")
    public void removeLongConfigValue(String tagReference) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(tagReference);
        editor.commit();
    }

    /**
     * Method to clear all the stored preferences
     */
    @SuppressWarnings("unused")
    public void clearAll() {
        preferences.edit().clear().commit();
    }
}
