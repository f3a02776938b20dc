/*
 * Runs an editor for a futsal strategy made of numbered frames, kept as a list of StrategyData
 * shown one frame at a time in a StrategyView and chosen by a 1-based counter. The up and down
 * buttons move between frames. The plus and edit buttons start a three-animation chain (animIn,
 * then animOut, then animNumeroOld) that calls strategyView.guardar on the shown frame; the plus
 * button also advances the counter. The options menu opens dialogs that change the animation
 * speed, field type, enabled players and slot choice, and the counter opens a dialog for the frame
 * count. Saving writes the view's frames to Database under a (tipo, posicion) slot, and play hands
 * them to StrategyPreviewActivity.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.StrategyView;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.model.resources.ResourceUtil;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;

public class StrategyCreateActivity extends NavigationActivity implements View.OnClickListener {

	private Database myDB;

	private StrategyView strategyView;
	private static final int MENU_AYUDA = 2;
	private static final int MENU_IRFAVORITOS = 3;
	private static final int MENU_VELOCIDAD = 4;
	private static final int MENU_TIPOCANCHA = 5;
	private static final int MENU_GUARDAR = 6;
	private static final int MENU_GUARDARCOMO = 7;
	private static final int MENU_ADDQUIT = 8;
	private static final int DIALOG_VELOCIDAD = 2;
	private static final int DIALOG_GUARDARCOMO = 3;
	private static final int DIALOG_TIPO_CANCHA = 4;
	private static final int DIALOG_ADDQUIT = 5;
	private static final int DIALOG_MAX_NUM = 6;
	private static final int DIALOG_AYUDA = 1;
	private TextView numero;
	/**
	 * The 1-based number of the frame on screen, ranging from 1 to numeroPosiciones; every call
	 * into strategyView subtracts 1 to get the list index. It is static, so it is shared by all
	 * instances and reset to 1 by each onCreate.
	 */
	private static int posicionMostrar;
	private boolean activadoGuardar;
	/**
	 * Set only by the plus button and read at the end of the animation chain, so that the chain
	 * advances the counter for plus and not for edit.
	 */
	private boolean esBotonMas;
	/**
	 * Save slot within a strategy type; the UI shows it 1-based, so a value of 0 appears as "- 1"
	 * in the save toast.
	 */
	private int posicion;
	/**
	 * Strategy type index, used as an index into the five-entry string array of type names when
	 * saving, so it must stay within 0 to 4.
	 */
	private int tipo;
	/**
	 * Animation speed value passed to the preview and stored with the save. It defaults to 120
	 * from the intent and is recomputed only when the speed dialog is confirmed.
	 */
	private int velocidad;
	/**
	 * Raw value of the speed slider. It starts at 5 on each onCreate regardless of the velocidad
	 * value received.
	 */
	private int valorV;
	/**
	 * 1 selects the half-field background and any other value selects the full field.
	 */
	private int tipoCancha;

	private static Animation animIn;
	private static Animation animOut;
	private static Animation animNumeroOld;
	/**
	 * Number of frames in estrategias. It is the upper bound for the counter and the start value
	 * of the frame-count dialog.
	 */
	private static int numeroPosiciones;
	private static View photoAnim;

	private ArrayList<StrategyData> estrategias;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.est_nueva);

		currentNavScreen = NavigationActivity.Sections.STRATEGY.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		esBotonMas = false;
		numero = (TextView) findViewById(R.id.tv_numero);
		numero.setOnClickListener(this);

		LinearLayout ll = (LinearLayout) findViewById(R.id.EstrategiaLayout);
		strategyView = new StrategyView(this, ResourceUtil.getDrawableTeamA(), ResourceUtil.getDrawableTeamB(), R.drawable.ball);
		ll.addView(strategyView);

		photoAnim = findViewById(R.id.photo);
		photoAnim.setVisibility(View.GONE);
		// The three animations are chained through their listeners below, so a single
		// startAnimation(animIn) drives the whole sequence.
		animNumeroOld = AnimationUtils.loadAnimation(getBaseContext(), R.anim.num_anim_old);
		animIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.photo_anim_in);
		animOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.photo_anim_out);

		animIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("", "onAnimationEnd");
				// Starts the exit animation as soon as the entry one ends, so the photo overlay
				// appears and then leaves.
				photoAnim.startAnimation(animOut);
			}
		});

		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				photoAnim.setVisibility(View.GONE);
				numero.startAnimation(animNumeroOld);
				// Runs only after the overlay is hidden and the counter animation has started,
				// using the frame index from before any advance by the plus button.
				strategyView.guardar(posicionMostrar - 1);
			}
		});

		animNumeroOld.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// At the last frame the plus button does not advance, so the press behaves like
				// edit. The flag is cleared afterwards so a later edit press does not advance the
				// counter.
				if (esBotonMas && posicionMostrar < numeroPosiciones) {
					posicionMostrar++;
				}
				esBotonMas = false;
				numero.setText(String.valueOf(posicionMostrar));
			}
		});
		
		VelnovelApplication.getInstance().sendTrack(this, "/EstrategiaNueva");

		Intent i = getIntent();
		// The caller supplies the slot, type, save mode, frames, speed and field type as intent
		// extras; absent extras fall back to slot 0, type 0, unsaved, five blank frames, speed 120
		// and full field.
		posicion = i.getIntExtra("posicion", 0);
		tipo = i.getIntExtra("tipo", 0);
		activadoGuardar = i.getBooleanExtra("activadoGuardar", false);
		posicionMostrar = 1;
		i.getIntExtra("anchoPantalla", MetricTools.getInstance().getInicioAncho());
		i.getIntExtra("altoPantalla", MetricTools.getInstance().getInicioAlto());
		estrategias = new ArrayList<StrategyData>();

		// Five empty frames serve as the default when no "estrategias" extra is present; a
		// non-null extra replaces them below.
		for (int j = 0; j < 5; j++) {
			estrategias.add(new StrategyData());
		}
		ArrayList<StrategyData> array = (ArrayList<StrategyData>) i.getSerializableExtra("estrategias");
		velocidad = i.getIntExtra("velocidad", 120);
		tipoCancha = i.getIntExtra("tipoCancha", 0);
		
		Log.d("Debug", "Estrategia nueva datos. tipo=" + tipo + " posicion=" + posicion + " velocidad=" + velocidad + " tipoCancha" + tipoCancha + " activadoGuardar=" + activadoGuardar);

		// If any step here throws, the error is only logged, and numeroPosiciones keeps whatever
		// static value it held before.
		try {
			if (array != null) {
				estrategias = array;
			}

			if (tipoCancha == 1) {
				strategyView.setBackgroundResource(R.drawable.mediacancha);
			} else {
				strategyView.setBackgroundResource(R.drawable.canchacompleta);
			}

			strategyView.setStrategy(estrategias);
			numeroPosiciones = estrategias.size();
		} catch (Exception e) {
			Log.e("Error", "Estrategia nueva", e);
		}

		// Only the slider's start value is set here; velocidad keeps the intent value until the
		// speed dialog is accepted.
		valorV = 5;

		myDB = new Database(this);

		ImageView bplay = (ImageView) findViewById(R.id.bplay);
		ImageView bup = (ImageView) findViewById(R.id.bup);
		ImageView bdown = (ImageView) findViewById(R.id.bdown);
		ImageView bedit = (ImageView) findViewById(R.id.bedit);
		ImageView bmas = (ImageView) findViewById(R.id.bmas);

		bup.setOnClickListener(this);
		bdown.setOnClickListener(this);
		bedit.setOnClickListener(this);
		bmas.setOnClickListener(this);
		bplay.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info); // Ayuda

		menu.add(0, MENU_ADDQUIT, 0, R.string.est_addquit).setIcon(R.drawable.icon_addquit); // Adicionar/quitar
																																													// jugadores

		menu.add(0, MENU_VELOCIDAD, 0, R.string.Velocidad).setIcon(R.drawable.icon_animation); // Velocidad

		menu.add(0, MENU_TIPOCANCHA, 0, R.string.ej_mentipo).setIcon(R.drawable.icon_cancha);

		menu.add(0, MENU_GUARDAR, 0, R.string.Guardar).setIcon(R.drawable.icon_save);

		menu.add(0, MENU_GUARDARCOMO, 0, R.string.Guardarcomo).setIcon(R.drawable.icon_save);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_IRFAVORITOS:
			finish();
			break;
		case MENU_VELOCIDAD:
			showDialog(DIALOG_VELOCIDAD);
			break;
		case MENU_AYUDA:
			showDialog(DIALOG_AYUDA);
			break;
		case MENU_ADDQUIT:
			showDialog(DIALOG_ADDQUIT);
			break;
		case MENU_GUARDAR:
			// activadoGuardar is true when the screen was opened for an existing slot or after a
			// successful "save as", so this branch overwrites that slot without asking.
			if (activadoGuardar) {
				Resources resources = getResources();

				int[] str = { R.string.Corner, R.string.Falta, R.string.Banda,
						R.string.Jugada, R.string.Otros };

				String s_tipo = resources.getString(str[tipo]);
				// Builds the toast from the type name and the 1-based slot; for example, tipo 1
				// and posicion 2 give the Estrategia text, the Falta name, then "- 3".
				String s = getResources().getString(R.string.Estrategia) + " " + s_tipo + " - " + (posicion + 1) + " " + getResources().getString(R.string.est_actualizada);
				Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
				salvar(tipo, posicion);
			} else {
				// With no slot known yet, saving goes through the slot-picking dialog.
				showDialog(DIALOG_GUARDARCOMO);
			}
			break;
		case MENU_GUARDARCOMO:
			showDialog(DIALOG_GUARDARCOMO);
			break;
		case MENU_TIPOCANCHA:
			showDialog(DIALOG_TIPO_CANCHA);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog caches each dialog after its first creation. Values read while a dialog is
		// built, such as spinner selections, checkbox states and slider progress, therefore
		// reflect the state at first display. Any exception is logged and null is returned.
		try {
			switch (id) {
			case DIALOG_AYUDA:
				TextView tv_ayuda = new TextView(this);
				tv_ayuda.setTextColor(Color.WHITE);
				tv_ayuda.setText(R.string.est_ayudatxt);
				tv_ayuda.setPadding(10, 5, 5, 10);
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(tv_ayuda)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			case DIALOG_VELOCIDAD:
				LayoutInflater f_velocidad = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View v_velocidad = f_velocidad.inflate(R.layout.est_cambiar_velocidad, null);
				SeekBar seekbar_velocidad = (SeekBar) v_velocidad.findViewById(R.id.seekbar_cambio_velocidad);
				final TextView tv_valor = (TextView) v_velocidad.findViewById(R.id.tv_cambio_velocidad);
				tv_valor.setText(String.valueOf(valorV));
				seekbar_velocidad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					// Only valorV and its label change while the slider moves; velocidad is
					// recomputed on Aceptar.
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						valorV = progress;
						tv_valor.setText(String.valueOf(valorV));
					}
				});
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(v_velocidad)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Maps the slider value to the speed: 150 at 0 and 85 at 5. Each
								// step lowers the value by 13.
								velocidad = 150 - (valorV * 13);
								Log.d("", "Velocidad de animacion = " + velocidad);
							}
						}).setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			case DIALOG_GUARDARCOMO:
				LayoutInflater f_gcomo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View v_gcomo = f_gcomo.inflate(R.layout.est_guardar, null);
				final Spinner spinner_tipoest = (Spinner) v_gcomo.findViewById(R.id.spinner_tipo_estrategia);

				ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter.createFromResource(this, R.array.tipos_estrategia, android.R.layout.simple_spinner_item);
				tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_tipoest.setAdapter(tipo_adapter);
				// Preselects the current type. Aceptar reads the selection, so Cancel leaves tipo as
				// it was.
				spinner_tipoest.setSelection(tipo);

				final Spinner spinner_numest = (Spinner) v_gcomo.findViewById(R.id.spinner_numero_estrategia);

				ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter.createFromResource(this, R.array.numeros_estrategia, android.R.layout.simple_spinner_item);
				numest_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_numest.setAdapter(numest_adapter);
				// Preselects the current slot, likewise read on Aceptar.
				spinner_numest.setSelection(posicion);

				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(v_gcomo)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								tipo = spinner_tipoest.getSelectedItemPosition();
								posicion = spinner_numest.getSelectedItemPosition();
								Resources resources = getResources();

								int[] str = { R.string.Corner, R.string.Falta, R.string.Banda, R.string.Jugada, R.string.Otros };

								String s_tipo = resources.getString(str[tipo]);
								String s = getResources().getString(R.string.Estrategia) + " " + s_tipo + " - " + (posicion + 1) + " " + getResources().getString(R.string.est_actualizada);
								Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
								// Saves to the slot chosen in the spinners. It then sets
								// activadoGuardar, so later plain saves overwrite this same slot
								// without showing the dialog.
								salvar(tipo, posicion);
								activadoGuardar = true;
							}
						}).setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			case DIALOG_TIPO_CANCHA:
				LayoutInflater f_tipo = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View v_tipo = f_tipo.inflate(R.layout.ej_tipocancha, null);
				final RadioGroup rg_tipo = (RadioGroup) v_tipo.findViewById(R.id.rgeligecancha);
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(v_tipo)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Any checked state other than the full-field button, including no
								// selection, falls into the half-field branch.
								if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta) {
									tipoCancha = 0;
									strategyView.setBackgroundResource(R.drawable.canchacompleta);
								} else {
									tipoCancha = 1;
									strategyView.setBackgroundResource(R.drawable.mediacancha);
								}
							}
						}).setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			case DIALOG_ADDQUIT:
				LayoutInflater f_addquit = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View v_addquit = f_addquit.inflate(R.layout.est_addquit_players, null);

				CheckBox cb0 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera1);
				CheckBox cb1 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera2);
				CheckBox cb2 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera3);
				CheckBox cb3 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera4);
				CheckBox cb4 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera5);

				CheckBox cb5 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb1);
				CheckBox cb6 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb2);
				CheckBox cb7 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb3);
				CheckBox cb8 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb4);
				CheckBox cb9 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb5);

				// The list order defines the player index: entries 0 to 4 are team A players 1 to
				// 5 and entries 5 to 9 are team B players 1 to 5. The same index is used for
				// getPlayerEnabled and setPlayerEnabled.
				final ArrayList<CheckBox> cb = new ArrayList<CheckBox>(0);

				cb.add(cb0);
				cb.add(cb1);
				cb.add(cb2);
				cb.add(cb3);
				cb.add(cb4);
				cb.add(cb5);
				cb.add(cb6);
				cb.add(cb7);
				cb.add(cb8);
				cb.add(cb9);

				for (int i = 0; i < cb.size(); i++) {
					// Initial check states come from the first frame only, read when the dialog is
					// first created.
					cb.get(i).setChecked(this.estrategias.get(0).getPlayerEnabled(i));
				}

				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(v_addquit)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								for (int i = 0; i < cb.size(); i++) {
									// Applies each checkbox's state to the view by player index;
									// the estrategias list itself is not updated here.
									strategyView.setPlayerEnabled(i, cb.get(i).isChecked());
								}

							}
						}).setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			case DIALOG_MAX_NUM:
				LayoutInflater f_maxnum = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				final View v_nummax = f_maxnum.inflate(R.layout.est_cambiar_velocidad, null);

				SeekBar dp_nummax = (SeekBar) v_nummax.findViewById(R.id.seekbar_cambio_velocidad);
				TextView tv_velocidad = (TextView) v_nummax.findViewById(R.id.text_cambio_velocidad);
				tv_velocidad.setText(R.string.est_num_movimentos);
				// A progress range of 0 to 28 plus the offset of 2 allows 2 to 30 frames.
				dp_nummax.setMax(28);
				// The seek bar progress is the number of positions minus 2
				int valorProgress = numeroPosiciones - 2;
				dp_nummax.setProgress(valorProgress);
				final TextView tv_valorNumMax = (TextView) v_nummax.findViewById(R.id.tv_cambio_velocidad);
				tv_valorNumMax.setText(String.valueOf(numeroPosiciones));
				dp_nummax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						tv_valorNumMax.setText(String.valueOf(progress + 2));
					}
				});

				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(v_nummax)
						.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								SeekBar dp_nummax = (SeekBar) v_nummax.findViewById(R.id.seekbar_cambio_velocidad);
								// The offset is added back before resizing, so progress 6 requests
								// 8 frames.
								aumentarNumEstrategia(dp_nummax.getProgress() + 2);
							}
						}).setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
			}
		} catch (Exception e) {
			Log.e("Error", "Dialogs", e);
		}
		return null;
	}

	/**
	 * Resizes the frame list to num entries and hands the new list to the view. Shrinking keeps
	 * the first num frames, so going from 5 to 3 keeps indices 0 to 2. Growing appends new
	 * StrategyData frames whose enabled flags are copied from frame 0, so going from 5 to 8 adds
	 * three frames. An equal count takes the growing branch, adds nothing and still resets the
	 * view.
	 */
	private void aumentarNumEstrategia(int num) {
		if (numeroPosiciones > num) {
			ArrayList<StrategyData> estNew = new ArrayList<StrategyData>();
			for (int i = 0; i < num; i++) {
				estNew.add(this.estrategias.get(i));
			}
			this.estrategias = estNew;
			strategyView.setStrategy(this.estrategias);
		} else {
			for (int i = numeroPosiciones; i < num; i++) {
				StrategyData eDatos = new StrategyData();
				// The copy loop runs over as many players as frame 0's X-position array holds, so
				// frame 0 must exist.
				for (int j = 0; j < this.estrategias.get(0).getArrayPosXPlayer().length; j++) {
					eDatos.setPlayerEnabled(j, estrategias.get(0).getPlayerEnabled(j));
				}
				this.estrategias.add(eDatos);
			}
			strategyView.setStrategy(this.estrategias);
		}
		numeroPosiciones = this.estrategias.size();
		// After any resize the editor always returns to frame 1, which keeps the counter within
		// the new range.
		posicionMostrar = 1;
		numero.setText(String.valueOf(posicionMostrar));
		strategyView.mostrar(posicionMostrar - 1);

	}

	/**
	 * Writes the view's current frames, with the speed and field type, to the database slot (tip,
	 * pos). It opens and closes the database around that single call, then pushes the same data to
	 * StrategyFavouritesActivity.actualizaEstrategia.
	 */
	private void salvar(int tip, int pos) {
		myDB.open();
		myDB.saveEstrategia(tip, pos, strategyView.getEstrategia(), velocidad, tipoCancha);
		myDB.close();
		// Reads the frames from strategyView.getEstrategia rather than from the estrategias field,
		// so edits made in the view are the ones saved.
		StrategyFavouritesActivity.actualizaEstrategia(tip, pos, strategyView.getEstrategia(), velocidad, tipoCancha);
		Log.d("Debug", "Estrategia nueva salvar. tipo=" + tipo + " posicion=" + posicion + " velocidad=" + velocidad + " tipoCancha" + tipoCancha);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bup:
			// The counter is kept between 1 and numeroPosiciones. The view is then told to show
			// the matching 0-based frame.
			if (posicionMostrar < numeroPosiciones) {
				posicionMostrar++;
				numero.setText(String.valueOf(posicionMostrar));
				strategyView.mostrar(posicionMostrar - 1);
			}
			break;
		case R.id.bdown:
			if (posicionMostrar > 1) {
				posicionMostrar--;
				numero.setText(String.valueOf(posicionMostrar));
				strategyView.mostrar(posicionMostrar - 1);
			}
			break;
		case R.id.bmas:
			// The overlay must be visible before its animation starts, because the end of the
			// chain hides it again. The flag is set in the same click, well before the chain reads
			// it at the end.
			photoAnim.setVisibility(View.VISIBLE);
			photoAnim.startAnimation(animIn);
			esBotonMas = true;
			break;
		case R.id.bedit:
			photoAnim.setVisibility(View.VISIBLE);
			photoAnim.startAnimation(animIn);
			break;
		case R.id.tv_numero:
			// Tapping the counter opens the frame-count dialog.
			showDialog(DIALOG_MAX_NUM);

			break;
		case R.id.bplay:

			Log.d("", "Entra en onclick => Inicia EstrategiaAnimacion");
			Intent i = new Intent(getApplicationContext(), StrategyPreviewActivity.class);
			// The preview receives the view's current frame list together with the present speed
			// and field type. Unsaved edits are therefore previewed as well.
			i.putExtra("estrategias", strategyView.getEstrategia());
			i.putExtra("velocidad", velocidad);
			i.putExtra("tipoCancha", tipoCancha);
			startActivity(i);
			super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
	}
}
