/*
 * Lets the user tick exercises and delete them. onCreate loads the exercise names into a static
 * list. MyAdapter shows one row with a checkbox per name and keeps the ticks in a boolean array
 * indexed like that list. Accept hands the array to borrarEjercicios, together with the id vector,
 * and finishes. The adapter reads the names through the static getter, so the list must be loaded
 * before the adapter is built.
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

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.Vector;

public class ExerciseDeleteActivity extends NavigationActivity {
	/**
	 * Static so the static adapter can read it; each onCreate replaces it with a fresh list from
	 * the database.
	 */
	private static ArrayList<String> listDeletedItems = null;
	private ListView lv_borrar;
	private Database myDB;
	private MyAdapter mAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VelnovelApplication.getInstance().sendTrack(this, "/EjercicioBorrar");

		setContentView(R.layout.ej_list_borrar);

		currentNavScreen = Sections.EXERCISE.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		// Get bases
		myDB = new Database(this);
		myDB.open();
		listDeletedItems = myDB.getEjerciciosList();
		myDB.close();

		Log.d("EjerciciosList", "Lista borrar size=" + String.valueOf(listDeletedItems.size()));

		// Set listview with our adapter
		lv_borrar = (ListView) findViewById(R.id.ej_listview_borrar);
		// Must come after the list is loaded, because the constructor sizes the ticks array from
		// it.
		mAdapter = new MyAdapter(this);
		lv_borrar.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Buttons "Aceptar" & "Cancelar"
		Button ejbotonAceptar = (Button) findViewById(R.id.ej_but_borrar_aceptar);
		Button ejbotonCancelar = (Button) findViewById(R.id.ej_but_borrar_cancelar);

		ejbotonAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDB.open();

				// Ids are fetched at click time and passed with the tick array, whose slots follow
				// the order of the name list.
				Vector<Integer> list = myDB.getEjerciciosId();
				myDB.borrarEjercicios(mAdapter.getCheckBoxes(), list);

				myDB.close();
				finish();
			}
		});

		ejbotonCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel finishes without touching the database.
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Set in & out animation
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public static ArrayList<String> getListDeletedItems() {
		return listDeletedItems;
	}

	/**
	 * Class MyAdapter: creates the ListView items layout and manipulates values
	 * on selection/deselection
	 */
	public static class MyAdapter extends BaseAdapter {
		private Context mContext;
		private int numItemsList;
		private boolean[] cbsChecked;

		public MyAdapter(Context c) {
			mContext = c;
			// The row count is fixed here; later changes to the static list are not reflected
			// until a new adapter is built.
			numItemsList = getListDeletedItems().size();
			cbsChecked = new boolean[numItemsList];
			for (int i = 0; i < numItemsList; i++)
				cbsChecked[i] = false;
		}

		@Override
		public int getCount() {
			return numItemsList;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; rows are built only from the position in
			// getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Returns the checked state of every item in the list
		 */
		public boolean[] getCheckBoxes() {
			return this.cbsChecked;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final int pos = position;

			// Reuses a recycled row when one is given and inflates a new one otherwise.
			if (v == null) {
				LayoutInflater f = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = f.inflate(R.layout.ej_list_borrar_item, null);
			}

			Log.d("EjerciciosList", "Entra en getView");
			TextView t = (TextView) v.findViewById(R.id.ej_list_borrar_nombre);
			String s = getListDeletedItems().get(position);

			t.setText(s);
			CheckBox cb = (CheckBox) v.findViewById(R.id.cb_ejlist_borrar);
			// A recycled view keeps the previous item's state, so restore this item's one
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(cbsChecked[pos]);
			// The listener captures pos, so a tick always writes to this row's slot in cbsChecked.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						cbsChecked[pos] = true;
						Log.d("EjerciciosList", "Checkbox seleccionado");
					} else {
						cbsChecked[pos] = false;
						Log.d("EjerciciosList", "Checkbox no seleccionado");
					}
				}
			});

			return v;
		}
	}
}
