/*
 * Lists saved trainings with an extra first row that opens a blank TrainingActivity; tapping any
 * other row opens TrainingSavedActivity for that training's name. The names live in a static list
 * that onCreate and onResume reload from the database. The nested adapter reads that list for its
 * row text and, after notifyDataSetChanged, for its count, which is always the list size plus one.
 * The options menu offers the same new-training action and a delete screen, which starts only when
 * at least one training exists; otherwise a toast is shown.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;

public class TrainingListActivity extends NavigationActivity {

	private Database myDB;
	private static final String LOGTAG = "Debug";

	private ListView lista;

	/**
	 * Static so the static nested adapter can read it directly.
	 */
	private static ArrayList<String> listaEntrenamientos = null;

	private MyAdapter mAdapter = null;

	/**
	 * Ids matched in onOptionsItemSelected; both items are added in group 0 with order 0.
	 */
	private static final int MENU_BORRAR = Menu.FIRST + 1;
	private static final int MENU_NUEVO = Menu.FIRST + 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ej_list);

		// Obtenemos el ListView correspondiente en la pantalla.
		lista = (ListView) findViewById(R.id.lv_ejercicios);

		// Track screen view.
		VelnovelApplication.getInstance().sendTrack(this, "/EntrenamientosList");

		// Set current Navigation Item
		currentNavScreen = Sections.TRAINING.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		// Obtenemos la lista de entrenamientos
		myDB = new Database(this);
		myDB.open();
		// Must be set before new MyAdapter, whose constructor reads the list size.
		TrainingListActivity.listaEntrenamientos = myDB
				.getEntrenamientosList();
		myDB.close();
		Log.d(LOGTAG,
				"Lista de entrenamientos size="
						+ String.valueOf(TrainingListActivity.listaEntrenamientos
								.size()));

		// Implementar el MyAdapter anterior y asignárselo al ListView
		mAdapter = new MyAdapter(this);
		lista.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Asignar los eventos de clic a la lista
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				Intent i;

				// Row 0 is the adapter's synthetic new-training entry, not a stored training.
				if (position == 0) {
					// Arranca la Activity de Nuevo Entrenamiento
					i = new Intent(TrainingListActivity.this, TrainingActivity.class);	
				} else {
					// Example: tapping row 3 gives index 2, which is the third stored name.
					position = position - 1; //Se le resta 1 porque nuestra
												// lista muestra entrenamiento
												// nuevo
					Log.d(LOGTAG, "Entrenamiento pulsado: posicion "
							+ String.valueOf(position));

					i = new Intent(TrainingListActivity.this,
							TrainingSavedActivity.class);
					// TrainingSavedActivity reads this name with getStringExtra("nombre") and
					// loads that training's exercises.
					i.putExtra("nombre",
							TrainingListActivity.listaEntrenamientos
									.get(position));
				}
				startActivity(i);
				overridePendingTransition(R.anim.slide_rigth_in,
						R.anim.slide_left_out);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Debug","Entra en onResume de EntrenamientosList");
		
		//Refrescar la lista con los datos correspondientes
		myDB = new Database(this);
		myDB.open();
		TrainingListActivity.listaEntrenamientos = myDB.getEntrenamientosList();
		myDB.close();

		// The override below recounts from the reloaded list, so the row count follows the new
		// data.
		mAdapter.notifyDataSetChanged();
	}


	/*
	 * CUSTOM ADAPTER ---------------------------------------------------------
	 * - Gestione la lista de entrenamientos de forma dinámica. - Incluya la
	 * opción de NUEVO ENTRENAMIENTO en la lista
	 * ------------------------------------------
	 */

	private static class MyAdapter extends BaseAdapter {
		private Context mContext;
		private int numItemsList;

		public MyAdapter(Context c) {
			mContext = c;

			// Plus one for the new-training row: 4 stored trainings give 5 rows.
			this.numItemsList = TrainingListActivity.listaEntrenamientos
					.size() + 1;
		}

		public int getCount() {
			return numItemsList;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * getCount returns this cached value rather than the live list size, so the count is
		 * refreshed here each time the data is reported as changed.
		 */
		public void notifyDataSetChanged() {
			this.numItemsList = TrainingListActivity.listaEntrenamientos
					.size() + 1;

			super.notifyDataSetChanged();

			Log.d(LOGTAG, "notifyDataSetChanged!!!!!!");
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			if (view == null) {
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				view = li.inflate(R.layout.list_general, null);
			}

			// Views are recycled between rows, so the text is set on every call, for row 0 as well
			// as for the others.
			if (position == 0) {
				TextView t = (TextView) view.findViewById(R.id.list_general_tv);
				t.setText(R.string.ent_nuevo_list);
			} else {
				TextView t;

				// Shifts past the new-training row, matching the click handler's index.
				position = position - 1;

				t = (TextView) view.findViewById(R.id.list_general_tv);
				String s = TrainingListActivity.listaEntrenamientos
						.get(position);
				t.setText(s);
			}

			return view;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem).setIcon(
				R.drawable.trash);
		menu.add(0, MENU_NUEVO, 0, R.string.ent_nuevo).setIcon(
				R.drawable.cone_mas);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case MENU_BORRAR:
				// Guards against opening the delete screen with nothing to delete.
				if (TrainingListActivity.listaEntrenamientos.size() > 0) {

					Intent i = new Intent(this, TrainingDeleteActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else
					Toast.makeText(getBaseContext(),
							R.string.ent_lista_vacia, Toast.LENGTH_LONG)
							.show();
				break;
			case MENU_NUEVO:
				// Arranca la Activity de Nuevo Entrenamiento
				Intent i = new Intent(this, TrainingActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_rigth_in,
						R.anim.slide_left_out);
				break;
			}
		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		return true;
	}
}
