/*
 * Base of the UI tests. Each test starts MainActivity, advances it in 16 ms frames that are also
 * drawn into a bitmap, and acts through touch events sent to the decor view in window coordinates.
 * Helpers for the board add its window position, so tests can use FretDot and bracket coordinates
 * directly. Native graphics mode makes the drawn pixels real, and the colour checks depend on
 * that.
 */
package com.velmeto.guitarscales;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.view.FretDot;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.FretboardView;
import com.velmeto.guitarscales.view.StringColumn;
import com.velmeto.guitarscales.view.ViewConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * MainActivity as Robolectric starts it, on a screen wide enough to show the board beside the open
 * drawer, with taps that go through the window as a finger's would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp")
public abstract class RunningApp {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	Bitmap screen;

	// FretboardState's statics outlive an activity; a new process would start without them.
	@Before
	public void resetBoardState() {
		// Cleared before each test and on restart so nothing from a previous activity carries
		// over. A lingering suppressTouch or selection would change what taps do.
		FretboardState.suppressTouch = false;
		FretboardState.selectedSpan = null;
		FretboardState.resetKey();
	}

	void start() {
		// setup takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The next frame makes a bitmap sized to the new window.
		screen = null;
		settle();
	}

	void restart() {
		// A full teardown before the next start. SharedPreferences survive it, so the kept choices
		// come back.
		controller.pause().stop().destroy();
		resetBoardState();
		start();
	}

	// The help tip was ended on an earlier run.
	void returningUser() {
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("helpTipShown", true).commit();
	}

	// Runs the main looper for a frame and draws it: the drawer slides only while it is drawn.
	void frame() {
		View decor = activity.getWindow().getDecorView();
		// The bitmap is made once per start and reused; every frame draws over it.
		if (screen == null)
			screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Advancing 16 ms of looper time runs the posted work and animation steps due in it.
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		decor.draw(new Canvas(screen));
	}

	void settle() {
		// Gives 640 ms of looper time, which the tests use to let slides, timers and selections
		// finish.
		for (int frame = 0; frame < 40; frame++)
			frame();
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	FretboardView board() {
		return (FretboardView) ((ViewGroup) view(R.id.mylayout)).getChildAt(0);
	}

	StringColumn column(int index) {
		return (StringColumn) FretboardState.stringColumns.get(index);
	}

	ViewConfig firstSpan() {
		return (ViewConfig) FretboardState.spans.get(0);
	}

	boolean drawerOpen() {
		return ((DrawerLayout) view(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT);
	}

	void closeDrawer() {
		activity.closeRightDrawer();
		settle();
	}

	// Where the board stands in the window
	int[] boardAt() {
		int[] at = new int[2];
		board().getLocationInWindow(at);
		return at;
	}

	int boardTop() {
		return boardAt()[1];
	}

	// A pixel of the last frame at a point of the board
	int pixel(int x, int y) {
		int[] at = boardAt();
		return screen.getPixel(at[0] + x, at[1] + y);
	}

	// Just above the dot's label
	int pixel(FretDot dot) {
		return pixel(dot.centerX, dot.centerY - FretboardState.labelTextSize * 2 / 3);
	}

	void touch(int action, int x, int y) {
		// Every event has down and event time 0 and goes to the decor view, so it is routed by
		// position as a real touch.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tapWindow(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Settles after the up so the tap's results are drawn.
		settle();
	}

	void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The view's centre in window coordinates.
		tapWindow(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	void tapBoard(int x, int y) {
		int[] at = boardAt();
		tapWindow(at[0] + x, at[1] + y);
	}

	// Only the touch down, and one frame: for what a timer undoes
	void pressBoard(int x, int y) {
		int[] at = boardAt();
		touch(MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y);
		frame();
	}

	int bracketX() {
		// 28 dp left of the board's left, where the tests tap the brackets.
		return board().left - FretboardState.dpToPx(activity, 28);
	}

	void tapBracket(ViewConfig span) {
		// The vertical middle of the span's bracket.
		tapBoard(bracketX(), (span.topY + span.bottomY) / 2);
	}

	// Scrolls the scales list to the row and taps it.
	void tapRow(int position) {
		ListView list = view(R.id.listScales);
		list.setSelection(position);
		settle();
		// The list's children are only the rows on screen, so the position is made relative to the
		// first one shown.
		tap(list.getChildAt(position - list.getFirstVisiblePosition()));
	}
}
