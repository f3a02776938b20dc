/*
 * Lists the stored strategies, one row per type (tipos_estrategia) and slot (numeros_estrategia)
 * that holds one, after a first row that starts a new strategy. The strategies are read from the
 * Database into static state, which actualizaEstrategia keeps up to date when the editor or the
 * received-strategy screen saves one. A tap opens StrategyCreateActivity on that slot.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;

public class StrategyFavouritesActivity extends NavigationActivity {

	/**
	 * Frames, speed and field type of each stored strategy, indexed [tipo][numero]; null frames
	 * mean an empty slot.
	 */
	private static ArrayList<StrategyData>[][] estrategias;
	private static int[][] velocidades;
	private static int[][] tiposCancha;

	/**
	 * Type and slot of each list row after the first one.
	 */
	private final ArrayList<int[]> filas = new ArrayList<int[]>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ej_list);

		currentNavScreen = Sections.STRATEGY.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		VelnovelApplication.getInstance().sendTrack(this, "/EstrategiasFavoritas");

		String[] tiposNombre = getResources().getStringArray(R.array.tipos_estrategia);
		int numeros = getResources().getStringArray(R.array.numeros_estrategia).length;
		crearEstado(tiposNombre.length, numeros);
		Database myDB = new Database(this);
		myDB.open();
		for (int tipo = 0; tipo < tiposNombre.length; tipo++) {
			for (int numero = 0; numero < numeros; numero++) {
				estrategias[tipo][numero] = myDB.getEstrategia(tipo, numero,
						VelnovelApplication.SCREEN_WIDTH, VelnovelApplication.SCREEN_HEIGHT);
				velocidades[tipo][numero] = myDB.getVelocidad(tipo, numero);
				tiposCancha[tipo][numero] = myDB.getTipoCancha(tipo, numero);
			}
		}
		myDB.close();

		mAdapter = new ArrayAdapter<String>(this, R.layout.list_general, R.id.list_general_tv);
		ListView lista = (ListView) findViewById(R.id.lv_ejercicios);
		lista.setAdapter(mAdapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(StrategyFavouritesActivity.this, StrategyCreateActivity.class);
				// The first row starts a new strategy with the editor's defaults.
				if (position > 0) {
					int tipo = filas.get(position - 1)[0];
					int numero = filas.get(position - 1)[1];
					i.putExtra("tipo", tipo);
					i.putExtra("posicion", numero);
					i.putExtra("activadoGuardar", true);
					i.putExtra("estrategias", estrategias[tipo][numero]);
					i.putExtra("velocidad", velocidades[tipo][numero]);
					i.putExtra("tipoCancha", tiposCancha[tipo][numero]);
				}
				startActivity(i);
				overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt from the static state, so strategies saved elsewhere show on return.
		String[] tiposNombre = getResources().getStringArray(R.array.tipos_estrategia);
		String[] numerosNombre = getResources().getStringArray(R.array.numeros_estrategia);
		filas.clear();
		mAdapter.clear();
		mAdapter.add(getString(R.string.est_nueva));
		for (int tipo = 0; tipo < estrategias.length; tipo++) {
			for (int numero = 0; numero < estrategias[tipo].length; numero++) {
				if (estrategias[tipo][numero] != null) {
					filas.add(new int[] { tipo, numero });
					mAdapter.add(tiposNombre[tipo] + " - " + numerosNombre[numero]);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void crearEstado(int tipos, int numeros) {
		estrategias = new ArrayList[tipos][numeros];
		velocidades = new int[tipos][numeros];
		tiposCancha = new int[tipos][numeros];
	}

	/**
	 * Keeps the static state in step with a strategy just stored in the Database.
	 */
	public static void actualizaEstrategia(int tipo, int posicion, ArrayList<StrategyData> frames,
			int velocidad, int tipoCancha) {
		if (estrategias == null) {
			VelnovelApplication app = VelnovelApplication.getInstance();
			crearEstado(app.getResources().getStringArray(R.array.tipos_estrategia).length,
					app.getResources().getStringArray(R.array.numeros_estrategia).length);
		}
		estrategias[tipo][posicion] = new ArrayList<StrategyData>(frames);
		velocidades[tipo][posicion] = velocidad;
		tiposCancha[tipo][posicion] = tipoCancha;
	}
}
