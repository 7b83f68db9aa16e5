/*
 * Robolectric tests of the preferences panel. They cover the Settings label blinking on a first
 * run, a preset tuning and a custom string taking the board when the drawer closes, and the
 * string-order box acting at once. They also check that every choice comes back after a restart.
 * Slot 0 is the highest string, so with the high string on the right it is the last column.
 */
package com.velmeto.guitarscales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Presets;
import com.velmeto.guitarscales.theory.Tuning;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.ViewConfig;
import com.velmeto.guitarscales.view.ViewUtils;

import org.junit.Test;

public class PrefsTest extends RunningApp {
	private Spinner string(int slot) {
		return (Spinner) ((ViewGroup) view(R.id.strings)).getChildAt(slot);
	}

	private void openSettings() {
		tap(view(R.id.textPrefs));
	}

	private void pick(Spinner spinner, String item) {
		// Selects in code, then runs 40 frames so the spinner's selection callback runs.
		spinner.setSelection(ViewUtils.findItemPosition(spinner, item));
		settle();
	}

	@Test
	public void settingsBlinksUntilThePrefsWereOpenedOnce() {
		// The preferences are fresh, so prefsOpened is false and the label blinks.
		start();
		assertNotNull(view(R.id.textPrefs).getAnimation());
		openSettings();
		assertNull(view(R.id.textPrefs).getAnimation());
		assertTrue(view(R.id.tuningSpinner).isShown());
		assertFalse(view(R.id.listScales).isShown());
	}

	@Test
	public void bassTakesTheBoardWhenTheDrawerCloses() {
		start();
		ViewConfig guitarFirst = firstSpan();
		openSettings();
		pick(view(R.id.tuningSpinner), "Bass");
		assertEquals("G 2", string(0).getSelectedItem());
		assertEquals("---", string(4).getSelectedItem());
		// Only Custom's strings can be changed.
		assertFalse(string(0).isEnabled());
		// Still six columns: a tuning change waits for the drawer to close.
		assertEquals(6, FretboardState.stringColumns.size());

		closeDrawer();
		assertEquals(4, FretboardState.stringColumns.size());
		// Bass E1 to G2 is 16 to 31. Fret 0 on E1 has no dot because E is not in the starting C
		// scale. Fret 8 is 24, a C, so it is the root.
		assertEquals(16, column(0).openNote);
		assertEquals(31, column(3).openNote);
		assertNull(column(0).dots[0]);
		assertTrue(column(0).dots[8].isRoot);
		// The brackets follow the new strings.
		assertNotEquals(guitarFirst.topPos - guitarFirst.leftPos, firstSpan().topPos - firstSpan().leftPos);
	}

	@Test
	public void aCustomStringSetsItsColumnsOpenNote() {
		start();
		openSettings();
		pick(view(R.id.tuningSpinner), "Custom");
		assertTrue(string(0).isEnabled());
		pick(string(0), "F 4");
		closeDrawer();
		assertEquals(6, FretboardState.stringColumns.size());
		// F 4 is 53 and slot 0 lands on column 5, while the preset's slot 0 keeps 52.
		assertEquals(53, column(5).openNote);
		assertEquals(52, ((Tuning) Presets.tunings.get("Custom")).strings[0]);
	}

	@Test
	public void theStringOrderCheckboxFlipsTheColumnsAtOnce() {
		start();
		openSettings();
		// The drawer stays open and the columns flip at once, so 52, the high string, moves to
		// column 0.
		tap(view(R.id.stringOrder));
		assertTrue(drawerOpen());
		assertEquals(52, column(0).openNote);
		assertEquals(28, column(5).openNote);
		tap(view(R.id.stringOrder));
		assertEquals(28, column(0).openNote);
	}

	@Test
	public void choicesAndHelpFlagsComeBackAfterARestart() {
		start();
		Spinner keys = view(R.id.scaleKeySpinner);
		// A touch first makes the next key selection count as the user's.
		keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pick(keys, "Bb");
		tapRow(3);
		// Ends the help tip, so the restart can show that it stays ended.
		tapBracket(firstSpan());
		tap(view(R.id.btnNotes));
		openSettings();
		pick(view(R.id.tuningSpinner), "Custom");
		pick(string(0), "F 4");
		tap(view(R.id.stringOrder));

		// Destroys the activity and clears the board statics, while SharedPreferences stay, as
		// after a new process start.
		restart();
		assertEquals("Bb", text(R.id.btnNotes));
		assertEquals("Bb", ((Spinner) view(R.id.scaleKeySpinner)).getSelectedItem());
		assertTrue(text(R.id.scaleName).startsWith("N\na\nt\n"));
		assertEquals("Custom", ((Spinner) view(R.id.tuningSpinner)).getSelectedItem());
		assertEquals("F 4", string(0).getSelectedItem());
		assertTrue(((CheckBox) view(R.id.stringOrder)).isChecked());
		// Column 0 is 53: custom F 4 is on the left because the box flipped the order.
		assertEquals(53, column(0).openNote);
		assertNull(view(R.id.textPrefs).getAnimation());
		assertNull(activity.arrowTooltip);
	}
}
