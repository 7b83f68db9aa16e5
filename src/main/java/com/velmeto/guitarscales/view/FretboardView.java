/*
 * Draws the fretboard from FretboardState and handles taps on it. onDraw paints in layers:
 * background, frets and strings, then dots and span brackets when a scale is set, and fret numbers
 * last. It uses left and right taken from the shared layout. A tap left of the board selects or
 * clears a span bracket. A tap on the board finds the dot under it, plays its note through the
 * activity and lights it for 300 ms using a Timer and FlashTask. The context passed in must be a
 * MainActivity.
 */
package com.velmeto.guitarscales.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.velmeto.guitarscales.MainActivity;

import java.util.List;
import java.util.Timer;

public class FretboardView extends View implements View.OnTouchListener {
    /**
     * Makes dots show degree labels instead of note names; a change takes effect on the next
     * redraw.
     */
    private boolean showIntervals;
    final MainActivity activity;
    /**
     * Board edges in pixels, refreshed by every onDraw. Touch handling reads left as well, so it
     * is 0 before the first draw.
     */
    public int left;
    private ToolbarController listener;
    public int right;
    /**
     * A single timer thread runs every flash.
     */
    private Timer timer;

    public FretboardView(Context c, ToolbarController ifs) {
        super(c);
        this.left = 0;
        this.right = 0;
        this.showIntervals = false;
        this.listener = ifs;
        this.timer = new Timer();
        // The cast throws for any context that is not a MainActivity.
        this.activity = (MainActivity) c;
    }

    private FretDot findDot(int x, int y) {
        for (StringColumn s : (List<StringColumn>) FretboardState.stringColumns) {
            // A tap belongs to a column whose x is within half a fretSpacing. Only the first such
            // column is checked.
            if (x <= s.x - (FretboardState.fretSpacing / 2) || x >= s.x + (FretboardState.fretSpacing / 2)) {
                continue;
            }
            int i;
            // Taps above topMargin map to fret 0 and others to the row index plus one. With
            // topMargin 210 and stringSpacing 316, y 600 gives 390/316 + 1 = 2.
            if (y < FretboardState.topMargin) {
                i = 0;
            } else {
                i = ((y - FretboardState.topMargin) / FretboardState.stringSpacing) + 1;
            }
            // A row past the last fret gives null, and so does a fret with no scale note.
            if (i < s.dots.length) {
                return s.dots[i];
            }
            return null;
        }
        return null;
    }

    private void handleSpanTouch(int y) {
        boolean found = false;
        for (ViewConfig vc : (List<ViewConfig>) FretboardState.spans) {
            // Only the middle three fifths of a bracket respond: topY 100 and bottomY 600
            // accept y from 201 to 499. Tapping the selected span again, or empty space, clears
            // the selection.
            int centre = (vc.bottomY - vc.topY) / 5;
            if (y > vc.topY + centre && y < vc.bottomY - centre) {
                found = true;
                if (FretboardState.selectedSpan == vc) {
                    FretboardState.selectedSpan = null;
                } else {
                    FretboardState.selectedSpan = vc;
                    if (this.activity.arrowTooltip != null && this.activity.arrowTooltip.isShowing()) {
                        this.activity.dismissArrowTooltip();
                    }
                }
                break;
            }
        }
        if (!found) {
            FretboardState.selectedSpan = null;
        }
        // Redraws in every case so that the dot fading follows the new selection.
        invalidate();
    }

    private void drawBackground(Canvas canvas) {
        // Fills the board from the nut line down boardHeight pixels with the nut colour.
        canvas.drawRect(new Rect(this.left, FretboardState.topMargin, this.right, FretboardState.boardHeight + FretboardState.topMargin), FretboardState.nutPaint);
    }

    private void drawSingleInlay(Canvas canvas, int y) {
        canvas.drawCircle((float) (this.left + ((this.right - this.left) / 2)), (float) y, (float) FretboardState.dotRadius, FretboardState.dotPaint);
    }

    public void setShowIntervals(boolean show) {
        this.showIntervals = show;
    }

    // Ends the flash timer's thread when the activity goes.
    public void release() {
        this.timer.cancel();
    }

    private void flashDots(FretDot[] dots) {
        // Plays the note of every dot at once. FlashTask lights the dots when it is created and
        // unlights them 300 ms later.
        for (FretDot d : dots) {
            this.activity.playNote(d.noteIndex);
        }
        this.timer.schedule(new FlashTask(this, dots), 300);
    }

    private void drawStrings(Canvas canvas) {
        int columns = FretboardState.stringColumns.size();
        for (int i = 0; i < columns; i++) {
            ((StringColumn) FretboardState.stringColumns.get(i)).drawString(canvas);
        }
    }

    private void drawDoubleInlay(Canvas canvas, int y) {
        // Two inlays placed two radii above and below y, which leaves a gap of two radii between
        // them.
        int centre = this.left + ((this.right - this.left) / 2);
        canvas.drawCircle((float) centre, (float) (y - (FretboardState.dotRadius * 2)), (float) FretboardState.dotRadius, FretboardState.dotPaint);
        canvas.drawCircle((float) centre, (float) ((FretboardState.dotRadius * 2) + y), (float) FretboardState.dotRadius, FretboardState.dotPaint);
    }

    private void drawFrets(Canvas canvas) {
        for (int i = 1; i < 23; i++) {
            int y = FretboardState.topMargin + (FretboardState.stringSpacing * i);
            canvas.drawLine((float) this.left, (float) y, (float) this.right, (float) y, FretboardState.fretPaint);
            if (i == 3 || i == 5 || i == 7 || i == 9 || i == 15 || i == 17 || i == 19 || i == 21) {
                drawSingleInlay(canvas, y - (FretboardState.stringSpacing / 2));
            }
            if (i == 12) {
                drawDoubleInlay(canvas, y - (FretboardState.stringSpacing / 2));
            }
        }
        // The nut line at topMargin is drawn three times as thick. The stroke width of the shared
        // paint is then restored for later draws.
        float previous = FretboardState.fretPaint.getStrokeWidth();
        FretboardState.fretPaint.setStrokeWidth(previous * 3.0f);
        canvas.drawLine((float) this.left, (float) FretboardState.topMargin, (float) this.right, (float) FretboardState.topMargin, FretboardState.fretPaint);
        FretboardState.fretPaint.setStrokeWidth(previous);
    }

    private void drawFretNumbers(Canvas canvas) {
        // Numbers sit at stringSpacing*i plus 80% of topMargin. They all start at one x, chosen so
        // the widest label, "22", ends about 5 px before left.
        int centre = (int) (((double) FretboardState.topMargin) * 0.8d);
        Rect bounds = new Rect();
        FretboardState.fretPaint.getTextBounds("22", 0, 2, bounds);
        int textWidth = bounds.left + bounds.width() + 5;
        for (int i = 1; i < 23; i++) {
            canvas.drawText(Integer.toString(i), (float) (this.left - textWidth), (float) ((FretboardState.stringSpacing * i) + centre), FretboardState.fretPaint);
        }
    }

    private void drawDots(Canvas canvas) {
        int columns = FretboardState.stringColumns.size();
        for (int i = 0; i < columns; i++) {
            ((StringColumn) FretboardState.stringColumns.get(i)).drawOpenNote(canvas, FretboardState.currentScale.scale);
            ((StringColumn) FretboardState.stringColumns.get(i)).drawDots(canvas, FretboardState.selectedSpan, this.showIntervals);
        }
    }

    private void drawSpans(Canvas canvas) {
        // Brackets alternate between two columns 28 and 36 dp left of the board, clamped at the
        // screen edge. Their ticks reach to 20 dp left of the board.
        int inset = FretboardState.dpToPx(this.activity, 10.0f);
        int tickEnd = this.left - FretboardState.dpToPx(this.activity, 20.0f);
        int columnA = this.left - FretboardState.dpToPx(this.activity, 28.0f);
        int columnB = this.left - FretboardState.dpToPx(this.activity, 36.0f);
        if (columnA < 0) {
            columnA = 0;
        }
        if (columnB < 0) {
            columnB = 0;
        }
        int oldColor = FretboardState.spanPaint.getColor();
        int oldSelectedColor = FretboardState.selectedSpanPaint.getColor();
        int bracketX = columnA;
        for (ViewConfig vc : (List<ViewConfig>) FretboardState.spans) {
            // These overwrite the positions buildSpan stored: topY becomes the bracket top and
            // bottomY its bottom, each pulled 10 dp in from the middle of its fret cell.
            if (vc.leftPos == 0) {
                vc.topY = FretboardState.topMargin / 2;
            } else {
                vc.topY = (FretboardState.topMargin + (FretboardState.stringSpacing * vc.leftPos)) - (FretboardState.stringSpacing / 2);
                vc.topY += inset;
            }
            vc.bottomY = (FretboardState.topMargin + (FretboardState.stringSpacing * vc.topPos)) - (FretboardState.stringSpacing / 2);
            vc.bottomY -= inset;
            // Spans that repeat a note use the dashed paint. The selected span borrows the accent
            // colour for this draw only, and the old colour is put back afterwards.
            if (vc.repeatsNote) {
                if (vc == FretboardState.selectedSpan) {
                    FretboardState.selectedSpanPaint.setColor(FretboardState.selectedColor);
                }
                Path myPath = new Path();
                myPath.moveTo((float) bracketX, (float) vc.topY);
                myPath.lineTo((float) bracketX, (float) vc.bottomY);
                canvas.drawPath(myPath, FretboardState.selectedSpanPaint);
                canvas.drawLine((float) bracketX, (float) vc.topY, (float) tickEnd, (float) vc.topY, FretboardState.selectedSpanPaint);
                canvas.drawLine((float) bracketX, (float) vc.bottomY, (float) tickEnd, (float) vc.bottomY, FretboardState.selectedSpanPaint);
                if (vc == FretboardState.selectedSpan) {
                    FretboardState.selectedSpanPaint.setColor(oldSelectedColor);
                }
            } else {
                if (vc == FretboardState.selectedSpan) {
                    FretboardState.spanPaint.setColor(FretboardState.selectedColor);
                }
                canvas.drawLine((float) bracketX, (float) vc.topY, (float) bracketX, (float) vc.bottomY, FretboardState.spanPaint);
                canvas.drawLine((float) bracketX, (float) vc.topY, (float) tickEnd, (float) vc.topY, FretboardState.spanPaint);
                canvas.drawLine((float) bracketX, (float) vc.bottomY, (float) tickEnd, (float) vc.bottomY, FretboardState.spanPaint);
                if (vc == FretboardState.selectedSpan) {
                    FretboardState.spanPaint.setColor(oldColor);
                }
            }
            // Alternate the bracket column so neighbouring spans do not overlap
            bracketX = bracketX == columnA ? columnB : columnA;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are fewer than three strings.
        if (FretboardState.stringColumns.size() >= 3) {
            this.left = FretboardState.leftMargin;
            // left and right are refreshed on each draw so that touches use the latest edges.
            this.right = FretboardState.boardWidth();
            drawBackground(canvas);
            drawFrets(canvas);
            drawStrings(canvas);
            if (FretboardState.currentScale.scale != null) {
                drawDots(canvas);
                drawSpans(canvas);
            }
            drawFretNumbers(canvas);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Taps more than 10 px left of the board go to the span column. Within 50 dp of
                // the edge they select spans, and farther left they are ignored.
                if (x < ((float) (this.left - 10))) {
                    // While suppressTouch is set, such taps only ask the toolbar to blink.
                    if (FretboardState.suppressTouch) {
                        this.listener.scheduleBlink();
                        break;
                    }
                    int by = (int) y;
                    int threshold = FretboardState.dpToPx(this.activity, 50.0f);
                    if (x > ((float) (this.left - threshold))) {
                        handleSpanTouch(by);
                    }
                    break;
                }
                // Dot taps are ignored while the arrow tooltip is showing.
                if (this.activity.arrowTooltip == null || !this.activity.arrowTooltip.isShowing()) {
                    FretDot hitDot = findDot((int) x, (int) y);
                    if (hitDot != null) {
                        flashDots(new FretDot[]{hitDot});
                    }
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so the view keeps receiving the gesture, though only
        // ACTION_DOWN is acted on.
        return true;
    }
}
