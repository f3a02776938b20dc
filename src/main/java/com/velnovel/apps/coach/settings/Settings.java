/*
 * Declares a Settings class with no fields or methods.
 */
package com.velnovel.apps.coach.settings;

public class Settings {

}
