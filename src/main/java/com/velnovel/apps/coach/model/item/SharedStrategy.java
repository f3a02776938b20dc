/*
 * Plain bean with one getter and one setter per field and no checks, so any value, null strings
 * included, passes through unchanged. estrategiaDatos is the only field that starts non-null, as
 * an empty list.
 */
package com.velnovel.apps.coach.model.item;

import java.util.ArrayList;

/**
 * Data structure of a strategy shared as a JSON file: its frames, the field type, the size of the
 * screen it was recorded on and its descriptive data.
 */
public class SharedStrategy {

    /**
     * A fresh instance returns an empty list here until setEstrategiaDatos replaces it, and that
     * setter also accepts null.
     */
    private ArrayList<StrategyData> estrategiaDatos = new ArrayList<StrategyData>();
    private int typeField;
    /**
     * The width and height of the recording screen are kept next to the frames so that a reader
     * can compare them with its own screen.
     */
    private int anchoPantalla;
    private int altoPantalla;
    private String autor;
    private String fecha;
    private String nameStrategy;
    private int typeStrategy;

    public ArrayList<StrategyData> getEstrategiaDatos() {
        return estrategiaDatos;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * also show through getEstrategiaDatos.
     */
    public void setEstrategiaDatos(ArrayList<StrategyData> datos) {
        this.estrategiaDatos = datos;
    }

    public int getTypeField() {
        return typeField;
    }

    public void setTypeField(int tipo) {
        this.typeField = tipo;
    }

    public int getAnchoPantalla() {
        return anchoPantalla;
    }

    public void setAnchoPantalla(int ancho) {
        this.anchoPantalla = ancho;
    }

    public int getAltoPantalla() {
        return altoPantalla;
    }

    public void setAltoPantalla(int alto) {
        this.altoPantalla = alto;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String a) {
        this.autor = a;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String f) {
        this.fecha = f;
    }

    public String getNameStrategy() {
        return nameStrategy;
    }

    public void setNameStrategy(String nombre) {
        this.nameStrategy = nombre;
    }

    public int getTypeStrategy() {
        return typeStrategy;
    }

    public void setTypeStrategy(int tipo) {
        this.typeStrategy = tipo;
    }
}
