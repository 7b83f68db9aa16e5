/*
 * Robolectric tests of the scales panel. The key spinner answers only selections that follow a
 * touch, a scale row takes the board and closes the drawer, and a --- row does neither. A locked
 * exotic row offers a purchase whose button opens the store page, in the store app if one handles
 * it and otherwise in a browser.
 */
package com.velmeto.guitarscales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScalesPanelTest extends RunningApp {
	private TextView rowText(int position, int id) {
		ListView list = view(R.id.listScales);
		// The list's children are only the rows on screen, so the position is offset by the first
		// visible one.
		return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
	}

	@Test
	public void aKeyPickedByTouchReKeysTheScale() {
		start();
		Spinner keys = view(R.id.scaleKeySpinner);
		// A selection made in code, with no touch before it, is not the user's.
		keys.setSelection(10);
		settle();
		assertEquals("C ", text(R.id.btnNotes));

		// A down and a cancel mark the next selection as the user's without clicking anything.
		keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		keys.setSelection(13);
		settle();
		assertEquals("A ", keys.getSelectedItem());
		assertEquals("A ", text(R.id.btnNotes));
		// On the low string, 28 + 5 = 33, pitch class 9 (A), is now the root. The first row's key
		// label and the first triad follow it.
		assertTrue(column(0).dots[5].isRoot);
		assertEquals("A ", rowText(0, R.id.scaleKey).getText().toString());
		tap(view(R.id.lbls));
		ViewGroup triads = view(R.id.triadsContainer);
		assertEquals("A m", ((TextView) ((ViewGroup) triads.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void aTappedScaleShowsOnTheBoardAndClosesTheDrawer() {
		start();
		// The current scale's row, scrolled away and back, is bound again: no change of the list.
		ListView list = view(R.id.listScales);
		int[] changes = {0};
		// Counts every data-set change the list's adapter reports.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// Scrolls a full list height down and back, so the current row is recycled and bound
		// again.
		list.scrollListBy(list.getHeight());
		list.scrollListBy(-list.getHeight());
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(0, changes[0]);

		// D, the low string's tenth fret, is in C natural minor but not in the pentatonic.
		assertNull(column(0).dots[10]);
		tapRow(3);
		// 28 + 10 = 38, pitch class 2 (D), which C natural minor contains.
		assertNotNull(column(0).dots[10]);
		assertTrue(text(R.id.scaleName).startsWith("N\na\nt\nu\nr\na\nl\n"));
		// The chosen row's name turns amber.
		assertEquals(0xFFFFB300, rowText(3, R.id.scaleName).getCurrentTextColor());
		assertFalse(drawerOpen());

		tap(view(R.id.btnNotes));
		tapRow(13);
		// A row reading --- leaves the drawer open and the scale as it was.
		assertEquals("---", rowText(13, R.id.scaleName).getText().toString());
		assertTrue(drawerOpen());
		assertTrue(text(R.id.scaleName).startsWith("N\na\nt\n"));
	}

	@Test
	public void exoticScalesStayLockedAndBuyOpensTheStorePage() {
		start();
		// Row 5 is drawn in blue-grey, as a locked row.
		assertEquals(0xFF78909C, rowText(5, R.id.scaleName).getCurrentTextColor());
		tapRow(5);
		PopupWindow paid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(paid.isShowing());
		assertTrue(drawerOpen());
		assertTrue(text(R.id.scaleName).startsWith("M\ni\nn\n"));

		((ViewGroup) paid.getContentView()).getChildAt(1).performClick();
		assertFalse(paid.isShowing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.velmeto.guitarscales.pro", store.getDataString());

		// Where nothing handles market: links, the web page opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velmeto.guitarscales.pro"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		tapRow(5);
		((ViewGroup) paid.getContentView()).getChildAt(1).performClick();
		// The second click starts the web intent instead.
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
