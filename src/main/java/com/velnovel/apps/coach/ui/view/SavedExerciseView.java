package com.velnovel.apps.coach.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;

import java.util.Vector;

//---------------------------------------------------------------------------------------


/**
 * Vista usada para pintar el ejercicio guardado
 */
public class SavedExerciseView extends BoardView { // Vista para mostrar un ejercicio cargado

    // Metodos

    /**
     * Constructor al que se pasa un contexto y que se usa desde el layout al definir la vista
     *
     * @param context : contexto desde el layout
     */
    public SavedExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }


    /**
     * Constructor al que se pasa un contexto y que se usa al definir una nueva vista en tiempo
     * de ejecucion (desde el codigo, no desde el layout)
     *
     * @param context
     */
    public SavedExerciseView(Context context, int resPlayerA, int resPlayerB,
                             int resCone, int resBall) {
        super(context, resPlayerA, resPlayerB, resCone, resBall);
        setup();
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo setup, que inicializa valores y establece el foco en la vista. Afecta a
     * todos los constructores.
     */
    public void setup() {
        elements = new Vector<>(0);
        // Setup only prepares empty lists and default sizes; this view has no touch handling, so
        // it only displays what the setters supply.
        lineas = new Vector<>(0);
        playerSize = 20; // Por defecto pinta los jugadores a 20 pixels (este valor se modificara luego)
        coneSize = 20; // Por defecto pinta los conos a 20 pixels (este valor se modificara luego)
        ballSize = 20; // Por defecto pinta el balon a 20 pixels (este valor se modificara luego)
        setFocusable(true);
    }

    // -----------------------------------------------------------------------------------------

    // Metodos get y set

    public void setElementsPaint(Vector<ElementPaint> eP) {
        elements = eP;
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    public void setLines(Vector<Lines> newLines) {
        lineas = newLines;
        invalidate();

    }

    // -----------------------------------------------------------------------------------------

    /**
     * Se pinta el Canvas. Se pintan las elements (jugadores, balones, conos)
     * almacenadas en el Vector de elements, y las lines almacenadas en el Vector de lineas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("VistaSoccer", "Entra en onDraw"); // *** debug ***
        // A fresh Paint is made per line, so the dashed effect from one line cannot carry over to
        // the next.
        Paint pincel = null;
        // Pinta las lineas
        DashPathEffect dashPath = null;
        // Lines are drawn first and elements after, so elements cover the lines.
        for (int i = 0; i < lineas.size(); i++) {
            Log.d("VistaSoccer","Pinta linea con datos x0=" + String.valueOf(lineas.get(i).getX0()) + " y0=" + String.valueOf(lineas.get(i).getY0()) + " x1=" + String.valueOf(lineas.get(i).getX1()) + " y1=" + String.valueOf(lineas.get(i).getY1())); // *** debug ***
            pincel = new Paint();
            dashPath = new DashPathEffect(new float[]{10, 5}, 1);
            pincel.setColor(Color.BLACK);
            pincel.setStrokeWidth(3);
            // Type 0 is drawn solid with an arrowhead, any other type dashed, matching the editing
            // board.
            if (lineas.get(i).getTipo() == 0) {
                pincel.setPathEffect(null);
                drawArrow(lineas.get(i), canvas, pincel);
            } else
                pincel.setPathEffect(dashPath);
            canvas.drawLine(lineas.get(i).getX0(), lineas.get(i).getY0(),
                    lineas.get(i).getX1(), lineas.get(i).getY1(), pincel);
        }
        // Pinta los elements
        ElementPaint ep;
        // Unlike the editing board, all elements here use the NORMAL size codes, with
        // no enlarged selected element.
        for (int i = 0; i < elements.size(); i++) {
            ep = elements.get(i);
            Log.d("VistaSoccer","Pinta elements con datos x=" + String.valueOf(ep.getX()) + " y=" + String.valueOf(ep.getY())); // *** debug ***
            switch (ep.getType()) {
                case 0:
                    Drawable playera = getResources().getDrawable(
                            resPlayerA);
                    playera.setBounds(ep.getX(), ep.getY(), ep.getX()
                            + playerSize, ep.getY() + playerSize);
                    playera.draw(canvas);
                    break;
                case 1:
                    Drawable playerb = getResources().getDrawable(
                            resPlayerB);
                    playerb.setBounds(ep.getX(), ep.getY(), ep.getX()
                            + playerSize, ep.getY() + playerSize);
                    playerb.draw(canvas);
                    break;
                case 2:
                    Drawable ball = getResources().getDrawable(
                            resBall);
                    ball.setBounds(ep.getX(), ep.getY(), ep.getX()
                            + ballSize, ep.getY() + ballSize);
                    ball.draw(canvas);
                    break;
                // Type 3 is the last case; other types draw nothing.
                case 3:
                    Drawable cono = getResources().getDrawable(
                            resCone);
                    cono.setBounds(ep.getX(), ep.getY(), ep.getX()
                            + coneSize, ep.getY() + coneSize);
                    cono.draw(canvas);
            }
        }
    }


    // -----------------------------------------------------------------------------------------

    /**
     * Metodo que se llama cuando cambia el tamano de la vista. Se aprovecha para evaluar
     * la resolution de la pantalla y ajustar el tamano de los elements en el Canvas
     * en funcion de ello.
     *
     * @param w    : ancho de la pantalla
     * @param h    : alto de la pantalla
     * @param oldw : ancho anterior (no util)
     * @param oldh : alto anterior (no util)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("VistaSoccer", "Entra en onSizeChanged"); // *** debug ***
        // Only the width is used for sizing; the height is ignored here. Unlike the editing board,
        // this runs even in the layout editor.
        this.anchoPantalla = w;
        // Queda por ver si la altura tambien habria que tenerla en cuenta o no
        this.playerSize = MetricTools.getInstance().getElementSize(this.anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
        this.coneSize = MetricTools.getInstance().getElementSize(this.anchoPantalla, MetricTools.SIZE_OTROS_NORMAL);
        this.ballSize = MetricTools.getInstance().getElementSize(this.anchoPantalla, MetricTools.SIZE_BALON_NORMAL);
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para pintar una flecha (la flecha es una linea con punta)
     *
     * @param linea  : linea a pintar como flecha
     * @param canvas : canvas donde se pinta la flecha
     * @param pincel : pincel usado para pintar la flecha
     */
    private void drawArrow(Lines linea, Canvas canvas, Paint pincel) {
        int x_inicio = linea.getX0();
        int y_inicio = linea.getY0();
        int x_final = linea.getX1();
        int y_final = linea.getY1();

        // The arrowhead barbs are 20 degrees either side of the reversed line direction, each
        // playerSize/1.5 long. For example, playerSize 45 gives 30 px barbs.
        double theta = Math.atan2(y_final - y_inicio, x_final - x_inicio);
        double phi = Math.toRadians(20);// Inclination of arrow headLine
        double rho = theta + phi;  // Establish of arrow headLine orientation (clockwise/counterclockwise)
        for (int j = 0; j < 2; j++) {
            Log.d("drawArrow", "theta=" + String.valueOf(theta) + " phi="+ String.valueOf(phi) + " rho="+ String.valueOf(rho)); // *** debug ***
            double x = x_final - playerSize/1.5 * Math.cos(rho);
            double y = y_final - playerSize/1.5 * Math.sin(rho);

            canvas.drawLine(x_final, y_final, (float) x, (float) y, pincel);


            // The second pass draws the mirrored barb.
            rho = theta - phi;
        }
    }

    private Vector<ElementPaint> elements; // Elements del Canvas
    private Vector<Lines> lineas; // Lines del Canvas
    private int playerSize; // Tamano de los elements en pixels
    private int coneSize; // Tamano de los conos
    private int ballSize; // Tamano de los balones
    private int anchoPantalla; // Ancho en pixels de la pantalla


}
