/*
 * Holds two shared static constants: a boolean set to false and a string key.
 */
package com.velnovel.apps.coach.constants;

public class Consts {

    public static final boolean LOG_TRACES = false;
    
    public static final String PLAYER_SIZE = "jugador_size";
}
