/*
 * Edits a training, which is an ordered list of exercises, each with a time in minutes, loaded
 * from and saved to the Database by name. onCreate fills four parallel static lists for the name
 * passed in the "nombre" extra, MyAdapter draws them as rows, DIALOG_ADD appends a row and a long
 * click on a row removes it. Saving goes through salvar for a new name or actualizar for an
 * existing one; both set the static saved flag that MyAdapter.notifyDataSetChanged clears, and
 * onBackPressed reads that flag to decide whether to ask before leaving. savedExercisesList holds
 * the database's exercise names, feeds the add dialog's spinner and is reloaded on each resume.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Works as the training screen of the navigation section set in onCreate, holding one training's
 * rows while it is open.
 */
public class TrainingActivity extends NavigationActivity {
	private static final String LOGTAG = "Debug";

	/**
	 * Item ids given to menu.add in onCreateOptionsMenu and matched again in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_GUARDARCOMO = 2;
	private static final int MENU_GUARDAR = 3;
	private static final int MENU_AYUDA = 4;
	private static final int MENU_ADD = 5;
	private static final int MENU_NUEVO = 6;

	/**
	 * Ids for the managed showDialog/onCreateDialog pair. Android caches the dialog built for an
	 * id, so an id whose content depends on current state is passed to removeDialog before it is
	 * shown.
	 */
	private static final int DIALOG_ADD = 1;
	private static final int DIALOG_ADD_EJ = 2;
	private static final int DIALOG_GUARDARCOMO = 3;
	private static final int DIALOG_SOBREESCRIBIR = 4;
	private static final int DIALOG_NOMBREVACIO = 5;
	private static final int DIALOG_TIEMPOVACIO = 6;
	private static final int DIALOG_AYUDA = 7;

	private static ArrayList<String> exercisesList = null; // Nombres de
															// ejercicios
															// (son iguales a
															// los de
															// exercisesIdList,
															// pero aquí se
															// trabaja con
															// nombres)
	private static ArrayList<String> savedExercisesList = null;
	/**
	 * The five lists below are static and shared with the static MyAdapter. exercisesList,
	 * exercisesIdList, timesList and typesList are parallel: index i in each describes the same
	 * row, so every add or remove must touch all four together.
	 */
	private static Vector<Integer> timesList = null; // Tiempo de ejercicios
	/**
	 * Type code per row, copied from getTipoEjercicio; getView turns codes 0 to 5 into row icons.
	 */
	private static Vector<Integer> typesList = null;
	private static Vector<Integer> exercisesIdList = null; // Id de ejercicios
															// en la BBDD (son
															// iguales a
															// exercisesList,
															// pero aquí se
															// trabaja con numeros,
															// porque és común
															// con BBDD)

	private String TrainingName;
	private ListView lvExercises;
	/**
	 * Opened and closed around each group of calls rather than kept open for the activity's life.
	 */
	private Database myDB;

	private MyAdapter mAdapter = null;
	/**
	 * Static so that MyAdapter can clear it. It is false once the list has changed and true again
	 * after a save or an update. onBackPressed asks for confirmation only when it
	 * is false.
	 */
	private static boolean saved;
	/**
	 * Name typed in DIALOG_GUARDARCOMO, kept in a field so DIALOG_SOBREESCRIBIR can show it and,
	 * on OK, adopt it as TrainingName.
	 */
	private String NameToOverride;
	/**
	 * Last position reported by the spinner in DIALOG_ADD; its OK button uses it as an index into
	 * savedExercisesList.
	 */
	private int positionSavedExercise;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tells NavigationActivity which section this screen belongs to.
		currentNavScreen = Sections.TRAINING.indexSection;
		setContentView(R.layout.entrenamiento);
		VelnovelApplication.getInstance().sendTrack(this, "/Entrenamiento");

		// Setup our buttons
		View v_add = findViewById(R.id.ent_add_ej);
		// The add dialog is removed before it is shown so that onCreateDialog rebuilds its spinner
		// from the current savedExercisesList.
		v_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeDialog(DIALOG_ADD);
				showDialog(DIALOG_ADD);
			}
		});

		// Obtiene nombre intent por extra
		Intent myIntent = getIntent();
		// An empty name marks a training that has not been saved yet, so MENU_GUARDAR sends it to
		// DIALOG_GUARDARCOMO instead of actualizar.
		TrainingName = myIntent.getStringExtra("nombre");
		if (TrainingName == null)
			TrainingName = "";
		// Starts as saved because the lists match the database right after loading; the adapter
		// constructor does not clear it.
		saved = true;

		myDB = new Database(this);
		if (TrainingName == null) {
			exercisesList = new ArrayList<String>(0);
			timesList = new Vector<Integer>(0);
			typesList = new Vector<Integer>(0);
			exercisesIdList = new Vector<Integer>(0);

			myDB.open();
			savedExercisesList = myDB.getEjerciciosList();
			myDB.close();
		} else { // Se carga un entrenamiento existente
			// Loads the stored times and exercise ids for TrainingName; the names and types are
			// then fetched one id at a time below.
			myDB.open();
			savedExercisesList = myDB.getEjerciciosList();
			timesList = myDB.getTiemposEntrenamiento(TrainingName);
			exercisesIdList = myDB.getEjIdEntrenamiento(TrainingName);
			typesList = new Vector<Integer>(0);
			exercisesList = new ArrayList<String>(0);
			// Name and type are looked up per id, so each index stays aligned with
			// exercisesIdList and timesList.
			for (int j = 0; j < exercisesIdList.size(); j++) {
				exercisesList.add(myDB.getNombreEjercicio(exercisesIdList
						.get(j)));
				typesList.add(myDB.getTipoEjercicio(exercisesIdList.get(j)));
			}
			myDB.close();
		}
		Log.d(LOGTAG, "N\ufffdmero de ejercicios en el entrenamiento="
				+ String.valueOf(exercisesList.size()));

		lvExercises = (ListView) findViewById(R.id.listview_ejercicios_entreno);
		// Must follow the list loading, because the MyAdapter constructor captures
		// exercisesList.size() as its row count.
		mAdapter = new MyAdapter(this);
		lvExercises.setAdapter(mAdapter);

		// With no exercises in the database nothing can be added, so the user is offered the
		// chance to create one in ExerciseActivity.
		if (savedExercisesList.size() == 0)
			showDialog(DIALOG_ADD_EJ);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOGTAG, "Entra en onResume de Entrenamiento");
		myDB.open();
		// Reloaded on every resume so that exercises created in ExerciseActivity count in the
		// MENU_ADD check and in DIALOG_ADD's spinner.
		savedExercisesList = myDB.getEjerciciosList();
		myDB.close();
	}

	@Override
	// Se crean los dialogos
	protected Dialog onCreateDialog(int id) {
		// Any exception while building a dialog is logged, and the method then falls through to
		// return null.
		try {
			switch (id) {
			case DIALOG_ADD:
				LayoutInflater f_nuevo = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View v_add = f_nuevo
						.inflate(R.layout.ent_add_ejercicio, null);
				final EditText et_tiempo = (EditText) v_add
						.findViewById(R.id.ent_tiempo);

				Spinner spinner_ejercicio = (Spinner) v_add
						.findViewById(R.id.spinner_tipo_ejercicio);
				// Add removes this dialog before showing it, so the spinner lists savedExercisesList
				// as last reloaded in onResume, the list that OK reads by position.
				ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_list_item_1,
						savedExercisesList);
				spinner_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_ejercicio.setAdapter(spinner_adapter);

				spinner_ejercicio
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// Kept in the activity so that the OK handler, which runs later,
								// knows which entry was chosen.
								positionSavedExercise = position;
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});

				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(v_add)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// An empty time opens DIALOG_TIEMPOVACIO, whose OK brings
										// this add dialog back.
										if (et_tiempo.getText().toString()
												.length() == 0) {
											showDialog(DIALOG_TIEMPOVACIO);
										} else {
											try {
												// The value is shown as minutes in the row, e.g.
												// "25" is shown as "25 min". It is read first, so a
												// time that is not a number adds nothing.
												int tiempo = Integer
														.parseInt(et_tiempo
																.getText()
																.toString());
												// Añade el ejercicio elegido a
												// las listas (nombre, id, tipo
												// y tiempo)
												String nombreEj = savedExercisesList
														.get(positionSavedExercise);
												// The id is looked up from the chosen name and the
												// type from that id, so each of the four lists grows
												// by one entry at the same index.
												myDB.open();
												int id = myDB
														.getIdEjercicio(nombreEj);
												exercisesList.add(nombreEj);
												exercisesIdList.add(id);
												typesList.add(myDB
														.getTipoEjercicio(id));
												myDB.close();
												timesList.add(tiempo);
												// Runs MyAdapter's override, which refreshes the
												// cached row count and marks the training as
												// unsaved.
												mAdapter.notifyDataSetChanged();
												Log.d(LOGTAG,
														"A\ufffdadido ejercicio al entrenamiento. Tama\ufffdo lista ahora="
																+ exercisesList
																		.size());
											} catch (Exception e) {
												Toast.makeText(
														getBaseContext(),
														"Error",
														Toast.LENGTH_LONG)
														.show();
											}

										}

									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

			// Offers to open ExerciseActivity to create exercises. When the user comes back,
			// onResume reloads savedExercisesList, so a later add can see them.
			case DIALOG_ADD_EJ:
				LayoutInflater f_exp = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View v_exp = f_exp.inflate(R.layout.ej_dialog_crear_nuevo, null);
				TextView t_nuevo1 = (TextView) v_exp.findViewById(R.id.dialog_crearnuevo_1);
				t_nuevo1.setText(R.string.ejg_lista_vacia);
				TextView t_nuevo2 = (TextView) v_exp.findViewById(R.id.dialog_crearnuevo_2);
				t_nuevo2.setText(R.string.ejg_lista_vacia_exp);

				final Intent i_dialog = new Intent(TrainingActivity.this, ExerciseActivity.class);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Ejercicio)
						.setView(v_exp)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										startActivity(i_dialog);
										overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

			// After its first creation this dialog is cached and never removed, so the name
			// prefilled here is TrainingName as it was when the dialog was first built.
			case DIALOG_GUARDARCOMO:
				LayoutInflater f_salvar = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View v_salvar = f_salvar.inflate(R.layout.salvarcomo,
						null);
				final EditText et_salvar = (EditText) v_salvar
						.findViewById(R.id.etsalvarcomo);
				et_salvar.setText(TrainingName);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(v_salvar)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// An empty name leads to a warning that reopens this
										// dialog, a name already in the database leads to an
										// overwrite prompt, and any other name saves a new
										// training.
										NameToOverride = et_salvar.getText()
												.toString();
										if (NameToOverride.length() == 0)
											showDialog(DIALOG_NOMBREVACIO);
										else if (existeNombreEntrenamiento(NameToOverride)) {
											// Removed first so that the prompt's message is
											// rebuilt with the NameToOverride just typed.
											removeDialog(DIALOG_SOBREESCRIBIR);
											showDialog(DIALOG_SOBREESCRIBIR);
											Log.d("Entrenamiento",
													"existe el nombre");
										} else {
											// Guarda
											String s = getResources()
													.getString(
															R.string.Entrenamiento)
													+ " "
													+ et_salvar.getText()
													+ " "
													+ getResources()
															.getString(
																	R.string.ej_guardado);
											// Set before salvar, which saves under TrainingName;
											// from then on MENU_GUARDAR updates the training under
											// this name.
											TrainingName = "" + et_salvar.getText();
											salvar();
											Toast.makeText(getBaseContext(), s,
													Toast.LENGTH_LONG).show();
										}

									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

			case DIALOG_SOBREESCRIBIR:
				LayoutInflater f_se = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Built when the dialog is created, which is why DIALOG_SOBREESCRIBIR is removed
				// before each show.
				String sobreescribir = getResources().getString(
						R.string.ej_ya_existe)
						+ " "
						+ NameToOverride
						+ ".\n"
						+ getResources().getString(R.string.ej_sobreescribir);
				final View v_se = f_se.inflate(R.layout.aviso_sino, null);
				TextView t_se1 = (TextView) v_se.findViewById(R.id.aviso_sino_titulo);
				t_se1.setText(R.string.ej_sobreescribir);
				TextView t_se = (TextView) v_se.findViewById(R.id.aviso_sino_texto);
				t_se.setText(sobreescribir);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(v_se)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Confirming adopts the typed name and updates the stored
										// training with actualizar instead of inserting a second
										// one.
										TrainingName = NameToOverride;
										actualizar();
										String s = getResources().getString(
												R.string.Ejercicio)
												+ " "
												+ TrainingName
												+ " "
												+ getResources()
														.getString(
																R.string.ej_actualizado);
										Toast.makeText(getBaseContext(), s,
												Toast.LENGTH_LONG).show();
									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

			case DIALOG_NOMBREVACIO:
				TextView tv_vacio = new TextView(this);
				tv_vacio.setText(R.string.ej_nombre_vacio);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(tv_vacio)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// OK on the empty-name warning opens DIALOG_GUARDARCOMO again.
										showDialog(DIALOG_GUARDARCOMO);
									}
								}).create();

			case DIALOG_TIEMPOVACIO:
				TextView tv_vacioT = new TextView(this);
				tv_vacioT.setText(R.string.ent_tiempo_vacio);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(tv_vacioT)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Shows the cached add dialog again without removing it,
										// so its spinner and fields keep their current values.
										showDialog(DIALOG_ADD);
									}
								}).create();

			case DIALOG_AYUDA:
				TextView tv_ayuda = new TextView(this);
				tv_ayuda.setPadding(10, 5, 5, 5);
				tv_ayuda.setText(R.string.ent_nuevo_ayuda);
				return new AlertDialog.Builder(TrainingActivity.this)
						.setTitle(R.string.Entrenamiento)
						.setView(tv_ayuda)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
			}

		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		return null;
	}

	/* Menu */
	// Se crean las opciones del Menu
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds five items whose ids are the MENU_ constants handled in onOptionsItemSelected.
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_GUARDAR, 0, R.string.Guardar).setIcon(
				R.drawable.icon_save);
		menu.add(0, MENU_GUARDARCOMO, 0, R.string.Guardarcomo).setIcon(
				R.drawable.icon_save);
		menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(
				R.drawable.icon_info);
		menu.add(0, MENU_ADD, 0, R.string.Add).setIcon(R.drawable.ej_mas);
		menu.add(0, MENU_NUEVO, 0, R.string.ent_crear_ejercicio).setIcon(
				R.drawable.ej_edit);
		return true;
	}

	// Acción al hacer click en una opción del menú
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case MENU_GUARDARCOMO:
				// Save as is offered only when the training has at least one exercise; otherwise
				// the press does nothing.
				if (exercisesList.size() > 0)
					showDialog(DIALOG_GUARDARCOMO);
				break;
			case MENU_GUARDAR: // Guarda directamente
				// A named training is updated in place, while an unnamed one first goes through
				// DIALOG_GUARDARCOMO to get a name.
				if (TrainingName.length() > 0) {
					actualizar();
					String s = getResources().getString(R.string.Ejercicio)
							+ " " + TrainingName + " "
							+ getResources().getString(R.string.ej_actualizado);
					Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG)
							.show();
				} else
					showDialog(DIALOG_GUARDARCOMO);
				break;
			case MENU_AYUDA:
				showDialog(DIALOG_AYUDA);
				break;
			case MENU_ADD:
				// Removed whether or not it is shown, so the next DIALOG_ADD is rebuilt from the
				// savedExercisesList reloaded in onResume.
				removeDialog(DIALOG_ADD);
				if (savedExercisesList.size() > 0)
					showDialog(DIALOG_ADD);
				else
					showDialog(DIALOG_ADD_EJ); // Si no hay ejercicios
				break;
			case MENU_NUEVO:
				// Opens the exercise editor; on return, onResume picks up any new exercises.
				Intent i = new Intent(TrainingActivity.this,
						ExerciseActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
				break;
			}
		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}

		// Reports every item as handled, including ids not listed above and items whose action
		// threw.
		return true;
	}

	public void onBackPressed() {
		// With unsaved changes the user is asked first. OK finishes the activity, and so does
		// cancelling the dialog with the back key or a touch outside it; only the Cancelar button
		// keeps the activity open.
		if (!saved) {
			AlertDialog.Builder diag = new AlertDialog.Builder(this);
			diag.setTitle(R.string.Salir);
			diag.setMessage(R.string.salir_ent_texto);
			diag.setPositiveButton(R.string.Aceptar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			diag.setNegativeButton(R.string.Cancelar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			diag.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			diag.show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Inserts the training under TrainingName with the parallel id and time lists and marks it
	 * saved. It is reached only from DIALOG_GUARDARCOMO, after existeNombreEntrenamiento returned
	 * false.
	 */
	private void salvar() {
		Log.d("salvar", "Se ejecuta salvar Entrenamiento con nombre="+TrainingName);
		myDB.open();
		myDB.saveEntrenamiento(TrainingName, exercisesIdList, timesList);
		myDB.close();
		saved = true;
	}

	/**
	 * Opens the database only for the name lookup and closes it before returning.
	 */
	private boolean existeNombreEntrenamiento(String n) {
		myDB.open();
		boolean existe = myDB.existeNombreEntrenamiento(n);
		myDB.close();
		return existe;
	}

	/**
	 * Writes the current ids and times over the stored training named TrainingName and marks it
	 * saved; MENU_GUARDAR and the overwrite prompt both use it.
	 */
	private void actualizar() {
		Log.d("salvar", "Se ejecuta actualizar con nombre="+TrainingName);
		Log.d("salvar", "exercisesIdList="+exercisesIdList.size()+"timesList="+timesList.size());
		myDB.open();
		myDB.actualizaEntrenamiento(TrainingName, exercisesIdList, timesList);
		myDB.close();
		saved = true;
	}

	// Classe per l'Adapter de la ListView
	private static class MyAdapter extends BaseAdapter {
		/**
		 * Used only to get the layout inflater for new rows.
		 */
		private Context mContext;
		/**
		 * Row count cached from exercisesList. Every change to the lists must be followed by
		 * notifyDataSetChanged, or getCount keeps returning the old size.
		 */
		private int numItemsList;

		public MyAdapter(Context c) {
			mContext = c;
			numItemsList = exercisesList.size();
		}

		public int getCount() {
			return numItemsList; // Devuelve la cantidad de ejercicios de la
									// lista
		}

		/**
		 * Rows are read straight from the static lists by position, so no item object or stable id
		 * is provided.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Every add and remove of a row passes through here, so this is also where saved is
		 * cleared. For example, adding an exercise to a 3-row list sets numItemsList to 4 before
		 * the ListView asks for rows again.
		 */
		public void notifyDataSetChanged() {
			numItemsList = exercisesList.size();
			super.notifyDataSetChanged();
			saved = false;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.ej_list_item, null);

			} else
				view = convertView;
			// The row's id is reset to its position on every bind, recycled views included, so the
			// long-click listener below reads the position of the row currently shown.
			view.setId(position);

			Log.d(LOGTAG, "Entra en getView");
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {

					Log.d(LOGTAG, "onLongClick v.getId=" + v.getId());
					// v.getId() is an int, so remove(int) removes by index from the ArrayList and
					// from each Vector, not by value. For example, a long press on the second row
					// removes index 1 from all four lists.
					exercisesList.remove(v.getId()); // elimina de listas
					exercisesIdList.remove(v.getId());
					timesList.remove(v.getId());
					typesList.remove(v.getId());
					notifyDataSetChanged();

					// Returning false leaves the long-press event unconsumed.
					return false;
				}
			});

			// Row fields are filled only when there are exercises to read.
			if (exercisesList.size() > 0) {
				Log.d(LOGTAG, "exercisesList.size=" + exercisesList.size()
						+ " timesList.size=" + timesList.size()
						+ " typesList.size.size=" + typesList.size());
				TextView t = (TextView) view.findViewById(R.id.ej_list_nombre);
				t.setText(exercisesList.get(position));
				TextView t2 = (TextView) view
						.findViewById(R.id.ej_list_explicacion);
				// The stored number is shown in minutes, e.g. a time of 15 is shown as "15 min".
				String s = String.valueOf(timesList.get(position)) + " min";
				t2.setText(s);

				ImageView iv = (ImageView) view.findViewById(R.id.ej_list_img);
				// Codes 0 to 5 each choose an icon; any other code leaves the image that the
				// layout or the recycled view already had.
				switch (typesList.get(position)) {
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
}
