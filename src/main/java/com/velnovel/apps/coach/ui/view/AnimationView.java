package com.velnovel.apps.coach.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;

import java.util.ArrayList;

/*Mediante el uso de esta clase conseguiremos reproducir una animación que mostrará
 * de manera continua el transcurrir del partido o ejercicio. Esta actualización se 
 * realizara cada vez que se llame al método onDraw()
 */

public class AnimationView extends View
{
		//Jugadores que pretendemos pintar
	private Drawable[] playerA;
	private Drawable[] playerB;
	private Drawable drawableBall;
	private Drawable drawablePlay;
		//Posición x,y de los elements en función de la captura
	private float[] posXPlayer;//Pos x de los jugadores
	private float[] posYPlayer; //Pos y de los jugadores
		//Tamaño de los elements
	private int ballSize;
	private int playerSize;
		
	/**
	 * Each AnimationView keeps its own strategies; setStrategies or setup replaces them.
	 */
	private ArrayList<StrategyData> strategies; //Contiene las paradas de todos los jugadores
	private int state;     //Contiene el estado actual de la animación
	private int nextState; //Contiene el estado siguiente de la animación
	private int count; //Numero total de elements
	private int indexTeamA; //Numero de jugadores del equipo A
	private int indexTeamB; //Indice final del equipo B (posición del balón)
	private int speed; //Velocidad de la animación
	private int iterations; //Iteraciones realizadas en el estado actual
	float diffPreviousState;
	private ArrayList<Float>[] speedX; //ArrayList que contiene la disminucion de la posición de un jugador con respecto a la posición anteior segun steps
	private ArrayList<Float>[] speedY; //ArrayList que contiene la disminucion de la posición de un jugador con respecto a la posición anteior segun steps
	
	private int anchoPantalla;
	private int altoPantalla;
	boolean anySelected;
	boolean play;  //Contiene un boolean con el valor true si la animación esta en marcha
	
	public AnimationView(Context context, Drawable[] playera, Drawable[] playerb, int resBall, int resPlay) 
	{
		super(context,null);
		
		/*Obtenemos los drawables de los jugadores*/
		playerA=playera;
		playerB=playerb;
		
		/*Obtenemos el drawable del balón*/
		this.drawableBall=getResources().getDrawable(resBall);
		
		this.drawablePlay=getResources().getDrawable(resPlay);
		
		/*Obtenemos el numero de jugadores*/
		count=VelnovelApplication.NUMBER_OF_ELEMENTS;
		// With count elements the last index is the ball and the rest split evenly; for count 11,
		// indexes 0-4 are team A, 5-9 team B and 10 the ball.
		indexTeamA=(count-1)/2;
		indexTeamB=count-1;
		
		/*Realizamos la inicialización*/
		setup();
	}
	
	
	
	 public AnimationView(Context context, AttributeSet attrs)//Es necesario un constructor de esta forma para el XML
	 {
		   super(context, attrs);
		   setup();
	    }
	
	public void setup() 
	{
		Log.d(null, "Entra en VistaSoccer");
		posXPlayer=new float[count];//Pos x de los jugadores
		posYPlayer=new float[count]; //Pos y de los jugadores
		anySelected=false;
		playerSize=20;
		ballSize=20;
		strategies= new ArrayList<StrategyData>(); //Contiene las paradas de todos los jugadores
		speedX=(ArrayList<Float>[])new ArrayList[count]; 
		speedY=(ArrayList<Float>[])new ArrayList[count];
		state=0;
		nextState=1;
		speed=50; //Indica la velocidad de la animación
		iterations=0;
		diffPreviousState=1000;
		play=false;
		
		setFocusable(true);
	}

	public void setSpeed( int v )
	{
		speed=v;
		Log.d("","speed de animacion cambiada");
	}
	
	
	public int getSpeed()
	{
		return speed;
	}
	
	public int getAnchoPantalla()
	{
		return anchoPantalla;
	}
	
	public int getAltoPantalla()
	{
		return altoPantalla;
	}
	
	
	@Override
	public void onDraw(Canvas canvas)
	{    
		 try
		 {
		 	super.onDraw(canvas);
		 	float diff=0;
			/*Si el array de strategies no estan vacíos continuamos con la animación*/
		 	if(strategies!=null)
			{
				/*Recorremos cada objeto*/
				int j=0;
				/*Pintamos los jugadores del Equipo A*/
				for(j=0;j<indexTeamA;j++)//Pinto todos los jugadores menos el ball
				{
					/*Si se ha pulsado el play actualizamos las posiciones de los jugadores*/
					if(play)
					{
						// Each frame adds one precomputed step, so a stretch between two stops
						// takes about speed frames to cover.
						posXPlayer[j]+=speedX[j].get(state);	//Actualiza la posición X acumulando el valor correspondiente a la velocidad
						posYPlayer[j]+=speedY[j].get(state);	//Actualiza la posición Y acumulando el valor correspondiente a la velocidad
						
						// diff ends up as the largest distance any element still has to its target
						// in the next stop; zero means every element has arrived.
						float difX=Math.abs(posXPlayer[j]-strategies.get(nextState).getPositionX(j));
						float difY=Math.abs(posYPlayer[j]-strategies.get(nextState).getPositionY(j));
						diff=Math.max(diff, difX);
						diff=Math.max(diff, difY);
					}
					/*Definir cual será su área dentro del drawer*/
					/*Asignar a su drawer*/
					 playerA[j].setBounds((int)(posXPlayer[j]-playerSize/2), (int)(posYPlayer[j]-playerSize/2), (int)(posXPlayer[j]+playerSize/2), (int)(posYPlayer[j]+playerSize/2));
					 playerA[j].draw(canvas);
				}
				/*Pintamos los jugadores del Equipo B*/
				for(j=indexTeamA;j<indexTeamB;j++)//Pinto todos los jugadores menos el ball
				{
					/*Si se ha pulsado el play actualizamos las posiciones de los jugadores*/
					if(play)
					{
						posXPlayer[j]+=speedX[j].get(state);	//Actualiza la posición X acumulando el valor correspondiente a la velocidad
						posYPlayer[j]+=speedY[j].get(state);	//Actualiza la posición Y acumulando el valor correspondiente a la velocidad
						
						float difX=Math.abs(posXPlayer[j]-strategies.get(nextState).getPositionX(j));
						float difY=Math.abs(posYPlayer[j]-strategies.get(nextState).getPositionY(j));
						diff=Math.max(diff, difX);
						diff=Math.max(diff, difY);
					}
					/*Definir cual será su área dentro del drawer*/
					/*Asignar a su drawer*/
					 playerB[j-indexTeamA].setBounds((int)(posXPlayer[j]-playerSize/2), (int)(posYPlayer[j]-playerSize/2), (int)(posXPlayer[j]+playerSize/2), (int)(posYPlayer[j]+playerSize/2));
					 playerB[j-indexTeamA].draw(canvas);
				}
				/*Pintamos el balón*/
				j=indexTeamB;
				/*Si se ha pulsado el play actualizamos la posición del ball*/
				if(play)
				{
					posXPlayer[j]+=speedX[j].get(state);	//Actualiza la posición X acumulando el valor correspondiente a la velocidad
					posYPlayer[j]+=speedY[j].get(state);	//Actualiza la posición Y acumulando el valor correspondiente a la velocidad
					
					float difX=Math.abs(posXPlayer[j]-strategies.get(nextState).getPositionX(j));
					float difY=Math.abs(posYPlayer[j]-strategies.get(nextState).getPositionY(j));
					
					diff=Math.max(diff, difX);
					diff=Math.max(diff, difY);
					
					Log.d("Debug","posX = "+ posXPlayer[j] +" posY = "+ posYPlayer[j] +" speedX[10].get("+state+") = "+  speedY[j].get(state) );
				}
				/*Definir cual será su área dentro del drawer*/
				/*Asignar a su drawer*/
				drawableBall.setBounds((int)(posXPlayer[j]-ballSize/2), (int)(posYPlayer[j]-ballSize/2), (int)(posXPlayer[j]+ballSize/2), (int)(posYPlayer[j]+ballSize/2));
				drawableBall.draw(canvas);
					
				Log.d("","Posiciones del ball x:"+posXPlayer[j]+" y:"+posYPlayer[j]);
				if(play)//Si pulsamos play continuamos con la animación
				{
					// The state advances once every element is at its target or after speed
					// frames, whichever comes first, so float rounding cannot stall the animation.
					if(diff!=0 && iterations!=speed-1)
					{
						diffPreviousState=(int)diff;
						iterations++;
					}
					else
					{
						Log.d("Debug","Cambio de state. state="+state+" nextState="+nextState+" iterations="+iterations);

						diffPreviousState=1000;
						iterations=0;
						
						state++;
						nextState++;
						
						Log.d("Debug","Cambio de state. state="+state+" nextState="+nextState+" iterations="+iterations);
					}
					// Reaching the last stop stops playback; state stays at the final stop, so the
					// next touch restarts from stop 0.
					if(nextState == strategies.size())
					{
						nextState=1;
						play=false;
						Log.d("Debug","nextState="+nextState);
					}
					/*Forzar redibujado*/
					invalidate();
				}
				else
				{
					// The play icon is drawn centred horizontally just above the vertical centre,
					// sized from playerSize.
					drawablePlay.setBounds((anchoPantalla/2)-playerSize,(altoPantalla/2)-playerSize*2,(anchoPantalla/2)+playerSize,(altoPantalla/2));
					drawablePlay.draw(canvas);
				}
				
				Log.d("Debug","state"+state+" nextState:"+nextState);
				
			}	
		 	
		 }
		 catch(Exception e)
		 {
			 Log.e("Error", "VistaAnimacion-onDraw:",e);
			 Log.e("Debug", "VistaAnimacion-onDraw:",e);
			 // Any failure, such as a missing step for state, rewinds the counters so the next
			 // draw starts the sequence over.
			 iterations=0;
			 state=0;
			 nextState=1;
		 }
	}
	
	
	  @Override 
	  public boolean onTouchEvent(MotionEvent event) 
	  {
		  	switch (event.getAction()) 
		  	{
		  		/*Deteccion en el momento que pulsamos la mano sobre el dispositivo*/
		  		case MotionEvent.ACTION_DOWN:
		  			if(play)
		  			{
		  				play=false;
		  			}
		  			// With no strategies yet there is nothing to play
		  			else if(!strategies.isEmpty())
		  			{
			  			play=true;
			  			// Resuming after the last stop resets positions to the first stop;
			  			// otherwise play continues from where it was paused.
			  			if(state>=strategies.size()-1)
			  			{
				  			iterations=0;
			  				state=0;
			  				nextState=1;
							for(int j=0;j<count;j++)
							{
								posXPlayer[j]=strategies.get(0).getPositionX(j);
								posYPlayer[j]=strategies.get(0).getPositionY(j);
							}
			  			}
		  			}
					invalidate();
			  	 	break;
		  			/*Deteccion en el momento que dejamos de pulsar el dispositivo*/
		  		case MotionEvent.ACTION_UP:
		}
		return super.onTouchEvent(event);
	  }
	
	 	

		
	  @Override 
	  protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
	  super.onSizeChanged(w, h, oldw, oldh); 		  
		  // The stored size follows every size change.
		  anchoPantalla=w;
		  altoPantalla=h;
		  /*Ajustamos el valor de los elements*/
		  playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
		  ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_NORMAL);
	  } 
	
	  public void setStrategies(StrategyData[] e)
	  {
		  ArrayList<StrategyData> estrategias= new ArrayList<StrategyData>();
		  for(int i=0;i<e.length;i++)
			  estrategias.add(e[i]);
		  
		  setStrategies(estrategias);
	  }

	  
	  public void setStrategies( ArrayList<StrategyData> e ) 
	  {
		  // Playback is paused during the rebuild so onDraw cannot read speed lists while they are
		  // being replaced, then restored.
		  boolean estabaEnPlay=play;
		  play=false;
		  
		  iterations=0;
		  state=0;
		  nextState=1;
		  diffPreviousState=1000;
		  
		  Log.d("","Entra en setStrategies");
		  
		  strategies= (e==null) ? new ArrayList<StrategyData>() : new ArrayList<StrategyData>(e);
	      /*Si no se recibe informacion valida se crea el array con un unico elemento*/
	      if(e==null || e.isEmpty()==true )
	      {
	    	  strategies= new ArrayList<StrategyData>(0);
	    	  strategies.add(new StrategyData());
	      }
	      
			/*Inicializamos los jugadores en sus posiciones iniciales*/
			for(int j=0;j<count;j++)
				{
					posXPlayer[j]=strategies.get(0).getPositionX(j);
					posYPlayer[j]=strategies.get(0).getPositionY(j);
				}
			  
			 /*CALCULO DE LAS VELOCIDADES*/
			 for(int j=0;j<count;j++)
			 {
					speedX[j]=new ArrayList<Float>(strategies.size());
					speedY[j]=new ArrayList<Float>(strategies.size());
					float vx,vy;
					// There is one step per pair of consecutive stops, so step i moves from stop i
					// to stop i+1 in speed increments; a move of 100 px at speed 50 gives 2 px per
					// frame.
					for(int i=0;i<strategies.size()-1;i++)
					{
						// The steps are computed with the speed in force now; changing speed later
						// through setSpeed does not rescale them until setStrategies runs again.
						vx=(float)(strategies.get(i+1).getPositionX(j)-strategies.get(i).getPositionX(j))/speed;	//Diferencia con el anterior dividido entre steps
						vy=(float)(strategies.get(i+1).getPositionY(j)-strategies.get(i).getPositionY(j))/speed;	//Diferencia con el anterior dividido entre steps
						speedX[j].add(vx);
						speedY[j].add(vy);
					}
			 }
			 /*FIN CALCULO DE LAS VELOCIDADES*/

			Log.d("Debug", "-------------------------");
			Log.d("Debug", "Actualiza las velocidades");
			Log.d("Debug", "speedX[10] = "+ speedX[count-1] +" speedY[10] = "+  speedY[count-1] );
			Log.d("Debug", "-------------------------");
			 
			play=estabaEnPlay;
			invalidate();
	  } 


		public void play() {
			play=true;
			
		}
		
		
		public void stop()
		{
			play=false;
		}
}
