/*
 * Opens the strategy file passed as the intent's data URI, parses its JSON into a SharedStrategy
 * and plays its steps in an AnimationView over a half-field or full-field background. The options
 * menu opens two managed dialogs. One picks a strategy type and slot and hands them to salvar,
 * which stores the strategy in Database and in StrategyFavouritesActivity. The other turns a seek
 * bar value into an animation speed and restarts playback. tipo, posicion, velocidad and valorV
 * are shared by the dialogs and salvar, so a save uses whatever speed was last accepted. Each time
 * the animation is set up, the code runs stop, setSpeed, setStrategies and then sets the
 * background, in that order.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.model.item.SharedStrategy;
import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.model.json.JSONParser;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.AnimationView;
import com.velnovel.apps.coach.util.FileUtil;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.model.resources.ResourceUtil;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity that shows an animation of the strategy received.
 */

public class StrategyReceivedActivity extends NavigationActivity {
	/**
	 * Raw text of the received file. It is filled in onCreate and, once parsed, is only logged.
	 */
	private String archivoJSON="";

	AnimationView animationView;
	/**
	 * Width and height of the screen the strategy was recorded on, read from the file.
	 * actualizaEstrategiaDescargada divides the view size by them. All three stay 0 until onCreate
	 * parses the file.
	 */
	private int tipoCancha, anchoPantallaEstrategia, altoPantallaEstrategia = 0;
	private ArrayList<StrategyData> estrategia;

	/**
	 * posicion is the 0-based slot from the save dialog. velocidad is the value passed to
	 * setSpeed; it starts at 120 and is recomputed only when the speed dialog is accepted. valorV
	 * is the last seek bar value and starts at 5.
	 */
	private int posicion = 0, velocidad = 120, valorV = 5;
	/**
	 * Index chosen in the tipos_estrategia spinner. salvar uses it to index its five label ids.
	 */
	private int tipo;
	private Database myDB;

	/**
	 * Dialog ids go to showDialog and onCreateDialog, and menu ids go to onOptionsItemSelected.
	 * They are separate namespaces, so MENU_GUARDAR and DIALOG_VELOCIDAD can both be 2.
	 */
	private static final int DIALOG_GUARDAR = 1;
	private static final int DIALOG_VELOCIDAD = 2;

	private static final int MENU_GUARDAR = 2;
	private static final int MENU_VELOCIDAD = 3;

	ArrayList<Object> recuperaDatos = new ArrayList<Object>(0);
	JSONParser jp = new JSONParser();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejemplos_preview);

		VelnovelApplication.getInstance().sendTrack(this, "/EstrategiaRecibida");

		// Marks the strategy section as current in the navigation drawer.
		currentNavScreen = Sections.STRATEGY.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		LinearLayout ll = (LinearLayout) findViewById(R.id.AnimacionDescargaLayout);

		animationView = new AnimationView(StrategyReceivedActivity.this,
				ResourceUtil.getDrawableTeamA(),
				ResourceUtil.getDrawableTeamB(), R.drawable.ball, R.drawable.play);

		ll.addView(animationView);

		// Created here but opened only inside salvar, around the single save call.
		myDB = new Database(StrategyReceivedActivity.this);

		Log.e("", "Entra en onCreate EstrategiaRecibida");

		try {
			// Obtener el fichero desde la estrategia recibida
			Uri fileURI = getIntent().getData();
			// With no data URI in the intent, getPath throws NullPointerException, and the catch
			// below leaves the view without strategies.
			Log.e("", "fileURI path=" + fileURI.getPath());

			InputStream is = getContentResolver().openInputStream(fileURI);
			Log.e("", "is es null? " + is);

			// Starts as an empty list, so estrategia is not null if parsing fails after this
			// point. The parsed list replaces it below.
			estrategia = new ArrayList<StrategyData>();

			// Convierto is a String raw
			archivoJSON = FileUtil.convertStreamToString(is);
			Log.e("", "archivoJSON: " + archivoJSON);

			is.close();

			// Genero objeto de la estrategia a partir del JSON
			Log.e("", "Todo ok?");

			// The parsed object supplies the field type, the recording screen size and the list of
			// animation steps.
			SharedStrategy eCompartir = FileUtil.getEstrategiaFromJSON(archivoJSON);
			tipoCancha = eCompartir.getTypeField();
			anchoPantallaEstrategia = eCompartir.getAnchoPantalla();
			altoPantallaEstrategia = eCompartir.getAltoPantalla();
			estrategia = eCompartir.getEstrategiaDatos();

			Log.e("", "Fin");
			String posicionesBalon = "";
			for (StrategyData e : estrategia) {
				posicionesBalon += "[" + e.getPositionX(10) + "," + e.getPositionY(10) + "]";
			}
			Log.e("", "Datos de estrategia\nSize=" + estrategia.size()
							+ "\n Posiciones balon=" + posicionesBalon);

			// Velocidad de las animaciones
			// Esto habria que hacerlo despues del estrategia.get(pos).setX(jug,value);
			animationView.stop();
			// The same stop, setSpeed, setStrategies and background sequence is repeated in
			// actualizaEstrategiaDescargada and in the speed dialog. A tipoCancha of 1 selects the
			// half field, and any other value selects the full field.
			animationView.setSpeed(velocidad);
			// Estrategias a ejecutar
			animationView.setStrategies(estrategia);

			// Establecer el tipo de cancha
			if (tipoCancha == 1) {
				// Media cancha
				animationView.setBackgroundResource(R.drawable.mediacancha);
			} else {
				// Cancha completa
				animationView.setBackgroundResource(R.drawable.canchacompleta);
			}
		} catch (Exception e) {
			Log.e("", "Error cargando estrategia", e);
		}

	}

	/**
	 * Rescales every stored position by the ratio of this view's size to the recording size, then
	 * restarts the animation. Example: recorded width 480 and view width 720 give correccionX 1.5,
	 * so x 101 becomes 151, because the int cast truncates 151.5.
	 */
	public void actualizaEstrategiaDescargada() {

		// CAMBIOS EN LA ESTRATEGIA PARA HACERLA COMPATIBLE CON LA PANTALLA DEL
		// TERMINAL.
		// HAY QUE PONER EL MISMO ALTO...
		// OJO INFLUYE EN LA OPCION CUANDO ES UNA MEDIA CANCHA!!!!!

		float correccionX = (float) animationView.getAnchoPantalla() / anchoPantallaEstrategia;
		float correccionY = (float) animationView.getAltoPantalla() / altoPantallaEstrategia;

		Log.d("", "correccionX=" + correccionX + "   correccionY" + correccionY);

		// An exact float comparison. Rescaling is skipped only when both sizes match exactly.
		if (!(correccionX == 1 && correccionY == 1)) {

			// HAY QUE CAMBIAR LA ESTRATEGIA DESCARGADA

			for (int pos = 0; pos < estrategia.size(); pos++) {
				// Rewrites indices 0 to 10 of each step, both X and Y, using the same factors for
				// every step.
				for (int jug = 0; jug < 11; jug++) {
					estrategia.get(pos).setPositionX(jug,
							(int) (estrategia.get(pos).getPositionX(jug) * correccionX)); // CORRECCION
																							// X
					estrategia.get(pos).setPositionY(jug,
							(int) (estrategia.get(pos).getPositionY(jug) * correccionY)); // CORRECCION
																							// Y
				}
			}
		}

		// Velocidad de las animaciones
		// Esto habria que hacerlo despues del estrategia.get(pos).setX(jug,value);
		animationView.stop();
		animationView.setSpeed(velocidad);
		// Estrategias a ejecutar
		animationView.setStrategies(estrategia);

		// Establecer el tipo de cancha
		if (tipoCancha == 1) {
			// Media cancha
			animationView.setBackgroundResource(R.drawable.mediacancha);
		} else {
			// Cancha completa
			animationView.setBackgroundResource(R.drawable.canchacompleta);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds the save and speed items with icons. Returning true lets the menu be shown.
		menu.add(Menu.NONE, MENU_GUARDAR, Menu.NONE, R.string.Guardar).setIcon(
				R.drawable.icon_save);
		menu.add(
				Menu.NONE,
				MENU_VELOCIDAD,
				Menu.NONE,
				R.string.Velocidad)
				.setIcon(R.drawable.icon_animation);
		return true;
	}

	/**
	 * Returns true for every item, including ids not handled here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_GUARDAR:
			// With showDialog, onCreateDialog runs only the first time for each id, and the same
			// Dialog is shown again later. The listeners below therefore keep the fields in sync
			// between showings.
			showDialog(DIALOG_GUARDAR);
			break;

		case MENU_VELOCIDAD:
			showDialog(DIALOG_VELOCIDAD);
			break;
		}
		return true;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_GUARDAR:

			LayoutInflater inflater_gcomo = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v_gcomo = inflater_gcomo.inflate(R.layout.est_guardar, null);
			Spinner spinner_tipoest = (Spinner) v_gcomo
					.findViewById(R.id.spinner_tipo_estrategia);
			ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter
					.createFromResource(this, R.array.tipos_estrategia,
							android.R.layout.simple_spinner_item);
			tipo_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_tipoest.setAdapter(tipo_adapter);
			// The spinners start from the current tipo and posicion, so reopening the dialog keeps
			// the previous choice.
			spinner_tipoest.setSelection(tipo);
			spinner_tipoest
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The spinner position is stored directly as tipo, so the order of
							// tipos_estrategia must match arrayIdTipo in salvar.
							tipo = position;
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			Spinner spinner_numest = (Spinner) v_gcomo
					.findViewById(R.id.spinner_numero_estrategia);
			ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter
					.createFromResource(this, R.array.numeros_estrategia,
							android.R.layout.simple_spinner_item);
			numest_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_numest.setAdapter(numest_adapter);
			spinner_numest.setSelection(posicion);
			spinner_numest
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Stored 0-based. The confirmation toast shows it plus one.
							posicion = position;
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_gcomo)
					.setPositiveButton(
							R.string.Aceptar,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Passes the fields as they stand when Aceptar is pressed.
									// Cancel changes nothing, but any spinner moves already made
									// stay in tipo and posicion.
									salvar(tipo, posicion);
								}
							})
					.setNegativeButton(
							R.string.Cancelar,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;

		case DIALOG_VELOCIDAD:
			LayoutInflater inflater_velocidad = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v_velocidad = inflater_velocidad.inflate(
					R.layout.est_cambiar_velocidad,
					null);
			SeekBar seekbar_velocidad = (SeekBar) v_velocidad
					.findViewById(R.id.seekbar_cambio_velocidad);
			final TextView tv_valor = (TextView) v_velocidad
					.findViewById(R.id.tv_cambio_velocidad);
			// The label starts from valorV. The seek bar itself starts at whatever progress its
			// layout gives it.
			tv_valor.setText(String.valueOf(valorV));

			seekbar_velocidad
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar, int progress,
								boolean fromUser) {
							// The fromUser flag is ignored, so a progress change from code also
							// updates valorV.
							valorV = progress;
							tv_valor.setText(String.valueOf(valorV));
						}
					});

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_velocidad)
					.setPositiveButton(
							R.string.Aceptar,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// A higher seek value gives a smaller number: valorV 0 gives
									// 150, 5 gives 85 and 10 gives 20.
									velocidad = 150 - (valorV) * 13;
									// Las cambiar velocidad solo deberia tener efecto para la estrategia en
									// curso?

									animationView.stop();
									animationView.setSpeed(velocidad);

									// Estrategias a ejecutar
									animationView.setStrategies(estrategia);

									// Establecer el tipo de cancha
									if (tipoCancha == 1) {
										// Media cancha
										animationView
												.setBackgroundResource(R.drawable.mediacancha);
									} else {
										// Cancha completa
										animationView
												.setBackgroundResource(R.drawable.canchacompleta);
									}
									Log.d("", "Velocidad de animacion = "
											+ velocidad);
								}
							})
					.setNegativeButton(
							R.string.Cancelar,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		default:
			// Unknown ids produce no dialog.
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Saves under the given type and slot, then updates StrategyFavouritesActivity with the same
	 * data and confirms with a toast. Any exception prints its stack trace and shows a short error
	 * toast instead.
	 */
	private void salvar(int tip, int pos) {
		try {
			// SALVAR LA ESTRATEGIA NUEVA EN LA BASE DE DATOS
			myDB.open();
			// The save stores the current velocidad and tipoCancha along with the steps.
			myDB.saveEstrategia(tip, pos, estrategia, velocidad, tipoCancha);
			myDB.close();
			StrategyFavouritesActivity.actualizaEstrategia(tip, pos, estrategia, velocidad,
					tipoCancha);
			// The log and toast below read the fields tipo and posicion rather than tip and pos.
			// From the save dialog they always hold the same values.
			Log.d("Debug",
					"Estrategia nueva salvar. tipo=" + tipo + " posicion="
							+ posicion + " velocidad=" + velocidad
							+ " tipoCancha" + tipoCancha);

			Resources resources = getResources();
			// The label order must follow tipos_estrategia. An index above 4 throws here after the
			// save has already happened, and the catch then shows the error toast.
			int[] arrayIdTipo = { R.string.Corner, R.string.Falta, R.string.Banda,
					R.string.Jugada, R.string.Otros };
			String s_tipo = resources.getString(arrayIdTipo[tipo]);

			String s = getResources().getString(R.string.Estrategia);
			// Example: tipo 0 and posicion 2 give the Estrategia text, the Corner text, " - 3 "
			// and the est_actualizada text.
			s += " " + s_tipo + " - " + (posicion + 1) + " "
					+ getResources().getString(R.string.est_actualizada);
			Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();

			VelnovelApplication.getInstance().sendTrack(this, "/EjemploEstrategiaGuardada");

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), getResources().getString(R.string.desc_error),
					Toast.LENGTH_SHORT).show();
		}
	}

}
