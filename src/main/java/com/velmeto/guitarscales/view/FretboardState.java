/*
 * Holds the shared static state of the fretboard screen: paints, pixel measurements derived from
 * the display, the string columns and the list of suggested fingering spans. setup must run first;
 * it stores the settings, sizes the paints and calls layoutStrings. layoutStrings builds one
 * column per tuning entry, places the columns across the width, fills their dots and calls
 * updateSpans. updateSpans scans frets 0 to 13, scores candidates with findSpanAt, buildSpan and
 * pickBetter, keeps some, then copies them up an octave. The view classes read these fields
 * directly.
 */
package com.velmeto.guitarscales.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;

import com.velmeto.guitarscales.theory.ScalesSettings;

import java.util.ArrayList;
import java.util.List;

public class FretboardState {
    public static final Paint accentPaint = new Paint();
    public static final Paint darkBlueGlowPaint = new Paint();
    public static final Paint darkBluePaint = new Paint();
    public static final Paint dotPaint = new Paint();
    public static final Paint fretPaint = new Paint();
    public static final Paint labelPaint = new Paint();
    public static final Paint lightBlueGlowPaint = new Paint();
    public static final Paint lightBluePaint = new Paint();
    public static final Paint mediumBlueGlowPaint = new Paint();
    public static final Paint mediumBluePaint = new Paint();
    public static final Paint nutPaint = new Paint();
    public static final Paint purpleGlowPaint = new Paint();
    public static final Paint redPaint = new Paint();
    public static final Paint rootTextPaint = new Paint();
    public static final Paint selectedSpanPaint = new Paint();
    public static final Paint spanPaint = new Paint();
    public static final Paint stringPaint = new Paint();
    public static final Paint whiteGlowPaint = new Paint();
    public static final Paint whiteTextPaint = new Paint();
    /**
     * These sizes are placeholders of 1 until setup and layoutStrings assign pixels. stringSpacing
     * still equal to 1 also marks that the vertical measures have not been derived.
     */
    public static int boardHeight = 1;
    public static int dotRadius = 1;
    public static int fretSpacing = 1;
    public static int labelOffset = 1;
    public static int labelTextSize = 1;
    public static int leftMargin = 1;
    public static int maxStrokeWidth = 1;
    public static int minStrokeWidth = 1;
    private static int rightMargin = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    /**
     * Set by setup. Layout, drawing and FretDot construction all read it.
     */
    public static ScalesSettings currentScale = null;
    /**
     * Raw list of StringColumn objects; its order depends on highStringOnLeft, as layoutStrings
     * explains.
     */
    public static List stringColumns = null;
    public static int selectedColor = Color.argb(245, 150, 100, 245);
    /**
     * The span the user tapped, or null. It is cleared whenever spans are recomputed.
     */
    public static ViewConfig selectedSpan = null;
    public static int spanWidth = 1;
    public static int stringSpacing = 1;
    /**
     * ViewConfig spans in the order updateSpans keeps them, followed by the octave copies that
     * addOctaveSpans appends.
     */
    public static List spans = new ArrayList();
    /**
     * While true, taps in the span column only make the toolbar blink (see FretboardView.onTouch).
     */
    public static boolean suppressTouch = false;
    public static int topMargin = 1;
    /**
     * Key name plus scale name from the last span computation. Null forces updateSpans to
     * recompute.
     */
    private static String lastKey = null;
    /**
     * Set when a kept span starts at fret 11. addOctaveSpans then skips copying a span that starts
     * at fret 0.
     */
    private static boolean hasHighSpan = false;

    static {
        // Colours and flags here do not depend on the display; sizes, strokes and styles that do
        // are set in setup.
        stringPaint.setColor(Color.argb(215, 205, 205, 235));
        whiteTextPaint.setColor(Color.argb(255, 255, 255, 255));
        whiteTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        redPaint.setColor(Color.argb(255, 255, 25, 25));
        accentPaint.setColor(selectedColor);
        rootTextPaint.setColor(Color.argb(255, 255, 70, 20));
        rootTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        spanPaint.setColor(Color.argb(200, 180, 180, 180));
        selectedSpanPaint.setColor(Color.argb(125, 180, 180, 180));
        fretPaint.setColor(Color.argb(200, 255, 178, 102));
        whiteGlowPaint.setColor(Color.argb(80, 255, 255, 255));
        purpleGlowPaint.setColor(Color.argb(120, 150, 100, 245));
        lightBluePaint.setColor(Color.argb(255, 100, 180, 255));
        mediumBluePaint.setColor(Color.argb(255, 60, 124, 185));
        darkBluePaint.setColor(Color.argb(255, 24, 75, 134));
        lightBlueGlowPaint.setColor(Color.argb(120, 100, 180, 255));
        mediumBlueGlowPaint.setColor(Color.argb(120, 60, 124, 185));
        darkBlueGlowPaint.setColor(Color.argb(120, 24, 75, 134));
        dotPaint.setColor(Color.argb(100, 255, 178, 102));
        dotPaint.setAntiAlias(true);
        nutPaint.setColor(Color.argb(255, 136, 86, 15));
        nutPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.argb(255, 60, 60, 50));
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        whiteTextPaint.setAntiAlias(true);
        darkBluePaint.setAntiAlias(true);
        mediumBluePaint.setAntiAlias(true);
        lightBluePaint.setAntiAlias(true);
        accentPaint.setAntiAlias(true);
        rootTextPaint.setAntiAlias(true);
        whiteGlowPaint.setAntiAlias(true);
        purpleGlowPaint.setAntiAlias(true);
        darkBlueGlowPaint.setAntiAlias(true);
        mediumBlueGlowPaint.setAntiAlias(true);
        lightBlueGlowPaint.setAntiAlias(true);
    }

    /**
     * Right edge of the board: leftMargin, one fretSpacing between each pair of neighbouring
     * columns, and a label width on each side. Six strings with leftMargin 133, fretSpacing 151
     * and labelTextSize 36 give 133 + 5*151 + 72 = 960.
     */
    public static int boardWidth() {
        return leftMargin + ((stringColumns.size() - 1) * fretSpacing) + (labelTextSize * 2);
    }

    /**
     * Converts density-independent pixels to pixels for this display, truncated toward zero.
     */
    public static int dpToPx(Context activity, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    // Looks for a span starting at the given fret that ends three or four frets higher
    private static ViewConfig findSpanAt(int leftFret) {
        // A fret with no scale note on any string cannot start a span.
        if (isFretEmpty(leftFret)) {
            return null;
        }
        // At fret 0, repeated notes are allowed unless the scale category is 0. Above fret 0, only
        // category 3 allows them.
        boolean allowRepeats = true;
        if (leftFret == 0) {
            if (currentScale.scale.category == 0) {
                allowRepeats = false;
            }
        } else if (currentScale.scale.category != 3) {
            allowRepeats = false;
        }
        // Tries a window ending three frets higher before one ending four higher and returns the
        // first that passes. Ends must stay below 23, so leftFret 19 tries only 22, and leftFret
        // 20 or above tries nothing.
        for (int bottomFret = leftFret + 3; bottomFret < leftFret + 5 && bottomFret < 23; bottomFret++) {
            ViewConfig candidate = buildSpan(leftFret, bottomFret, allowRepeats);
            if (candidate != null) {
                return candidate;
            }
        }
        return null;
    }

    private static ViewConfig buildSpan(int leftFret, int bottomFret, boolean allowRepeats) {
        if (leftFret >= 23 || bottomFret >= 23) {
            return null;
        }
        // Collects every dot in the window on every string. The window counts only if some string
        // has a note on leftFret itself.
        NoteBuffer notes = new NoteBuffer();
        boolean isAnchor = false;
        int maxBars = 0;
        int maxSpacing = 0;
        int totalSpacing = 0;
        int count = stringColumns.size();
        for (int s = 0; s < count; s++) {
            int spacing;
            // layoutStrings stores columns in opposite orders depending on highStringOnLeft. Reading
            // them reversed here makes both cases walk in reverse tuning order.
            StringColumn column = currentScale.highStringOnLeft ? (StringColumn) stringColumns.get((count - 1) - s) : (StringColumn) stringColumns.get(s);
            int barCount = 0;
            int lastFret = -1;
            for (int f = leftFret; f <= bottomFret; f++) {
                if (column.dots[f] != null) {
                    barCount++;
                    // A gap counts only when a fret is skipped. Dots on frets 5 and 7 give spacing
                    // 2, while adjacent frets 5 and 6 add nothing. maxSpacing keeps the widest gap
                    // on any string, and totalSpacing sums them all.
                    if (lastFret > -1 && f - lastFret > 1) {
                        spacing = f - lastFret;
                        if (spacing > maxSpacing) {
                            maxSpacing = spacing;
                        }
                        totalSpacing += f - lastFret;
                    }
                    if (f == leftFret) {
                        isAnchor = true;
                    }
                    notes.addNote(column.dots[f].noteIndex);
                    lastFret = f;
                }
            }
            // maxBars ends as the largest number of dots on any one string inside the window.
            if (barCount > maxBars) {
                maxBars = barCount;
            }
        }
        if (!isAnchor) {
            return null;
        }
        ViewConfig candidate = new ViewConfig(leftFret, bottomFret);
        candidate.maxGap = maxSpacing;
        candidate.maxNotesPerString = maxBars;
        candidate.totalGap = totalSpacing;
        candidate.noteCount = notes.count;
        // NoteBuffer.checkScalePattern receives the candidate and the allowRepeats flag and makes
        // the accept-or-reject decision.
        if (notes.checkScalePattern(candidate, allowRepeats)) {
            // These Y values are provisional; drawSpans recomputes topY and bottomY from the frets
            // on every draw.
            candidate.bottomY = topMargin + (stringSpacing * leftFret);
            candidate.topY = stringSpacing + candidate.bottomY;
            return candidate;
        }
        return null;
    }

    /**
     * Must run before layoutStrings or any drawing. Text sizes use sp so they follow the user's
     * font scale, while strokes and gaps use dp.
     */
    public static void setup(Activity activity, ScalesSettings scale) {
        currentScale = scale;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The display size in pixels drives the column fitting in layoutStrings.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        fretPaint.setStrokeWidth((float) dpToPx(activity, 8.0f));
        spanPaint.setStrokeWidth((float) dpToPx(activity, 3.0f));
        selectedSpanPaint.setStyle(Paint.Style.STROKE);
        selectedSpanPaint.setStrokeWidth((float) dpToPx(activity, 3.0f));
        // Dashes of 20 px on and 12 px off. This paint draws the brackets of spans that repeat a
        // note.
        selectedSpanPaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 12.0f}, 0.0f));
        fretPaint.setTextSize((float) spToPix(activity, 14.0f));
        dotRadius = dpToPx(activity, 5.0f);
        labelOffset = spToPix(activity, 5.0f);
        spanWidth = dpToPx(activity, 30.0f);
        rootTextPaint.setStyle(Paint.Style.STROKE);
        rightMargin = dpToPx(activity, 45.0f);
        labelTextSize = spToPix(activity, 14.0f);
        labelPaint.setTextSize((float) labelTextSize);
        whiteTextPaint.setTextSize((float) labelTextSize);
        // The outlined root text is 20% larger: labelTextSize 36 gives 43.2, truncated to 43.
        rootTextPaint.setTextSize((float) ((int) (((double) labelTextSize) * 1.2d)));
        layoutStrings(activity);
    }

    public static void layoutStrings(Context c) {
        // Each call rebuilds the columns from scratch, discarding earlier dots and positions.
        stringColumns = new ArrayList();
        for (int s : currentScale.tuning.strings) {
            if (s != 250) {
                // Columns follow tuning order when highStringOnLeft is set and reverse order
                // otherwise. Entries equal to 250 get no column.
                if (currentScale.highStringOnLeft) {
                    stringColumns.add(new StringColumn(s));
                } else {
                    stringColumns.add(0, new StringColumn(s));
                }
            }
        }
        int numNotes = stringColumns.size();
        // With fewer than two columns nothing is laid out, which also keeps the division by
        // numNotes - 1 below from seeing zero.
        if (numNotes >= 2) {
            leftMargin = spToPix(c, 50.0f);
            fretSpacing = dpToPx(c, 60.0f);
            // fretSpacing is capped at 60 dp and shrinks so all columns fit between the margins.
            // At density 2.625 on a 1080 px screen: leftMargin 131, rightMargin 118, labelTextSize
            // 36, so available = 1080 - 131 - 118 - 72 = 759. Six strings give 759/5 = 151, which
            // is below 157, so fretSpacing becomes 151.
            int available = ((screenWidth - leftMargin) - rightMargin) - (labelTextSize * 2);
            int paddedFretSpacing = available / (numNotes - 1);
            if (paddedFretSpacing < fretSpacing) {
                fretSpacing = paddedFretSpacing;
            }
            // Centres the board in the width left over. Continuing the example: remaining = 1080 -
            // 118 - 755 = 207 and yPadding = 135. Since 135 > 131, leftMargin grows by 2 to 133.
            // When yPadding is not larger, leftMargin is cut down to it.
            int remaining = (screenWidth - rightMargin) - (fretSpacing * (numNotes - 1));
            int yPadding = remaining - (labelTextSize * 2);
            if (yPadding > leftMargin) {
                leftMargin += (yPadding - leftMargin) / 2;
            } else {
                leftMargin = yPadding;
            }
            // The vertical measures are derived only while stringSpacing still holds its
            // placeholder 1, and later calls keep them. Each fret row is twice the column spacing,
            // the board covers 22 rows, and the nut sits two thirds of a row down.
            if (stringSpacing == 1) {
                maxStrokeWidth = dpToPx(c, 8.0f);
                minStrokeWidth = dpToPx(c, 0.4f);
                stringSpacing = (int) (((float) fretSpacing) * 2.0f);
                boardHeight = stringSpacing * 22;
                topMargin = (int) (((float) stringSpacing) / 1.5);
            }
            // The first column sits one label width right of leftMargin. Each column's x must be
            // set before layoutDots, because every FretDot copies it.
            int curLeft = leftMargin + labelTextSize;
            for (int col = 0; col < numNotes; col++) {
                StringColumn sc = (StringColumn) stringColumns.get(col);
                sc.x = curLeft;
                sc.layoutDots(currentScale.scale);
                curLeft += fretSpacing;
            }
            updateSpans();
        }
    }

    private static void addSpan(ViewConfig span, ViewConfig up) {
        // Spans starting above fret 12 are never kept.
        if (span != null && span.leftPos <= 12) {
            if (span.leftPos == 11) {
                hasHighSpan = true;
            }
            // When the first span to be kept starts above fret 1, the span found at fret 0 (up) is
            // inserted ahead of it.
            if (up != null && spans.size() == 0 && span.leftPos > 1) {
                spans.add(up);
            }
            spans.add(span);
        }
    }

    // Repeats the spans found below the twelfth fret one octave higher
    private static void addOctaveSpans(boolean HasHighSpan) {
        boolean state = false;
        int numSpans = spans.size();
        // When the last kept span starts at fret 12, a copy of a fret-0 span would start there
        // too, so fret-0 spans are skipped.
        if (numSpans >= 1) {
            if (((ViewConfig) spans.get(numSpans - 1)).leftPos == 12) {
                state = true;
            }
            // The bound is captured before appending, so copies are never copied again. A span
            // 3..7 becomes 15..19, while 8..12 would end at 24, which stops the loop.
            for (int noteCount = 0; noteCount < numSpans; noteCount++) {
                ViewConfig s = (ViewConfig) spans.get(noteCount);
                if (s.leftPos > 11) {
                    break;
                } else if (s.leftPos != 0 || (!HasHighSpan && !state)) {
                    if (s.topPos + 12 >= 23) {
                        break;
                    }
                    spans.add(new ViewConfig(s.leftPos + 12, s.topPos + 12, s.repeatsNote));
                }
            }
        }
    }

    private static int spToPix(Context activity, float sp) {
        // Like dpToPx but in scaled pixels, so the result follows the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    // Returns the preferable of two candidate spans, or null when both are null
    private static ViewConfig pickBetter(ViewConfig a, ViewConfig b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // Preference order: no repeated note, more runs, a if it covers b, shorter range, smaller
        // maxGap or maxNotesPerString, smaller totalGap, higher rootCount. A full tie returns b.
        if (a.repeatsNote && !b.repeatsNote) {
            return b;
        }
        if (!a.repeatsNote && b.repeatsNote) {
            return a;
        }
        if (a.runs < b.runs) {
            return b;
        }
        // The covering test runs only once runs are equal, and identical ranges also favour a. a
        // 3..7 against b 4..7 wins before length is compared. a 3..6 against b 4..7 have equal
        // lengths and fall through to the gap tests.
        if (a.runs > b.runs || (a.leftPos <= b.leftPos && a.topPos >= b.topPos)) {
            return a;
        }
        if (a.topPos - a.leftPos > b.topPos - b.leftPos) {
            return b;
        }
        if (a.topPos - a.leftPos < b.topPos - b.leftPos) {
            return a;
        }
        // a wins if either maxGap or maxNotesPerString is smaller, even when the other one is
        // larger.
        if (a.maxGap < b.maxGap || a.maxNotesPerString < b.maxNotesPerString) {
            return a;
        }
        if (a.maxGap > b.maxGap || a.maxNotesPerString > b.maxNotesPerString) {
            return b;
        }
        if (a.totalGap < b.totalGap) {
            return a;
        }
        if (a.totalGap > b.totalGap) {
            return b;
        }
        if (a.rootCount > b.rootCount) {
            return a;
        }
        return b;
    }

    /**
     * Forces the next layoutStrings to recompute spans even when the key and scale name are
     * unchanged.
     */
    public static void resetKey() {
        lastKey = null;
    }

    private static boolean isFretEmpty(int f) {
        // Frets above 23 count as empty without looking. Otherwise a fret is empty when no column
        // has a dot there.
        if (f > 23) {
            return true;
        }
        for (int i = 0; i < stringColumns.size(); i++) {
            if (((StringColumn) stringColumns.get(i)).dots[f] != null) {
                return false;
            }
        }
        return true;
    }

    // Recomputes the spans only when the key or scale has changed
    private static void updateSpans() {
        if (lastKey == null || !lastKey.equals(currentScale.scale.getKeyName() + currentScale.scale.name)) {
            lastKey = currentScale.scale.getKeyName() + currentScale.scale.name;
            // A new key clears the selection, every span and hasHighSpan.
            selectedSpan = null;
            spans.clear();
            hasHighSpan = false;
            // previousSpan carries the candidate one fret below the current fret. firstSpan holds
            // the span found at fret 0. wrappedSpan holds a span taken from fret 11 and moved down
            // an octave.
            ViewConfig previousSpan = null;
            ViewConfig firstSpan = null;
            ViewConfig wrappedSpan = null;
            int currentFret = 0;
            // Each pass compares the spans starting one fret below, at currentFret (bestSpan2) and
            // one fret above (bestSpan3). It then advances two frets, or three when bestSpan2 is
            // kept outright.
            while (currentFret < 14) {
                if (previousSpan == null) {
                    if (currentFret == 0) {
                        // At fret 0 the candidate below is looked up an octave higher, at fret 11.
                        previousSpan = findSpanAt(11);
                    } else {
                        previousSpan = findSpanAt(currentFret - 1);
                    }
                }
                ViewConfig bestSpan2 = findSpanAt(currentFret);
                ViewConfig bestSpan3 = findSpanAt(currentFret + 1);
                if (currentFret == 0 && bestSpan2 != null) {
                    firstSpan = bestSpan2;
                }
                ViewConfig chosen = pickBetter(previousSpan, bestSpan2);
                // Neither fret has a span, so the next pass starts from the span one fret higher.
                if (chosen == null) {
                    previousSpan = bestSpan3;
                } else if (chosen == previousSpan) {
                    // The lower span wins. Above fret 0 it is kept unless it starts at 12 or
                    // beyond. At fret 0 it is the fret-11 span, lowered by 12 so it starts at -1,
                    // and it is only remembered as wrappedSpan.
                    if (currentFret > 0) {
                        if (previousSpan.leftPos < 12) {
                            addSpan(previousSpan, firstSpan);
                        }
                    } else {
                        previousSpan.leftPos -= 12;
                        previousSpan.topPos -= 12;
                        wrappedSpan = previousSpan;
                    }
                    previousSpan = bestSpan3;
                } else if (bestSpan2.leftPos <= 12) {
                    if (bestSpan2 == pickBetter(bestSpan2, bestSpan3)) {
                        addSpan(bestSpan2, firstSpan);
                        currentFret++;
                        previousSpan = null;
                    } else {
                        // Otherwise the lower span is kept only when currentFret is one below the
                        // topPos of the last kept span (or of wrappedSpan when nothing is kept
                        // yet) and it starts more than a fret later. With 2..6 last kept and
                        // currentFret 5, a previousSpan starting at 4 is added.
                        if (previousSpan != null) {
                            if (spans.size() == 0) {
                                if (wrappedSpan != null && currentFret == wrappedSpan.topPos - 1 && previousSpan.leftPos > wrappedSpan.leftPos + 1) {
                                    addSpan(previousSpan, firstSpan);
                                    wrappedSpan = null;
                                }
                            } else {
                                ViewConfig thisSpan = (ViewConfig) spans.get(spans.size() - 1);
                                if (currentFret == thisSpan.topPos - 1 && previousSpan.leftPos > thisSpan.leftPos + 1) {
                                    addSpan(previousSpan, firstSpan);
                                }
                            }
                        }
                        previousSpan = bestSpan3;
                    }
                }
                currentFret += 2;
            }
            // Octave copies are added once, after the scan, and only to a freshly computed list.
            addOctaveSpans(hasHighSpan);
        }
    }
}
