/*
 * Base detail screen that makes subclasses supply three helper objects at creation and reports
 * lifecycle and visibility changes to the Sensors Data auto-track helper. onCreate builds the
 * helpers through the abstract factories. onViewCreated then makes the fragment the touch listener
 * of its root view, so touches reach a lazily built gesture detector whose callbacks here all
 * return false.
 */
package app.detail.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;

public abstract class BaseDetailFragment extends Fragment implements View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * Parsed arguments that subclasses and collaborators read, for example ReadPositionCompat;
	 * nothing in this class assigns them, so they stay null until set elsewhere.
	 */
	public JsonObject args;
	public Filters viewCompat;
	public Transformer webCompat;
	public FilterEvents jsCompat;

	@SensorsDataInstrumented
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewCompat = createViewCompat();
		webCompat = createWebCompat();
		jsCompat = createJsCompat();

		// The factories run after super.onCreate, in view, web, js order; a null from any of them
		// aborts creation with a RuntimeException, so later code can use the three fields without
		// checking for null.
		if (viewCompat == null || webCompat == null || jsCompat == null) {
			throw new RuntimeException("compat could not be null");
		}
	}
	
	@SensorsDataInstrumented
	@Override
	public void onHiddenChanged(boolean hidden) {
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@SensorsDataInstrumented
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Touches on the root view go to onTouch from here on, which is why the detector can only
		// be needed once a view exists.
		view.setOnTouchListener(this);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
	}

	@SensorsDataInstrumented
	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	public GestureDetector gestureDetector;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Built on the first touch and reused for every later one.
		if(gestureDetector == null){
			gestureDetector = new GestureDetector(getContext(), this);
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// In GestureDetector a positive distanceY means the finger moved up since the previous
		// scroll event; none of the branches acts, and false is returned for every direction.
		if(distanceY > 0){
			//up
		}else if(distanceY == 0){

		}else {
			//down
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public abstract Filters createViewCompat();

	public abstract Transformer createWebCompat();

	public abstract FilterEvents createJsCompat();

}
