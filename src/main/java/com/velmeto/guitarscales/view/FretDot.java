/*
 * Holds one scale note on the fretboard: its screen centre, its absolute pitch, whether it is the
 * scale root, and two labels worked out once. draw picks a circle colour from the flash state, the
 * note's chord role and the root flag, and uses a dimmer glow paint when faded. It writes the
 * label only for unfaded dots.
 */
package com.velmeto.guitarscales.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velmeto.guitarscales.theory.Notes;
import com.velmeto.guitarscales.theory.Scale;

public class FretDot {
    public int centerX;
    public int centerY;
    public boolean highlighted;
    public int noteIndex;
    public boolean isRoot;
    public String label;
    public String shortLabel;

    /**
     * fret receives the absolute note number (open note plus fret) from StringColumn.layoutDots,
     * not a fret index. Both labels are derived from it here.
     */
    public FretDot(int cx, int cy, int fret, boolean root, Scale s) {
        centerX = cx;
        centerY = cy;
        highlighted = false;
        noteIndex = fret;
        isRoot = root;

        label = s.getNoteName(Notes.pitchClassOf(fret));
        // Reads FretboardState.currentScale, so setup must have run before any dot is built. The
        // Scale argument is not used for this label.
        shortLabel = FretboardState.currentScale.scale.degreeName(fret);
    }

    public void draw(Canvas canvas, boolean faded, boolean showRoman) {
        // In use the names are swapped: textPaint fills the circle and circlePaint draws the text.
        // A highlighted dot skips the choice below and keeps the red fill.
        Paint circlePaint = FretboardState.labelPaint;
        Paint textPaint = FretboardState.redPaint;

        if (!highlighted) {
            if (FretboardState.currentScale.chord == null) {
                if (isRoot) {
                    textPaint = faded ? FretboardState.purpleGlowPaint : FretboardState.accentPaint;
                } else {
                    textPaint = faded ? FretboardState.whiteGlowPaint : FretboardState.whiteTextPaint;
                }
            } else {
                int pc = Notes.pitchClassOf(noteIndex);
                // With a chord shown, root dots get their label in the larger outlined root paint.
                circlePaint = isRoot ? FretboardState.rootTextPaint : FretboardState.labelPaint;
                // Pitch classes are compared against the chord: dark blue marks the root, medium
                // blue the third, light blue the fifth, and white any other scale note.
                if (pc == FretboardState.currentScale.chord.root) {
                    textPaint = faded ? FretboardState.darkBlueGlowPaint : FretboardState.darkBluePaint;
                } else if (pc == FretboardState.currentScale.chord.third) {
                    textPaint = faded ? FretboardState.mediumBlueGlowPaint : FretboardState.mediumBluePaint;
                } else if (pc == FretboardState.currentScale.chord.fifth) {
                    textPaint = faded ? FretboardState.lightBlueGlowPaint : FretboardState.lightBluePaint;
                } else {
                    textPaint = faded ? FretboardState.whiteGlowPaint : FretboardState.whiteTextPaint;
                }
            }
        }

        // The radius is the label text size in pixels, so the circle grows with the font.
        canvas.drawCircle(centerX, centerY, FretboardState.labelTextSize, textPaint);

        String name;
        if (!faded) {
            if (showRoman) {
                name = shortLabel;
                // Two-character labels are moved 1.8 offsets left instead of one so the text stays
                // centred in the circle.
                if (name.length() > 1) {
                    canvas.drawText(name, centerX - (FretboardState.labelOffset * 1.8f), centerY + FretboardState.labelOffset, circlePaint);
                } else {
                    canvas.drawText(name, centerX - FretboardState.labelOffset, centerY + FretboardState.labelOffset, circlePaint);
                }
            } else {
                name = label;
                // For note names, a space as the second character counts as a one-character name.
                if (name.length() > 1 && name.charAt(1) != ' ') {
                    canvas.drawText(name, centerX - (FretboardState.labelOffset * 1.8f), centerY + FretboardState.labelOffset, circlePaint);
                } else {
                    canvas.drawText(name, centerX - FretboardState.labelOffset, centerY + FretboardState.labelOffset, circlePaint);
                }
            }
        }
    }
}
