package com.velnovel.apps.coach.model.item;

/**
 * Data structure to store the lines on the screen for one player
 *
 */
public class Lines {

    private int x0; //init position
    private int y0;
    private int x1; //final position
    private int y1;
    private char tipo;

    /**
     * Constructor
     * @param t the type or team
     * @param posX0 initiap X position
     * @param posY0 initiap Y position
     * @param posX1 final X position
     * @param posY1 final Y position
     */
    public Lines(char t, int posX0, int posY0, int posX1, int posY1) {
        this.x0 = posX0;
        this.y0 = posY0;
        this.x1 = posX1;
        this.y1 = posY1;
        this.tipo = t;
    }

    /**
     * Returns the value of initial X
     * @return x0
     */
    public int getX0() {
        return this.x0;

    }

    /**
     * Returns the value of initial Y
     * @return y0
     */
    public int getY0() {
        return this.y0;

    }

    /**
     * Returns the value of final X
     * @return x1
     */
    public int getX1() {
        return this.x1;
    }

    /**
     * Returns the value of final Y
     * @return y1
     */
    public int getY1() {
        return this.y1;
    }

    /**
     * Returns data line
     * @return The data type
     */
    public int getTipo() {
        return this.tipo;
    }

    /**
     * Sets the final line
     * @param posX1 The X position
     * @param posY1 The Y position
     */
    public void setFin(int posX1, int posY1) {
        this.x1 = posX1;
        this.y1 = posY1;
    }

    /**
     * Sets the team
     * @param t the type or team
     */
    public void setEquipo(char t) {
        this.tipo = t;
    }

}
