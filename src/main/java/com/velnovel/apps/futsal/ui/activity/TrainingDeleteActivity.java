/*
 * Shows every saved training as a row with a checkbox and, on accept, deletes the checked ones
 * from the database before closing. onCreate loads the training names into a static list, and the
 * nested adapter reads that list for its row count and for each row's text, so the list must be
 * filled before the adapter is built. The adapter keeps one boolean per row, and the checkbox
 * listeners write into it. The accept handler passes that array, together with a freshly read name
 * list, to the database. Cancel and back both just close the screen.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;

public class TrainingDeleteActivity extends NavigationActivity {

	private Database myDB;
	private ListView lv_borrar;

	/**
	 * Static so the static nested adapter can reach it through getListaEntrenamientoBorrar; it
	 * keeps the names read in onCreate after the screen closes.
	 */
	private static ArrayList<String> listaEntBorrar = null;
	
	private MyAdapter mAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ej_list_borrar);

		// Set current Navigation Item
		currentNavScreen = Sections.TRAINING.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		// Obtenemos la lista de entrenamientos
		myDB = new Database(this);
		myDB.open();
		// Must run before new MyAdapter, because the adapter sizes its checkbox array from this
		// list once, at construction: 3 names give a 3-element array.
		TrainingDeleteActivity.listaEntBorrar = myDB.getEntrenamientosList();
		myDB.close();
		Log.d("EntrenamientosList", "Lista borrar size="
				+ String.valueOf(TrainingDeleteActivity.listaEntBorrar.size()));

		lv_borrar = (ListView) findViewById(R.id.ej_listview_borrar);
		mAdapter = new MyAdapter(this);
		lv_borrar.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		Button ejbotonAceptar = (Button) findViewById(R.id.ej_but_borrar_aceptar);
		Button ejbotonCancelar = (Button) findViewById(R.id.ej_but_borrar_cancelar);

		ejbotonAceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDB.open();
				// borrarEntrenamientos receives the checked flags together with this list; the
				// flags are indexed by adapter row, which follows the order of the list read in
				// onCreate.
				ArrayList<String> list = myDB.getEntrenamientosList();
				myDB.borrarEntrenamientos(mAdapter.getCheckBoxes(), list);
				myDB.close();

				// TrainingListActivity, which starts this screen, reloads its names in onResume
				// when it comes back, so the deleted rows disappear there.
				finish();
			}
		});

		ejbotonCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	public static ArrayList<String> getListaEntrenamientoBorrar() {
		return TrainingDeleteActivity.listaEntBorrar;
	}

	/*
	 * CUSTOM ADAPTER ---------------------------------------------------------
	 * - Gestione la lista de entrenamientos a borrar de forma dinámica.
	 * ------------------------------------------
	 */

	public static class MyAdapter extends BaseAdapter {
		private Context mContext;
		private int numItemsList;
		private boolean[] cbsChecked;

		public MyAdapter(Context c) {
			mContext = c;
		
			// The count and the array length are fixed here; this adapter does not recount on
			// notifyDataSetChanged. The loop only restates Java's default of false, so every row
			// starts unchecked.
			this.numItemsList = TrainingDeleteActivity.getListaEntrenamientoBorrar().size();
			this.cbsChecked = new boolean[this.numItemsList];
			for(int i=0; i<numItemsList; i++){
				this.cbsChecked[i]=false;
			}
			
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
		 * Returns the adapter's own array, so the accept handler sees every toggle made up to the
		 * moment it runs.
		 */
		public boolean[] getCheckBoxes() {
			return cbsChecked;
		}
		
		@SuppressWarnings("static-access")
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView t;
			CheckBox cb;
			View view = convertView;

			if (view == null) {
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				view = li.inflate(R.layout.ej_list_borrar_item, null);
			}

			t = (TextView) view.findViewById(R.id.ej_list_borrar_nombre);
			String s = TrainingDeleteActivity.getListaEntrenamientoBorrar().get(position);
			t.setText(s);

			final int pos = position; //Para utilizarlo dentro de onCheckedChanged
			cb = (CheckBox) view.findViewById(R.id.cb_ejlist_borrar);
			// La vista puede ser reciclada: se restaura el estado de esta posición
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(cbsChecked[pos]);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// pos is the row this view was bound to in this call, so the toggle lands on
					// the right flag even after the view is recycled.
					if (isChecked) {
						cbsChecked[pos] = true;
						Log.d("Debug",
								"EntrenamientoBorrar - Checkbox seleccionado");
					}
					else{
						cbsChecked[pos] = false;
						Log.d("Debug",
								"EntrenamientoBorrar - Checkbox desseleccionado");
					}

				}
			});

			return view;
		}
	}

	
	/*
	 * OVERRIDE -------------------------------------------------------------
	 */
	
	@Override
	public void onBackPressed() {
		//Se pulsa la tecla y se vuelve a la pantalla anterior
		super.onBackPressed();
		// Uses the same fade as the list screen applies when it opens this one.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
}
