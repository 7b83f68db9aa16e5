/*
 * Builds a fullscreen fretboard view inside a scroll layout, next to a right-hand drawer that
 * switches between the scales, triads and preferences fragments by hiding two and showing one.
 * onCreate must run first. It creates the shared ScalesSettings and passes it to each fragment, to
 * FretboardState and to the ToolbarController, and the FretboardView is then built on that
 * controller. Click handlers change the shared settings, call fretboard.updateHighlights, then
 * invalidate the view so the next draw uses the new highlights. Tooltips and note playback are
 * owned here and dismissed or released through small helpers.
 */
package com.velmeto.guitarscales;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Chord;
import com.velmeto.guitarscales.theory.ScalesSettings;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.FretboardView;
import com.velmeto.guitarscales.view.ScalesFragment;
import com.velmeto.guitarscales.view.ToolbarController;
import com.velmeto.guitarscales.view.TooltipPopup;
import com.velmeto.guitarscales.view.TriadsFragment;

/**
 * Hosts the fretboard and a right drawer holding the scales, triads and prefs fragments. All of
 * them share one ScalesSettings, created in onCreate.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Set on the first onResume, so the drawer opens by itself only once for this activity
	 * instance.
	 */
	private boolean resumed = false;
	/**
	 * The single instance handed to every fragment and the controller in onCreate; null until
	 * onCreate runs.
	 */
	private ScalesSettings currentScale = null;
	private FretboardView fretboardView = null;	
	ToolbarController fretboard;
	private NotePlayer notePlayer;
	
	ScalesFragment scalesFrag;
	TriadsFragment triadsFrag;
    PrefsController prefsFrag;
    
    private TooltipPopup paidTooltip;
    private TooltipPopup scaleDescTooltip;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate calls init with the
	 * current one.
	 */
	public static LicenseChecker adManager = new LicenseChecker();
	DrawerLayout drawerLayout = null;
	/**
	 * Created only while the preferences report the help tip as not yet shown, and set back to
	 * null by dismissArrowTooltip, so it may be null.
	 */
	public  TooltipPopup arrowTooltip = null;
	RelativeLayout rightDrawer;
	
	/**
	 * Each call commits its own transaction, so hiding one panel and showing another are separate
	 * commits.
	 */
	private void hideFragment(Fragment frag) {
		getFragmentManager().beginTransaction().hide(frag).commit();
	}
	
	@SuppressWarnings("deprecation")
	void removeLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener listener) {
		// Before API 16 only removeGlobalOnLayoutListener exists; later levels use the renamed
		// method.
		if (Build.VERSION.SDK_INT<16)
			target.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		else 
			target.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}
	
	private void showFragment(Fragment frag) {
		getFragmentManager().beginTransaction().show(frag).commit();
	}
	
	final void applyPreferences() {
		prefsFrag.apply();
	}
	
	/**
	 * Does nothing if the drawer is already open.
	 */
	private void openRightDrawer() {
		if (!drawerLayout.isDrawerOpen(Gravity.RIGHT))
			drawerLayout.openDrawer(Gravity.RIGHT);
	}
	
	/**
	 * Largest drawer width measured so far; starts at 0, so the first measurement always wins.
	 */
	private int drawerWidth = 0;
	// keeps the drawer at the widest width measured so far
	final void adjustRightDrawerWidth() {
		int measuredWidth = rightDrawer.getWidth();
		if (drawerWidth<measuredWidth)
			drawerWidth = measuredWidth;
		// Writing the remembered width back pins the drawer. For example, after measuring 300 px
		// and then 250 px, the width stays 300 px, so the drawer does not shrink when another
		// panel is shown.
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightDrawer.getLayoutParams();
		params.width = drawerWidth;
		rightDrawer.setLayoutParams(params);
	}
	
	public void ShowTooltipPaid(View v) {
		if (!paidTooltip.isShowing()) {
			paidTooltip.showNearView(v);
		}
	}
	
	public void playNote(int pitch) {
		notePlayer.playNote(pitch);
	}
	
	/**
	 * Highlights are recomputed before invalidate so the redraw sees the chosen chord, and then
	 * the drawer closes.
	 */
	public void onTriadSelected(Chord chord) {
		currentScale.chord = chord;
		fretboard.updateHighlights();
		fretboardView.invalidate();
		closeRightDrawer();
	}
	
	public void dismissTooltip(TooltipPopup tt) {
		if (tt!=null && tt.isShowing()) 
			tt.dismiss();
	}
	
	/**
	 * Keeps the button label and the scales fragment's key selection in step with the same string.
	 */
	public void setNotesText(String notes) {
		((TextView)findViewById(R.id.btnNotes)).setText(notes);
		scalesFrag.selectKey(notes);
	}
	
	void showTapTooltip(int stringNo) {
		if (!arrowTooltip.isShowing()) {
			// The anchor x is two label text sizes left of the board's left edge, beside the
			// string given by stringNo.
			arrowTooltip.showTooltip(fretboardView, fretboardView.left-2*FretboardState.labelTextSize, stringNo, getResources().getString(R.string.tap_frame));
		}
	}
	
	/**
	 * Clearing the chord brings back highlights for the whole scale, and clearing the triads
	 * selection stops the list from showing a stale chord.
	 */
	public void clickAllNotesBtn(View v) {
		currentScale.chord = null;
		fretboard.updateHighlights();
		triadsFrag.clearSelection();
		fretboardView.invalidate();
		hideFragment(prefsFrag);
		hideFragment(triadsFrag);
		showFragment(scalesFrag);
		openRightDrawer();
	}
	
	public void clickIntervals(View v) {
		// toggleIntervals returns the new state, which is copied into the view.
		boolean on = fretboard.toggleIntervals();		
		fretboardView.setShowIntervals(on);
		fretboardView.invalidate();
	}
	
	public void clickLock(View v) {
		fretboard.toggleLock();
	}
	
	public void clickPaid(View v) {
		Log.d("appdebug","CLICK BUY THIS APP !!!!!");
    	paidTooltip.dismiss();
    	// Tries the store app's market URI first; if no activity handles it, the web page is
    	// opened instead.
    	try {
    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velmeto.guitarscales.pro")));
    	} catch (ActivityNotFoundException anfe) {
    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velmeto.guitarscales.pro")));
    	}
	}
	
	/**
	 * Unlike the other panel buttons, this one leaves the drawer's open or closed state as it is.
	 */
	public void clickPreferences(View v) {
		hideFragment(scalesFrag);
		hideFragment(triadsFrag);
        showFragment(prefsFrag);
		adjustRightDrawerWidth();
		prefsFrag.markOpened();
	}
	
	public void clickTriadsBtn(View v) {
		hideFragment(prefsFrag);
		hideFragment(scalesFrag);
        showFragment(triadsFrag);
        adjustRightDrawerWidth();
        openRightDrawer();
	}
	
    public void doNothing() {
    } 

    public void closeRightDrawer() {
    	if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
    		drawerLayout.closeDrawer(Gravity.RIGHT);
    }
    
    public void startPrefsBlink(){
    	scalesFrag.startPrefsBlink();
    }

    public void stopPrefsBlink(){
    	scalesFrag.stopPrefsBlink();
    }
    
    public void showScaleName() {
		char[] notes = currentScale.scale.name.toCharArray();
		StringBuilder b = new StringBuilder();
		// Puts each character of the name on its own line with a trailing newline, e.g. "Major"
		// becomes "M\na\nj\no\nr\n".
		for (char c : notes) {
			b.append(c);
			b.append('\n');
		}
		((TextView)findViewById(R.id.scaleName)).setText(b.toString());
		// Every scale-name update also refreshes the triads list.
		refreshTriads();
    }

	public void refreshTriads() {
		// Null until onCreate has looked up the fragment.
		if (triadsFrag!=null)
			triadsFrag.refreshTriads();
	}
    
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; the default back behaviour runs only when the drawer
		// is already closed.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) 
			drawerLayout.closeDrawer(Gravity.RIGHT);
		else 
			super.onBackPressed();
	}
	
	public void onClickKey(View v) {
		prefsFrag.refreshBoard();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Created before any fragment is set up, so all of them receive this one instance.
        currentScale = new ScalesSettings();

        triadsFrag = (TriadsFragment) getFragmentManager().findFragmentById(R.id.triads_frag);
        triadsFrag.setup(this, currentScale);	
	        
        scalesFrag = (ScalesFragment) getFragmentManager().findFragmentById(R.id.scales_frag);
        scalesFrag.setup(this, currentScale);

        prefsFrag = (PrefsController) getFragmentManager().findFragmentById(R.id.prefs_frag);
        prefsFrag.attach(this, currentScale);
	        
        // Marks preferences as unchanged and hides the preferences and triads panels, so scales is
        // the panel shown first.
        prefsFrag.changed = false;
        hideFragment(prefsFrag);
        hideFragment(triadsFrag);	    
        scalesFrag.setPrefs(prefsFrag);
        
        notePlayer = new NotePlayer(this,96);
        LinearLayout layout = (LinearLayout)findViewById(R.id.mylayout);
        adManager.init(this);
        FretboardState.setup(this, currentScale);
        paidTooltip = new TooltipPopup(this,R.layout.tooltip_paid);            
        scaleDescTooltip = new TooltipPopup(this,R.layout.tooltip_scale_desc);
        if (!prefsFrag.isHelpTipShown())
        	arrowTooltip = new TooltipPopup(this, R.layout.tooltip_arrow_left);
        
        fretboard = new ToolbarController(this,currentScale); 
        fretboardView = new FretboardView(this,fretboard);
        fretboardView.setMinimumHeight(FretboardState.boardHeight+FretboardState.topMargin);
        layout.addView(fretboardView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerListener(this,this));
        rightDrawer = (RelativeLayout) findViewById(R.id.right_drawer);
        rightDrawer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        // The view handles its own touches.
        fretboardView.setOnTouchListener(fretboardView);
        ((ScrollView)findViewById(R.id.scrollvw)).setOnTouchListener(new TouchListener(this));
        fretboard.updateHighlights();
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the player, view and controller that onCreate created.
		notePlayer.release();
		fretboardView.release();
		fretboard.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!resumed) {
			resumed = true;
			openRightDrawer();
		}
	}
	
	public void refreshScales() {
		scalesFrag.openKeySpinner();
	}

	public void dismissArrowTooltip() {
		// The help tip is recorded as shown only when the tooltip was actually visible. Setting it
		// to null makes later calls do nothing.
		if (arrowTooltip!=null && arrowTooltip.isShowing()) {
			arrowTooltip.dismiss();
			arrowTooltip = null;
			prefsFrag.setHelpTipShown(true);
		}
	}

	public void onSettingsChanged() {			 
		// Strings are laid out again before invalidate so the redraw uses the new geometry, and
		// then the controller refreshes.
		FretboardState.layoutStrings(this);
		fretboardView.invalidate();
		fretboard.refresh();		
	}
}
