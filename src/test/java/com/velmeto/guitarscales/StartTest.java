/*
 * Starts the app with RunningApp's helpers, then checks what it shows first. The first test reads
 * FretboardState's static string columns and spans, the colours drawn under two dots, and the
 * labels of the controls. The second test checks the drawer's fixed width and the order of back
 * presses: the first press closes the drawer, and the next one finishes the activity.
 */
package com.velmeto.guitarscales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.view.FretDot;
import com.velmeto.guitarscales.view.FretboardState;

import org.junit.Test;

public class StartTest extends RunningApp {
	@Test
	public void startShowsTheBoardTheToolbarAndTheScalesPanel() {
		start();
		// Standard tuning, lowest string left, in C minor pentatonic
		assertEquals(6, FretboardState.stringColumns.size());
		assertEquals(28, column(0).openNote);
		// 52 is 24 semitones, two octaves, above the low string's 28.
		assertEquals(52, column(5).openNote);
		// If dots is indexed by fret, fret 2 on low E is F#, which is not in C Eb F G Bb. Fret 3
		// gives G on that string and C on the next.
		assertNull(column(0).dots[2]);
		FretDot root = column(1).dots[3];
		FretDot fifth = column(0).dots[3];
		assertTrue(root.isRoot);
		assertFalse(FretboardState.spans.isEmpty());
		// Under the drawer's scrim the root stays purple and the other dots grey.
		int accent = pixel(root);
		int plain = pixel(fifth);
		// Purple is read as blue leading green by more than 30, and grey as red and blue within 8
		// of each other.
		assertTrue(Color.blue(accent) > Color.green(accent) + 30);
		assertEquals(Color.red(plain), Color.blue(plain), 8);
		// A fret number left of the board, and the bracket column left of that
		assertTrue(board().left > FretboardState.dpToPx(activity, 36));

		assertEquals("C ", text(R.id.btnNotes));
		assertEquals("Triads", text(R.id.lbl1));
		assertEquals("\u266A", text(R.id.btnIntervals));
		// The scale name is laid out one letter per line, with newlines between the letters.
		assertTrue(text(R.id.scaleName).startsWith("M\ni\nn\no\nr\n \nP\n"));
		assertTrue(view(R.id.btnLock).isShown());

		assertTrue(drawerOpen());
		assertTrue(view(R.id.scaleKeySpinner).isShown());
		assertTrue(view(R.id.listScales).isShown());
		assertFalse(view(R.id.triadsContainer).isShown());
		assertFalse(view(R.id.tuningSpinner).isShown());
	}

	@Test
	public void backClosesTheDrawerFirstWhichKeepsItsWidestWidth() {
		start();
		// The first layout fixed the drawer at its measured width.
		int width = view(R.id.right_drawer).getWidth();
		// The layout params hold the measured pixel width, so later content cannot resize the
		// drawer.
		assertEquals(width, view(R.id.right_drawer).getLayoutParams().width);
		closeDrawer();
		tap(view(R.id.lbls));
		// The triads panel is narrower than the scales list.
		assertTrue(view(R.id.triadsContainer).getWidth() < width - 40);
		assertEquals(width, view(R.id.right_drawer).getWidth());

		activity.onBackPressed();
		settle();
		assertFalse(drawerOpen());
		// With the drawer open, back only closes it.
		assertFalse(activity.isFinishing());
		// Only the first resume opens the drawer.
		controller.pause().resume();
		settle();
		assertFalse(drawerOpen());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
