/*
 * Robolectric tests of the board as a user sees it, driven through RunningApp's window taps and
 * checked against the pixels of the last drawn frame. They cover a note tap sounding and flashing,
 * brackets selecting a position, the lock keeping it, and the intervals button and a triad
 * changing labels and colours. They also check that the help tip follows the first bracket. Most
 * tests mark the user as returning first, since the board ignores note taps while the tip shows.
 */
package com.velmeto.guitarscales;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioFormat;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.view.FretDot;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.TooltipPopup;
import com.velmeto.guitarscales.view.ViewConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FretboardTest extends RunningApp {
	private static final int WHITE = Color.rgb(255, 255, 255);
	private static final int ACCENT = Color.rgb(150, 100, 245);

	// Blends a paint's colour over the board's brown, as a dot draws.
	private static boolean near(int expected, int actual) {
		// Every channel must differ by less than 25. So (255,255,255) and (235,240,250) match,
		// while white and (150,100,245) do not.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 25 && Math.abs(Color.green(expected) - Color.green(actual)) < 25
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 25;
	}

	// The pixels of a dot and its label
	private int[] region(FretDot dot) {
		int size = FretboardState.labelTextSize;
		int[] at = boardAt();
		int[] pixels = new int[4 * size * size];
		// Reads a 2s by 2s square centred on the dot, where s is the label text size, from the
		// last frame in window coordinates.
		screen.getPixels(pixels, 0, 2 * size, at[0] + dot.centerX - size, at[1] + dot.centerY - size, 2 * size, 2 * size);
		return pixels;
	}

	private int icon(ImageView lock) {
		// The top-left pixel alone tells the open icon from the shut one.
		return ((BitmapDrawable) lock.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private int background(int id) {
		return ((GradientDrawable) view(id).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void aTappedNoteSoundsItsPitchAndFlashesRedFor300Ms() throws Exception {
		returningUser();
		start();
		closeDrawer();
		List<byte[]> sounds = new ArrayList<>();
		List<AudioFormat> formats = new ArrayList<>();
		// The listener is registered before the press, so it sees the data the press writes to its
		// AudioTrack.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			sounds.add(data);
			formats.add(format);
		});
		FretDot g2 = column(0).dots[3];
		// Sends only the down and one frame, so the red flash is seen before its 300 ms timer ends
		// it.
		pressBoard(g2.centerX, g2.centerY);
		assertTrue(g2.highlighted);
		assertEquals(Color.rgb(255, 25, 25), pixel(g2));

		// 16-bit PCM at 98 Hz, G2 (pitch 31): count its rising zero crossings
		assertEquals(1, sounds.size());
		assertEquals(AudioFormat.ENCODING_PCM_16BIT, formats.get(0).getEncoding());
		byte[] pcm = sounds.get(0);
		int rises = 0;
		// Rebuilds each little-endian sample and counts each negative sample followed by a
		// non-negative one. 22050 bytes at 22050 Hz are 0.5 s, so about 49 rises give about 98 Hz,
		// within 3 Hz of G2.
		for (int i = 2; i < pcm.length; i += 2)
			if ((short) ((pcm[i - 1] << 8) | (pcm[i - 2] & 0xff)) < 0 && (short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff)) >= 0)
				rises++;
		double seconds = pcm.length / 2.0 / formats.get(0).getSampleRate();
		assertEquals(440 * Math.pow(2, (31 - 57) / 12.0), rises / seconds, 3);

		// Waits up to 40 x 50 ms of real time for the flash timer.
		for (int wait = 0; g2.highlighted && wait < 40; wait++)
			Thread.sleep(50);
		settle();
		assertFalse(g2.highlighted);
		assertTrue(near(WHITE, pixel(g2)));
	}

	@Test
	public void aTappedBracketSelectsItsPositionAndAnotherTapClearsIt() {
		returningUser();
		start();
		closeDrawer();
		// The second position, frets 3 to 6, fades F on the low string's first fret.
		ViewConfig second = (ViewConfig) FretboardState.spans.get(1);
		FretDot outside = column(0).dots[1];
		assertTrue(near(WHITE, pixel(outside)));
		tapBracket(second);
		assertSame(second, FretboardState.selectedSpan);
		assertFalse(near(WHITE, pixel(outside)));
		tapBracket(second);
		assertNull(FretboardState.selectedSpan);
		assertTrue(near(WHITE, pixel(outside)));

		// A tap beside the brackets clears the position too.
		tapBracket(second);
		tapBoard(bracketX(), 2);
		assertNull(FretboardState.selectedSpan);
	}

	@Test
	public void theLockKeepsThePositionAndBlinksOnABracketTap() throws Exception {
		returningUser();
		start();
		closeDrawer();
		ImageView lock = view(R.id.btnLock);
		int open = icon(lock);
		tap(lock);
		// The lock's image changes once it is shut.
		assertTrue(open != icon(lock));

		// With the lock shut, a bracket press selects no position and turns the lock red.
		pressBoard(bracketX(), (firstSpan().topY + firstSpan().bottomY) / 2);
		assertNull(FretboardState.selectedSpan);
		assertEquals(0xFFC62828, background(R.id.btnLock));
		// Each frame runs the looper so the blink can end; it must be back to grey within 2 s.
		for (int wait = 0; background(R.id.btnLock) != 0xFF424242 && wait < 40; wait++) {
			Thread.sleep(50);
			frame();
		}
		assertEquals(0xFF424242, background(R.id.btnLock));

		tap(lock);
		assertEquals(open, icon(lock));
		tapBracket(firstSpan());
		assertSame(firstSpan(), FretboardState.selectedSpan);

		// Another scale opens the lock, and its icon says so.
		tap(lock);
		tap(view(R.id.btnNotes));
		tapRow(1);
		assertEquals(open, icon(lock));
	}

	@Test
	public void theIntervalsButtonShowsDegreeNamesAndThenNoteNames() {
		returningUser();
		start();
		closeDrawer();
		FretDot root = column(1).dots[3];
		// The pixels of the note-name label, compared after each toggle.
		int[] names = region(root);

		tap(view(R.id.btnIntervals));
		assertEquals("I", text(R.id.btnIntervals));
		assertFalse(Arrays.equals(names, region(root)));
		assertEquals("R", root.shortLabel);

		tap(view(R.id.btnIntervals));
		assertEquals("\u266A", text(R.id.btnIntervals));
		// Switching back draws exactly the same pixels as before.
		assertArrayEquals(names, region(root));
	}

	@Test
	public void aTriadColoursItsNotesAndTheKeyButtonClearsIt() {
		returningUser();
		start();
		closeDrawer();
		tap(view(R.id.lbls));
		assertTrue(drawerOpen());
		ViewGroup rows = view(R.id.triadsContainer);
		TextView cMinor = (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
		assertEquals("C m", cMinor.getText().toString());
		tap(cMinor);

		assertFalse(drawerOpen());
		// In standard tuning the opens are 28, 33 and 38. Column 1 fret 3 is 36 (C, the root),
		// column 2 fret 1 is 39 (Eb) and column 0 fret 3 is 31 (G), each in its own blue. Column 0
		// fret 1 is F, outside C minor, so it stays white.
		assertTrue(near(Color.rgb(24, 75, 134), pixel(column(1).dots[3])));
		assertTrue(near(Color.rgb(60, 124, 185), pixel(column(2).dots[1])));
		assertTrue(near(Color.rgb(100, 180, 255), pixel(column(0).dots[3])));
		assertTrue(near(WHITE, pixel(column(0).dots[1])));
		// While the triad is on, the triads button turns green and the chosen triad turns amber.
		assertEquals(0xFF2E7D32, background(R.id.lbls));
		assertEquals(0xFFFFB300, cMinor.getCurrentTextColor());

		// The key button clears the triad: the colours go back and the scales list shows again.
		tap(view(R.id.btnNotes));
		assertTrue(drawerOpen());
		assertEquals(0xFF2E7D32, background(R.id.btnNotes));
		assertEquals(0xFF424242, background(R.id.lbls));
		assertEquals(0xFFFFFFFF, cMinor.getCurrentTextColor());
		assertTrue(view(R.id.listScales).isShown());
		closeDrawer();
		assertTrue(near(ACCENT, pixel(column(1).dots[3])));
	}

	private int tipY() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The y of the newest popup's window, which is the height the tip was placed at.
		return ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y;
	}

	@Test
	public void theHelpTipShowsBesideTheFirstBracketUntilOneIsTapped() {
		// There is no returningUser here, so the tip is still due; it waits for the drawer to
		// close.
		start();
		TooltipPopup tip = activity.arrowTooltip;
		assertFalse(tip.isShowing());
		closeDrawer();
		assertTrue(tip.isShowing());
		assertEquals(boardTop() + (firstSpan().topY + firstSpan().bottomY) / 2, tipY());

		// The board ignores notes while the tip shows.
		FretDot note = column(0).dots[3];
		tapBoard(note.centerX, note.centerY);
		assertFalse(note.highlighted);

		// Opening the drawer or scrolling hides it for now.
		tap(view(R.id.btnNotes));
		assertFalse(tip.isShowing());
		closeDrawer();
		assertTrue(tip.isShowing());
		int[] at = boardAt();
		int x = at[0] + board().getWidth() / 2;
		// A drag up from 500 to 100 scrolls the board, so its window top ends above where it was.
		touch(MotionEvent.ACTION_DOWN, x, 500);
		for (int y = 450; y > 100; y -= 50)
			touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, 100);
		settle();
		assertFalse(tip.isShowing());
		assertTrue(boardTop() < at[1]);

		// It shows level with the bracket as it stands; a bracket tap ends it: the second one, as
		// the first is scrolled away.
		tap(view(R.id.btnNotes));
		closeDrawer();
		assertTrue(tip.isShowing());
		assertEquals(boardTop() + (firstSpan().topY + firstSpan().bottomY) / 2, tipY());
		tapBracket((ViewConfig) FretboardState.spans.get(1));
		assertFalse(tip.isShowing());
		// Once a bracket ends the tip, the activity drops it, and later closes show nothing.
		assertNull(activity.arrowTooltip);
		tap(view(R.id.btnNotes));
		closeDrawer();
		assertFalse(tip.isShowing());
	}
}
