package com.velnovel.apps.coach.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Vector;

//---------------------------------------------------------------------------------------

/**
 * Vista para pizarra libre.
 */

public class FreeBoardView extends BoardView { // Vista pupitre Libre

    public FreeBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FreeBoardView(Context context, int resPlayerA, int resPlayerB,
                         int resCone, int resBall) {
        super(context, resPlayerA, resPlayerB, resCone, resBall);
        setup();
    }

    /**
     * Resets all state to empty boards, no tool active, black colour and stroke 3; both
     * constructors call it after the superclass constructor.
     */
    public void setup() {
        elements = new Vector<>(0);
        lines = new Vector<>(0);
        pencilLines = new Vector<>(0);
        movements = new Vector<>(0);
        xPlayerOld = 0;
        yPlayerOld = 0;
        // The 20 pixel sizes only hold until onSizeChanged or onDraw recompute them from the view
        // width.
        playerSize = 20; // Por defecto pinta los jugadores a 20 pixels (este valor se modificara luego)
        coneSize = 20; // Por defecto pinta los conos a 20 pixels (este valor se modificara luego)
        ballSize = 20; // Por defecto pinta el balon a 20 pixels (este valor se modificara luego)
        // -1 means no element is being dragged; onDraw compares each index against this to choose
        // the enlarged size.
        playerSelected = -1;
        isAnyPlayerSelected = false;
        // Three tool flags: 0 straight line, 1 arrow-style line type, 2 pencil. selectButton keeps
        // at most one of them true.
        buttons = new boolean[3];
        buttons[0] = false;
        buttons[1] = false;
        buttons[2] = false;
        // Opaque black as ARGB; the alpha byte must be FF or pencil strokes are drawn transparent.
        color = 0xFF000000;
        thickness = 3;
        setFocusable(true);
    }

    // -----------------------------------------------------------------------------------------

    // Metodos get y set

    public Vector<ElementPaint> getElementosPaint() {
        return elements;
    }

    // -----------------------------------------------------------------------------------------

    public Vector<Lines> getLines() {
        return lines;
    }

    // -----------------------------------------------------------------------------------------

    public Vector<Integer> getHistorial() {
        return movements;
    }

    // -----------------------------------------------------------------------------------------

    public int getColor() {
        return color;
    }

    // -----------------------------------------------------------------------------------------

    public int getThickness() {
        return thickness;
    }

    // -----------------------------------------------------------------------------------------

    public void setElementosPaint(Vector<ElementPaint> eP) {
        elements = eP;
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    public void setLines(Vector<Lines> newLines) {
        lines = newLines;
        invalidate();

    }

    // -----------------------------------------------------------------------------------------

    public void setHistorial(Vector<Integer> newHistory) {
        // Unlike the other setters this does not invalidate, because the history list is never
        // drawn.
        movements = newHistory;
    }

    // -----------------------------------------------------------------------------------------

    public void setColor(int newColor) {
        color = newColor;
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    public void setThickness(int newThickness) {
        thickness = newThickness;
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Se pinta el Canvas. Se pintan las elements (jugadores, balones, conos)
     * almacenadas en el Vector de elements, y las lineas store en el Vector de lineas.
     * El tratamiento es diferente si es el elemento es un jugador seleccionado por un toque. En
     * este caso, el jugador
     * es mas grande para facilitar el mover el jugador con el dedo.
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("FreeBoardView", "onDraw"); // *** debug ***
        try {
            Paint pincel = new Paint();
            pincel.setAntiAlias(true);
            pincel.setDither(true);
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setStrokeJoin(Paint.Join.ROUND);
            pincel.setStrokeCap(Paint.Cap.ROUND);
            // Each pencil stroke is drawn as segments between consecutive points, so drawing
            // starts at the second point; a stroke with a single point draws nothing.
            int pos = 1;
            // Pinta los pencilLines
            for (int i = 0; i < pencilLines.size(); i++) {
                while (pos < pencilLines.get(i).size()) {
                    // Colour and width come from the later point of each segment, so changing
                    // colour mid-stroke affects only the segments that follow.
                    pincel.setColor(pencilLines.get(i).get(pos).getColor());
                    pincel.setStrokeWidth(pencilLines.get(i).get(pos).getThickness());
                    canvas.drawLine(pencilLines.get(i).get(pos - 1).getX(), pencilLines.get(i).get(pos - 1).getY(),
                            pencilLines.get(i).get(pos).getX(), pencilLines.get(i).get(pos).getY(), pincel);
                    pos++;
                }
                pos = 1;
            }

            // Pinta las lineas

            DashPathEffect dashPath = null;
            for (int i = 0; i < lines.size(); i++) {
                // Dash pattern of 10 px on, 5 px off, with a phase of 1.
                dashPath = new DashPathEffect(new float[]{10, 5}, 1);
                pincel.setColor(Color.BLACK);
                pincel.setStrokeWidth(3);
                // Type 0 gets a solid shaft plus an arrowhead; any other type is drawn dashed with
                // no head.
                if (lines.get(i).getTipo() == 0) {
                    pincel.setPathEffect(null);
                    drawArrow(lines.get(i), canvas, pincel);
                } else
                    pincel.setPathEffect(dashPath);
                canvas.drawLine(lines.get(i).getX0(), lines.get(i).getY0(),
                        lines.get(i).getX1(), lines.get(i).getY1(), pincel);
            }
            // Pinta los elements
            ElementPaint ep;
            for (int index = 0; index < elements.size(); index++) {
                ep = elements.get(index);
                // The touched element is drawn with the BIG size codes so it stays visible
                // under the finger; the others use the NORMAL codes.
                if (index == this.playerSelected) {
                    this.playerSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_JUGADOR_BIG);
                    this.coneSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_OTROS_BIG);
                    this.ballSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_BALON_BIG);
                } else {
                    this.playerSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_JUGADOR_NORMAL);
                    this.coneSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_OTROS_NORMAL);
                    this.ballSize = MetricTools.getInstance().getElementSize(widthScreen, MetricTools.SIZE_BALON_NORMAL);
                }

                // Type 3 is the last case, so it needs no break; unknown types draw nothing.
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
                    case 3:
                        Drawable cono = getResources().getDrawable(
                                resCone);
                        cono.setBounds(ep.getX(), ep.getY(), ep.getX()
                                + coneSize, ep.getY() + coneSize);
                        cono.draw(canvas);
                }
            }
        } catch (Exception e) {
            Log.e("Error,", e.toString());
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
        Log.d("VistaLibre", "Entra en onSizeChanged"); // *** debug ***
        widthScreen = w;
        heightScreen = h;
        // Skipped in the layout editor so that MetricTools is not used at design time; the width
        // and height are still stored.
        if (!isInEditMode()) { // Con esto evitamos que el siguiente bloque se ejecute al usar el layout para representar la vista en tiempo de diseno
            // Se establece el tamano de elements a pintar en funcion del ancho de la pantalla
            this.playerSize = MetricTools.getInstance().getElementSize(this.widthScreen, MetricTools.SIZE_JUGADOR_NORMAL);
            this.coneSize = MetricTools.getInstance().getElementSize(this.widthScreen, MetricTools.SIZE_OTROS_NORMAL);
            this.ballSize = MetricTools.getInstance().getElementSize(this.widthScreen, MetricTools.SIZE_BALON_NORMAL);
        }
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Se detecta el evento de tocar en la pantalla y se actua de la forma pertinente
     *
     * @param event : evento de toque de pantalla
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // getAction is compared without masking, so multi-touch pointer events fall through to
            // the superclass.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();

                    // Si estamos pulsando sobre un elemento (jugador, balon, cono), los almacenamos
                    // en los campos de la clase, para luego poder ser usados en ACTION_MOVE y
                    // ACTION_UP. Nos guardamos, el valor pulsado en x, el valor pulsado en y y
                    // la posicion donde estamos pulsando en el vector de elements.

                    int i = 0;
                    // Cleared on every press, so a press that hits nothing leaves no element to
                    // drag. playerSelected itself was already reset to -1 by the previous
                    // ACTION_UP.
                    isAnyPlayerSelected = false;

                    // Se mira si se ha pulsado algun boton, primero el de linea, luego el de flecha y luego el de lapiz
                    if(!(buttons[0] || buttons[1] || buttons[2])){

                        // Si no se ha pulsado ningun boton, se busca si se ha pulsado sobre alguno de los players para moverlo
                        while (!isAnyPlayerSelected && i < elements.size()) {
                            if(x > elements.get(i).getX()-1.2*playerSize && x < elements.get(i).getX()+1.2*playerSize &&
                                    y > elements.get(i).getY()-1.2*playerSize && y < elements.get(i).getY()+1.2*playerSize){
                                playerSelected = i;
                                Log.d("Debug", "Pulsado = " + String.valueOf(i));
                                isAnyPlayerSelected = true;
                                invalidate();
                                xPlayerOld = elements.get(i).getX();
                                yPlayerOld = elements.get(i).getY();
                                xOld = x;
                                yOld = y;
                            }
                            i++;
                        } // /while
                    } else {
                        // Si se ha pulsado algun boton, dependiendo de cual se haya pulsado se executan unas acciones u otras
                        if (buttons[2]) {
                            // Se crea un nuevo vector de Points al ser usar el lapiz
                            Vector<Point> v = new Vector<>(0);
                            // Se anade un nuevo punto a la pencilLines
                            v.add(new Point(x, y, color, thickness));
                            pencilLines.add(v);
                            // Se almacena en el vector
                            movements.add(6);
                        } else {
                            // Type 0 is used when button 0 is pressed and type 1 for button 1. The
                            // new line starts with zero length, and moves extend its end point.
                            char tipoLinea = 0;
                            if (!buttons[0])
                                tipoLinea = 1;
                            // Se anade una nueva line
                            lines.add(new Lines(tipoLinea, (int) x, (int) y, (int) x, (int) y));
                            // Se almacena en el vector
                            movements.add(tipoLinea + 4);
                        }

                    }

                    Log.d("Debug", "playerSelected = " + String.valueOf(playerSelected) + " isAnyPlayerSelected = " + String.valueOf(isAnyPlayerSelected));
                    return true;

                case MotionEvent.ACTION_UP: // Pulsacion desactivada

                    Log.d(null, "onTouchEvent - ACTION_UP");
                    // The element keeps its moved position; clearing the selection only makes it
                    // shrink back to normal size on redraw.
                    playerSelected = -1;
                    invalidate();
                    return true;

                case MotionEvent.ACTION_MOVE: // Movimiento de pulsacion detectado

                    // Si el lapiz es la herramienta seleccionada
                    if (buttons[2]) {
                        // Assumes ACTION_DOWN already added a stroke with the pencil active.
                        // Otherwise this throws, and the exception is only logged.
                        Vector<Point> v = pencilLines.lastElement();
                        Point p = new Point(event.getX(), event.getY(), color, thickness);
                        // Solo se meten los Points en el vector cuando hay una distancia de 2 pixeles entre ellos
                        if (enoughDistance(v.lastElement(), p)) {
                            v.add(p);
                        }
                    } else {
                        // Si no hay ningun boton pulsado se sigue moviendo el jugador
                        if (!(buttons[0] || buttons[1])) {
                            if (isAnyPlayerSelected) {
                                // Asigna al elemento seleccionado anteriormente las coordenadas actuales del puntero
                                elements.get(playerSelected).setX((int) (xPlayerOld + event.getX() - xOld));
                                elements.get(playerSelected).setY((int) (yPlayerOld + event.getY() - yOld));

                                // Se asegura que la posicion del elemento no se salga por la izquierda o por arriba
                                if (elements.get(playerSelected).getX() < 0)
                                    elements.get(playerSelected).setX(0);
                                if (elements.get(playerSelected).getY() < 0)
                                    elements.get(playerSelected).setY(0);

                                // Se asegura que la posicion del elemento no se salga por la derecha o por abajo
                                if (elements.get(playerSelected).getX() + playerSize > widthScreen)
                                    elements.get(playerSelected).setX(widthScreen - playerSize);
                                if (elements.get(playerSelected).getY() + playerSize > heightScreen)
                                    elements.get(playerSelected).setY(heightScreen - playerSize);
                            }
                        } else {
                            // Sino significa que hay una nueva linea o una nueva flecha y se asigna el segundo punto
                            lines.get(lines.size() - 1).setFin(
                                    (int) event.getX(), (int) event.getY());
                        }
                    }
                    invalidate();
                    return true;
            }
        } catch (Exception e) {
            Log.e("Error,", e.toString());
            invalidate();
        }
        // Also reached after a caught exception, so the event may not be consumed.
        return super.onTouchEvent(event);
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Crea un nuevo jugador dentro del Vector de elements.
     *
     * @param tipo: tipo de elemento a crear
     */
    public void nuevoElementoPaint(char tipo) {
        // New elements appear with their top-left corner at the view centre, not centred on it.
        elements.add(new ElementPaint(tipo, widthScreen / 2,
                heightScreen / 2));
        // The char type doubles as the history code, so it must stay below 4 for undo to remove it
        // from elements.
        movements.add((int) tipo);
        Log.d("VistaSoccer", "Creado nuevo elemento de tipo " + String.valueOf(tipo)); // *** debug ***
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para seleccionar un boton y deseleccionar los demas.
     *
     * @param indexButton: boton a seleccionar
     */
    public void selectButton(int indexButton) {
        // Pressing an active button turns it off and leaves all tools off. An index outside 0 to 2
        // throws.
        if (!buttons[indexButton]) {
            // De esta manera solo habra un boton pulsado a la vez
            buttons[indexButton] = true;
            switch (indexButton) {
                case 0:
                    buttons[1] = false;
                    buttons[2] = false;
                    break;
                case 1:
                    buttons[0] = false;
                    buttons[2] = false;
                    break;
                case 2:
                    buttons[0] = false;
                    buttons[1] = false;
                    break;
            }
        } else
            buttons[indexButton] = false;
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para que todos los botones queden sin seleccionar.
     */
    public void depulsaBotones() {
        for (int i = 0; i < 3; i++)
            buttons[i] = false;
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para saber si un boton esta seleccionado.
     *
     * @return true si el boton esta seleccionado y false si no lo esta
     */
    public boolean isButtonSelected(int boton) {
        return buttons[boton];
    }


    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para realizar el undo. Se mira quien fue el ultimo en moverse, para hacer el undo
     * al elemento adecuado. Por eso hay un array intermedio donde se van guardando los elements
     * segun se van pintando. De este modo se puede saber quien fue el ultimo en moverse
     */
    public void undo() {
        // Undo works only if every change to elements, lines and pencilLines was logged in
        // movements in the same order. After setElementosPaint or setLines without a matching
        // setHistorial, the wrong item or a missing one may be removed.
        if (movements.size() > 0) {
            // Se compara de que tipo es el elemento que se borrara
            if (movements.get(movements.size() - 1) < 4) { // Si es menor que 4 es player, cono o balon, por lo que se borra de elements
                elements.remove(elements.size() - 1);

            } else {
                // Se comprueba si es el ultimo elemento es un trazado de lapiz
                if (movements.lastElement() == 6) {
                    pencilLines.remove(pencilLines.size() - 1);
                } else {
                    // Si no es lapiz, el ultimo elemento es una line o una flecha por lo que se elimina del vector de lineas
                    lines.remove(lines.size() - 1);
                }
            }
            // Se elimina el elemento del registro de movimientos
            movements.remove(movements.size() - 1);
            Log.d("FreeBoard", "Element deleted. movements.size()=" + String.valueOf(movements.size()));
            invalidate();
        }

    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para deshacer todos los movimientos realizados.
     */
    public void deleteAll() {
        // Replaces the lists rather than clearing them, so lists handed out by the getters keep
        // the old contents.
        elements = new Vector<>(0);
        lines = new Vector<>(0);
        movements = new Vector<>(0);
        pencilLines = new Vector<>(0);
        invalidate();
    }

    // -----------------------------------------------------------------------------------------

    /**
     * Metodo para pintar una flecha (la flecha es una line con punta)
     *
     * @param linea : linea a pintar como flecha
     * @param canvas : canvas donde se pinta la flecha
     * @param pincel : pincel usado para pintar la flecha
     */
    private void drawArrow(Lines linea, Canvas canvas, Paint pincel) {
        int x_inicio = linea.getX0();
        int y_inicio = linea.getY0();
        int x_final = linea.getX1();
        int y_final = linea.getY1();

        // Arrowhead: two strokes of length playerSize/1.5 from the end point, angled 20 degrees
        // either side of the line's reverse direction. For example, playerSize 30 gives 20 px
        // barbs.
        double theta = Math.atan2(y_final - y_inicio, x_final - x_inicio);
        double phi = Math.toRadians(20);// Inclination of arrow headLine
        double rho = theta + phi;  // Establish of arrow headLine orientation (clockwise/counterclockwise)
        for (int j = 0; j < 2; j++) {
            double x = x_final - playerSize/1.5 * Math.cos(rho);
            double y = y_final - playerSize/1.5 * Math.sin(rho);
            canvas.drawLine(x_final, y_final, (float) x, (float) y, pincel);
            // The second pass mirrors the barb to the other side of the shaft.
            rho = theta - phi;
        }
    }

    // -----------------------------------------------------------------------------------------

    /**
     * This method checks that two points have certain distance between them.
     *
     * @param p1 the first point
     * @param p2 the second point
     * @return true if they have enough distance and false if they don't
     */
    private boolean enoughDistance (Point p1, Point p2) {
        float dx = Math.abs(p1.getX() - p2.getX());
        float dy = Math.abs(p1.getY() - p2.getY());
        // The squares are added in double precision.
        double distance = Math.sqrt((double) (dx*dx) + dy*dy);
        return (distance >= 2);
    }

    //-----------------------------------------------------------------------------------------------
    //Metodos para salvar la vista como imagen
    public boolean exportViewToSD() {
        boolean imageSaved = true;
        // Enabling the cache makes getDrawingCache return a bitmap of the current drawing.
        setDrawingCacheEnabled(true);
        final Bitmap b = getDrawingCache();

        try {
            // image naming and path  to include sd card  appending name you choose for file
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The month is zero-based and the parts are not padded, so the date text can be
            // ambiguous; the millisecond suffix keeps names distinct.
            String filename = "image_" + year + month + day + "_" + System.currentTimeMillis() + ".jpg";
            File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getPath() + VelnovelApplication.getInstance().getFolder());

            // have the object build the directory structure, if needed.
            wallpaperDirectory.mkdirs();

            // result jpg
            File outputFile = new File(wallpaperDirectory, filename);
            Log.d("SaveView", filename);

            FileOutputStream fos = new FileOutputStream(outputFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Writes through fos directly; bos wraps the same stream and closing it closes fos,
            // also when compressing fails.
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                bos.flush();
            } finally {
                bos.close();
            }

            // The cache is turned off on both success and failure paths so later frames are not
            // held in it.
            setDrawingCacheEnabled(false);

        } catch (Exception e) {
            Log.e("testSaveView", "Exception: " + e.toString());
            imageSaved = false;
            setDrawingCacheEnabled(false);
        }

        return imageSaved;
    }



    //-----------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------

    /**
     * Clase interna para definir los Points de los pencilLines
     */
    private class Point {

        private float x;
        private float y;
        private int color;
        private int thickness;

        Point (float pointX, float pointY, int pointColor, int pointThickness) {
            x = pointX;
            y = pointY;
            color = pointColor;
            thickness = pointThickness;
        }

        public float getX () {
            return x;
        }

        public float getY () {
            return y;
        }

        public int getColor () {
            return color;
        }

        public int getThickness () {
            return thickness;
        }

    }


    // -----------------------------------------------------------------------------------------

    // Declaracion de variables globales

    private Vector<ElementPaint> elements; // Elements del Canvas
    /**
     * Each inner vector is one stroke, in touch order.
     */
    private Vector<Vector<Point>> pencilLines; // Lines del Canvas
    private Vector<Lines> lines; // Lines del Canvas
    /**
     * Undo log of history codes, one per added item; see the codes set in onTouchEvent.
     */
    private Vector<Integer> movements;
    private int playerSize; // Tamano de los elements en pixels
    private int coneSize; // Tamano de los conos
    private int ballSize; // Tamano de los balones
    private float xPlayerOld, xOld; // Coordenada x del ultimo player pulsado seguido de la coordenada x de la ultima pulsacion
    private float yPlayerOld, yOld; // Coordenada y del ultimo player pulsado
    private int widthScreen, heightScreen; // Ancho y alto en pixels de la pantalla
    boolean isAnyPlayerSelected; // Indica si hay un jugador seleccionado
    private int playerSelected; // Indica el player seleccionado
    private boolean[] buttons;
    private int color;
    private int thickness;
}
