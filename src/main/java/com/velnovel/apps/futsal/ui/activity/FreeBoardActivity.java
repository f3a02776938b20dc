/*
 * Runs the free-drawing board: a FreeBoardView is built in code and added to the layout, eight
 * image buttons drive it through selectButton, and menu items export the drawing or open dialogs
 * for clearing, field type, line thickness and color. Buttons 0–3 choose a paint element, 4–6
 * toggle one of three modes whose highlight is kept exclusive, and 7 undoes. Dialogs are built
 * through showDialog and onCreateDialog and act directly on the shared freeBoardView. colorCancel
 * and thicknessCancel hold the value in effect when a picker was opened, so Cancel can put it
 * back. A screen-dim wake lock is held from onResume until onPause.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.coach.ui.view.FreeBoardView;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FreeBoardActivity extends NavigationActivity 
{
	/**
	 * Drawing surface created in onCreate; every button, dialog and menu handler works on it and
	 * assumes it is already set.
	 */
	private FreeBoardView freeBoardView;
	/**
	 * A button's position in this list is the index passed to selectButton, so the order of the
	 * adds in onCreate decides what each button does.
	 */
	private ArrayList<ImageView> buttons;
	private AdView adView;
	/**
	 * Created in onCreate, held from onResume until onPause.
	 */
	protected PowerManager.WakeLock mWakeLock;

	// Para aviso SINO
	private static final int DIALOG_DELETE = 1; // Borrar todo
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_TYPE_FIELD = 2;
	private static final int DIALOG_THICKNESS =3;//grosor linea
	/**
	 * Color in use when the color picker was opened; the picker's cancel callback restores it.
	 */
	private int colorCancel;
	/**
	 * Thickness read when the thickness dialog is built; its Cancel button restores it.
	 */
	private int thicknessCancel;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.free_board_activity );

		// Marks this screen as the current section and highlights it in the navigation drawer.
		currentNavScreen = NavigationActivity.Sections.FREE_BOARD.indexSection;
		mNavigationDrawerFragment.selectItem( currentNavScreen );
		
		colorCancel = 0;
		// Starting value only; it is overwritten with the view's thickness when the thickness
		// dialog is built.
		thicknessCancel=3;

		LinearLayout ll = (LinearLayout)findViewById(R.id.FreeBoardLayout);
		// The view receives the drawable ids for the two player markers, the cone and the ball.
		freeBoardView=new FreeBoardView(this, R.drawable.playera, R.drawable.playerb, R.drawable.cone,R.drawable.ball);
		ll.addView( freeBoardView );
		
		//anadimos cada boton al array
		buttons = new ArrayList<ImageView>();
		// lib_but1 becomes index 0 and so on up to lib_but8 at index 7; the ranges tested in
		// selectButton depend on this order.
		buttons.add( (ImageView)findViewById(R.id.lib_but1) );
		buttons.add( (ImageView)findViewById(R.id.lib_but2) );
		buttons.add( (ImageView)findViewById(R.id.lib_but3) );
		buttons.add( (ImageView)findViewById(R.id.lib_but4) );

		buttons.add( (ImageView)findViewById(R.id.lib_but5) );
		buttons.add( (ImageView)findViewById(R.id.lib_but6) );
		buttons.add( (ImageView)findViewById(R.id.lib_but7) );
		
		buttons.add( (ImageView)findViewById(R.id.lib_but8) );
		//disparamos el evento con cada boton
		for (int j = 0; j < buttons.size(); j++)
		{
			// Each listener captures its own copy of the loop index, so the third button always
			// calls selectButton(2).
			final int index = j;
        	buttons.get(index).setOnClickListener
			(
        		new View.OnClickListener() 
				{
        			public void onClick(View v) 
					{
						selectButton( index );
        			}
				}
			);
		}

		// An ad failure is only logged, so the board stays usable without an ad.
		try 
		{
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView = (AdView)findViewById(R.id.adView);
			adView.loadAd( adRequest );
		}
		catch (Exception e) 
		{
			Log.e( "Error en AdView", e.toString() );
		}		
		// Keeps the screen on, though dimmed, while the board is shown; the lock is released in
		// onPause.
		mWakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        mWakeLock.acquire();		
	}
	
	////control de botones
	public void selectButton( final int indexButton )
	{
		try
		{
			// The index is handled by range: 0–3 paint elements, 4–6 mode toggles, 7 undo.
			Log.d("FreeBoard", "selectButton(" + indexButton + ")" );
			
			//boton de tipo paint - botones 1,2,3 y 4
			if (indexButton < 4)
			{
				// The index is sent as a char element code, so button 2 sends (char)2; any active
				// mode is then cleared in the view and on the three mode buttons.
				freeBoardView.nuevoElementoPaint( (char) indexButton );//mandamos numero pulsado
				freeBoardView.depulsaBotones();
				//iniacilizo los demás botones, cara normal.
				buttons.get( 4 ).setBackgroundResource( R.drawable.boton_gen );
				buttons.get( 5 ).setBackgroundResource( R.drawable.boton_gen );
				buttons.get( 6 ).setBackgroundResource( R.drawable.boton_gen );
			}
			//si pulso botones Ryd - botones 4,5,6
			if (indexButton >= 4 && indexButton < 7)
			{
				// Indices 4–6 map to view buttons 0–2, and the view toggles the button. Example:
				// index 5 toggles view button 1, and if it is now selected, button 5 gets boton_on
				// while 4 and 6 get boton_gen.
				freeBoardView.selectButton( indexButton - 4 );
				if (freeBoardView.isButtonSelected( indexButton - 4 ) )
				{
					switch (indexButton)
					{
						//boton ON
						case 4: buttons.get( 4 ).setBackgroundResource( R.drawable.boton_on ); 
						buttons.get( 5 ).setBackgroundResource( R.drawable.boton_gen ); 
						buttons.get( 6 ).setBackgroundResource( R.drawable.boton_gen ); 
						break;
						case 5: buttons.get( 4 ).setBackgroundResource( R.drawable.boton_gen );
						buttons.get( 5 ).setBackgroundResource( R.drawable.boton_on ); 
						buttons.get( 6 ).setBackgroundResource( R.drawable.boton_gen ); 
						break;
						case 6: buttons.get( 4 ).setBackgroundResource( R.drawable.boton_gen );
						buttons.get( 5 ).setBackgroundResource( R.drawable.boton_gen );
						buttons.get( 6 ).setBackgroundResource( R.drawable.boton_on ); 
						break;
						default:
					}
				}
				else
				{
					// The toggle turned the mode off, so all modes are cleared and the three
					// buttons go back to normal.
					freeBoardView.depulsaBotones();
					buttons.get( 4 ).setBackgroundResource( R.drawable.boton_gen );
					buttons.get( 5 ).setBackgroundResource( R.drawable.boton_gen );
					buttons.get( 6 ).setBackgroundResource( R.drawable.boton_gen );
				}
			}
			//boton deshacer
			if (indexButton == 7)
			{
				// Undo also clears any active mode. Afterwards buttons 4–6 go back to boton_gen
				// and the color filters are removed from their backgrounds.
				freeBoardView.undo();
				freeBoardView.depulsaBotones();

				//reset a todos los botones
				for (int i=4; i<7 ; i++)
				{
					buttons.get( i ).setBackgroundResource( R.drawable.boton_gen );
					buttons.get( i ).invalidateDrawable( buttons.get( i ).getBackground() );
					buttons.get( i ).getBackground().clearColorFilter();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception is logged and swallowed, so a failure partway through can leave the
			// board and the button faces only partly updated.
			Log.e("Error,", e.toString() );
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		
        // Pairs with the acquire in onResume.
        mWakeLock.release();
	}
	
	@Override
	//dialog que se muestra en funcion del argumento
	protected Dialog onCreateDialog(int id)
	{
		try
		{
			final LayoutInflater li = (LayoutInflater)getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		    // Creamos el modo de eleccion de opcion aviso_sino
		    switch ( id )
		    {
				//borrado	    
			    case DIALOG_DELETE:
			    	Log.d("", "DIALOG_DELETE" );
			    	// Confirmation dialog. Accept clears every element on the board, and Cancel
			    	// changes nothing.
			    	final View v_borrar = li.inflate( R.layout.aviso_sino, null );
			    	TextView tv_borrar_title = (TextView)v_borrar.findViewById( R.id.aviso_sino_titulo );
			    	TextView tv_borrar_message = (TextView)v_borrar.findViewById( R.id.aviso_sino_texto );
			    	tv_borrar_title.setText( R.string.borrar_elem_titulo );
			    	tv_borrar_message.setText( R.string.borrar_elem_texto );
			    	
			        return new AlertDialog.Builder( FreeBoardActivity.this )
			               .setTitle( R.string.Libre )
			               .setView( v_borrar )
			               .setPositiveButton( R.string.Aceptar, new DialogInterface.OnClickListener() 
						               {
						                   public void onClick(DialogInterface dialog, int whichButton)
						                   {
						                   		freeBoardView.deleteAll();
						                   }
						               }
			               )
			               .setNegativeButton( R.string.Cancelar, new DialogInterface.OnClickListener()
						               {
						                   public void onClick(DialogInterface dialog, int whichButton)
						                   {
						                   }
						               }
			               )
			               .create();
				case DIALOG_TYPE_FIELD:
					Log.d( "", "DIALOG_TYPE_FIELD" );
					final View v_tipo = li.inflate( R.layout.ej_tipocancha,null );
					
					final RadioGroup rg_tipo = (RadioGroup)v_tipo.findViewById( R.id.rgeligecancha );
					return new AlertDialog.Builder( FreeBoardActivity.this )
							   .setTitle( R.string.Libre )
							   .setView( v_tipo )
							   .setPositiveButton( R.string.Aceptar, new DialogInterface.OnClickListener() 
								               {
								                   public void onClick(DialogInterface dialog, int whichButton)
								                   {
								                	   // Para la grande
								                	   if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta)
								                	   {
								                		   freeBoardView.setBackgroundResource( R.drawable.canchacompleta );
								                	   }
								                	   else
								                	   {
								                		   freeBoardView.setBackgroundResource( R.drawable.mediacancha );
								                	   }
								                   }
								               }
							   )
							   .setNegativeButton( R.string.Cancelar, new DialogInterface.OnClickListener()
												   {
								                	   public void onClick(DialogInterface dialog, int whichButton)
								                	   {
								                   		}
								               }
							   )
					.create();
				//seleccionar grosor linea
				case DIALOG_THICKNESS:
						final View v_grosor = li.inflate( R.layout.lib_cambiar_grosor, null );
						final SeekBar seekbar_grosor = (SeekBar)v_grosor.findViewById( R.id.seekbar_cambio_grosor );
						final TextView tv_valor = (TextView)v_grosor.findViewById( R.id.tv_cambio_grosor );
						// Snapshots the current thickness for Cancel. The progress is zero-based,
						// so thickness 3 shows as progress 2.
						thicknessCancel = freeBoardView.getThickness();
						seekbar_grosor.setProgress( thicknessCancel -1 );
						tv_valor.setText( String.valueOf( thicknessCancel ) );
						seekbar_grosor.setOnSeekBarChangeListener( 
								new SeekBar.OnSeekBarChangeListener() 
								{
		
								@Override
								public void onStopTrackingTouch(SeekBar seekBar) 
								{
										
								}
									
								@Override
								public void onStartTrackingTouch(SeekBar seekBar) 
								{	
								}
									
								@Override
								public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) 
								{
									//ponemos grosor del progresbar + 1
									freeBoardView.setThickness( progress + 1 );
									tv_valor.setText( String.valueOf( progress +1 ) );
								}
								}
						);
						return new AlertDialog.Builder( FreeBoardActivity.this )
						           .setTitle( R.string.Libre )
						           .setView( v_grosor )
						           .setPositiveButton( R.string.Aceptar, new DialogInterface.OnClickListener() 
								               {
								                   public void onClick(DialogInterface dialog, int whichButton)
								                   {
								                   }
								               }
						           )
						           .setNegativeButton( R.string.Cancelar, new DialogInterface.OnClickListener()
										           {
										                   public void onClick(DialogInterface dialog, int whichButton)
										                   {
										                	   //recuperar valor
										                       freeBoardView.setThickness( thicknessCancel );
										                   }
										          }
						           )
						          .create();
		    }
		}
		catch (Exception e)
		{
			Log.e("Error,", e.toString() );
		}
		// Reached for an unknown id or after an exception, and the caller then gets no dialog.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate(R.menu.menu_free_board, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch ( item.getItemId() )
		{
			case R.id.menu_free_export:
				// exportViewToSD reports success. On success, the external storage root is
				// broadcast for media scanning so the saved image shows up: KitKat and newer send
				// a scan-file intent, older versions the media-mounted broadcast. A toast reports
				// the outcome either way.
				if ( freeBoardView.exportViewToSD() )
				{
			        int SDK_INT = android.os.Build.VERSION.SDK_INT;
			        if (SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			        {
			            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
			            Uri contentUri = Uri.parse( "file://" + Environment.getExternalStorageDirectory() );
			            mediaScanIntent.setData( contentUri );
			            FreeBoardActivity.this.sendBroadcast( mediaScanIntent );
			        }
			        else
			        {
			        	FreeBoardActivity.this.sendBroadcast( new Intent( Intent.ACTION_MEDIA_MOUNTED, Uri.parse( "file://" + Environment.getExternalStorageDirectory() ) ) );
			        }
					Toast.makeText( getBaseContext(), getString( R.string.lib_salvado ), Toast.LENGTH_LONG ).show();
				}
				else
				{
					Toast.makeText( getBaseContext(), getString( R.string.lib_nosalvado ), Toast.LENGTH_LONG ).show();
				}
				
				break;

			case R.id.menu_free_delete:
				// The dialog itself comes from onCreateDialog.
				showDialog( DIALOG_DELETE );
				break;
				
			case R.id.menu_free_type_field:
				showDialog( DIALOG_TYPE_FIELD );
				break;
				
			case R.id.menu_free_thickness:
				//pasamos constante thickness
				removeDialog( DIALOG_THICKNESS );
				showDialog( DIALOG_THICKNESS );
				break;
				
			case R.id.menu_free_color:
				//library ambilwarna
				try
				{
					// Snapshot taken before the picker opens. onOk applies the chosen color, and
					// onCancel restores the snapshot.
					colorCancel = freeBoardView.getColor();
					AmbilWarnaDialog dialog = new AmbilWarnaDialog( FreeBoardActivity.this, colorCancel, new AmbilWarnaDialog.OnAmbilWarnaListener()
					{
						@Override
						public void onOk( AmbilWarnaDialog dialog, int color )
						{
							// color is the color selected by the user.
							freeBoardView.setColor( color );
						}

						@Override
						public void onCancel( AmbilWarnaDialog dialog )
						{
							// cancel was selected by the user
							freeBoardView.setColor( colorCancel );
						}
					}
					);
					
					dialog.show();
				}
				catch (Exception e)
				{
					Log.e("Error,", e.toString() );
				}
				
				break;
		}
		
		// Returns true for every item, whether or not a case matched.
		return true;
	}
}
