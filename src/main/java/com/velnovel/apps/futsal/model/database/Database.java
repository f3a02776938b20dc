package com.velnovel.apps.futsal.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Static store for the open handle and its helper. Every Database instance shares them, so
 * constructing a second one replaces the helper that open() will use for all of them.
 */
public class Database {
	/**
	 * DB_PATH + DB_NAME is the file that openDataBase() and copyDataBase() touch directly, outside
	 * SQLiteOpenHelper. It has to stay the same file as DB_NOMBRE in the app's data folder, or
	 * getInstance opens one file and the helper manages another.
	 */
	private static String DB_PATH = "/data/data/com.velnovel.apps.futsal/";
	private static String DB_NAME = "futsal.db";
	private static SQLiteDatabase db;
    private static BaseDatosHelper baseDatosHelper;
       
	private static final String LOGTAG = "Debug";
	
	private static final String DB_NOMBRE = "futsal.db";
	private static final int DB_VERSION = 1;
	
	private static final String TABLE_EJERCICIOS = "Ejercicios";
	private static final String TABLE_NOMBRE = "nombre";
	private static final String TABLE_EXPLICACION = "explicacion";
	private static final String TABLE_CANCHA = "cancha";
	private static final String TABLE_TIPO = "tipo";
	private static final String KEY_ID = "_id"; // Nombre especial utilizado por Android
	
	private static final String TABLE_ELEMENTOSPAINT = "ElementosPaint";
	private static final String TABLE_EJID = "ejercicio";
	private static final String TABLE_X = "x";
	private static final String TABLE_Y = "y";
	
	private static final String TABLE_LINEAS = "Lineas";
	private static final String TABLE_X0 = "x0";
	private static final String TABLE_Y0 = "y0";
	private static final String TABLE_X1 = "x1";
	private static final String TABLE_Y1 = "y1";
	

	private static final String TABLE_HISTORIAL = "Historial";
	private static final String TABLE_POSICION = "posicion";
	private static final String TABLE_ELEMENTO = "elemento";

	private static final String TABLE_ENTRENAMIENTO = "entrenamiento";
	/**
	 * Holds the column name "posicion", the same text as TABLE_POSICION. The entrenamiento table
	 * therefore stores its time value in a column called posicion, and existing files depend on
	 * that name.
	 */
	private static final String TABLE_TIEMPO = "posicion";
	
	private static final String TABLE_ELEMESTRATEGIAS = "ElemEstrategias";
	private static final String TABLE_NUMERO = "numero";
	private static final String TABLE_JUGADOR = "jugador";
	
	private static final String TABLE_ESTRATEGIAS = "Estrategias";
	private static final String TABLE_VELOCIDAD = "velocidad";
	
	// Sentencia SQL para crear la tabla de Ejercicios	
	private static final String CREAR_TABLE_EJERCICIOS = 
		"create table " + TABLE_EJERCICIOS + " (" 
		+ KEY_ID + " integer primary key autoincrement,"
		+ TABLE_NOMBRE + " text,"
		+ TABLE_EXPLICACION + " text,"
		+ TABLE_CANCHA + " integer,"
		+ TABLE_TIPO + " integer"
		+ ");";

	// Sentencia SQL para crear la tabla de elementos paint de los ejercicios	
	private static final String CREAR_TABLE_ELEMENTOSPAINT = 
			"create table " + TABLE_ELEMENTOSPAINT + " (" 
			+ KEY_ID + " integer primary key," 
			+ TABLE_EJID + " integer,"
			+ TABLE_TIPO + " integer,"
			+ TABLE_X + " integer,"
			+ TABLE_Y + " integer"
			+ ");";
	
	// Sentencia SQL para crear la tabla de lineas de los ejercicios	
	private static final String CREAR_TABLE_LINEAS = 
			"create table " + TABLE_LINEAS + " (" 
			+ KEY_ID + " integer primary key," 
			+ TABLE_EJID + " integer,"
			+ TABLE_TIPO + " integer,"
			+ TABLE_X0 + " integer,"
			+ TABLE_Y0 + " integer,"
			+ TABLE_X1 + " integer,"
			+ TABLE_Y1 + " integer"
			+ ");";
	
	// Sentencia SQL para crear la tabla de historial de comandos de los ejercicios	
	private static final String CREAR_TABLE_HISTORIAL = 
			"create table " + TABLE_HISTORIAL + " ("  
			+ TABLE_EJID + " integer,"
			+ TABLE_POSICION + " integer,"
			+ TABLE_ELEMENTO + " integer"
			+ ");";
	
	// Sentencia SQL para crear la tabla de entrenamientos	
	private static final String CREAR_TABLE_ENTRENAMIENTO = 
			"create table " + TABLE_ENTRENAMIENTO + " ("  
			+ TABLE_NOMBRE + " text,"
			+ TABLE_EJID + " integer,"
			+ TABLE_TIEMPO + " integer"
			+ ");";
	
	
	/**
	 * Holds one row per player per position. For each (tipo, numero) strategy, posicion is the
	 * step index and jugador is the player index, with x/y as that player's coordinates at that
	 * step.
	 */
	private static final String CREAR_TABLE_ELEMESTRATEGIAS = 
			"create table " + TABLE_ELEMESTRATEGIAS + " ("  
			+ TABLE_TIPO + " integer,"
			+ TABLE_NUMERO + " integer,"
			+ TABLE_POSICION + " integer,"
			+ TABLE_JUGADOR + " integer,"
			+ TABLE_X + " integer,"
			+ TABLE_Y + " integer"
			+ ");";
	
	/**
	 * Holds one row per (tipo, numero) with playback speed and pitch type. saveEstrategia deletes
	 * before it inserts, which keeps it to one row per pair.
	 */
	private static final String CREAR_TABLE_ESTRATEGIAS = 
			"create table " + TABLE_ESTRATEGIAS + " ("  
			+ TABLE_TIPO + " integer,"
			+ TABLE_NUMERO + " integer,"
			+ TABLE_VELOCIDAD + " integer,"
			+ TABLE_CANCHA + " integer"
			+ ");";

	/*
	 * Constructor de clase.
	 */	
   public Database (Context contexto) {
	   // Bumping DB_VERSION makes the helper call onUpgrade on existing files the next time the
	   // database is opened.
	   baseDatosHelper = new BaseDatosHelper(contexto, DB_NOMBRE, null, DB_VERSION);
	   Log.d(LOGTAG, "Creada la baseDatos");
   }
   
   /*
    * Abre la base de datos y crea la instancia de acceso
    */
   public Database open() {
	   Log.d(LOGTAG, "Abriendo la BD...");
	   try {
		   // On failure db keeps its previous value, possibly null, and the error is only logged.
		   // Later calls on db would then throw, or be caught and logged, inside each method.
		   db = baseDatosHelper.getWritableDatabase();
	   } catch(Exception e) {
	  	   Log.d(LOGTAG, "ERROR abriendo la BD...");	   
	   }
	   	   
	    return this;
	}
   
   /*
    *  Cierra la base de datos y finaliza el acceso
    */
   public void close()
   {
	   Log.d(LOGTAG, "Cerrando la BD...");
	   if(db != null) {
		   db.close();
	   }
   }
   
   /*
    * Guarda la estrategia proporcionada en la base de datos con los parametros suministrados
    */
   public boolean saveEstrategia(int tipo, int numero, ArrayList<StrategyData> est, int velocidad, int cancha) {
	   // Starts true so that a strategy with no positions still counts as saved, as long as the
	   // Estrategias row inserts.
	   boolean ok = true;
	    
	   // Borra la misma estrategia de la base de datos
	   String w1 = TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO + " = "+ numero ;
	   // Removes every stored position of this strategy first, so a shorter new list leaves no
	   // rows from steps beyond its size.
	   db.delete(TABLE_ELEMESTRATEGIAS, w1, null);
	   // Recorre las posiciones de la estrategia y guarda las coordenadas de cada jugador
	   for(int i = 0; i < est.size(); i++) {						
			// Always writes 11 players per position, whatever StrategyData holds. Example: 3
			// positions give 33 rows.
			for(int j = 0; j < 11; j++) {				
				ContentValues values = new ContentValues();
				values.put(TABLE_TIPO, tipo);
				values.put(TABLE_NUMERO, numero);
				values.put(TABLE_POSICION, i);
				values.put(TABLE_JUGADOR, j);
				values.put(TABLE_X, est.get(i).getPositionX(j));
				values.put(TABLE_Y, est.get(i).getPositionY(j));
				// A failed insert only clears ok. The loop keeps inserting the remaining rows, so
				// a failure can leave some rows written.
				if (db.insert(TABLE_ELEMESTRATEGIAS, null, values) == -1) {
					ok = false;
				}
	   		}		
	   }
	   // Borra datos antiguos que pudiera haber
	   db.delete(TABLE_ESTRATEGIAS, w1, null);
	   // Guarda el tipo de cancha y la velocidad asignada
	   ContentValues values = new ContentValues();
	   values.put(TABLE_TIPO, tipo);
	   values.put(TABLE_NUMERO, numero);
	   values.put(TABLE_VELOCIDAD, velocidad);
	   values.put(TABLE_CANCHA, cancha);
	   // Returns false if any position insert or this header insert failed. The deletes above are
	   // not undone.
	   if (db.insert(TABLE_ESTRATEGIAS, null, values) == -1) {
		   ok= false;
	   }
	   Log.d(LOGTAG, "Estrategia tipo " + String.valueOf(tipo) + ", num " + numero + " guardada");
	   return ok;
   }

   /*
	 * Obtiene las posiciones de los jugadores de una estrategia
	 * Si no hay ninguna posicion registrada devuelve null
	 */
   public ArrayList<StrategyData> getEstrategia(int tipo, int numero, int ancho, int alto) {
	    // Returns null when nothing is stored. On an exception it returns whatever positions were
	    // built so far.
	    ArrayList<StrategyData> est = new ArrayList<StrategyData>();
		try
		{  
			Log.d(LOGTAG, "getEstrategia(" + tipo + ", " + numero + ")");
	        // Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + TABLE_POSICION + ", " + TABLE_JUGADOR + ", " + TABLE_X + ", " + TABLE_Y + "  FROM " + TABLE_ELEMESTRATEGIAS + " WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO + " = " + numero + " ORDER BY " + " " + TABLE_POSICION + " , " + TABLE_JUGADOR + " ";
			// Holds the posicion value of the current group. It stays -1 only when the cursor had
			// no rows.
			int pos = -1;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			while (! c.isAfterLast())
			{
				if (pos != c.getInt(0)) {
					pos = c.getInt(0);
					// Relies on posicion values running 0,1,2… without gaps, as saveEstrategia
					// writes them. A gap would make add(index) throw IndexOutOfBounds, which the
					// catch logs, and the partial list is returned.
					est.add(pos, new StrategyData());
				}
				// Column 1 is jugador. Columns 2 and 3 are the x and y for that player at this
				// position.
				est.get(pos).setPositionX(c.getInt(1), c.getInt(2));
				est.get(pos).setPositionY(c.getInt(1), c.getInt(3));
				c.moveToNext();
			}
			c.close();
			// Si no ha recuperado ninguna posicion, se devuelve null
			if (pos == -1) {
				est = null;
			}
			
		}  
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e)
		{
			Log.e("DB", "Error en getEstrategias", e);
		}				
		return est;
    }
   
   /*
	 * Obtiene la velocidad de una estrategia
	 * Si no esta registrada devuelve 100
	 */
   public int getVelocidad(int tipo, int numero) {
	    Log.d(LOGTAG, "getSpeed(" + tipo + ", " + numero + ")");
	    // 100 is returned when no Estrategias row exists or the query throws.
	    int vel = 100;
		try {
			String sql = "SELECT " + TABLE_VELOCIDAD + " FROM " + TABLE_ESTRATEGIAS + " WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO + " = " + numero + " ";
			Cursor c = db.rawQuery(sql, null);
			if (c.getCount() != 0) {
				c.moveToFirst();
				vel = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e));
		}
		return vel;
	}
   
   /**
    * Pitch type for a strategy, read from Estrategias. Returns 0 when missing or on error. This is
    * separate from the one-argument overload, which reads Ejercicios by id.
    */
   public int getTipoCancha(int tipo, int numero) {
	    Log.d(LOGTAG, "getTipoCancha(" + tipo + ", " + numero + ")");
	    int tc = 0;
		try {
			String sql = "SELECT " + TABLE_CANCHA + " FROM " + TABLE_ESTRATEGIAS + " WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO + " = " + numero + " ";
			Cursor c = db.rawQuery(sql, null);
			if (c.getCount() != 0) {
				c.moveToFirst();
				tc = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e));
		}
		return tc;
	}
		
   /*
    * Devuelve si el nombre de un ejercicio se encuentra repetido en la base de datos
    */
   public boolean existeNombreEjercicio(String nombre) {
	   // Starts true so that a failed query reports the name as taken, which blocks saving under a
	   // name that could not be checked.
	   boolean existe = true;
	   try
		{
			String sql = "SELECT * FROM " + TABLE_EJERCICIOS + " WHERE " + TABLE_NOMBRE + " = ?";
			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
			if(c.getCount() == 0) {
				existe = false;
			}
			c.close();
			// Calls getCount() after close(). If that throws, existe has already been set, so the
			// result returned does not change.
			Log.d("existeNombre", "existeNombre devuelve " + String.valueOf(existe) +"c.getCount()=" + String.valueOf(c.getCount()));
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));		
		}
	   return existe;
   }
   
   /*
	 * Guarda un ejercicio completo en la base de datos	
	 */
  public boolean saveEjercicio(String nombre, String explicacion, Vector<ElementPaint> ePaint, Vector<Lines> lineas, int tipoCancha, int tipo, Vector<Integer> historial) {
		// Guarda las propiedades principales del ejercicio y obtiene el identificador correspondiente
		ContentValues values = new ContentValues();
		// The imprime* calls only dump whole tables to the log. Their cost grows with table size
		// on every save.
		imprimeEjercicios();
	    values.put(TABLE_NOMBRE, nombre);
	    values.put(TABLE_EXPLICACION, explicacion);
	    values.put(TABLE_CANCHA, tipoCancha);
	    values.put(TABLE_TIPO, tipo);
	    // The id of the new Ejercicios row, or -1 on failure. The child rows below are keyed by
	    // this value.
	    long ejercicio = db.insert(TABLE_EJERCICIOS, null, values);
	    boolean ok;
	    if(ejercicio == -1) {
    		ok = false;
    	}
    	else {
    		ok = true;
    	}
	    imprimeEjercicios();
	    Log.d(LOGTAG, "El id del ejercicio almacenado es " + ejercicio);
	    
	    // Saves paint elements of the exercise		
	    imprimeElementosPaint();
	    // One ContentValues is reused. Each put overwrites the same four keys, so no value carries
	    // over between rows.
	    ContentValues values2 = new ContentValues();
	    for(int i = 0; i < ePaint.size(); i++) {
	    	values2.put(TABLE_EJID, ejercicio);
	    	values2.put(TABLE_TIPO, ePaint.get(i).getType());
	    	values2.put(TABLE_X, ePaint.get(i).getX());
	    	values2.put(TABLE_Y, ePaint.get(i).getY());
	    	// Once any insert fails, no further rows are inserted, but the loop still walks the
	    	// remaining elements.
	    	if(ok) {	    		
	    		if(db.insert(TABLE_ELEMENTOSPAINT, null, values2) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    imprimeElementosPaint();    	
	    
	    // Save lines of the exercise
	    ContentValues values3 = new ContentValues();
	    for(int i = 0; i < lineas.size(); i++) {
	    	values3.put(TABLE_EJID, ejercicio);
	    	values3.put(TABLE_TIPO, lineas.get(i).getTipo());
	    	values3.put(TABLE_X0, lineas.get(i).getX0());
	    	values3.put(TABLE_Y0, lineas.get(i).getY0());
	    	values3.put(TABLE_X1, lineas.get(i).getX1());
	    	values3.put(TABLE_Y1, lineas.get(i).getY1());
	    	if(ok) {	    		
	    		if(db.insert(TABLE_LINEAS, null, values3) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    
	    // Guarda el historial de acciones
	    ContentValues values4 = new ContentValues();
	    for(int i = 0; i < historial.size(); i++) {
	    	values4.put(TABLE_EJID, ejercicio);
	    	// posicion stores the list index, and getHistorialEjercicio orders by it to rebuild
	    	// the same sequence.
	    	values4.put(TABLE_POSICION, i);
	    	values4.put(TABLE_ELEMENTO, historial.get(i));
	    	if(ok) {	    		
	    		if(db.insert(TABLE_HISTORIAL, null, values4) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    
	    return ok;
	}
	
   /**
    * Matches the exercise by name, so the name itself cannot be changed here. Children are
    * replaced wholesale: they are deleted by id and then reinserted.
    */
   public boolean actualizarEjercicio(String nombre, String explicacion, Vector<ElementPaint> ePaint, Vector<Lines> lineas, int tipoCancha, int tipo, Vector<Integer> historial) {
		// Guarda las propiedades principales del ejercicio y obtiene el identificador correspondiente
		ContentValues values = new ContentValues();
		imprimeEjercicios();
		String w1 = TABLE_NOMBRE + "=?";
	    values.put(TABLE_NOMBRE, nombre);
	    values.put(TABLE_EXPLICACION, explicacion);
	    values.put(TABLE_CANCHA, tipoCancha);
	    values.put(TABLE_TIPO, tipo);
	    // update returns the number of rows changed, not an id. It is 0 when no exercise has this
	    // name, which still leaves ok true.
	    long filasActualizadas = db.update(TABLE_EJERCICIOS, values, w1, new String[] {String.valueOf(nombre)});
	    boolean ok;
	    if(filasActualizadas == -1) {
    		ok = false;
    	}
    	else {
    		ok = true;
    	}
	    imprimeEjercicios();
	    Log.d(LOGTAG, "El id del ejercicio almacenado es " + filasActualizadas);
	    
	    // Obtiene el identificador del ejercicio
	    int ejercicioId = getIdEjercicio(nombre);
	    
	    // Borra los elementos paint, las lineas y el historial anteriores del ejercicio
	    imprimeElementosPaint();	    
	    
	    // The id is concatenated into the SQL. It is always an int here, so the clause is a plain
	    // number comparison.
	    String w = TABLE_EJID + "=" + ejercicioId;
	    db.delete(TABLE_ELEMENTOSPAINT, w, null);
	    // These count logs run full queries before and after each delete and only affect the log.
	    Log.d("borrarEjercicios", "Antes de borrar lineas  hay " + String.valueOf(getLineas(ejercicioId).size()));
	    db.delete(TABLE_LINEAS, w, null);
	    Log.d("borrarEjercicios", "Despues de borrar lineas hay " + String.valueOf(getLineas(ejercicioId).size()));
	    db.delete(TABLE_HISTORIAL, w, null);
	    Log.d("borrarEjercicios", "Despues de borrar historial hay " + String.valueOf(getHistorialEjercicio(ejercicioId).size()));
	    
	    
	    ContentValues values2 = new ContentValues();
	    for(int i = 0; i < ePaint.size(); i++) {
	    	values2.put(TABLE_EJID, ejercicioId);
	    	values2.put(TABLE_TIPO, ePaint.get(i).getType());
	    	values2.put(TABLE_X, ePaint.get(i).getX());
	    	values2.put(TABLE_Y, ePaint.get(i).getY());
	    	if(ok) {	    		
	    		if(db.insert(TABLE_ELEMENTOSPAINT, null, values2) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    imprimeElementosPaint();    	
	    
	    // Guarda las lineas del ejercicio
	    ContentValues values3 = new ContentValues();
	    for(int i = 0; i < lineas.size(); i++) {
	    	values3.put(TABLE_EJID, ejercicioId);
	    	values3.put(TABLE_TIPO, lineas.get(i).getTipo());
	    	values3.put(TABLE_X0, lineas.get(i).getX0());
	    	values3.put(TABLE_Y0, lineas.get(i).getY0());
	    	values3.put(TABLE_X1, lineas.get(i).getX1());
	    	values3.put(TABLE_Y1, lineas.get(i).getY1());
	    	if(ok) {	    		
	    		if(db.insert(TABLE_LINEAS, null, values3) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    
	    // Guarda el historial de acciones
	    ContentValues values4 = new ContentValues();
	    for(int i = 0; i < historial.size(); i++) {
	    	values4.put(TABLE_EJID, ejercicioId);
	    	values4.put(TABLE_POSICION, i);
	    	values4.put(TABLE_ELEMENTO, historial.get(i));
	    	if(ok) {	    		
	    		if(db.insert(TABLE_HISTORIAL, null, values4) != -1) {
	    			ok = true;
	    		}
	    		else {
	    			ok = false;
	    		}
		    }
	    }
	    
	    return ok;
	}
   
   /*
    * Devuelve si existe algun entrenamiento registrado con el nombre proporcionado
    */
   
   public boolean existeNombreEntrenamiento(String nombre) {
	   boolean existe = true;
	   try
		{
			String sql = "SELECT * FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
			if(c.getCount() == 0) {
				existe = false;
			}
			c.close();
			Log.d("existeNombre", "existeNombre devuelve " + String.valueOf(existe) +"c.getCount()=" + String.valueOf(c.getCount()));
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));		
		}
	   return existe;
   }
   
   /*
    * Almacena un nuevo entrenamiento en la base de datos
    */
   public boolean saveEntrenamiento(String nombre, Vector<Integer> ejercicios, Vector<Integer> tiempo) {
		ContentValues values = new ContentValues();
		boolean ok = true;
		Log.d("Debug", "saveEntrenamiento "+ nombre + " con " + ejercicios.size() + " ejercicios");
		for (int i = 0; i < ejercicios.size(); i++) {
		    // tiempo must have at least as many entries as ejercicios. Otherwise get(i) throws
		    // ArrayIndexOutOfBounds, which nothing here catches.
		    values.put(TABLE_NOMBRE, nombre);
		    values.put(TABLE_EJID, ejercicios.get(i));
		    values.put(TABLE_TIEMPO, tiempo.get(i));
		    // With an empty ejercicios list nothing is written, so the training will not be listed
		    // afterwards.
		    if(db.insert(TABLE_ENTRENAMIENTO, null, values) == -1) {
				ok = false;
			}
		}
		return ok;
	}
	
   /*
    * Actualiza un entrenamiento existente en la base de datos
    */
   public boolean actualizaEntrenamiento(String nombre, Vector<Integer> ejercicios, Vector<Integer> tiempo) {
		Log.d("Debug", "actualizaEntrenamiento "+ nombre + " con " + ejercicios.size() + " ejercicios");
		String w = TABLE_NOMBRE + " = ?";
		// Deletes every row with this name before saving, so the new list fully replaces the old
		// one.
		db.delete(TABLE_ENTRENAMIENTO, w, new String[] {String.valueOf(nombre)});		
		return saveEntrenamiento(nombre, ejercicios, tiempo);
	}
		
	/*
	 * Obtiene la lista de los nombres de los ejercicios almacenados en la base de datos
	 */
    public ArrayList<String> getEjerciciosList() {
		// The order here follows the table's default scan with no ORDER BY. Callers that index
		// this alongside getEjerciciosId, getExplicacionesList or getTipoEjerciciosList rely on
		// those queries returning rows in the same order.
		ArrayList<String> listaEjercicios = new ArrayList<String>();
		try
		{ 		 
			// Añadimos a la lista los resultados obtenidos de la consulta
			Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_NOMBRE}, null, null, null, null, null);
			c.moveToFirst();
			while (! c.isAfterLast())
			{
				listaEjercicios.add(c.getString(0));
				c.moveToNext();
			}
			c.close();
		}
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaEjercicios;
	}
	
	/*
	 * Obtiene la lista de los identificadores de los ejercicios almacenados en la base de datos
	 */
	public Vector<Integer> getEjerciciosId() {
		Vector<Integer> listaEjercicios = new Vector<Integer>();
		try
		{ 		 
			// Añadimos a la lista los resultados obtenidos de la consulta
			Cursor c = db.query(TABLE_EJERCICIOS, new String[] {KEY_ID}, null, null, null, null, null);
			c.moveToFirst();
			while (! c.isAfterLast())
			{												
				listaEjercicios.add(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaEjercicios;
	}
    
	/*
	 * Obtiene las explicaciones de cada ejercicio
	 */
    public ArrayList<String> getExplicacionesList() {
		ArrayList<String> listaExplicaciones = new ArrayList<String>();
		try
		{ 		 
			// Añadimos a la lista los resultados obtenidos de la consulta
			Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_EXPLICACION}, null, null, null, null, null);
			c.moveToFirst();
			while (! c.isAfterLast())
			{												
				listaExplicaciones.add(c.getString(0));
				c.moveToNext();
			}
			c.close();
		}
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaExplicaciones;
	}
    
	/*
	 * Obtiene la lista de los nombres de los entrenamientos almacenados en la base de datos
	 */
    public ArrayList<String> getEntrenamientosList() {
		ArrayList<String> listaEntrenamientos = new ArrayList<String>();
		try
		{ 		 
			Cursor c = db.query(TABLE_ENTRENAMIENTO, new String[] {TABLE_NOMBRE}, null, null, null, null, null);
			c.moveToFirst();
			// Obtiene la lista de las entrenamientos sin repeticiones
			while (! c.isAfterLast())
			{
				// Collapses the per-exercise rows into one entry per training name, keeping
				// first-seen order. The cost is quadratic in the number of rows.
				boolean existe = false;
				String s = c.getString(0);
				for (int i = 0; i < listaEntrenamientos.size(); i++) {
					// A null name in the table would make s.equals throw. The catch then logs it
					// and returns the partial list.
					if(s.equals(listaEntrenamientos.get(i))) {
						existe = true;
					}
				}
				if(!existe) {
					listaEntrenamientos.add(c.getString(0));
				}				
				c.moveToNext();
			}
			c.close();
		}
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaEntrenamientos;
	}
    
	
	/*
	 * Obtiene una lista con los tipos de los ejercicios almacenados en la base de datos
	 */
    public Vector<Integer> getTipoEjerciciosList() {
		Vector<Integer> tipos = new Vector<Integer>(0);
		try {
			Log.d("Debug", "Entra en la lista de tipos de ejercicios ");
			// Añadimos a la lista los resultados obtenidos de la consulta
			Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_TIPO}, null, null, null, null, null);
			c.moveToFirst();
			while (! c.isAfterLast()) {												
				tipos.add(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		// Si sucede cualquier excepcion se emite un mensaje de error
		catch (Exception e) {
			Log.e("Error", String.valueOf(e));
		}
		return tipos;
	}
    
	/*
	 * Devuelve el identificador de un ejercicio identificado por su nombre	
	 */
    public  int getIdEjercicio(String nombre) {
		// Returns 0 when the name is missing or the query fails. Ids assigned by autoincrement
		// start at 1, so 0 never matches a stored exercise.
		int idEjercicio = 0;
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + KEY_ID + " FROM " + TABLE_EJERCICIOS + " WHERE " + TABLE_NOMBRE + " = ?";
			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
			Log.d(LOGTAG, "Tama\ufffdo de la consulta: " + c.getCount());
			// On an empty cursor the id stays 0 and the cursor is still closed.
			if (c.moveToFirst())
				idEjercicio = c.getInt(0);
			c.close();
			Log.d(LOGTAG, "getIdEjercicio(" + nombre + ")=" + idEjercicio);
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}		
		return idEjercicio;
	}
    
	/*
	 * Devuelve el nombre de un ejercicio con objeto de actualizar la interfaz
	 */
    public  String getNombreEjercicio(int ejercicioId) {
    	// Returns "" when the id is missing or the query fails.
    	String nombreEjercicio = "";
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + TABLE_NOMBRE + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			nombreEjercicio = c.getString(0);
			c.close();
			Log.d(LOGTAG, "getNombreEjercicio(" + ejercicioId + ")=" + nombreEjercicio);
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}		
		return nombreEjercicio;
	}
    
	/*
	 * Devuelve la explicacion de un ejercicio con objeto de actualizar la interfaz
	 */
    public  String getExplicacionEjercicio(int ejercicioId) {
    	String explicacion = "";
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + TABLE_EXPLICACION + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			explicacion = c.getString(0);
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}		
		return explicacion;
	}
    
	/*
	 * Obtiene el tipo de cancha asociada a un ejercicio
	 */
    public  int getTipoCancha(int ejercicioId) {
		int tipoCancha = 0;
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + TABLE_CANCHA + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			tipoCancha = c.getInt(0);
			c.close();
			Log.d(LOGTAG, "getTipoCancha(" + ejercicioId + ")=" + tipoCancha);
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}		
		return tipoCancha;
	}
		
    
    public  int getTipoEjercicio(int ejercicioId) {
		int tipo = 0;
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT " + TABLE_TIPO + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			tipo = c.getInt(0);
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}		
		return tipo;
	}
    
    /*
	 * Carga el historial de cada ejercicio
	 */
	public Vector<Integer> getHistorialEjercicio(int ejercicio) {
		Vector<Integer> historial = new Vector<Integer>(0);
		try {
			// Construye la sentencia SQL		
			String sql = "SELECT * FROM " + TABLE_HISTORIAL + " WHERE " + TABLE_EJID + " = " + ejercicio + " ORDER BY posicion";
			Cursor c = db.rawQuery(sql, null);   
			c.moveToFirst();
			while (! c.isAfterLast()) {
				Log.d("Debug", "Historial, datos: " + String.valueOf(c.getInt(0)) + " " + String.valueOf(c.getInt(1)) + " " +  String.valueOf(c.getInt(2)) + " ");
				historial.add(c.getInt(2));		
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e) {
			Log.e("Error", String.valueOf(e));
		}
		return historial;
	}
	
	public Vector<Integer> getTiemposEntrenamiento(String nombre)
	{
		Vector<Integer> tiempos = new Vector<Integer>(0);
		try
		{
			String sql = "SELECT " + TABLE_TIEMPO + " FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});   
			c.moveToFirst();
			while (! c.isAfterLast()){
				Log.d("Debug", "Entrenamineto "+ nombre + " TABLE_TIEMPO=" + String.valueOf(c.getInt(0)));
				tiempos.add(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return tiempos;
	}
    
	public Vector<Integer> getEjIdEntrenamiento(String nombre)
	{
		Vector<Integer> ejIds = new Vector<Integer>(0);
		try
		{
			String sql = "SELECT " + TABLE_EJID + " FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});   
			c.moveToFirst();
			while (! c.isAfterLast()){
				Log.d("Debug", "Entrenamineto "+ nombre + " TABLE_EJID=" + String.valueOf(c.getInt(0)));
				ejIds.add(c.getInt(0));
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return ejIds;
	}

    
    
    /*
	 * Obtiene los datos del paint de un ejercicio
	 * Si el ejercicio no tiene elementos devuelve una lista vacia
	 */
    public Vector<ElementPaint> getElementosPaint(int ejercicio) {
		Vector<ElementPaint> listaElemPaint = new Vector<ElementPaint>();
		try
		{  
			// Construye la sentencia SQL	
			String sql = "SELECT * FROM " + TABLE_ELEMENTOSPAINT + " WHERE " + TABLE_EJID + " = " + ejercicio;
			Cursor c = db.rawQuery(sql, null);   
			c.moveToFirst();
			while (! c.isAfterLast())
			{
				Log.d("Debug", "getElementosPaint, datos: " + String.valueOf(c.getInt(0)) + " " + String.valueOf(c.getInt(1)) + " " +  String.valueOf(c.getInt(2)) + " " + String.valueOf(c.getInt(3)) + " ");
				// Columns are _id, ejercicio, tipo, x, y. The tipo integer is narrowed to char to
				// match the ElementPaint constructor.
				listaElemPaint.add(new ElementPaint((char) c.getInt(2), c.getInt(3), c.getInt(4)));		
				c.moveToNext();
			}
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaElemPaint;
	}
    
    /*
	 * Obtiene las lineas de un ejercicio identificado por su id
	 */
	public Vector<Lines> getLineas(int ejercicio) {
		Vector<Lines> listaLineas = new Vector<Lines>();
		try
		{  
			Log.d("Debug", "getLines");
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT * FROM " + TABLE_LINEAS + " WHERE " + TABLE_EJID + " = " + ejercicio;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			while (! c.isAfterLast()){
				Log.d("Debug", "getLines, datos: " + String.valueOf(c.getInt(0)) + " " + String.valueOf(c.getInt(1)) + " " +  String.valueOf(c.getInt(2)) + " " + String.valueOf(c.getInt(3)) + " " + String.valueOf(c.getInt(4)) + " " + String.valueOf(c.getInt(5)) + " ");
				// Columns are _id, ejercicio, tipo, x0, y0, x1, y1. Indices 2 to 6 feed the Lines
				// constructor.
				listaLineas.add(new Lines((char) c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6)));	
				c.moveToNext();
			}
			c.close();
		}
		// Si se produce cualquier error se emite un mensaje de error 
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
		return listaLineas;
	}
		
	public void imprimeEntrenamientos() {
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT * FROM " + TABLE_ENTRENAMIENTO ;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			Log.d("Debug", "imprimeEntrenamientos");
			while (! c.isAfterLast()){
				// entrenamiento's columns are nombre, ejercicio, posicion, which is the time
				// value.
				Log.d("Debug","nombre " + c.getString(0) + " TABLE_EJID=" + c.getInt(1) + " TABLE_TIEMPO=" +  c.getInt(2));	
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
	}
	    
    /*
	 * Routine to print the exercises
	 */
    public void imprimeEjercicios() {
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT * FROM " + TABLE_EJERCICIOS ;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			Log.d("Debug", "imprimeEjercicios");
			while (! c.isAfterLast()){
				// Column indexes follow the create order: _id, nombre, explicacion, cancha, tipo.
				// So index 2 here holds explicacion and index 3 holds cancha, whatever the labels
				// say.
				Log.d("Debug","KEY_ID=" + c.getInt(0) + " TABLE_NOMBRE=" + c.getString(1) + " TABLE_CANCHA=" + c.getInt(2) + " TABLE_TIPO=" + c.getInt(3));	
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
	}
		
	/*
	 * Imprime los elementos paint
	 */
    public void imprimeElementosPaint() {
		try
		{  
			// Sentencia SQL para hacer la consulta			
			String sql = "SELECT * FROM " + TABLE_ELEMENTOSPAINT ;
			Cursor c = db.rawQuery(sql, null);
			c.moveToFirst();
			Log.d("Debug", "imprimeElementosPaint");
			while (! c.isAfterLast()){
				Log.d("Debug", "TABLE_EJID="+ c.getInt(1) + " TABLE_TIPO=" + c.getInt(2) + " TABLE_X=" + c.getInt(3) + " TABLE_Y=" + c.getInt(4));
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			Log.e("Error", String.valueOf(e));
		}
	}
   
    /*
     * Borra todos los ejercicios activados en la interfaz
     */
    public void borrarEjercicios(boolean cbs[], Vector<Integer> ejerciciosId) {
		Log.d("borrarEjercicios", "borrarEjercicios");
		// cbs[i] pairs with ejerciciosId.get(i). The two must be the same length, with
		// ejerciciosId at least as long.
		for (int i = cbs.length-1; i >= 0; i--) {
			Log.d("borrarEjercicios", "cbs" + String.valueOf(cbs[i]));
			if (cbs[i] == true) {
				Log.d(LOGTAG, "Borra ejercicio, ejId=" + String.valueOf(ejerciciosId.get(i)));
				try {					
					imprimeEjercicios();
					// Sentencia SQL para hacer la consulta u update de los elementos
					String w1 = KEY_ID + "=" + String.valueOf(ejerciciosId.get(i));
					// The parent row is deleted first, and each child table then by the same id.
					// If one step throws, the catch skips the remaining deletes for this exercise,
					// leaving child rows that no exercise row points to.
					db.delete(TABLE_EJERCICIOS, w1, null);
					imprimeEjercicios();
					
					// These counts pass the index i, not the exercise id, so they report some
					// other exercise's rows and only affect the log.
					Log.d("borrarEjercicios", "Antes de borrar elementos paint hay " + String.valueOf(getElementosPaint(i).size()));
					String w2 = TABLE_EJID + "=" + String.valueOf(ejerciciosId.get(i));
					db.delete(TABLE_ELEMENTOSPAINT, w2, null);
					Log.d("borrarEjercicios", "Despues de borrar elementos paint quedan " + String.valueOf(getElementosPaint(i).size()));
					
					Log.d("borrarEjercicios", "Antes de borrar lineas  hay " + String.valueOf(getLineas(i).size()));
					String w3 = TABLE_EJID + "=" + String.valueOf(ejerciciosId.get(i));
					db.delete(TABLE_LINEAS, w3, null);
					Log.d("borrarEjercicios", "Despues de borrar lineas hay " + String.valueOf(getLineas(i).size()));
					
					String w = TABLE_EJID + "=" + String.valueOf(ejerciciosId.get(i));
					db.delete(TABLE_HISTORIAL, w, null);
					Log.d("borrarEjercicios", "Despues de borrar historial hay " + String.valueOf(getHistorialEjercicio(i).size()));
					// Borra el ejercicio de los entrenamientos en los que aparezca
					Log.d(LOGTAG, "Borrar ejercicio " +  String.valueOf(ejerciciosId.get(i)));
					imprimeEntrenamientos();
					// w matches on the ejercicio column, so every training entry that used this
					// exercise is dropped. A training left with no entries disappears from the
					// list.
					db.delete(TABLE_ENTRENAMIENTO, w, null);
					imprimeEntrenamientos();
				}
				catch (Exception e) {
					Log.e("Error", String.valueOf(e));
				}
			}
		}
		
	}
   
    /*
     * Borra todos los entrenamientos activados en la interfaz
     */
    public void borrarEntrenamientos(boolean cbs[], ArrayList<String> entrenamientos) {		
		// cbs[i] pairs with entrenamientos.get(i). Each selected name deletes all of that
		// training's rows.
		for (int i = cbs.length-1; i >= 0; i--) {
			if (cbs[i] == true) {
				Log.d(LOGTAG, "Borra entrenamiento " + String.valueOf(i));
				try {					
					imprimeEntrenamientos();
					// Sentencia SQL para hacer la consulta u update de los elementos
					String w1 = TABLE_NOMBRE + "=?";
					db.delete(TABLE_ENTRENAMIENTO, w1, new String[] {String.valueOf(entrenamientos.get(i))});
					imprimeEntrenamientos();
				}
				catch (Exception e) {
					Log.e("Error", String.valueOf(e));
				}
			}
		}
		Log.d("borrarEntrenamientos", "Despues de borrar quedan " + String.valueOf(getEntrenamientosList().size()) + " entrenamientos");		
	}
    /*
        * Clase de ayuda que facilita la creación y actualización de la base de datos.
        */
       public static class BaseDatosHelper extends SQLiteOpenHelper
       {
    	   public BaseDatosHelper(Context contexto, String nombre,
                      SQLiteDatabase.CursorFactory factory, int version) {
       super(contexto, nombre, factory, version);
       }

    	   
           @Override
           public void onCreate(SQLiteDatabase db) {
		   		// Runs only when the helper finds no file at its version. All seven tables are
		   		// created together.
		   		Log.d("onCreate", "Creando tablas...");
		   		db.execSQL(CREAR_TABLE_EJERCICIOS);	
		   		db.execSQL(CREAR_TABLE_ELEMENTOSPAINT);
		   		db.execSQL(CREAR_TABLE_LINEAS);
		   		db.execSQL(CREAR_TABLE_HISTORIAL);
		   		db.execSQL(CREAR_TABLE_ENTRENAMIENTO);
		   		db.execSQL(CREAR_TABLE_ELEMESTRATEGIAS);
		   		db.execSQL(CREAR_TABLE_ESTRATEGIAS);
		   		Log.d("onCreate", "Tablas creadas");
		   	
     }

           @Override
           public void onUpgrade(SQLiteDatabase db, 
        		   int oldVersion, int newVersion)
           {
        	   Log.d("onUpgrade", "Actualizando BD de version " + oldVersion + " a versi\ufffdn " + newVersion);
        	   
        	   // Only Ejercicios is dropped. onCreate then re-runs every CREATE TABLE, so an
        	   // upgrade on a file that still has the other tables throws "table already exists".
        	   db.execSQL("DROP TABLE IF EXISTS " + TABLE_EJERCICIOS);
        	   onCreate(db);
        	   
           }
           
           /**
            * Installs the helper in the shared static field, so later Database constructors
            * replace it.
            */
           public static BaseDatosHelper getInstance( Context context )
           {
             if( baseDatosHelper == null ) {
            	 baseDatosHelper = new BaseDatosHelper( context, DB_NOMBRE, null, DB_VERSION );
           	 // Tries the direct path first. If a file is already there, db is set and the creation
           	 // branch below is skipped.
           	 baseDatosHelper.openDataBase(); // Se abre la BD para evitar que se cree una nueva vacia
           	if(db == null) {
           		try {
           			// getWritableDatabase creates the file and runs onCreate. copyDataBase then
           			// opens that same path for writing, which truncates it to zero bytes.
           			db = baseDatosHelper.getWritableDatabase();
           			baseDatosHelper.copyDataBase();
        	   } catch (Exception e) {
        		   Log.i("Debug", "Error in database creation");
        	   }
           		// Reassigns db to a raw handle on the path, separate from the helper's own handle.
           		baseDatosHelper.openDataBase();
        	}
             }
             return baseDatosHelper;
           }
           
           public  SQLiteDatabase getDatabase() {
               return db;
          }
           
           
       	// Abre la base de datos situada en la ruta de la aplicacion
    		private boolean openDataBase() throws SQLException
       	{ 
       		// This path bypasses the helper, so onCreate and onUpgrade do not run for a database
       		// opened this way.
       		String path = DB_PATH + DB_NAME;
       		try { 			
       			db = SQLiteDatabase.openDatabase(path,null,SQLiteDatabase.OPEN_READWRITE);
       		} catch  (SQLiteException e) {
       			Log.i("Debug", "Error in openDataBase method");
       		} 
       		// Reports whether the shared db is set at all, which may be a handle from earlier
       		// rather than from this call.
       		return db != null; 
       	}
       	
       	// Crea el fichero de la base de datos en la ruta de la aplicacion	 
       	private void copyDataBase() throws IOException
    		{
    			String outFileName = DB_PATH + DB_NAME;
    			OutputStream outputBD  = null;
    			try {
    				// new FileOutputStream creates or truncates the file. If it fails, outputBD
    				// stays null and the next line throws NullPointerException.
    				outputBD = new FileOutputStream(outFileName); 
    			} catch(IOException e) {
    				Log.i("Debug", "Error in copyDataBase method");
    			}
    			outputBD.flush(); 
    			outputBD.close(); 
    		}	
    		
    		@Override
    		// define the behaviour when the database gets closed
    		public synchronized void close() 
    	     {
    		    // Closes the shared static handle too, so every Database user loses it until
    		    // open() runs again.
    		    if(db != null) { db.close(); } 
    		    super.close();
    	     }
       	
       	
       }  
}
