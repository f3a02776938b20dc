/*
 * Shows the settings screen with the app version and player size, plus entries that open the
 * website, compose a contact email, offer sharing or change the player size. All four entries send
 * their clicks to onClick, which picks the action by view id. Player size is a percentage stored
 * under "jugador_size", with a default of 100. The size picker only changes tempSize; the dialog's
 * OK button copies it into size and pushes it to the label, the preferences and MetricTools.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnovel.apps.coach.constants.Consts;
import com.velnovel.apps.coach.model.preferences.VelnovelPreferences;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

public class SettingsActivity extends NavigationActivity implements View.OnClickListener
{
	/**
	 * size is the committed percentage, and tempSize is the value the picker currently shows,
	 * which is not yet saved.
	 */
	private int size;
	private int tempSize;
	/**
	 * Refreshed whenever a new size is committed.
	 */
	private TextView tvSize;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.settings );

		currentNavScreen = NavigationActivity.Sections.SETTINGS.indexSection;

		findViewById( R.id.settingsContacto ).setOnClickListener( this );
		findViewById( R.id.settingsJugadorSize ).setOnClickListener( this );
		findViewById( R.id.settingsShare ).setOnClickListener( this );
		findViewById( R.id.settingsVisitanos ).setOnClickListener( this );

		// Falls back to 100 when nothing is stored, and the picker starts from this value.
		size = VelnovelPreferences.getInstance().getIntegerConfigValue( Consts.PLAYER_SIZE, 100 );
		tempSize = size;
		String version = "";
		// If the lookup fails, the version label stays empty.
		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
			version = pInfo.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		TextView tv = (TextView)findViewById( R.id.settingsVersion );
		tv.setText( version );
		tvSize = (TextView)findViewById(R.id.settingsSize);
		tvSize.setText( size + " %" );
	}

	public void onClick(View v)
	{
		switch ( v.getId() )
		{
		case R.id.settingsVisitanos:
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( getString( R.string.velnovel_web ) ) );
			startActivity( intent );
			break;

		case R.id.settingsContacto:
			String mailTo = "contact@mail.example";
			// mailto to the contact address with the app name as subject, offered through a
			// chooser.
			Intent email_intent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts(  "mailto", mailTo, null ) );
			email_intent.putExtra( Intent.EXTRA_SUBJECT, getString( R.string.app_name ) );
			email_intent.putExtra( Intent.EXTRA_TEXT, "" );
			startActivity( Intent.createChooser( email_intent, getString( R.string.send ) ) );
			break;
			
		case R.id.settingsShare:
			share();
			break;

		case R.id.settingsJugadorSize:
			changePlayerSize();
			break;
		}
	}

	private void share()
	{
		// The website URL is shared by all three share options.
		final String URL_WEB = getString( R.string.velnovel_web );
		new AlertDialog.Builder( this )
          .setTitle( R.string.share )
          .setMessage( R.string.share_via )
          .setPositiveButton( R.string.share_fb,
		          new DialogInterface.OnClickListener() 
				  {
		          	public void onClick( DialogInterface dialog, int which )
		          	{
		        		try
		        		{
		        		    // getPackageInfo throws when the package is missing, and so does a
		        		    // failed startActivity. Either one jumps to the catch, which opens the
		        		    // web sharer in a browser instead.
		        		    getPackageManager().getPackageInfo( "com.facebook.katana", 0 ); //Checks if FB is even installed.
		        		    Intent intentF = new Intent( Intent.ACTION_VIEW );
		        		    intentF.setType( "text/plain" );
		        		    intentF.setAction( Intent.ACTION_SEND );
		        		    intentF.setFlags( Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP );
		        		    intentF.setClassName( "com.facebook.katana", "com.facebook.katana.ShareLinkActivity" );
		        		    intentF.putExtra( Intent.EXTRA_TEXT, URL_WEB );
		        		    startActivity( intentF );
		        		}
		        		catch (Exception e)
		        		{ //No Facebook App
		        			Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://m.facebook.com/sharer.php?u=" + URL_WEB ) );
		        			startActivity( i );
		        		}
		          	}
		          }
		)
		.setNeutralButton( R.string.share_tw, 
		          new DialogInterface.OnClickListener() 
				  {
		          	public void onClick( DialogInterface dialog, int which )
		          	{
		          		// Message is share_text, a space, then the URL. The web fallback
		          		// URL-encodes it into the status parameter.
		          		String textToShare = getString( R.string.share_text ) + " " + URL_WEB;
		          		try
		        		{
		        		    getPackageManager().getPackageInfo( "com.twitter.android", 0 ); //Checks if Twitter is even installed.
		        		    Intent intentF = new Intent( Intent.ACTION_VIEW );
		        		    intentF.setType( "text/plain" );
		        		    intentF.setAction( Intent.ACTION_SEND );
		        		    intentF.setClassName( "com.twitter.android", "com.twitter.android.PostActivity" );
		        		    intentF.putExtra( Intent.EXTRA_TEXT, textToShare );
		        		    startActivity( intentF );
		        		}
		        		catch (Exception e)
		        		{ //No Twitter App
		        			Intent i = new Intent( Intent.ACTION_VIEW );
		        			i.setData( Uri.parse( "http://twitter.com/?status=" + Uri.encode(textToShare) ) );
		        			startActivity( i );
		        		}
		          	}
		          }
		)
		.setNegativeButton( R.string.share_mail, 
		          new DialogInterface.OnClickListener() 
				  {
		          	public void onClick( DialogInterface dialog, int which )
		          	{
		          		// Empty recipient, so the user fills it in the mail app.
		          		String mailTo = "";
		          		String textToShare = getString(R.string.share_text) + " " + URL_WEB;
		          		Intent email_intent = new Intent( Intent.ACTION_SENDTO, Uri.fromParts(  "mailto", mailTo, null ) );
		          		email_intent.putExtra( Intent.EXTRA_SUBJECT, getString( R.string.app_name ) );
		          		email_intent.putExtra( Intent.EXTRA_TEXT, textToShare );
		          		startActivity( Intent.createChooser( email_intent, getString( R.string.send ) ) );
		          	}
		          }
		)
		.create()
		.show();
	}

	private void changePlayerSize()
	{
		LayoutInflater li = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = li.inflate(R.layout.est_cambiar_velocidad, null);
		TextView tvTitle = ( TextView ) view.findViewById(R.id.text_cambio_velocidad);
		tvTitle.setText( R.string.change_size );
		SeekBar seekBar = ( SeekBar ) view.findViewById(R.id.seekbar_cambio_velocidad);
		// Progress 0–75 is shifted by 75 to give sizes of 75–150%, so size 100 starts at progress
		// 25.
		seekBar.setMax( 75 );
		seekBar.setProgress( size - 75 );
		tempSize = size;
		
		final TextView tv_valor = ( TextView ) view.findViewById(R.id.tv_cambio_velocidad);
		tv_valor.setText( String.valueOf( size ) + " %" );
		
		seekBar.setOnSeekBarChangeListener( 
			new SeekBar.OnSeekBarChangeListener() 
			{
				@Override
				public void onStopTrackingTouch( SeekBar seekBar ) 
				{
				}
		
				@Override
				public void onStartTrackingTouch( SeekBar sb ) 
				{
					// When a drag starts, the slider snaps back to the committed size, so each
					// drag begins from the saved value.
					sb.setProgress( size - 75 );
				}
		
				@Override
				public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) 
				{
					// Example: progress 40 gives tempSize 115 and the label "115 %".
					tempSize = progress + 75;
					tv_valor.setText( String.valueOf( tempSize ) + " %" );
				}
			}
		);

		AlertDialog dialog = new AlertDialog.Builder( this )
		.setTitle( R.string.settings )
		.setView( view )
        .setPositiveButton( R.string.Aceptar, new DialogInterface.OnClickListener() 
               {
                   public void onClick( DialogInterface dialog, int whichButton)
                   {
                	   // Commits the pending value to the field, the label, the stored preference
                	   // and MetricTools' player scale. Cancel commits nothing.
                	   size = tempSize;
                	   tvSize.setText( size + " %" );

						Log.d( "", "tama\ufffdo jugadores = " + size );
                	   VelnovelPreferences.getInstance().setIntegerConfigValue( Consts.PLAYER_SIZE, size );

                	   MetricTools.getInstance();
					   MetricTools.setScaleJugadorSize( size );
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
		
		dialog.show();
	}
}
