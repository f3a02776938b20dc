package com.velnovel.apps.coach.model.item;

/**
 * Data structure to store an element painted on a board: a player of team A or B, the ball or a
 * cone, with the position of its top-left corner.
 */
public class ElementPaint {

    private char tipo; // 0: jugador A, 1: jugador B, 2: balon, 3: cono
    private int x;
    private int y;

    /**
     * Constructor
     * @param t the element type
     * @param posX X position
     * @param posY Y position
     */
    public ElementPaint(char t, int posX, int posY) {
        this.tipo = t;
        this.x = posX;
        this.y = posY;
    }

    /**
     * Returns the element type
     * @return tipo
     */
    public int getType() {
        return this.tipo;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setX(int posX) {
        this.x = posX;
    }

    public void setY(int posY) {
        this.y = posY;
    }
}
