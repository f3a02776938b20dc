/*
 * Shows the exercises of one saved training, named by the "nombre" extra, each with its duration
 * in minutes and an icon chosen by exercise type. onCreate and onResume fill four static parallel
 * lists from the database. Durations and exercise ids are queried per training, then each id is
 * looked up for its name and type, so names and types share the id list's indices. The nested
 * adapter reads these lists directly. Tapping a row opens ExerciseSavedActivity with that row's
 * id, and the menu reopens TrainingActivity with the name so the training can be modified.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.Vector;

public class TrainingSavedActivity extends NavigationActivity implements AdapterView.OnItemClickListener {

	private Database myDB;
	private static final String LOGTAG = "Debug";

	private ListView lista;

	private String nombreEnt; //Nombre del Entrenamiento que se está mostrando
	/**
	 * Static so the static adapter can read them; the adapter indexes all four with the same row
	 * position.
	 */
	private static ArrayList<String> listaEjercicios = null;
	private static Vector<Integer> listaTiempos = null;
	private static Vector<Integer> listaTipos = null;
	private static Vector<Integer> listaEjerciciosId = null; // Id de los ejercicios

	private MyAdapter mAdapter = null;
	private static final int MENU_MODIFICAR = Menu.FIRST + 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ent_guardado);

		// Set current Navigation Item
		currentNavScreen = Sections.TRAINING.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);
		
		// Obtenemos el ListView correspondiente en la pantalla.
		lista = (ListView) findViewById(R.id.lv_entrenamiento);

		// Track screen view.
		VelnovelApplication.getInstance().sendTrack(this, "/EntrenamientoGuardado");

		// Init variables
		nombreEnt = "";
		
		// Obtenemos el nombre del entrenamiento
		nombreEnt = getIntent().getStringExtra("nombre");

		myDB = new Database(this);
		myDB.open();
		// Obtenemos los tiempos que duran cada uno de los ejercicios
		TrainingSavedActivity.listaTiempos = myDB.getTiemposEntrenamiento(nombreEnt);

		// Obtenemos los indicadores de esos ejercicios. Solo nos interesan los indicadores
		TrainingSavedActivity.listaEjerciciosId = myDB.getEjIdEntrenamiento(nombreEnt);
		
		// De indicadores obtenemos los nombres y tipo de tiempos del ejercicio
		TrainingSavedActivity.listaTipos = new Vector<Integer>(0);
		// Rebuilt from empty on every load so that entries from an earlier load do not pile up.
		TrainingSavedActivity.listaEjercicios = new ArrayList<String>(0);
		// One name lookup and one type lookup per id, kept in id order: ids [7, 3] give the name
		// and type of 7 first, then of 3.
		for (int j = 0; j < TrainingSavedActivity.listaEjerciciosId.size(); j++) {
			TrainingSavedActivity.listaEjercicios.add(myDB
					.getNombreEjercicio(TrainingSavedActivity.listaEjerciciosId
							.get(j)));
			TrainingSavedActivity.listaTipos.add(myDB
					.getTipoEjercicio(TrainingSavedActivity.listaEjerciciosId
							.get(j)));
		}
		// Runs while the connection is still open, just before close.
		myDB.imprimeEntrenamientos();
		myDB.close();

		Log.d(LOGTAG,
				"N\ufffdmero de ejercicios en el entrenamiento="
						+ String.valueOf(listaEjercicios.size()));

		// Implementar el MyAdapter anterior y asignárselo al ListView
		mAdapter = new MyAdapter(this);
		lista.setAdapter(mAdapter);
		lista.setOnItemClickListener(this);
		// The constructor already counted the rows; this call mainly refreshes any views already
		// attached.
		mAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Debug","Entra en onResume de Entrenamiento");
		
		//Refrescar la lista con los datos correspondientes
		myDB.open();
		// Obtenemos los tiempos que duran cada uno de los ejercicios
		TrainingSavedActivity.listaTiempos = myDB.getTiemposEntrenamiento(nombreEnt);

		// Obtenemos los indicadores de esos ejercicios. Solo nos interesan los indicadores
		TrainingSavedActivity.listaEjerciciosId = myDB.getEjIdEntrenamiento(nombreEnt);
	
		
		// De indicadores obtenemos los nombres y tipo de tiempos del ejercicio
		TrainingSavedActivity.listaTipos = new Vector<Integer>(0);
		// Same rebuild as in onCreate, so that changes made in TrainingActivity or
		// ExerciseSavedActivity show when this screen returns.
		TrainingSavedActivity.listaEjercicios = new ArrayList<String>(0);
		for (int j = 0; j < TrainingSavedActivity.listaEjerciciosId.size(); j++) {
			TrainingSavedActivity.listaEjercicios.add(myDB
					.getNombreEjercicio(TrainingSavedActivity.listaEjerciciosId
							.get(j)));
			TrainingSavedActivity.listaTipos.add(myDB
					.getTipoEjercicio(TrainingSavedActivity.listaEjerciciosId
							.get(j)));
		}
		myDB.close();

		// Recounts rows from the rebuilt name list through the override below.
		mAdapter.notifyDataSetChanged();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

		// Arranca la Activity de Ejercicios

		Log.d("Debug", "Entrenamiento Guardado pulsado ejercicio "
				+ String.valueOf(position));

		Intent i = new Intent(this, ExerciseSavedActivity.class);
		// Position indexes the id list directly because this adapter has no extra leading row,
		// unlike the training list. The id is passed as an int extra under "id".
		i.putExtra("id",
				TrainingSavedActivity.listaEjerciciosId.get(position).intValue());

		startActivity(i);
	}

	/*
	 * CUSTOM ADAPTER ---------------------------------------------------------
	 * - Gestione la lista de ejercicios del entrenamiento de forma dinámica.
	 * ------------------------------------------
	 */

	private static class MyAdapter extends BaseAdapter {
		private Context mContext;
		private int numItemsList;

		public MyAdapter(Context c) {
			mContext = c;

			// One row per exercise name; no extra row is added.
			this.numItemsList = TrainingSavedActivity.listaEjercicios.size();
		}

		public int getCount() {
			return numItemsList;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * getCount returns the cached count, so it is recomputed here from the current static name
		 * list.
		 */
		public void notifyDataSetChanged() {
			this.numItemsList = TrainingSavedActivity.listaEjercicios.size();

			super.notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView t, t2;
			View view = convertView;
			ImageView iv;

			if (view == null) {
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				view = li.inflate(R.layout.ej_list_item, null);
			}

			// Fills the row only when there are exercises; otherwise the view is returned as it
			// was inflated or recycled.
			if (TrainingSavedActivity.listaEjercicios.size() > 0) {
				// Por cada approw, coger los datos correspondientes del vector
				t = (TextView) view.findViewById(R.id.ej_list_nombre);
				String s = TrainingSavedActivity.listaEjercicios
						.get(position);
				t.setText(s);

				t2 = (TextView) view.findViewById(R.id.ej_list_explicacion);
				// Example: a stored duration of 15 shows as "15 min".
				String s2 = TrainingSavedActivity.listaTiempos.get(position)
						+ " min";
				t2.setText(s2);

				iv = (ImageView) view.findViewById(R.id.ej_list_img);
				// Icono según el tipo de ejercicio
				switch (TrainingSavedActivity.listaTipos.get(position)) {
				case 0:
					iv.setImageResource(R.drawable.ej_icon_gen);
					break;
				case 1:
					iv.setImageResource(R.drawable.ej_icon_correr);
					break;
				case 2:
					iv.setImageResource(R.drawable.ej_icon_regate);
					break;
				case 3:
					iv.setImageResource(R.drawable.ej_icon_tiro);
					break;
				case 4:
					iv.setImageResource(R.drawable.ej_icon_tecnica);
					break;
				case 5:
					iv.setImageResource(R.drawable.ej_icon_all);
					break;
				}
			}
			return view;
		}

	}

	/*
	 * ACTION BAR--------------------------------------------------------------
	 * -----------------------------
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_MODIFICAR, 0, R.string.Modificar).setIcon(
				R.drawable.cone_edit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MODIFICAR:
			// Arranca la Activity de Entrenamiento para modificarlo
			Intent i = new Intent(this, TrainingActivity.class);
			// TrainingActivity receives the training name under the same key the list screen uses;
			// the list screen starts it without this extra to create a new training.
			i.putExtra("nombre", nombreEnt); // Se envía para recargar el
												// entreno
			startActivity(i);
			break;

		}
		return true;
	}
}
