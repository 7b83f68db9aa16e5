/*
 * Builds the triad that a keyed scale allows on one of its notes and names it by interval pattern.
 * A minor third (+3) is tried first, with a fifth of +7 or +6, then a major third (+4) with +7 or
 * +8, then +2 and then +5, each with +7, for the suspended forms; if no pair fits, name is set to
 * null.
 */
package com.velmeto.guitarscales.theory;

public class Chord
{
    public int root;
    public String name;
    public int third;
    public int fifth;

    /**
     * pitch also indexes the scale's 12-entry name table, so it must be a pitch class. With scale
     * notes 0, 2, 4, 5, 7, 9, 11, pitch 11 finds 2 at +3, misses 6 at +7, finds 5 at +6, and gets
     * "dim".
     */
    public Chord(int pitch, Scale scale)
    {
        root = pitch;
        name = scale.getNoteName(pitch);
        third = toneIfInScale(pitch + 3, scale);
        if (third > -1)
        {
            fifth = toneIfInScale(pitch + 7, scale);
            if (fifth > -1)
            { name += "m"; }
            else
            {
                fifth = toneIfInScale(pitch + 6, scale);
                if (fifth > -1)
                { name += "dim"; }
            }
        }

        else
        {
            third = toneIfInScale(pitch + 4, scale);
            if (third > -1)
            {
                fifth = toneIfInScale(pitch + 7, scale);
                if (fifth > -1)
                { name = scale.getNoteName(pitch); }
                else
                {
                    fifth = toneIfInScale(pitch + 8, scale);
                    if (fifth > -1) { name += "aug"; }
                }
            }

            else
            {
                third = toneIfInScale(pitch + 2, scale);
                if (third > -1)
                {
                    fifth = toneIfInScale(pitch + 7, scale);
                    if (fifth > -1)
                    { name += "sus2"; }
                }
                else
                {
                    third = toneIfInScale(pitch + 5, scale);
                    if (third > -1)
                    {
                        fifth = toneIfInScale(pitch + 7, scale);
                        if (fifth > -1)
                        { name += "sus4"; }
                    }
                }
            }
        }
        if (third <= -1 || fifth <= -1)
        { name = null; }
    }

    // Returns the pitch class only
    private int toneIfInScale(int index, Scale scale)
    {
        // Wrapping sends offsets past B to low classes, so 11 + 3 gives 2.
        int pClass = Notes.pitchClassOf(index);
        return (scale.indexOfNote(pClass) > -1) ? pClass : -1;
    }
}
