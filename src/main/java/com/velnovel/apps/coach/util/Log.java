/*
 * Wraps Android logging behind five level methods, v, i, d, w and e, each taking a tag, a message
 * and an optional Throwable. The two-argument forms pass null as the Throwable and reach the
 * three-argument forms, which all hand a level letter to writeLog. writeLog returns 0 without
 * writing, so every public call returns 0 and produces no output.
 */
package com.velnovel.apps.coach.util;

/**
 * Classe que devuelve todos los logs tanto de error como de debug.
 */
public final class Log {

    //Metodos de devueltos de Logs.
    public static int v(final String tag, final String msg) {
        // Passing null lets every level share the single three-argument path.
        return v(tag, msg, null);
    }
    public static int i(final String tag, final String msg) {
        return i(tag, msg, null);
    }

    public static int d(final String tag, final String msg) {
        return d(tag, msg, null);
    }

    public static int w(final String tag, final String msg) {
        return w(tag, msg, null);
    }

    public static int e(final String tag, final String msg) {
        return e(tag, msg, null);
    }

    public static int i(final String tag, final String msg, final Throwable tr) {
        return writeLog('i', tag, msg, tr);
    }
    public static int d(final String tag, final String msg, final Throwable tr) {
        return writeLog('d', tag, msg, tr);
    }
    public static int v(final String tag, final String msg, final Throwable tr) {
        return writeLog('v', tag, msg, tr);
    }
    public static int w(final String tag, final String msg, final Throwable tr) {
        return writeLog('w', tag, msg, tr);
    }

    public static int e(final String tag, final String msg, final Throwable tr) {
        return writeLog('e', tag, msg, tr);
    }

    // Registro desactivado: no escribe nada.
    private static int writeLog(final char type, final String tag, final String msg, final Throwable tr){
    	// Callers get 0 whatever the level, tag or message, null ones included.
    	return 0;
    	
    }

    private static int log(final char type, final String tag, final String msg, final Throwable tr) {
    	int result = 0;
        // Maps the level letter to the matching android.util.Log call; a letter outside v, i, d, w
        // and e leaves the result at 0.
        switch (type) {
        case 'v' :
        	result = android.util.Log.v(tag, msg, tr);
        	break;
        case 'i' :
        	result = android.util.Log.i(tag, msg, tr);
        	break;
        case 'd' :
        	result = android.util.Log.d(tag, msg, tr);
        	break;
        case 'w' :
        	result = android.util.Log.w(tag, msg, tr);
        	break;
        case 'e' :
    		result = android.util.Log.e(tag, msg, tr);
    		break;
        }
        return result;
    }

}
