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

public class StrategyView extends View {

	/**
	 * Both arrays hold centre coordinates in view pixels, indexed team a, then team b, then the
	 * ball last.
	 */
	private int[] posXPlayer;
	private int[] posYPlayer;
	private int anchoPantalla;
	private int altoPantalla;
	private int playerSize;
	private int ballSize;
	private float xPlayerOld;
	private float yPlayerOld;
	private float xOld;
	private float yOld;
	private int playerSelected;
	boolean anyPlayerSelected;
	private ArrayList<StrategyData> estrategia;
	private Drawable[] playera; // Grafico de source para jugadores team -> playera[] El array SOURCE tiene la imagen del jugador team a mostrar.
	private Drawable[] playerb; // Grafico de source para jugadores team -> playerb[] El array SOURCE tiene la imagen del jugador team b a mostrar.
	private int resBall;
	
	/**
	 * Constructor. Se encarga de asignar los graficos para los dos conjuntos de players
	 * y el resourceId para el grafico de la pelota.
	 * 
	 * @param context
	 * @param playera
	 * @param playerb
	 * @param resBall
	 */
	public StrategyView(Context context, Drawable[] playera, Drawable[] playerb, int resBall) {
		super(context, null);
		this.playera=playera;
		this.playerb=playerb;
		this.resBall=resBall;
		setup();
	}

	/**
	 * This constructor leaves playera, playerb and resBall unset, so onDraw fails into its catch
	 * until they exist.
	 */
	public StrategyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public void setup() {
		Log.d("", "Entra en VistaEstrategia");
      posXPlayer = new int[VelnovelApplication.NUMBER_OF_ELEMENTS];
      posYPlayer = new int[VelnovelApplication.NUMBER_OF_ELEMENTS];
      xPlayerOld = 0;
      yPlayerOld = 0;
      playerSelected = -1;
      anyPlayerSelected = false;
      playerSize = 20;
      ballSize = 20;
      estrategia = new ArrayList<StrategyData>();
      setFocusable(true);
	}
	
	public ArrayList<StrategyData> getEstrategia() {
		return estrategia;
	}

	@Override
	protected void onDraw(Canvas canvas) {
	   super.onDraw( canvas );
	   
	   try{
	   	//Dibujar los jugadores
	   	for(int i=0; i<VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM; i++){
	   		// The selected element is drawn with the BIG size codes and the others with the
	   		// NORMAL ones; the ball likewise.
	   		if(i==playerSelected){
		   		playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_BIG);
	   		}else{
		   		playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
	   		}
	   		playera[i].setBounds((posXPlayer[i]-playerSize/2), (posYPlayer[i]-playerSize/2), posXPlayer[i]+playerSize/2, posYPlayer[i]+playerSize/2);
	   		playera[i].draw(canvas);
	      }
	   	
	   	for(int i=VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM; i<VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM*2; i++){
	   		if(i==playerSelected){
		   		playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_BIG);
	   		}else{
		   		playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
	   		}
	   		// Team b elements occupy indices NUMBER_OF_PLAYERS_IN_A_TEAM to twice that, so the
	   		// drawable index subtracts the team size.
	   		playerb[i-VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM].setBounds((posXPlayer[i]-playerSize/2), (posYPlayer[i]-playerSize/2), posXPlayer[i]+playerSize/2, posYPlayer[i]+playerSize/2);
	   		playerb[i-VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM].draw(canvas);
	      }
	   	
	   	//Dibujar la pelota
	   	if(playerSelected==VelnovelApplication.NUMBER_OF_ELEMENTS-1){
	   		ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_BIG);
	   	}else{
	   		ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_NORMAL);
	   	}
	   	Drawable ball=getResources().getDrawable(resBall);
	   	ball.setBounds((posXPlayer[VelnovelApplication.NUMBER_OF_ELEMENTS-1]-ballSize/2), (posYPlayer[VelnovelApplication.NUMBER_OF_ELEMENTS-1]-ballSize/2), posXPlayer[VelnovelApplication.NUMBER_OF_ELEMENTS-1]+ballSize/2, posYPlayer[VelnovelApplication.NUMBER_OF_ELEMENTS-1]+ballSize/2);
	   	ball.draw(canvas);
	   }catch(Exception e){
	   	Log.e("Error", "VistaAnimacion-onDraw:"+e.toString());
	   }
	}//fin onDraw 
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	   super.onSizeChanged(w, h, oldw, oldh);

	   // The size is kept on every change, so dragging clamps to the current bounds
	   anchoPantalla=w;
	   altoPantalla=h;
	   // Establecer las posiciones iniciales de los jugadores
	   if(oldw==0||oldh==0){
	   	int divisorVertical=VelnovelApplication.SCREEN_HEIGHT;
	   	int divisorHorizontal=VelnovelApplication.SCREEN_WIDTH;
	   	Log.e("SCREEN","altoPantalla="+divisorVertical+" anchoPantalla="+divisorHorizontal);
	   	int nJugadores=VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM;
	   	int nElementos=VelnovelApplication.NUMBER_OF_ELEMENTS;
	   	if(divisorHorizontal==0 || divisorVertical==0){
	   	   divisorHorizontal=MetricTools.getInstance().getInicioAncho();
	   	   divisorVertical=MetricTools.getInstance().getInicioAlto();			
	   	}
	   	// Computed after the zero-size fallback, so rows 1 to 12 are spaced by the width in use.
	   	int desplazamientoX=Math.round(divisorHorizontal/5);

		   posXPlayer=new int[nElementos];
	      posYPlayer=new int[nElementos];
	      
	      //Establecer posicion incial de los jugadores de un team
	   	for(int i=0; i<nJugadores; i++){
	   		// Index 0 sits alone at the top centre; indices 1-4, 5-8 and 9-12 form three rows of
	   		// four at 1/8, 1/5 and 1/3 of the height, with X = (k-i)*width/5, so for width 500 a
	   		// row uses X 400, 300, 200, 100.
	   		if(i==0){
	   			posXPlayer[i]=(int)Math.floor(divisorHorizontal/2.0);
	   			posYPlayer[i]=(int)Math.floor(divisorVertical/20.0);
	   		}else if (i<5){
	   			posXPlayer[i]=(5-i)*desplazamientoX;
	   			posYPlayer[i]=(int)Math.floor(divisorVertical/8.0);
	   		}else if (i<9){
	   			posXPlayer[i]=(9-i)*desplazamientoX;
	   			posYPlayer[i]=(int)Math.floor(divisorVertical/5.0);
	   		}else if (i<13){
	   			posXPlayer[i]=(13-i)*desplazamientoX;
	   			posYPlayer[i]=(int)Math.floor(divisorVertical/3.0);
	   		}else{
	   			posXPlayer[i]=divisorHorizontal/2;
	   			posYPlayer[i]=divisorVertical/2;
	   		}
	   		Log.e("SCREEN","posXPlayer["+i+"]="+posXPlayer[i]+" posYPlayer["+i+"]="+posYPlayer[i]);
	   	}
	   	//Establecer posicion incial de los jugadores del team contrario
   		for(int i=0; i<nJugadores; i++){
   			posXPlayer[i+nJugadores]=posXPlayer[i];
   			// The opposing team mirrors the first team vertically: same X, Y reflected as
   			// divisorVertical - y, so a player at y=50 on a 1000-high field lands at y=950.
   			posYPlayer[i+nJugadores]=divisorVertical-posYPlayer[i];
	   		Log.e("SCREEN","posXPlayer["+(i+nJugadores)+"]="+posXPlayer[i]+" posYPlayer["+(i+nJugadores)+"]="+posYPlayer[i]);
   		}
   		//Establecer posicion inicial de la pelota
   		posXPlayer[nElementos-1]=(int)Math.floor(divisorHorizontal/2.0);
   		posYPlayer[nElementos-1]=(int)Math.floor(divisorVertical/2.0);

   		// Right after the default layout is set, the first stored strategy is applied if one
   		// exists; with an empty list mostrar catches the exception and the default positions stay.
   		mostrar(0);
	   }

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		float x;
		float y;
		try{	
			switch(event.getAction()){	
				case MotionEvent.ACTION_DOWN:
					x=event.getX();
					y=event.getY();
					anyPlayerSelected=false;
					
					// The loop stops at the first hit, so where elements overlap the lower index
					// wins; the hit box is 1.2 times playerSize on each side of the centre.
					for(int i=0; !anyPlayerSelected && i<VelnovelApplication.NUMBER_OF_ELEMENTS; i++){
						if((x>posXPlayer[i]-playerSize*1.2)&&(x<posXPlayer[i]+playerSize*1.2)&&
								(y>posYPlayer[i]-playerSize*1.2)&&(y<posYPlayer[i]+playerSize*1.2)){
							playerSelected=i;
							anyPlayerSelected=true;
							xPlayerOld=posXPlayer[i];
							yPlayerOld=posYPlayer[i];
							xOld=x;
							yOld=y;
							this.invalidate();
						}
					}
					return true;
				case MotionEvent.ACTION_UP:
					// anyPlayerSelected is left true, so MOVE events after UP keep using the old
					// index until the next DOWN resets it.
					playerSelected=-1;
					this.invalidate();
					return true;
				case MotionEvent.ACTION_MOVE:
					if(anyPlayerSelected){
						// The new position is the element's position at touch-down plus the
						// finger's total travel, so the element does not jump to centre under the
						// finger.
						posXPlayer[playerSelected]=(int)(xPlayerOld+(event.getX()-xOld));
						posYPlayer[playerSelected]=(int)(yPlayerOld+(event.getY()-yOld));
						
						// Clamp so the element stays fully inside the view, using half of
						// playerSize, which holds the size last set in onDraw.
						if(posXPlayer[playerSelected]<playerSize/2){
							posXPlayer[playerSelected]=playerSize/2;
						}
						if(posYPlayer[playerSelected]<playerSize/2){
							posYPlayer[playerSelected]=playerSize/2;
						}
						if(posXPlayer[playerSelected]+playerSize/2>anchoPantalla){
							posXPlayer[playerSelected]=anchoPantalla-playerSize/2;
						}
						if(posYPlayer[playerSelected]+playerSize/2>altoPantalla){
							posYPlayer[playerSelected]=altoPantalla-playerSize/2;
						}
					}
					this.invalidate();
					return true;
				default:
					break;
			}
		}catch(Exception e){
			Log.e("Error","VistaAnimacion-onDraw:", e);
			this.invalidate();
		}
	   return super.onTouchEvent(event);
	}
	
	/**
	 * Modo consulta
	 */
	
	/**
	 * Muestra la estrategia pasada en el parametro posicion
	 */
	public boolean mostrar(int posicion){
		try{
   		for(int i=0; i<VelnovelApplication.NUMBER_OF_ELEMENTS; i++){
   			// Returns false if posicion is out of range or the list is empty; positions already
   			// copied before the failure remain changed.
   			posXPlayer[i]=estrategia.get(posicion).getPositionX(i);
   			posYPlayer[i]=estrategia.get(posicion).getPositionY(i);
   			this.invalidate();
   		}
			}catch (Exception e){
				Log.e("VistaEstrategia","Error al mostrar la pantalla.\n",e);
				return false;
			}
			return true;
	}
	
	/**
	 * Modo edicion
	 */
	/**
	 * Crea una nueva estrategia en el recurso de estrategias con la posicion actual de los jugadores.
	 */
	public boolean add(){
		// The new entry is appended before its positions are filled, so on failure a partly filled
		// strategy stays in the list.
		estrategia.add(new StrategyData());
		int posicion=estrategia.size()-1;
		
		try{
			for(int i=0; i<VelnovelApplication.NUMBER_OF_ELEMENTS; i++){
				estrategia.get(posicion).setPositionX(i, posXPlayer[i]);
				estrategia.get(posicion).setPositionY(i, posYPlayer[i]);
			}
		}catch (Exception e){
			Log.e("VistaSoccer","Error al mostrar la pantalla.\n"+e);
			return false;
		}
		return true;
	}
	
	/**
	 * Guarda la estrategia mostrada
	 * @param posicion 
	 * Post: Guarda las posiciones de los elementos que estan en la pantalla
	 */
	public boolean guardar(int posicion){
		try{
			for(int i=0; i<VelnovelApplication.NUMBER_OF_ELEMENTS; i++){
				estrategia.get(posicion).setPositionX(i, posXPlayer[i]);
				estrategia.get(posicion).setPositionY(i, posYPlayer[i]);
			}
		}catch (Exception e){
			Log.e("VistaSoccer","Error al mostrar la pantalla.\n"+e);
			return false;
		}
		Log.d("Debug", "VistaEstrategia.guardar("+posicion+") ball = ("+estrategia.get(posicion).getPositionX(VelnovelApplication.NUMBER_OF_ELEMENTS-1)+","+estrategia.get(posicion).getPositionY(VelnovelApplication.NUMBER_OF_ELEMENTS-1)+")");
		return true;
	}
	/** 
	 * Devuelve el numero de estrategias que hay en el recurso
	 */
	public int getStrategiesSize(){
		return estrategia.size();
	}
	
	/**
	 * Cambia la visibilidad del player "player". Recorre todas las estrategias (en el recurso) e 
	 * indica si se muestra o no el player 
	 * @param player
	 * @param p
	 */
	public void setPlayerEnabled(int player, boolean p){
		for(int i=0; i<estrategia.size(); i++){
			estrategia.get(i).setPlayerEnabled(player, p);
		}
		// Hiding shifts X by -5000 so the player draws off-canvas; a negative X marks it hidden,
		// and enabling adds 5000 back, so repeated calls with the same flag do not move it twice.
		if (p && posXPlayer[player] < 0) posXPlayer[player]= posXPlayer[player]+5000;
		 else if (!p && posXPlayer[player] >= 0) posXPlayer[player]= posXPlayer[player]-5000;
		 this.invalidate();
	}

	/**
	 * Establece las estrategias del recurso
	 * @param estr
	 */
	public void setStrategy(ArrayList<StrategyData> estr){
		// The list is copied, so later changes to estr do not affect this view; estr must be
		// non-empty or get(0) throws.
		estrategia = new ArrayList<StrategyData>();
		estrategia.addAll(estr);
		//Mostramos la primera estrategia
		for(int i=0; i< VelnovelApplication.NUMBER_OF_ELEMENTS; i++){
			posXPlayer[i] = estrategia.get(0).getPositionX(i);
			posYPlayer[i] = estrategia.get(0).getPositionY(i);
		}
		for(int i=0; i<estrategia.size(); i++){
		// This logs element 0, not the ball, which is at the last index.
		Log.d("Debug","setStrategies. Posicion ball: estrategia.get("+i+").getPositionX(0)="+estrategia.get(i).getPositionX(0)+
				"estrategia.get("+i+").getPositionY(0)="+estrategia.get(i).getPositionY(0));
		}
	}

	public int getAnchoPantalla() {
		return anchoPantalla;
	}

	public int getAltoPantalla() {
		return altoPantalla;
	}
	
}
