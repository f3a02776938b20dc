package com.velnovel.apps.coach.model.item;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.MetricTools;

import java.io.Serializable;

/**
 * Data structure to keep position in draw layers
 */
public class StrategyData implements Serializable  {
	private static final long serialVersionUID = 1L;

	/**
	 * Array containing the X position	
	 */
    private int[] posXPlayer;
    /**
     * Array containing the Y position	
     */
    private int[] posYPlayer;

    
    /**
     * The class constructor.
     */
    public StrategyData() {
    	int altoPantalla = VelnovelApplication.SCREEN_HEIGHT;
    	int anchoPantalla = VelnovelApplication.SCREEN_WIDTH;
    	int numberOfPlayers = VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM;
    	int numberOfElements = VelnovelApplication.NUMBER_OF_ELEMENTS;
        if(anchoPantalla==0 || altoPantalla==0){   	
        	anchoPantalla = MetricTools.getInstance().getInicioAncho();
        	altoPantalla = MetricTools.getInstance().getInicioAlto();
        }

        // The integer division happens before Math.round, so the round has no effect; e.g. a width
        // of 1080 gives 216. It uses the width after the zero fallback above.
        int desplazamientoX = Math.round(anchoPantalla/5);

        posXPlayer = new int[numberOfElements];
        posYPlayer = new int[numberOfElements];

            // Slot 0 sits at mid width; slots 1-4, 5-8 and 9-12 form rows at 1/8, 1/5 and 1/3 of
            // the height, spaced from the right by a fifth of the width; e.g. slot 1 gets X 4*216
            // = 864.
            for (int i = 0; i < numberOfPlayers; i++) {
            	if(i==0){
            		posXPlayer[i] = (int) Math.floor(anchoPantalla/2.0);
            		posYPlayer[i] = (int) Math.floor(altoPantalla/20.0);
            	}
            	else
            		if(i<5){	
            			posXPlayer[i] = (5-i)*desplazamientoX;
            			posYPlayer[i] = (int) Math.floor(altoPantalla/8.0);
            		}
            		else
	            		if(i<9){
	            			posXPlayer[i] = (9-i)*desplazamientoX;
	            			posYPlayer[i] = (int) Math.floor(altoPantalla/5.0);
	            		}
	            		else
	            			if(i<13){
	                			posXPlayer[i] = (13-i)*desplazamientoX;
	                			posYPlayer[i] = (int) Math.floor(altoPantalla/3.0);
	                		}
	            			else{
	                			posXPlayer[i] = (anchoPantalla/2);
	                			posYPlayer[i] = (altoPantalla/2);}
            }
            
            // The second team mirrors the first one vertically
            for (int i = 0; i < numberOfPlayers; i++) {
            	posXPlayer[i+numberOfPlayers] = posXPlayer[i];
     			posYPlayer[i+numberOfPlayers] = (altoPantalla - posYPlayer[i]);
            }
         
            // The last slot is always set to the screen centre, overwriting any player slot that
            // lands there; with 5 players per team and 11 elements that is slot 10.
            posXPlayer[numberOfElements-1] = (int) Math.floor(anchoPantalla/2.0);
     		posYPlayer[numberOfElements-1] = (int) Math.floor(altoPantalla/2.0);
    }


    /**
     * Obtains the X position
     * @param jugador (aintiger) the player
     * @return the X position
     */
    public int getPositionX(final int jugador) {
        return posXPlayer[jugador];
    }
 
    /**
     * Obtains the Y position
     * @param jugador (aintiger) the player
     * @return the Y position
     */
    public int getPositionY(final int jugador) {
        return posYPlayer[jugador];
    }

    /**
     * Iinitializes the position 
     * @param jugador (aintiger) the player
     * @param posicion (aninteger) the position
     */
    public void setPositionX(final int jugador, final int posicion) {
        posXPlayer[jugador] = posicion;
    }

    /**
     * Iinitializes the position 
     * @param jugador (aintiger) the player
     * @param posicion (aninteger) the position
     */
    public void setPositionY(final int jugador, final int posicion) {
        posYPlayer[jugador] = posicion;
    }

    /**
     * Estableces the player visibility
     * @param jugador (aintiger) the player
     * @param p (aboolean) the status
     */
    public void setPlayerEnabled(final int jugador, final boolean p) {
        // Visibility is stored in the sign of X: a hidden player has 5000 subtracted, so any X of
        // 5000 or more stays non-negative and cannot be hidden this way.
        if (p && posXPlayer[jugador] < 0) {
            posXPlayer[jugador] = posXPlayer[jugador] + 5000;
        }

        // The sign checks make repeated calls with the same flag leave X unchanged.
        if (!p && posXPlayer[jugador] >= 0) {
            posXPlayer[jugador] = posXPlayer[jugador] - 5000;
        }
    }

    /**
     * Obtains whether the player is shown or not
     * @param jugador (aintiger) the player
     * @return True if the player is shown or not
     */
    public boolean getPlayerEnabled(final int jugador) {
        return posXPlayer[jugador] >= 0;
    }   
    
    /**
     * Obtains the array of X positions
     * @return The array of positions
     */
    public int[] getArrayPosXPlayer() {
        return posXPlayer;
    }
    
    /**
     * Obtains the array of Y positions
     * @return The array of positions
     */
    public int[] getArrayPosYPlayer() {
        return posYPlayer;
    }
}
