/*
 * Builds the array of player drawables for one team from a single drawable id. The array has
 * VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM entries, each loaded separately.
 */
package com.velnovel.apps.futsal.model.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.futsal.R;

/**
 * Drawables of the players of each team, one per player so that each keeps its own bounds.
 */
public class ResourceUtil {

    public static Drawable[] getDrawableTeamA() {
        return getDrawableTeam(R.drawable.playera);
    }

    public static Drawable[] getDrawableTeamB() {
        return getDrawableTeam(R.drawable.playerb);
    }

    private static Drawable[] getDrawableTeam(int resPlayer) {
        // Resources come from the application instance rather than from a passed Context, so the
        // method needs no caller state.
        Resources resources = VelnovelApplication.getInstance().getResources();
        Drawable[] team = new Drawable[VelnovelApplication.NUMBER_OF_PLAYERS_IN_A_TEAM];
        for (int i = 0; i < team.length; i++) {
            team[i] = resources.getDrawable(resPlayer);
        }
        return team;
    }
}
