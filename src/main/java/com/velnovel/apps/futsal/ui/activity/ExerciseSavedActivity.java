/*
 * Shows one saved exercise, read by the id from the "id" extra and drawn on a SavedExerciseView
 * with its painted elements, lines and a half-court or full-court background. onCreate builds the
 * view and loads the exercise when the id is valid. It wires a tap to the explanation dialog and a
 * long press to ExerciseActivity for editing, loads a banner ad, and holds a screen wake lock
 * from onResume until onPause. onResume repeats the load so that edits made in ExerciseActivity
 * show on return. The nombre and explicacion fields feed the name toast and the dialog.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.SavedExerciseView;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.database.Database;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Vector;

public class ExerciseSavedActivity extends NavigationActivity{
	private Database myDB;
	protected PowerManager.WakeLock mWakeLock;
	private SavedExerciseView savedExerciseView;
	/**
	 * Database id of the shown exercise, or -1 when the extra is absent. It is also passed on when
	 * opening the editor.
	 */
	private int ejercicio;
	private String nombre, explicacion;
	private static final int MENU_MODIFICAR = Menu.FIRST + 1;
	private static final int DIALOG_EXPLICACION = 1;
	private static final int MENU_EXPLICACION = Menu.FIRST + 2;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejercicio_guardado);
		LinearLayout ll = (LinearLayout) findViewById(R.id.EjercicioGuardadoLayout);
		savedExerciseView = new SavedExerciseView(this, R.drawable.playera, R.drawable.playerb, R.drawable.cone, R.drawable.ball);

		ll.addView(savedExerciseView);

		VelnovelApplication.getInstance().sendTrack(this, "/EjercicioGuardado");

		currentNavScreen = NavigationActivity.Sections.EXERCISE.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		
		// With -1, the name and explanation stay empty, an error toast appears and no listeners
		// are set, so tapping the view does nothing.
		ejercicio = getIntent().getIntExtra("id", -1);
		Log.d("onCreate", "ejercicio id="+ejercicio);
		myDB = new Database(this);
		if (ejercicio == -1)
		{
			nombre = "";
			explicacion = "";
			Toast.makeText(getBaseContext(), R.string.ej_error, Toast.LENGTH_SHORT).show();
		}
		else
		{

			Log.d("onCreate", "Restaurando valores...");
			myDB.open();		
			nombre = myDB.getNombreEjercicio(ejercicio);
			explicacion = myDB.getExplicacionEjercicio(ejercicio);
			// getElementosPaint is queried twice; the second result only feeds the log loop below.
			savedExerciseView.setElementsPaint(myDB.getElementosPaint(ejercicio));

			Vector<ElementPaint> ep;
			ep = myDB.getElementosPaint(ejercicio);
			Log.d("EjercicioGuardado", "size de ElementosPaint = "+ep.size());

			for (int j=0;j<ep.size();j++)
			{
				Log.d("EjercicioGuardado", "Restaura elemento paint con datos x="+ep.get(j).getX()+" y="+ep.get(j).getY());
			}
			
			savedExerciseView.setLines(myDB.getLineas(ejercicio));

			// Court type 1 selects the half-court image; any other value gives the full court.
			if (myDB.getTipoCancha(ejercicio) == 1)
				savedExerciseView.setBackgroundResource(R.drawable.mediacancha);
			else
				savedExerciseView.setBackgroundResource(R.drawable.canchacompleta); 
			
			myDB.close();
			
			Toast.makeText(getBaseContext(), nombre, Toast.LENGTH_LONG).show(); 

			// Tap shows the explanation, long press opens the exercise for editing
			savedExerciseView.setOnClickListener(new View.OnClickListener()	{
				public void onClick(View v) {
					removeDialog(DIALOG_EXPLICACION);
					showDialog(DIALOG_EXPLICACION);
				}
			});

			savedExerciseView.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v) {
					Intent i = new Intent(ExerciseSavedActivity.this, ExerciseActivity.class);
					i.putExtra("id", ejercicio);
					startActivity(i);
					overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
					return true;
				}					
			});
			Log.d("onCreate", "Valores restaurados");

		}
		
		// Ad failures are logged and ignored, so a problem loading the banner does not stop the
		// exercise from showing.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);

		} catch (Exception e){
			Log.e("Error", e.toString());
		}

		// Keep the screen on while the exercise is shown
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim. It is acquired in onResume and
		// released in onPause.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");

	}

	/**
	 * Also runs right after onCreate, so on first display the exercise is read and its name
	 * toasted twice. With an id of -1, the queries here still run with that id.
	 */
	protected void onResume(){
		super.onResume();
		mWakeLock.acquire();
		Log.d("onCreate", "Restaurando valores...");
		myDB.open();		
		nombre = myDB.getNombreEjercicio(ejercicio);
		explicacion = myDB.getExplicacionEjercicio(ejercicio);
		savedExerciseView.setElementsPaint(myDB.getElementosPaint(ejercicio));
		Vector<ElementPaint> ep;
		ep = myDB.getElementosPaint(ejercicio);
		Log.d("EjercicioGuardado", "size de ElementosPaint = "+ep.size());

		for (int j=0;j<ep.size();j++)
		{
			Log.d("EjercicioGuardado", "Restaura elemento paint con datos x="+ep.get(j).getX()+" y="+ep.get(j).getY());
		}

		savedExerciseView.setLines(myDB.getLineas(ejercicio));

		if (myDB.getTipoCancha(ejercicio) == 1)
			savedExerciseView.setBackgroundResource(R.drawable.mediacancha);
		else
			savedExerciseView.setBackgroundResource(R.drawable.canchacompleta);
		myDB.close();
		Toast.makeText(getBaseContext(), nombre, Toast.LENGTH_LONG).show(); 
		Log.d("onResume", "Valores restaurados");
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);

		} catch (Exception e){
			Log.e("Error", e.toString());
		}
	}


	protected void onPause() {
		super.onPause();
		// Pairs with the acquire in onResume, so the screen may turn off again once the
		// activity is left.
		mWakeLock.release();
	}
	
	/**
	 * The explanation dialog is removed before each showDialog, so it is built afresh and shows the
	 * explanation last read in onResume.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder tb;
		View v_exp;
		TextView tv_exp;
		switch (id) {


		case DIALOG_EXPLICACION:
			LayoutInflater li = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v_exp = li.inflate(R.layout.ej_explicacion_show, null);
			tv_exp = (TextView)v_exp.findViewById(R.id.ejexp_txt_show);
			// An empty explanation shows a placeholder string instead; this includes the case
			// where the id was missing and explicacion stayed "".
			if (explicacion.length() == 0)
				tv_exp.setText(R.string.ejg_no_hay_exp);
			else
				tv_exp.setText(explicacion);

			tb = new AlertDialog.Builder(this);
			tb.setTitle(R.string.Ejercicio);
			tb.setView(v_exp);
			// The listener is empty; the AlertDialog button dismisses the dialog on its own.
			tb.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			dialog = tb.create();
			break;


		}
		return dialog;

	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_MODIFICAR, Menu.NONE, R.string.Modificar).setIcon(R.drawable.ej_edit);
		menu.add(Menu.NONE, MENU_EXPLICACION, Menu.NONE, R.string.ejg_ver_exp_menu).setIcon(R.drawable.icon_info);

		return true;
	}

	/**
	 * The menu entries repeat the long-press and tap actions. MENU_MODIFICAR still opens the
	 * editor with -1 when no id was given.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MODIFICAR:
			Intent i = new Intent(ExerciseSavedActivity.this, ExerciseActivity.class);
			i.putExtra("id", ejercicio);
			startActivity(i);
			overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
			break;

		case MENU_EXPLICACION:
			removeDialog(DIALOG_EXPLICACION);
			showDialog(DIALOG_EXPLICACION);
			break;

		}
		return true;
	}	

}
