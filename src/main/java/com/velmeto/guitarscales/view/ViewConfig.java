package com.velmeto.guitarscales.view;

// A position bracket: the frets it spans, where it was drawn, and what
// NoteBuffer.checkScalePattern found in its notes

public class ViewConfig
{
    public int topPos;
    public int leftPos;
    public int topY;
    public int bottomY;
    public boolean repeatsNote;
    public int runs;
    public int maxNotesPerString;
    public int maxGap;
    public int rootCount;
    public int totalGap;
    public int noteCount;

    public ViewConfig (int left, int top)
    { init(left, top, false); }

    public ViewConfig (int left, int top, boolean repeatsNote)
    { init (left, top, repeatsNote); }

    /**
     * Both constructors share these defaults: maxNotesPerString and maxGap 100, everything else
     * 0.
     */
    private void init (int left, int top, boolean repeatsNote)
    {
        leftPos = left;
        topPos = top;
        bottomY = topY = 0;
        this.repeatsNote = repeatsNote;
        runs = 0;
        noteCount = 0;
        maxNotesPerString = 100;
        maxGap = 100;
        rootCount = 0;
        totalGap = 0;
    }
}
