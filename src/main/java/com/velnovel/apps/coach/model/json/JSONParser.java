/*
 * Turns a JSON string into one flat list: a StrategyData for each element of the "Estrategia"
 * array, then three Integers for tipoCampo, anchoPantalla and altoPantalla, in that order. Callers
 * must read the list by position, since the last three items are the integers and everything
 * before them is layers. Any JSONException, such as a missing key, returns null instead of a
 * partial list.
 */
package com.velnovel.apps.coach.model.json;

import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	//Parser que recibe un String con JSon y lo parsea
	public ArrayList<Object> parseLayers(String strJson, int numberOfPlayers) {

	    final ArrayList<Object> arrayList = new ArrayList<Object>();

		JSONObject jObj = null;
        try {
            jObj = new JSONObject(strJson);
            
            //First parse the layers (StrategyData)
            JSONArray layers = jObj.getJSONArray("Estrategia");
            for (int i = 0; i < layers.length(); i++) {
    			StrategyData strategyData = new StrategyData();
    			Log.d("parser","Cuenta parser: " + String.valueOf(i));
    			Log.d("parseLayers",layers.getJSONObject(i).toString());
    			
				JSONObject jObjStrategy = layers.getJSONObject(i);
				// A layer without posX keeps the X positions the StrategyData constructor
				// computed, and the same holds for posY below.
				if(jObjStrategy.has("posX")){
					JSONArray posX = jObjStrategy.getJSONArray("posX");
					// Each index j must be below the layer's array length, or the write throws
					// ArrayIndexOutOfBoundsException, which this catch does not handle.
					for(int j=0; j<posX.length();j++)
					strategyData.setPositionX(j, posX.getInt(j));
				}
				
				if(jObjStrategy.has("posY")){
					JSONArray posY= jObjStrategy.getJSONArray("posY");	
					for(int j=0; j<posY.length();j++)
					strategyData.setPositionY(j, posY.getInt(j));
				}
				
				arrayList.add(strategyData);
            }
            
            //Second parse the field type
            int tipoCampo = jObj.getInt("tipoCampo");
            arrayList.add(new Integer(tipoCampo));
            int anchoPantalla = jObj.getInt("anchoPantalla");
            arrayList.add(new Integer(anchoPantalla));
            int altoPantalla = jObj.getInt("altoPantalla");           
            arrayList.add(new Integer(altoPantalla));
            Log.d("parseLayers", "tipoCampo=" + tipoCampo +" anchoPantalla=" + anchoPantalla +" altoPantalla=" + altoPantalla);
            Log.d("parseLayers", String.valueOf(arrayList.size()));
            
        } catch (JSONException e) {
        	Log.e("parseLayers", e.toString());
            // Layers parsed before the failure are dropped along with the list.
            return null;
        }

		return arrayList;  


	}
}
