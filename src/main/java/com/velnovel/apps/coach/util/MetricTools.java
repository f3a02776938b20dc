package com.velnovel.apps.coach.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.velnovel.apps.coach.constants.Consts;
import com.velnovel.apps.coach.model.preferences.VelnovelPreferences;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;

/**
 * Clase que devuelve las metricas necesarias para ajustar los elementos en pantalla.
 */
public class MetricTools {
	
	// Tipos de elemento para getElementSize.
	public static final int SIZE_JUGADOR_NORMAL	=	0;
	public static final int SIZE_JUGADOR_BIG 	=	1;
	public static final int SIZE_BALON_NORMAL	=	2;
	public static final int SIZE_BALON_BIG		=	3;
	public static final int SIZE_OTROS_NORMAL	=	4;
	public static final int SIZE_OTROS_BIG		=	5;
	private static final int MENU_AYUDA = 2;
	
	private static int inicioAlto;
	private static int inicioAncho;
	private static int jugadorSizeNormal;
	private static int jugadorSizeBig;
	private static int scaleJugadorSize;
	private static MetricTools instance = null;
	
	/**
	 * Not synchronized, so concurrent first calls can run setup more than once. setup runs before
	 * the instance is assigned, so the static fields are filled by the time the first instance is
	 * returned.
	 */
	public static MetricTools getInstance(){
		if (instance == null) {
			setup();
			instance = new MetricTools();
		}
		return instance;
	}
	
	/**
	 * Privado para evitar errores.
	 */
	private MetricTools(){}
	
	/**
	 * Calculos iniciales.
	 */
	private static void setup(){
		// Calculo de posiciones iniciales.
		try {
			final Display display = VelnovelApplication.getInstance().getDisplay();
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			
			// Devuelve en displayMetrics todos los datos de la pantalla
			display.getMetrics(displayMetrics);
			
			// Coje el alto de la pantalla del telefono, le resta cierta cantida en dp y a esto lo pasa a pixels 
			inicioAlto = Math.round(displayMetrics.heightPixels - (int)(76.0 * displayMetrics.density));
			inicioAncho = Math.round(displayMetrics.widthPixels - (int)(50.0 * displayMetrics.density));
		} catch (Exception e) {
			// These fallbacks apply when the display cannot be read, for example when getDisplay
			// throws.
			inicioAlto = 320;
			inicioAncho = 240;
		}
		// Obtenemos la escala del tamaño del jugador.
		scaleJugadorSize = VelnovelPreferences.getInstance().getIntegerConfigValue(Consts.PLAYER_SIZE, 100);
	}

	public int getInicioAncho() {
		return inicioAncho;
	}

	public int getInicioAlto() {
		return inicioAlto;
	}

	public int getJugadorSizeNormal() {
		return jugadorSizeNormal;
	}

	public int getJugadorSizeBig() {
		return jugadorSizeBig;
	}

	public int getScaleJugadorSize() {
		return scaleJugadorSize;
	}

	public static void setInstance(final MetricTools instance) {
		MetricTools.instance = instance;
	}

	public static void setInicioAncho(final int inicioAncho) {
		MetricTools.inicioAncho = inicioAncho;
	}

	public static void setInicioAlto(final int inicioAlto) {
		MetricTools.inicioAlto = inicioAlto;
	}

	public static void setJugadorSizeNormal(final int jugadorSizeNormal) {
		MetricTools.jugadorSizeNormal = jugadorSizeNormal;
	}

	public static void setJugadorSizeBig(final int jugadorSizeBig) {
		MetricTools.jugadorSizeBig = jugadorSizeBig;
	}

	public static void setScaleJugadorSize(final int scaleJugadorSize) {
		MetricTools.scaleJugadorSize = scaleJugadorSize;
	}

	/**
	 * Devuelve el tamaño del recurso del jugador.
	 * @param anchoPantalla Ancho de la pantalla.
	 * @param tipo Tipo de elemento (SIZE_*).
	 */
	public int getElementSize(final int anchoPantalla, final int tipo) {
		int size = 0;
		// Unknown tipo values keep the default divisor of 11, the same as SIZE_JUGADOR_NORMAL.
		int proporcion = 11;
		switch (tipo){
			case SIZE_JUGADOR_NORMAL:
				proporcion = 11;
			break;
			case SIZE_JUGADOR_BIG:
				proporcion = 8;
				break;
			case SIZE_BALON_NORMAL:
				proporcion = 15;
				break;
			case SIZE_BALON_BIG:
				proporcion = 12;
				break;
			case SIZE_OTROS_NORMAL:
				proporcion = 10;
				break;
			case SIZE_OTROS_BIG:
				proporcion = 8;
				break;
		}
		// The size is the screen width divided by the type's divisor, then scaled by the
		// percentage. A width of 720 with SIZE_BALON_NORMAL and scale 100 gives 720/15 = 48.
		size = Math.round((float)anchoPantalla / proporcion * (scaleJugadorSize / 100.0f)); // El ancho 
		Log.e("JugadorSize", "Size = " + size + " tipo = " + tipo + " anchoPantalla = " + anchoPantalla + " escala="	+ scaleJugadorSize);
		return size;	
	}	
	
	/**
	 * Convierte dp a px.
	 */
	public static int dpToPx(final int dp) {
		// Resources.getSystem gives the system display metrics, not those of this application's
		// context.
		return (int) ((dp) * Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Convierte px a dp.
	 */
	public static int pxToDp(final int px) {
		return (int) ((px) / Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Devuelve las posiciones iniciales de los jugadores.
	 */
	public int[][] getStartPositionXPlayer(){
		
		return null;
	} 
}
