/*
 * Holds the user's choices and the panel that edits them. attach loads the choices from the
 * "prefs" SharedPreferences into the shared ScalesSettings and fills the panel. A spinner change
 * only marks changed and saves; apply, called when the drawer closes, lays the board out again.
 * The string-order box acts at once, while select and setKey only store, and refresh shows the
 * result. Every change goes through save, which writes all choices together.
 */
package com.velmeto.guitarscales;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velmeto.guitarscales.pro.R;
import com.velmeto.guitarscales.theory.Notes;
import com.velmeto.guitarscales.theory.Presets;
import com.velmeto.guitarscales.theory.Scale;
import com.velmeto.guitarscales.theory.ScalesSettings;
import com.velmeto.guitarscales.theory.Tuning;
import com.velmeto.guitarscales.view.FretboardState;
import com.velmeto.guitarscales.view.ViewUtils;

/**
 * The preferences panel of the drawer, and the keeper of the user's choices: the key and scale
 * picked in the scales panel, the tuning, the string order and the help flags go into the shared
 * ScalesSettings and are kept in the app's SharedPreferences.
 */
public class PrefsController extends Fragment implements AdapterView.OnItemSelectedListener {
	/**
	 * A tuning or custom-string edit sets this flag, and apply clears it. Several edits in one
	 * visit to the drawer therefore cost one rebuild.
	 */
	boolean changed = false;
	private MainActivity activity;
	private ScalesSettings settings;
	private SharedPreferences saved;
	// Custom is edited on this copy, so the preset stays as it is.
	private Tuning custom;
	private Spinner tuningSpinner;
	private LinearLayout stringSpinners;
	private CheckBox stringOrder;

	public PrefsController() { }

	/**
	 * Brings the kept choices back. settings.scale and settings.tuning are set here, before
	 * FretboardState.setup needs them.
	 */
	public void attach(MainActivity act, ScalesSettings scalesSettings) {
		activity = act;
		settings = scalesSettings;
		saved = act.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Each kept string pitch overrides the copy. A slot that was never saved keeps the
		// preset's pitch.
		custom = Tuning.copyOf((Tuning) Presets.tunings.get("Custom"));
		for (int i = 0; i < custom.strings.length; i++)
			custom.strings[i] = saved.getInt("string" + i, custom.strings[i]);
		// With no kept name, the tuning is Standard. tuningNamed turns the custom name into the
		// edited copy.
		settings.tuning = tuningNamed(saved.getString("tuning", "Standard"));
		settings.highStringOnLeft = saved.getBoolean("showIntervals", false);
		settings.scale = Scale.findByName(saved.getString("scale", null));
		settings.scale.setKey(saved.getString("key", "C "), true);

		tuningSpinner = (Spinner) act.findViewById(R.id.tuningSpinner);
		stringSpinners = (LinearLayout) act.findViewById(R.id.strings);
		stringOrder = (CheckBox) act.findViewById(R.id.stringOrder);
		stringOrder.setChecked(settings.highStringOnLeft);
		ViewUtils.selectItem(tuningSpinner, ViewUtils.findItemPosition(tuningSpinner, settings.tuning.name));
		tuningSpinner.setOnItemSelectedListener(this);
		// Fills every slot from the kept tuning before the string listeners are attached.
		showStrings();
		for (int i = 0; i < stringSpinners.getChildCount(); i++)
			((Spinner) stringSpinners.getChildAt(i)).setOnItemSelectedListener(this);

		// The key spinner shows the kept key, so a tap on any other key is a change.
		Spinner keySpinner = (Spinner) act.findViewById(R.id.scaleKeySpinner);
		ViewUtils.selectItem(keySpinner, ViewUtils.findItemPosition(keySpinner, settings.scale.getKeyName()));
		activity.setNotesText(settings.scale.getKeyName());
		activity.showScaleName();
		if (!saved.getBoolean("prefsOpened", false))
			activity.startPrefsBlink();
	}

	private Tuning tuningNamed(String name) {
		// Matching by name sends only the custom name to the edited copy. Every other name gets a
		// shared preset, which this class never edits.
		return name.equals(custom.name) ? custom : (Tuning) Presets.tunings.get(name);
	}

	// One spinner a string slot, on the tuning's strings; they are enabled only for Custom.
	private void showStrings() {
		// Every slot reads settings.tuning.strings[i], so each tuning needs an entry for every
		// spinner in the strings layout. A fresh adapter is made for each slot because the choices
		// depend on the tuning.
		String[] choices = settings.tuning.getNoteChoices();
		for (int i = 0; i < stringSpinners.getChildCount(); i++) {
			Spinner spinner = (Spinner) stringSpinners.getChildAt(i);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, choices);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			ViewUtils.selectItem(spinner, ViewUtils.findItemPosition(spinner, Notes.pitchName(settings.tuning.strings[i])));
			spinner.setEnabled(settings.tuning == custom);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String item = parent.getItemAtPosition(pos).toString();
		// The slot is -1 for the tuning spinner, which is not a child of the strings layout, and 0
		// or more for a string slot.
		int slot = stringSpinners.indexOfChild(parent);
		// Selections made in code match the settings already and change nothing.
		if (slot < 0 && !item.equals(settings.tuning.name)) {
			settings.tuning = tuningNamed(item);
			// Refilling the slots fires their own selections, which come back here. They match the
			// new tuning, or the tuning is a preset, so they fall through to the return.
			showStrings();
		} else if (slot >= 0 && settings.tuning == custom && custom.strings[slot] != Notes.parsePitch(item)) {
			// For example, F 4 on slot 0 stores 53 in the copy, while the Custom preset keeps 52.
			custom.strings[slot] = Notes.parsePitch(item);
		} else {
			return;
		}
		changed = true;
		save();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	/**
	 * The drawer calls this when it closes: a changed tuning lays the board out again.
	 */
	public void apply() {
		if (changed) {
			// The flag is cleared before the rebuild, so a later close with no edits does nothing.
			changed = false;
			// Key and scale stay the same, so the brackets are rebuilt for the new strings.
			FretboardState.resetKey();
			activity.onSettingsChanged();
		}
	}

	// The string-order checkbox, through MainActivity.onClickKey
	public void refreshBoard() {
		// Unlike a tuning edit, this redraws at once while the drawer is still open.
		settings.highStringOnLeft = stringOrder.isChecked();
		save();
		activity.onSettingsChanged();
	}

	public void select(Scale scale) {
		// The current key moves onto the new scale, with sharps preferred, before the new scale
		// replaces the old one.
		scale.setKey(settings.scale.getKeyName(), true);
		settings.scale = scale;
		save();
	}

	public void setKey(String key, boolean preferSharp) {
		settings.scale.setKey(key, preferSharp);
		save();
	}

	/**
	 * select and setKey only change and store the settings. This method shows them on the key
	 * label, the scale name and the board.
	 */
	public void refresh() {
		activity.setNotesText(settings.scale.getKeyName());
		activity.showScaleName();
		activity.onSettingsChanged();
	}

	public void markOpened() {
		// Stored so that attach skips the blink on every later start.
		saved.edit().putBoolean("prefsOpened", true).apply();
		activity.stopPrefsBlink();
	}

	public boolean isHelpTipShown() {
		return saved.getBoolean("helpTipShown", false);
	}

	public void setHelpTipShown(boolean shown) {
		saved.edit().putBoolean("helpTipShown", shown).apply();
	}

	private void save() {
		SharedPreferences.Editor editor = saved.edit();
		editor.putString("tuning", settings.tuning.name);
		// All custom strings are written even while a preset is chosen, so edits to Custom survive
		// switching away and back.
		for (int i = 0; i < custom.strings.length; i++)
			editor.putInt("string" + i, custom.strings[i]);
		// highStringOnLeft is kept under the key "showIntervals", and attach reads the same key.
		editor.putBoolean("showIntervals", settings.highStringOnLeft);
		editor.putString("scale", settings.scale.name);
		editor.putString("key", settings.scale.getKeyName());
		editor.apply();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		return inflater.inflate(R.layout.frag_prefs, viewGroup, false);
	}
}
