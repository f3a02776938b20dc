package com.velnovel.apps.coach.util;

import android.content.Context;

import com.velnovel.apps.coach.model.item.SharedStrategy;
import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {
	/**
	 * Funci√≥n que crea los directorios necesarios para guardar el fichero
	 * @param pathCompleto: Fichero con ruta completa hacia el fichero que se quiere crear
	 * @return: Devuelve un true, si todo ha ido bien y un false en caso contrario
	 */
    public static boolean createDirectories(final String pathCompleto){
    	boolean resultado = false;
    	try {
    		// The path is split on "/" and each prefix is rebuilt from the root, skipping the last
    		// element so the file name itself never becomes a directory. A leading "/" yields an
    		// empty first element, so the first prefix is "/".
    		String[] directorios = pathCompleto.split("/");
    		String directorio= "";
    		for (int i=0; i< directorios.length -1; i++){
    			directorio= directorio + "/" + directorios[i];
    			// The mkdirs result is ignored, so this method returns true even when a directory
    			// could not be created; only an exception makes it return false.
    			new File(directorio).mkdirs();
    		}
    		resultado = true;
    	} catch (Exception e) {
			Log.e("", "Error creando directorios",e);
			resultado = false;
		}
    	return resultado;
    }
    /**
	 * Funcion que guarda una estrategia en un fichero JSON 
	*/
    public static void salvaEstrategiaJSON(final SharedStrategy eCompartir, final String pathToFile) throws Exception {
		JSONObject estrategia = new JSONObject();		
		JSONArray estrategiaDatos = new JSONArray();
		
		
		// Rellena los datos de las posiciones.
		for (int j = 0; j < eCompartir.getEstrategiaDatos().size(); j++){
			JSONObject posicion = new JSONObject();
			JSONArray x = new JSONArray();
			int[] posX = eCompartir.getEstrategiaDatos().get(j).getArrayPosXPlayer();
			for (int i = 0; i < posX.length; i++){
				x.put(posX[i]);
			}
			JSONArray y = new JSONArray();
			int[] posY = eCompartir.getEstrategiaDatos().get(j).getArrayPosYPlayer();
			for (int i = 0; i < posY.length; i++){
				y.put(posY[i]);
			}
			
			posicion.put("posX", x);
			posicion.put("posY",y);
			
			estrategiaDatos.put(posicion);
		}
		
		JSONObject jObject = new JSONObject();
		
		// Campos:
		jObject.put("tipoCampo", eCompartir.getTypeField());
		jObject.put("anchoPantalla", eCompartir.getAnchoPantalla());
		jObject.put("altoPantalla", eCompartir.getAltoPantalla());
		jObject.put("autor", eCompartir.getAutor());
		jObject.put("fecha", eCompartir.getFecha());
		jObject.put("nombre", eCompartir.getNameStrategy());
		jObject.put("tipoEstrategia", eCompartir.getTypeStrategy());
		jObject.put("EstrategiaDatos", estrategiaDatos);
		
		estrategia.put("Estrategia",jObject);
		
		//Graba el resultado en el fichero		
		File file = new File(pathToFile);
		// Any existing file is removed first so the new content never mixes with older, longer
		// content.
		file.delete();
		// Directories are created from the absolute path, so a relative pathToFile still gets its
		// parents built.
		FileUtil.createDirectories(file.getAbsolutePath());
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		// Indent of 1 per level keeps the file readable; getBytes uses the platform default
		// charset, which the reader side must match.
		String data = estrategia.toString(1);
		try {
			fos.write(data.getBytes());
		} finally {
			fos.close();
		}
	}
	
	/**
	 * Funcion que genera una estrategia a partir de un texto JSON 
	 * @param jsonText: Texto con la estructura JSON de la estreategia
	 * @return: Devuelve un eCompartir con los datos de la estrategia
	 */
	public static SharedStrategy getEstrategiaFromJSON(final String jsonText) throws Exception{
		
		SharedStrategy eCompartir = new SharedStrategy();
		
		JSONObject jsonRaiz = new JSONObject(jsonText);
		
		JSONObject jsonDatos = jsonRaiz.getJSONObject("Estrategia");
		JSONArray jsonEstrategias = jsonDatos.getJSONArray("EstrategiaDatos");
		eCompartir.setNameStrategy(jsonDatos.getString("nombre"));
		eCompartir.setAutor(jsonDatos.getString("autor"));
		eCompartir.setFecha(jsonDatos.getString("fecha"));
		eCompartir.setTypeField(jsonDatos.getInt("tipoCampo"));
		eCompartir.setAnchoPantalla(jsonDatos.getInt("anchoPantalla"));
		eCompartir.setAltoPantalla(jsonDatos.getInt("altoPantalla"));
		eCompartir.setTypeStrategy(jsonDatos.getInt("tipoEstrategia"));
		
		// Positions were saved in the sender's screen pixels and are rescaled to this screen. For
		// example, a 480-wide source on a 720-wide screen gives scaleFactorX 1.5, so x 100 becomes
		// 150.
		final int AnchoPantalla = VelnovelApplication.SCREEN_WIDTH;
		final int AltoPantalla = VelnovelApplication.SCREEN_HEIGHT;
		
		Log.d("JSON","AnchoPantalla = " + AnchoPantalla + " AltoPantalla = " + AltoPantalla);
		// Transformamos.
		float scaleFactorX = (float)AnchoPantalla / (float)eCompartir.getAnchoPantalla();
		// A stored height or width of zero gives an infinite factor, and the int cast below then
		// yields Integer.MAX_VALUE.
		float scaleFactorY = (float)AltoPantalla / (float)eCompartir.getAltoPantalla();
		
		Log.d("JSON","scaleFactorX = " + scaleFactorX + " scaleFactorY = " + scaleFactorY);
		
		// Posiciones.
		ArrayList<StrategyData> estrategia = new ArrayList<StrategyData>();
		for (int i = 0; i < jsonEstrategias.length(); i++){
			final JSONArray jsonX = jsonEstrategias.getJSONObject(i).getJSONArray("posX");
			final JSONArray jsonY = jsonEstrategias.getJSONObject(i).getJSONArray("posY");
			
			//TODO DP a PIX !!!!
			final StrategyData e = new StrategyData();
			// The loop is bounded by posY only; a posX array shorter than posY makes getInt throw
			// a JSONException.
			for (int j = 0; j < jsonY.length(); j++){	
				Log.d("JSON","jsonX = " + jsonX.getInt(j) + "jsonY = " + jsonY.getInt(j));	
				Log.d("JSON","e.getX = " + e.getPositionX(j) + "e.getY = " + e.getPositionY(j));
				// The cast truncates toward zero rather than rounding, so 99.9 becomes 99.
				e.setPositionX(j, (int)(jsonX.getInt(j) * scaleFactorX));
				e.setPositionY(j, (int)(jsonY.getInt(j) * scaleFactorY));
					
				Log.d("JSON","e.getX = " + e.getPositionX(j) + "e.getY = " + e.getPositionY(j));
			}
			estrategia.add(e);
			
			Log.d("JSON","X = " + e.getPositionX(0) + " Y = " + e.getPositionY(0));
		}		
		
		// Guardamos los datos de las posiciones en nuestra variable.
		eCompartir.setEstrategiaDatos(estrategia);
		
		return eCompartir;
	}
	
	public static String convertStreamToString(final InputStream is) throws IOException {
	    final BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
	    final StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            // Every line, including the last, gets a trailing "\n" whatever the original line
	            // ending was.
	            sb.append(line + "\n");
	        }
	    } catch (final IOException e) {
	        // A read error is passed on, so a partial text is never taken for the whole file.
	        throw e;
	    } finally {
	        try {
	            is.close();
	        } catch (final IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	/**
	 * Funcion que convierte d pixeles a dip, de esta manera soportara todas las resoluciones de pantalla
	 * @param pix: Valor de pixeles que se desea transormar en dip
	 * @return: Devuelve el valor en dip
	 */
	public static float transformPixInDip(final Context mContext,final float pix) {
		  // Density 160 dpi is the baseline where one dip equals one pixel; at 320 dpi, 100 px
		  // becomes 50 dip.
		  return pix / (mContext.getResources().getDisplayMetrics().densityDpi / 160f);
		}
	
	/**
	 * Funcion que convierte de dpi a pixel, de esta menera soportara todas las resoluciones de pantalla
	 * @param dip: Valor de dip que se desea transformar a pixeles 
	 * @return: Devuelve el valor en pixeles
	 */
	public static int transformDipInPix(final Context mContext, final float dip){
		// The int cast truncates, so 1.5 dip at 240 dpi (2.25 px) becomes 2.
		return (int) (dip * (mContext.getResources().getDisplayMetrics().densityDpi / 160f));
	}
}
