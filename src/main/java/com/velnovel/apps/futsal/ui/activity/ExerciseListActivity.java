/*
 * Shows the saved exercises in a list whose first row starts a new exercise and whose other rows
 * open a saved one. onCreate and onResume each open the Database, reload four parallel static
 * lists (names, explanations, ids, types), close it, and call notifyDataSetChanged so the adapter
 * recomputes its row count. The static adapter reads those lists directly, so list row p maps to
 * index p-1 in each of them, and all four must have the same length and order. The delete menu
 * item opens ExerciseDeleteActivity only when at least one exercise exists.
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
import android.widget.Toast;

import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.Vector;

public class ExerciseListActivity extends NavigationActivity {
	private ListView lista;
	private Database myDB;
	/**
	 * Static so the static MyAdapter can read it. Index i here lines up with index i in
	 * listaExplicacion, listaTipos and listaEjerciciosId.
	 */
	private static ArrayList<String> listaEjercicios = null;
	private static ArrayList<String> listaExplicacion = null;
	private static Vector<Integer> listaTipos = null;
	private static Vector<Integer> listaEjerciciosId = null;
	private MyAdapter mAdapter = null;

	private static final int MENU_BORRAR = Menu.FIRST + 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ej_list);
		lista = (ListView) findViewById(R.id.lv_ejercicios);
		
		currentNavScreen = NavigationActivity.Sections.EXERCISE.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);
	
		myDB = new Database(this);
		myDB.open();
		// Each list comes from a separate query. The click handler and the adapter assume all four
		// return rows in the same order.
		listaEjercicios = myDB.getEjerciciosList();
		listaExplicacion = myDB.getExplicacionesList();
		listaEjerciciosId = myDB.getEjerciciosId();
		listaTipos = myDB.getTipoEjerciciosList();
		myDB.close();

		Log.d("EjerciciosList", "Lista size="+String.valueOf(listaEjercicios.size()));

		// Built only after the lists are loaded, because the constructor reads
		// listaEjercicios.size(), and on a first launch that list is still null.
		mAdapter = new MyAdapter(this);
		lista.setAdapter(mAdapter);

		mAdapter.notifyDataSetChanged();

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent i;
				// The first row creates a new exercise; the rest open saved ones
				if (position == 0)
				{
					i = new Intent(ExerciseListActivity.this, ExerciseActivity.class);
				}
				else
				{
					// Skips past the "new exercise" row, so tapping list row 3 opens the id at
					// listaEjerciciosId index 2.
					position--;


					Log.d("EjerciciosList", "elemento pulsado: posicion "+String.valueOf(position));

					i = new Intent(ExerciseListActivity.this, ExerciseSavedActivity.class);
					i.putExtra("id", listaEjerciciosId.get(position).intValue());
				}
				startActivity(i);
				overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("EjerciciosList", "Entra en onResume");
		// Reloaded here so that exercises added, edited or deleted in the activities started from
		// this screen appear on return. onResume also runs right after onCreate, so the first load
		// happens twice.
		myDB = new Database(this);
		myDB.open();
		listaEjercicios = myDB.getEjerciciosList();
		listaExplicacion = myDB.getExplicacionesList();
		listaTipos = myDB.getTipoEjerciciosList();
		listaEjerciciosId = myDB.getEjerciciosId();
		myDB.close();
		// This calls the adapter's override, which refreshes numItemsList from the newly loaded
		// list size.
		mAdapter.notifyDataSetChanged();
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, MENU_BORRAR, Menu.NONE, R.string.Eliminar_Elem).setIcon(R.drawable.trash);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {


		case MENU_BORRAR:
			// An empty list means only the "new exercise" row is visible, so a toast is shown
			// instead of the delete screen.
			if (listaEjercicios.size() > 0){
				Intent i = new Intent(ExerciseListActivity.this, ExerciseDeleteActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else{
				Toast.makeText(getBaseContext(), R.string.ejg_lista_vacia, Toast.LENGTH_LONG).show();
			}
			break;
		}
		return true;
	}


	/**
	 * The row count is cached in numItemsList and refreshed only in the constructor and in
	 * notifyDataSetChanged, so any change to the static lists must be followed by
	 * notifyDataSetChanged. getItem and getItemId return fixed values, and the click listener
	 * works from the position alone.
	 */
	private static class MyAdapter extends BaseAdapter {
		private Context mContext;
		private int numItemsList;

		public MyAdapter(Context c){
			this.mContext = c;
			// One extra row for the "new exercise" entry
			this.numItemsList = listaEjercicios.size() + 1;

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
		 * Recounts before the base notification, so the list reads the new count. With 4
		 * exercises the count becomes 5: row 0 plus one row per exercise.
		 */
		public void notifyDataSetChanged() {
			this.numItemsList = listaEjercicios.size() + 1;
			super.notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			TextView tvNombre, tvExplicacion;

			Log.d("EjerciciosList", "Entra en getView. numItemsList="+numItemsList+" position="+position);

			Log.d("Debug", "Entra en getView. numItemsList="+numItemsList+" position="+position);

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;

			// convertView is ignored, so every call inflates a new row. Row 0 uses list_general
			// and every other row uses ej_list_item, which is why the view ids looked up below
			// differ between the two branches.
			if (position == 0)
				v = inflater.inflate(R.layout.list_general, null);	
			else
				v = inflater.inflate(R.layout.ej_list_item, null);


			Log.d("EjerciciosList", "Entra en getView. numItemsList="+numItemsList+" position="+position);
			if (position == 0)
			{
				tvNombre = (TextView)v.findViewById(R.id.list_general_tv);
				tvNombre.setText(R.string.ej_nuevo);
			}
			else
			{
				position--;

				if (numItemsList > 0)
				{

					tvNombre = (TextView)v.findViewById(R.id.ej_list_nombre);
					String textNombre = listaEjercicios.get(position);
					tvNombre.setText(textNombre);

					tvExplicacion = (TextView)v.findViewById(R.id.ej_list_explicacion);
					String textExplicacion = listaExplicacion.get(position);
					tvExplicacion.setText(textExplicacion);
					tvExplicacion.setSelected(true);


					ImageView iv = (ImageView)v.findViewById(R.id.ej_list_img);
					Log.d("EjerciciosList", "listaTipos.size="+listaEjercicios.size());
					// The type code picks the icon. A code outside 0 to 5 sets no image and leaves
					// the ImageView as it was inflated.
					switch (listaTipos.get(position)){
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
			}

			return v;
		}
	}
}
