/*
 * Models one string as a vertical column at x with 23 fret slots. A slot holds a FretDot wherever
 * that fret's pitch class is in the current scale. The column draws its string line, the open-note
 * label above the nut, and its dots, fading the dots outside a selected span.
 */
package com.velmeto.guitarscales.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velmeto.guitarscales.theory.Notes;
import com.velmeto.guitarscales.theory.Scale;

public class StringColumn {
    public FretDot[] dots;
    public final int openNote;
    public int x;

    public StringColumn(int openNote) {
        this.x = 0;
        this.dots = new FretDot[23];
        this.openNote = openNote;
        this.x = 0;
    }

    // Interpolates the stroke width between the maximum and minimum from the open note
    private int strokeWidth() {
        // With a max of 24 and a min of 1 px, open note 48 gives 24 - 23/96*48 = 12.5, truncated
        // to 12. Higher open notes get thinner strings.
        float range = FretboardState.maxStrokeWidth - FretboardState.minStrokeWidth;
        return (int) (FretboardState.maxStrokeWidth - (range / 96.0f) * this.openNote);
    }

    private void drawLabel(Canvas canvas, int note, int startY, Scale s) {
        String label = s.getNoteName(note);
        Paint useTextPaint = FretboardState.labelPaint;
        if (note == FretboardState.currentScale.scale.getRoot()) {
            useTextPaint = FretboardState.rootTextPaint;
        }
        // Expects labels of at least two characters. A second character other than a space marks a
        // two-character name, which is shifted further left.
        if (label.charAt(1) != ' ') {
            canvas.drawText(label, this.x - (FretboardState.labelOffset * 1.8f), startY + FretboardState.labelOffset, useTextPaint);
        } else {
            canvas.drawText(label, this.x - FretboardState.labelOffset, startY + FretboardState.labelOffset, useTextPaint);
        }
    }

    public void drawString(Canvas canvas) {
        FretboardState.stringPaint.setStrokeWidth(strokeWidth());
        canvas.drawLine(this.x, (int) ((FretboardState.topMargin / 1.5d)), this.x, FretboardState.boardHeight + FretboardState.topMargin, FretboardState.stringPaint);
    }

    public void drawOpenNote(Canvas canvas, Scale s) {
        drawLabel(canvas, Notes.pitchClassOf(this.openNote), FretboardState.topMargin / 3, s);
    }

    public void drawDots(Canvas canvas, ViewConfig selSpan, boolean showRoman) {
        for (int i = 0; i < this.dots.length; i++) {
            if (this.dots[i] != null) {
                boolean faded = false;
                // Fades dots whose fret lies outside the selected span's leftPos..topPos range,
                // inclusive. With no selection, no dot fades.
                if (selSpan != null && (i > selSpan.topPos || i < selSpan.leftPos)) {
                    faded = true;
                }
                this.dots[i].draw(canvas, faded, showRoman);
            }
        }
    }

    public void layoutDots(Scale s) {
        // Rows start a third of topMargin down, so fret 0 sits above the nut line and fret f sits
        // at topMargin/3 + stringSpacing*f.
        int cy = FretboardState.topMargin / 3;
        for (int f = 0; f < 23; f++) {
            this.dots[f] = null;
            int dotY = cy + (FretboardState.stringSpacing * f);
            // actualNote is the absolute pitch handed to FretDot; only its pitch class decides
            // whether the fret gets a dot.
            int actualNote = this.openNote + f;
            int pc = Notes.pitchClassOf(actualNote);
            for (int n : FretboardState.currentScale.scale.notes) {
                if (n == pc) {
                    if (pc == FretboardState.currentScale.scale.getRoot()) {
                        this.dots[f] = new FretDot(this.x, dotY, actualNote, true, s);
                    } else {
                        this.dots[f] = new FretDot(this.x, dotY, actualNote, false, s);
                    }
                    break;
                }
            }
        }
    }
}
