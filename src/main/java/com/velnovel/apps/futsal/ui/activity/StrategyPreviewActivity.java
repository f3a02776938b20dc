/*
 * Plays the frames handed on by StrategyCreateActivity (extras estrategias, velocidad and
 * tipoCancha) in an AnimationView over the full or half field; a touch plays or pauses.
 */
package com.velnovel.apps.futsal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.ui.view.AnimationView;
import com.velnovel.apps.futsal.R;
import com.velnovel.apps.futsal.model.resources.ResourceUtil;
import com.velnovel.apps.futsal.ui.navigation.NavigationActivity;

import java.util.ArrayList;

public class StrategyPreviewActivity extends NavigationActivity {

	/**
	 * Created in onCreate, added to AnimacionDescargaLayout, and then given the speed, the frames
	 * and the background.
	 */
	private AnimationView animationView;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejemplos_preview);

		currentNavScreen = Sections.STRATEGY.indexSection;
		mNavigationDrawerFragment.selectItem(currentNavScreen);

		VelnovelApplication.getInstance().sendTrack(this, "/EstrategiaAnimacion");

		// Each player of both teams gets its own drawable from ResourceUtil, together with the
		// ball and play drawable ids.
		animationView = new AnimationView(this, ResourceUtil.getDrawableTeamA(),
				ResourceUtil.getDrawableTeamB(), R.drawable.ball, R.drawable.play);
		((LinearLayout) findViewById(R.id.AnimacionDescargaLayout)).addView(animationView);

		Intent i = getIntent();
		animationView.stop();
		// Without a velocidad extra the speed defaults to 120.
		animationView.setSpeed(i.getIntExtra("velocidad", 120));
		// The cast is unchecked, which is why onCreate carries the annotation. A missing extra
		// hands null to setStrategies.
		animationView.setStrategies((ArrayList<StrategyData>) i.getSerializableExtra("estrategias"));
		// Field type 1 picks the half field. Any other value, including the default 0 used when
		// the extra is missing, picks the full field.
		if (i.getIntExtra("tipoCancha", 0) == 1) {
			animationView.setBackgroundResource(R.drawable.mediacancha);
		} else {
			animationView.setBackgroundResource(R.drawable.canchacompleta);
		}
	}
}
