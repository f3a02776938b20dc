package com.velnovel.apps.coach.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velnovel.apps.coach.model.item.ElementPaint;
import com.velnovel.apps.coach.model.item.Lines;
import com.velnovel.apps.coach.util.Log;
import com.velnovel.apps.coach.util.MetricTools;

import java.util.Vector;

/**
 * Editable board for an exercise: elements are dragged by touch and, while a line button is
 * active, touches draw lines instead.
 */
public class ExerciseView extends BoardView{//Clase que creara un panel para la pintar los movimientos de un ejercicio
	
	private boolean[] buttons; //(buttons[0]: pintar linea continua con flecha  buttons[1]: pintar linea discontinua)
	private float xPlayerOld, yPlayerOld; //Sirven para guardar las coordenadas del top-left del jugador una vez que el ejercicio se mueva
	private float xOld, yOld; //Sirven para guardar las coordenadas del momento del MotionEvent.ACTION_DOWN
	private int altoPantalla, anchoPantalla; //Son los tamaños de la vista en px
    private Vector<ElementPaint> elements; // Contiene los elements pintados
    private Vector<Lines> lines; // Contiene las lineas pintadas
    /**
     * Element codes 0-3 and line codes 4-5 share this history so undo can remove the newest item
     * from the right vector.
     */
    private Vector<Integer> movements;// Almacenaremos una secuencia de enteros indicando 
    	 //aquellas lineas y elements que se han ido creando posteriormente.
        //Dentro de ella se guardaran numeros > 3 que correponden a la pintura de una linea
        //4: linea continua, 5: linea discontinua; 0-3: tipo del elemento creado
    private int playerSelected; //Índice del jugador seleccionado
    private int playerSize, coneSize, ballSize; //Tamaño de los elements en px
    boolean anyPlayerSelected; //Contiene un boolean con el valor true si estamos tocando o moviendo un jugador

	public ExerciseView(Context context, int resPlayera, int resPlayerb, int rescone, int resball)
	{
		super(context,resPlayera,resPlayerb,rescone,resball);
		/*Realizamos la inicialización*/
		setup();
	}

	
	public ExerciseView(Context context, AttributeSet attrs)//Es necesario un constructor de esta forma para el XML
	{
		super(context,attrs);
		/*Realizamos la inicialización*/
		setup();
    }
	
	
	/*Método que se ejecutara únicamente cuando se cree el objeto para que inicialice todos los
	 * atributos a sus valores por defecto*/
	private void setup()
	{
			//Vectores que contendran elements, lineas y el historial de movimientos
		elements= new Vector<ElementPaint>(0); 
		lines= new Vector<Lines>(0);
		movements= new Vector<Integer>(0);

			//Ubicación del jugador cuando se pulsa la pantalla
		xPlayerOld=0;
		yPlayerOld=0;
			//Inicializamos los tamaños de los elements en px
		playerSize=20;
		coneSize=20;
		ballSize=20;
			//No hay ningún jugador seleccionado mediante la pulsación
		playerSelected=-1;
		anyPlayerSelected=false;
			//No hay ningún botón pulsado para realizar el dibujo
		buttons= new boolean[2];
		buttons[0]=false;
		buttons[1]=false;
		
		setFocusable(true); //Garantiza que se le pueda dar el foco a la surface para que
							//esta pueda leer eventos como el onTouchEvent
	}

	
	public Vector<ElementPaint> getElementosPaint() 
	{
		return elements;
	}

	
	public Vector<Lines> getLines()
	{
		return lines;
	}
	
	
	public Vector<Integer> getHistorial()
	{
		return movements;
	}
	
	
	public void setElementosPaint( Vector<ElementPaint> eP ) 
	{
		elements=eP;
		invalidate();
	}
	
	
	public void setLines( Vector<Lines> l ) 
	{
		lines=l;
		invalidate();
	}
	
	
	public void setHistorial( Vector<Integer> h ) 
	{
		// The history must stay in step with the elements and lines vectors; undo trusts its last
		// code to choose which vector to shrink.
		movements=h;
	}
	
	
	@Override
    protected void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas); //Pinta el fondo
				
			Log.d("VistaSoccer", "Entra en onDraw");
				
			/*Se recorren todas las lineas guardadas y se van pintando una a una
			 * sumandolas a las que ya existian*/
			for(int i=0;i<lines.size();i++)
			{
				Log.d("VistaSoccer","Pinta linea con datos x0="+String.valueOf(lines.get(i).getX0())+" y0="+String.valueOf(lines.get(i).getY0())+" x1="+String.valueOf(lines.get(i).getX1())+" y1="+String.valueOf(lines.get(i).getY1()));
					
				Paint pincel= new Paint(); //Crea el pincel
				DashPathEffect dashPath=new DashPathEffect(new float[]{10,5},1); //Define un efecto de las lineas para las veces que aparezcan discontinuas
					
				/*Se definen las caracteristicas del pincel*/
				pincel.setColor(Color.BLACK);
				pincel.setStrokeWidth(3);
					
				// Type 0 gets a solid line with an arrowhead; every other type is drawn dashed
				// without a head.
				switch(lines.get(i).getTipo()) //Definir el pincel en función del tipo de linea
				{
					case 0: //Si el tipo es 0 dibuja la linea continua y la cabeza del movimiento
						pincel.setPathEffect(null); //Establece que la linea no tendra efecto de puntos
						paintArrow(lines.get(i),canvas,pincel);
						break;
					default: //En cualquier otro caso dibuja la linea discontinua
						pincel.setPathEffect(dashPath);
						break;
				}
					//Pinta la linea con los valores previamente establecidos
				canvas.drawLine(lines.get(i).getX0(), lines.get(i).getY0(), lines.get(i).getX1(), lines.get(i).getY1(), pincel);
			}
				
				
				
				/*Se recorren todos los elements guardados y se van pintando uno a uno
				 * sumandolos a los que ya existian*/
			for(int i=0;i<elements.size();i++)
			{
				ElementPaint ep=elements.get(i);
				/*Obtención del tamaño de los elements en px en función del tamaño de la vista*/
				if(i==playerSelected)
				{
                    playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_BIG);
                    coneSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_OTROS_BIG);
                    ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_BIG);
				}
				else
				{
                    playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
                    coneSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_OTROS_NORMAL);
                    ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_NORMAL);
				}
				Log.d("VistaSoccer","Pinta elements con datos x="+String.valueOf(ep.getX())+" y="+String.valueOf(ep.getY()));
					
					
					/*Según el tipo de elemento que sea lo pintamos con una estructura u otra*/
				switch(ep.getType())
				{	
					case 0: //Jugador del equipo A
						Drawable playera=getResources().getDrawable(resPlayerA);
						playera.setBounds(ep.getX(), ep.getY(), ep.getX()+playerSize, ep.getY()+playerSize);
						playera.draw(canvas);
						break;
					case 1: //Jugador del equipo B
						Drawable playerb=getResources().getDrawable(resPlayerB);
						playerb.setBounds(ep.getX(), ep.getY(), ep.getX()+playerSize, ep.getY()+playerSize);
						playerb.draw(canvas);
						break;
					case 2: //Balón
						Drawable ball=getResources().getDrawable(resBall);
						ball.setBounds(ep.getX(), ep.getY(), ep.getX()+ballSize, ep.getY()+ballSize);
						ball.draw(canvas);
						break;
					case 3: //Cono
						Drawable cono=getResources().getDrawable(resCone);
						cono.setBounds(ep.getX(), ep.getY(), ep.getX()+coneSize, ep.getY()+coneSize);
						cono.draw(canvas);
						break;
				}
			}
			} catch (Exception e) {
				Log.e("Error,",e.toString());
			}
		}
	

	  @Override 
	  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    	/*Obtenemos el ancho y el alto de la vista*/
	    Log.d("VistaSoccer","Entra en onSizeChanged");
	    anchoPantalla=w;
		altoPantalla=h;
		
		/*Ajustamos el valor de los elements*/
		playerSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_JUGADOR_NORMAL);
		coneSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_OTROS_NORMAL);
		ballSize=MetricTools.getInstance().getElementSize(anchoPantalla, MetricTools.SIZE_BALON_NORMAL);
	  } 
	
	  
	@Override 
	public boolean onTouchEvent(MotionEvent event) 
	{
		try
		{
	   		/*Obtenemos los valores del evento*/
		  	int indice;
            float x=event.getX();
        	float y=event.getY();
    		switch (event.getAction()) 
		  	{
		  		/*Deteccion en el momento que pulsamos la mano sobre el dispositivo*/
		  		case MotionEvent.ACTION_DOWN:
		  			
		  			anyPlayerSelected=false; //En caso de realizar la acción down quiere decir que ningún jugador tendrá seleccionado
		  			// With a line button active a touch starts a new zero-length line that later
		  			// MOVE events stretch, and no element is picked.
		  			if(buttons[0] || buttons[1])
		  			{
		  				/*En caso de que los botones para realizar el punteo estén activos
		  				 * se procede a guardar el movimiento y añadir una linea que se
		  				 * modificara cada vez que realicemos el update. Esta dibuja
		  				 * desde el punto inicial al ultimo q vamos obteniendo con el update*/
		  				
		  				/*Primero comprobamos que botón esta activo, si una o otra
		  				 * para añadir el tipo de movimiento adecuado*/
		  				char tipo=0;
		  				if(buttons[0])
		  					tipo=0;
		  				else
		  					tipo=1;
		  				
		  				/*Se procede a guardar el movimiento*/
		  				lines.add(new Lines(tipo,(int)x,(int)y,(int)x,(int)y));
		  				// Line type 0 or 1 is stored as 4 or 5 so undo can tell it from element
		  				// types.
		  				movements.add(tipo+4);
		  			}
		  			
		  			else
		  			{
		  				/*Se guarda en tres variables el movimiento a realizar.
			  			 * Una con las posiciones actuales (no varia) y otra con
			  			 * las posiciones actuales (se actualiza)*/
			  			/*Recorremos los elements pintados para ver si hemos pulsado sobre alguno*/
			  			for(indice=0;(anyPlayerSelected==false) && (indice<elements.size());indice++)
			  			{
			  				/*Detección de jugador por pulsación*/
			  				ElementPaint item=elements.get(indice);
			  				/*Comprobamos si esta dentro de la area del jugador*/
			  				if((x>(item.getX()-1.2*playerSize)&&(x<item.getX()+1.2*playerSize))&&(y>(item.getY()-1.2*playerSize)&&(y<(item.getY()+1.2*playerSize))))//Area del jugador
			  				{
			  					/*Si esta significara que sera el ultimo elemento en el que tendremos el listener*/
			  					playerSelected=indice;//Ya no necesitamos saber los jugadores seleccionados,ya que el ultimo que se seleccione será el que se seleccione
			  					Log.d("Debug","Pulsado = "+String.valueOf(indice));
			  					anyPlayerSelected=true;			  					
			  					/*Guardamos las situaciones previas a la pulsación*/
			  					xPlayerOld=item.getX();
			  					yPlayerOld=item.getY();
			  					
			  					xOld=x;
			  					yOld=y;
			  					invalidate();
			  				}
	
			  			}
		  			}
	  				  				Log.d("Debug","playerSelected = "+String.valueOf(playerSelected)+" anySelected = "+String.valueOf(anyPlayerSelected));
	  				return true; //Devolvemos true para indicar que el evento ha sido tratado
					
		  		/*Deteccion en el momento que dejamos de pulsar el dispositivo*/
		  		case MotionEvent.ACTION_UP:
		  			Log.d(null, "Entra en onTouchEvent - ACTION_UP");
	  					/*Reseteamos las estructuras para el movimiento*/
	  					playerSelected=-1;		  			
	  					
	  					invalidate(); //Forzamos el redibujado
	  					return true;
			  	
		  		/*Deteccion cuando movemos la mano sobre el dispositivo*/
		  		case MotionEvent.ACTION_MOVE:
		  			Log.d("VistaEjercicio","x= "+event.getX()+"y= "+event.getY());
		  			
		  			if(buttons[0] || buttons[1]) //Si algún botón esta pulsado modificamos la ultima linea insertada
		  			{
		  				// Only the end point moves; the start stays where the touch began.
		  				lines.get((lines.size()-1)).setFin((int)event.getX(),((int)event.getY()));
		  				
		  			}
		  			else //En caso contrario seguimos el movimiento del jugador
		  			{
						
						/*En caso que algún jugador haya sido seleccionado por pulsación se traslada*/
						if(anyPlayerSelected)
						{
							// The new position is the stored top-left plus the finger's offset
							// since ACTION_DOWN, so the element keeps its grip point.
							elements.get(playerSelected).setX((int)(xPlayerOld+event.getX()-xOld));
							elements.get(playerSelected).setY((int)(yPlayerOld+event.getY()-yOld));
							/*Hay que controlar que la posición sea positiva o nula
							 * en caso que haya algún valor negativo lo asignamos a cero.
							 * Tambien controlamos que el objeto no se salga de la pantalla
							 */
							if(elements.get(playerSelected).getX()<0)
								elements.get(playerSelected).setX(0);
							if(elements.get(playerSelected).getY()<0)
								elements.get(playerSelected).setY(0);
							if((elements.get(playerSelected).getX()+playerSize)>anchoPantalla)
								elements.get(playerSelected).setX(anchoPantalla-playerSize);
							if((elements.get(playerSelected).getY()+playerSize)>altoPantalla)
								elements.get(playerSelected).setY(altoPantalla-playerSize);
						}
		  			}
			  		/*Forzamos el redibujado*/
		  			invalidate();
		  			return true;
	  		}
		  	
	  	}
		catch (Exception e)
		{
				Log.e("Error,",e.toString());
				invalidate();
		}
	  	return super.onTouchEvent(event);
	}
	
	public void addElementPaint( char tipo )
	  {
          // New elements appear at the view centre, their top-left corner placed there.
          elements.add(new ElementPaint(tipo, anchoPantalla / 2, altoPantalla / 2));
          movements.add((int)tipo);
          Log.d("VistaSoccer", "Creado nuevo elemento de tipo " + String.valueOf(tipo));
          invalidate();
	  }


	
	public void selectButton(int boton) {
		

		// The two line buttons are mutually exclusive; pressing an active one turns it off.
		if(buttons[boton]==false)
		{
			buttons[boton]=true;
			if(boton==0)
				buttons[1]=false;
			else
				buttons[0]=false;
		}
		else
			buttons[boton]=false;
		
		Log.d("VistaSoccer","buttons[0]="+String.valueOf(buttons[0])+"  buttons[1]="+String.valueOf(buttons[1]));
	}
	
	
	public boolean getBoton(int boton) {
		
		return buttons[boton];
		
	}

	
	public void unselectButtons() {
		for(int i=0;i<buttons.length;i++)
		{
			buttons[i]=false;
		}
		
	}

	
	/**
	 * Removes the most recent element or line according to the last history code; does nothing
	 * when history is empty.
	 */
	public void undo()
	{
		if(movements.size()>0)
		{
			/*Si es menor que 4 elimina un elemento, es decir, no es una linea*/
			if(movements.get(movements.size()-1)<4)
				elements.remove(elements.size()-1);
			else //En caso contrario se trata de una linea
					lines.remove(lines.size()-1);
			
			movements.remove(movements.size()-1); //Eliminamos del vector de movimientos
			Log.d("VistaEjercicio","Elemento eliminado. movements.size()="+String.valueOf(movements.size()));
			/*Forzamos el redibujado*/
			invalidate();
		}
	}

	
	public void deleteAll() 
	{
		elements=new Vector<ElementPaint>(0); 
		lines=new Vector<Lines>(0);
		movements=new Vector<Integer>(0);
		/*Forzamos el redibujado*/
		invalidate();
	}

	private void paintArrow(Lines linea,Canvas canvas, Paint pincel) {
		
		/*Coordenadas de los extremos de la linea*/
		int x_inicio,x_final;
		int y_inicio,y_final;
		
		/*Obtenemos x e y de origen*/
		x_inicio=linea.getX0();
		y_inicio=linea.getY0();
		/*Obtenemos x e y de destino*/
		x_final=linea.getX1();
		y_final=linea.getY1();
		
		/*Calculo del ángulo de la linea*/
		/*Calculamos el arco tangente para calcular el ángulo*/
		double theta = Math.atan2(y_final - y_inicio,x_final-x_inicio);
		/*Obtenemos el ángulo de la punta de la flecha*/
		double phi = Math.toRadians(20);
		double rho;
		
		rho=theta+phi;
		/*Un cálculo por cada parte de la punta*/
		for(int j = 0; j < 2; j++)
	    {
	    	Log.d("paintArrow","theta="+String.valueOf(theta)+" phi="+String.valueOf(phi)+" rho="+String.valueOf(rho));
	        double x, y;
	        /*Calculamos el x e y de los extremos de la punta*/
	        x = x_final - (playerSize/1.5 * Math.cos(rho));
	        y = y_final - (playerSize/1.5 * Math.sin(rho));
	        /*Dibujamos una de las partes de la punta*/
	        canvas.drawLine(x_final, y_final, (float)x, (float)y, pincel);
	       	/*rho cambia para que pinte el otro lado de la punta*/
	        rho = theta - phi;
		}
	}
}
