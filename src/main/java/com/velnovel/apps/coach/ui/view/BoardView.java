package com.velnovel.apps.coach.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the boards that paint elements: it keeps the drawable ids of the two players, the cone
 * and the ball. The board background is the view's own background.
 */
public class BoardView extends View {

    protected int resPlayerA;
    protected int resPlayerB;
    protected int resCone;
    protected int resBall;

    public BoardView(Context context, int resPlayerA, int resPlayerB, int resCone, int resBall) {
        super(context);
        this.resPlayerA = resPlayerA;
        this.resPlayerB = resPlayerB;
        this.resCone = resCone;
        this.resBall = resBall;
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
