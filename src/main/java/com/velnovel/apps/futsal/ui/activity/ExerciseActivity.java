/*
 * Edits one exercise drawn on an ExerciseView. When the intent carries an "id" extra, the exercise
 * is loaded from Database; the toolbar buttons add elements, toggle the two mode buttons, clear
 * the drawing and undo. Saving goes through a chain of dialogs. Save-as asks for a name and type,
 * checks the name against the database, and then either asks for a non-empty name, inserts a new
 * record, or offers to overwrite the existing one through an update. The name, explanation, field
 * type and exercise type fields are shared by the dialogs, save and refresh, which read them when
 * they run. A dim-screen wake lock is held from onResume until onPause.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.ExerciseView;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

public class ExerciseActivity extends NavigationActivity {
	// Global objects
	private ExerciseView viewExercise;
	/**
	 * Name the exercise was loaded or last saved under; an empty name makes the Save menu item
	 * open the save-as dialog instead of updating.
	 */
	private String name;
	/**
	 * Text edited in the explanation dialog; it is kept only in memory until save or refresh
	 * writes it.
	 */
	private String explanation;
	private Database myDB;
	/**
	 * Name typed in the save-as dialog, kept so the overwrite dialog can show it and copy it into
	 * name when confirmed.
	 */
	private String nameOverride;
	/**
	 * Database id taken from the intent, -1 for a new exercise; save and refresh do not read it.
	 */
	private int exercise;
	/**
	 * 0 means full field and 1 means half field, matching the backgrounds chosen in onCreate and
	 * in the field-type dialog.
	 */
	private int typeField;
	/**
	 * Position picked in the ej_lista_tipo_ejercicios spinner of the save-as dialog.
	 */
	private int typeExercise;

	// Dialog codes
	private static final int DIALOG_EXPLANATION = 1;
	private static final int DIALOG_HELP = 2;
	private static final int DIALOG_SAVEAS = 3;
	private static final int DIALOG_TYPE = 4;
	private static final int DIALOG_DELETE = 5;
	/**
	 * Shown when save-as finds the typed name already stored; confirming it updates instead of
	 * inserting.
	 */
	private static final int DIALOG_SOBREESCRIBIR = 6;
	private static final int DIALOG_EMPTY_NAME = 7;

	// WAKE LOCK
	protected PowerManager.WakeLock mWakeLock;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ejercicio);

		setTitle(Sections.EXERCISE.indicatorStringId);
		currentNavScreen = Sections.EXERCISE.indexSection;
		// Highlights the exercise section in the navigation drawer so it matches this screen.
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		// Add ExerciseView to the layout
		LinearLayout ll = (LinearLayout) findViewById(R.id.EjercicioLayout);
		viewExercise = new ExerciseView(this, R.drawable.playera,
				R.drawable.playerb, R.drawable.cone, R.drawable.ball);
		ll.addView(viewExercise);

		VelnovelApplication.getInstance().sendTrack(this, "/Ejercicio");

		// Recover values
		exercise = getIntent().getIntExtra("id", -1);
		myDB = new Database(this);

		// A missing id starts a new exercise with empty texts and type 0 for both fields, and the
		// view keeps its initial background.
		if (exercise == -1) {
			name = "";
			nameOverride = "";
			explanation = "";
			typeField = 0;
			typeExercise = 0;
		} else {
			Log.d("onCreate", "Recovering values...");
			// The database is opened only around these reads and closed right after; every later
			// access opens and closes it the same way.
			myDB.open();
			name = myDB.getNombreEjercicio(exercise);
			explanation = myDB.getExplicacionEjercicio(exercise);
			typeField = myDB.getTipoCancha(exercise);
			typeExercise = myDB.getTipoEjercicio(exercise);

			// A field type of 1 selects the half-field background and any other value the full
			// field, the same rule the field-type dialog uses when it sets typeField.
			if (myDB.getTipoCancha(exercise) == 1) {
				viewExercise.setBackgroundResource(R.drawable.mediacancha);
			} else {
				viewExercise.setBackgroundResource(R.drawable.canchacompleta);
			}

			// Elements, lines and history are restored so that undo and later saves continue from
			// the stored state.
			viewExercise.setElementosPaint(myDB.getElementosPaint(exercise));
			viewExercise.setLines(myDB.getLineas(exercise));
			viewExercise.setHistorial(myDB.getHistorialEjercicio(exercise));
			myDB.close();

			Log.d("onCreate", "Values recovered");
		}

		// BUTTONS on click
		findViewById(R.id.ej_but1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Buttons 1 to 4 add an element of kind 0 to 3 and then call despulsa, so any
				// active mode of buttons 5 and 6 is cleared.
				viewExercise.addElementPaint((char) 0);
				despulsa();
			}
		});

		findViewById(R.id.ej_but2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewExercise.addElementPaint((char) 1);
				despulsa();
			}
		});

		findViewById(R.id.ej_but3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewExercise.addElementPaint((char) 2);
				despulsa();
			}
		});

		findViewById(R.id.ej_but4).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewExercise.addElementPaint((char) 3);
				despulsa();
			}
		});

		findViewById(R.id.ej_but5).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Buttons 5 and 6 act as a pair: when the view reports this one selected, it is
				// lit and the other is reset; when a tap turns it off, only its own background is
				// reset.
				viewExercise.selectButton(0);
				Log.d("VistaSoccer", "Entra en onClik de 5");
				if (viewExercise.getBoton(0)) {
					findViewById(R.id.ej_but5).setBackgroundResource(R.drawable.boton_on);
					findViewById(R.id.ej_but6).setBackgroundResource(R.drawable.boton_gen);
				} else
					findViewById(R.id.ej_but5).setBackgroundResource(R.drawable.boton_gen);
			}
		});

		findViewById(R.id.ej_but6).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewExercise.selectButton(1);
				Log.d("VistaSoccer", "Entra en onClik de 6");
				if (viewExercise.getBoton(1)) {
					findViewById(R.id.ej_but5).setBackgroundResource(R.drawable.boton_gen);
					findViewById(R.id.ej_but6).setBackgroundResource(R.drawable.boton_on);
				} else
					findViewById(R.id.ej_but6).setBackgroundResource(R.drawable.boton_gen);
			}
		});

		findViewById(R.id.ej_but7).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing goes through a confirmation dialog, and deleteAll runs only from its
				// positive button.
				showDialog(DIALOG_DELETE);
			}
		});

		findViewById(R.id.ej_but8).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Undo also clears the mode buttons, like adding an element.
				viewExercise.undo();
				despulsa();

			}
		});

		// WAKE LOCK
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on, dimmed, while the exercise is shown; the lock is acquired in
		// onResume and released in onPause.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");

	}

	@Override
	protected void onResume() {
		super.onResume();
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}

	/**
	 * Creates dialogs
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds its dialog inside its own try block and logs any exception, so a
		// failure, or an unknown id, returns null.
		Dialog dialog = null;

		switch (id) {
			case DIALOG_EXPLANATION:
				try {
					Log.d("Exercise", "DIALOG_EXPLANATION");
					LayoutInflater f_exp = (LayoutInflater) getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					View v_exp = f_exp.inflate(R.layout.ej_explicacion, null);

					final EditText et_exp = (EditText) v_exp
							.findViewById(R.id.ejexp_txt);
					et_exp.setText(explanation);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(v_exp)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// The explanation changes only on Accept; any other
											// way of closing the dialog keeps the previous text.
											explanation = "" + et_exp.getText();
										}
									}).create();

				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_HELP:
				try {
					Log.d("Exercise", "DIALOG_HELP");
					TextView tv_ayuda = new TextView(this);
					tv_ayuda.setTextColor(getResources().getColor(R.color.blanco));
					tv_ayuda.setText(R.string.ej_ayudatxt);
					tv_ayuda.setPadding(10, 5, 5, 10);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(tv_ayuda)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_SAVEAS:
				try {
					Log.d("Exercise", "DIALOG_SAVEAS");

					LayoutInflater f_salvar = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v_salvar = f_salvar.inflate(R.layout.ej_salvarcomo, null);
					final EditText et = (EditText) v_salvar
							.findViewById(R.id.ej_etsalvarcomo);
					final Spinner spinner_tipo = (Spinner) v_salvar
							.findViewById(R.id.spinner_tipo_ejercicio);

					ArrayAdapter<CharSequence> spinner_adapter = ArrayAdapter
							.createFromResource(this, R.array.ej_lista_tipo_ejercicios,
									android.R.layout.simple_spinner_item);

					spinner_adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_tipo.setAdapter(spinner_adapter);
					spinner_tipo.setSelection(typeExercise);
					spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> av, View view,
								int position, long id) {
							// The type changes as soon as a position is picked, even if the dialog
							// is then cancelled.
							typeExercise = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> av) {
						}

					});

					// Pre-fills the current name, so saving under the same name leads to the
					// overwrite path.
					et.setText(name);
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(v_salvar)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										@SuppressWarnings("deprecation")
										public void onClick(DialogInterface dialog,
												int whichButton) {
											nameOverride = "" + et.getText();

											// There are three outcomes. An empty name opens the
											// empty-name notice. A name not yet stored becomes the
											// exercise's name and is inserted through save. A
											// stored name opens the overwrite dialog, which
											// updates instead.
											if (nameOverride.length() == 0) {
												showDialog(DIALOG_EMPTY_NAME);
											} else if (!existeNombreEjercicio(nameOverride)) {
												// Show toast
												String crearguardar = getResources()
														.getString(R.string.Ejercicio)
														+ " "
														+ et.getText()
														+ " "
														+ getResources()
																.getString(
																		R.string.ej_guardado);

												// Set name & type
												name = "" + et.getText();
												// The type is read from the spinner again so the
												// saved value matches what is shown, even if the
												// listener never fired.
												typeExercise = spinner_tipo
														.getSelectedItemPosition();

												// Call save
												save();
												Toast.makeText(getBaseContext(),
														crearguardar, Toast.LENGTH_LONG)
														.show();
											} else {
												removeDialog(DIALOG_SOBREESCRIBIR);
												showDialog(DIALOG_SOBREESCRIBIR);
												Log.d("Exercise", "exists the name");
											}
										}
									})
							.setNegativeButton(R.string.Cancelar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_TYPE:
				try {
					Log.d("", "DIALOG_TYPE");
					LayoutInflater f_tipo = (LayoutInflater) getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					View v_tipo = f_tipo.inflate(R.layout.ej_tipocancha, null);
					final RadioGroup rg_tipo = (RadioGroup) v_tipo
							.findViewById(R.id.rgeligecancha);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(v_tipo)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {

											// Only the full-field radio button gives type 0; any
											// other checked button, or none at all, gives half
											// field, type 1.
											if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta) {
												viewExercise
														.setBackgroundResource(R.drawable.canchacompleta);
												typeField = 0;
											} else {
												viewExercise
														.setBackgroundResource(R.drawable.mediacancha);
												typeField = 1;
											}
										}
									})
							.setNegativeButton(R.string.Cancelar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_DELETE:
				try {
					Log.d("", "DIALOG_DELETE");
					LayoutInflater f_borrar = (LayoutInflater) getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					View v_borrar = f_borrar.inflate(R.layout.aviso_sino, null);

					((TextView) v_borrar.findViewById(R.id.aviso_sino_titulo))
							.setText(R.string.borrar_elem_titulo);
					((TextView) v_borrar.findViewById(R.id.aviso_sino_texto))
							.setText(R.string.borrar_elem_texto);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(v_borrar)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Clears only the drawing in the view; the stored
											// exercise is unchanged until the next save or
											// refresh.
											viewExercise.deleteAll();
										}
									})
							.setNegativeButton(R.string.Cancelar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_SOBREESCRIBIR:
				try {
					Log.d("Exercise", "DIALOG_SOBREESCRIBIR");
					LayoutInflater f_se = (LayoutInflater) getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

					String sobreescribir = getResources().getString(
							R.string.ej_ya_existe)
							+ " "
							+ nameOverride
							+ ".\n"
							+ getResources().getString(R.string.ej_sobreescribir);
					View v_se = f_se.inflate(R.layout.aviso_sino, null);

					((TextView) v_se.findViewById(R.id.aviso_sino_titulo))
							.setText(R.string.ej_sobreescribir);
					((TextView) v_se.findViewById(R.id.aviso_sino_texto))
							.setText(sobreescribir);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(v_se)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Adopts the typed name and updates the stored
											// exercise with the current drawing, explanation and
											// types through refresh.
											name = nameOverride;
											refresh();
											String actualizar = getResources().getString(
													R.string.Ejercicio)
													+ " "
													+ name
													+ " "
													+ getResources().getString(
															R.string.ej_actualizado);
											Toast.makeText(getBaseContext(),
													actualizar, Toast.LENGTH_LONG).show();
										}
									})
							.setNegativeButton(R.string.Cancelar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
			case DIALOG_EMPTY_NAME:
				try {
					TextView tv_vacio = new TextView(this);
					tv_vacio.setText(R.string.ej_nombre_vacio);

					// Show dialog
					dialog = new AlertDialog.Builder(this).setTitle(R.string.Ejercicio)
							.setView(tv_vacio)
							.setPositiveButton(R.string.Aceptar,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// Empty
										}
									}).create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
				}
				break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_exercise, menu);
		// Inflates the menu items before the base class adds its own handling.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
				case R.id.menu_exercise_explanation:
					// despulsa also leaves the mode buttons deselected while the explanation is
					// edited.
					showDialog(DIALOG_EXPLANATION);
					despulsa();
					break;
				case R.id.menu_exercise_help:
					showDialog(DIALOG_HELP);
					break;
				case R.id.menu_exercise_type_field:
					showDialog(DIALOG_TYPE);
					break;
				case R.id.menu_exercise_save_as:
					showDialog(DIALOG_SAVEAS);
					break;
				case R.id.menu_exercise_save:
					// A named exercise is updated in place; an unnamed one is sent to save-as so
					// it gets a name before anything is written.
					if (name.length() > 0) {
						refresh();
						String actualizar = getResources().getString(
								R.string.Ejercicio)
								+ " "
								+ name
								+ " "
								+ getResources().getString(R.string.ej_actualizado);
						Toast.makeText(getBaseContext(), actualizar, Toast.LENGTH_LONG).show();
					} else {
						showDialog(DIALOG_SAVEAS);
					}
					break;
			}
		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		// Returns true for every item, including those not handled above.
		return true;
	}

	/**
	 * Deselect the buttons
	 */
	private void despulsa() {
		// Resets the view's selection and both button backgrounds together, so the highlight never
		// disagrees with the view's state.
		viewExercise.unselectButtons();
		findViewById(R.id.ej_but5).setBackgroundResource(R.drawable.boton_gen);
		findViewById(R.id.ej_but6).setBackgroundResource(R.drawable.boton_gen);
	}

	/**
	 * Checks in the database whether an exercise with the given name exists
	 */
	private boolean existeNombreEjercicio(String n) {
		// Opens the database just for this query and closes it before returning.
		myDB.open();
		boolean existe = myDB.existeNombreEjercicio(n);
		myDB.close();
		return existe;
	}

	/**
	 * Call database to save exercise
	 */
	private void save() {
		// Inserts through saveEjercicio, using the current fields and the view's elements, lines
		// and history; refresh passes the same values to actualizarEjercicio instead.
		Log.d("save", "Se ejecuta save con name=" + name + " explanation=" + explanation);
		myDB.open();
		myDB.saveEjercicio(name, explanation, viewExercise.getElementosPaint(),
				viewExercise.getLines(), typeField, typeExercise, viewExercise.getHistorial());
		myDB.close();
	}

	/**
	 * Call database to refresh exercise info
	 */
	private void refresh() {
		// Reached from Save on a named exercise and from a confirmed overwrite, so name is
		// non-empty here.
		Log.d("save", "Se ejecuta refresh con name=" + name + " explanation=" + explanation);
		myDB.open();
		myDB.actualizarEjercicio(name, explanation, viewExercise.getElementosPaint(),
				viewExercise.getLines(), typeField, typeExercise,
				viewExercise.getHistorial());
		myDB.close();
	}
}
