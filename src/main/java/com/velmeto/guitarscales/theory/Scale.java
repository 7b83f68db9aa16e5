/*
 * A scale preset that becomes concrete once setKey gives it a root. The step list is walked around
 * PitchCircle.pitches to collect the scale's pitch classes into notes, and a sharp or flat name
 * table is picked from the key. indexOfNote, getNoteName and degreeName then answer relative to
 * that root; until a key is set, root is 250 and notes is null.
 */
package com.velmeto.guitarscales.theory;

public class Scale
{
    public String name;
    public int [] intervals;
    public int [] notes;
    private int root;
    private String keyName;
    public boolean exotic;
    public String[] noteNames;
    public int nameResId;
    public boolean selected;
    public int category;

    public Scale(String name, boolean exotic, int[] intervals, int nameResId, int category)
    {
        this.name = name;
        this.intervals = intervals;
        this.notes = null;
        root = 250;
        keyName = "";
        this.exotic = exotic;
        this.nameResId = nameResId;
        selected = false;
        this.category = category;
    }

    public int getRoot()
    { return root; }

    /**
     * Returns the shared preset object, not a copy, and falls back to the first preset when no
     * name matches.
     */
    public static Scale findByName(String name)
    {
        for (int i = 0; i < Presets.scales.length; i++)
        {
            if (Presets.scales[i].name.equals(name))
            { return Presets.scales[i]; }
        }
        return Presets.scales[0];
    }

    /**
     * The key's second character decides. 'b' gives flat names and '#' gives sharp names, a padded
     * natural key follows preferSharps, and a key shorter than two characters gets sharps.
     */
    private String [] chooseNoteNames (boolean preferSharps)
    {
        if (keyName != null && keyName.length() >= 2)
        {
            if (keyName.charAt(1) == 'b')
            { return Notes.flatNames; }
            else if (keyName.charAt(1) == '#')
            { return Notes.sharpNames; }
            else if (preferSharps)
            { return Notes.sharpNames; }
            else
            { return Notes.flatNames; }
        }
        else
        { return Notes.sharpNames; }
    }

    /**
     * Finds root in PitchCircle.pitches, then steps forward with wrap-around, counting positions
     * until pClass is met, and maps that count to a label; a class met 7 positions on is "5".
     * Returns two spaces when nothing matches. The root search expects a root set from a
     * two-character key, so that it is a bare class.
     */
    public String degreeName(int pitch)
    {
        int interval;
        String degreeName = "  ";

        int pClass = Notes.pitchClassOf(pitch);
        int nPitches = PitchCircle.pitches.length;
        int p_idx = 0;

        while (PitchCircle.pitches[p_idx] != root)
        { p_idx++; }

        for (interval = 0; interval < nPitches; interval++, p_idx++)
        {
            if (p_idx >= nPitches)
            { p_idx = 0; }

            if (PitchCircle.pitches[p_idx] == pClass)
            {
                switch(interval)
                {
                    case 0:
                        degreeName = "R";
                        break;
                    case 1:
                        degreeName = "b2";
                        break;
                    case 2:
                        degreeName = "2";
                        break;
                    case 3:
                        degreeName = "b3";
                        break;
                    case 4:
                        degreeName = "3";
                        break;
                    case 5:
                        degreeName = "4";
                        break;
                    case 6:
                        degreeName = "b5";
                        break;
                    case 7:
                        degreeName = "5";
                        break;
                    case 8:
                        degreeName = "b6";
                        break;
                    case 9:
                        degreeName = "6";
                        break;
                    case 10:
                        degreeName = "b7";
                        break;
                    case 11:
                        degreeName = "7";
                        break;
                    default:
                        continue;
                }
                return degreeName;
            }
        }
        return degreeName;
    }

    public void setKey (String key, boolean preferSharp)
    {
        root = Notes.parsePitch(key);
        if (root != 250)
        {
            keyName = key;
            int nPitches = PitchCircle.pitches.length;
            // One slot more than the circle, enough for the root plus every other position.
            int [] tempNotes = new int[nPitches + 1];

            int p_idx;
            for (p_idx = 0; p_idx < nPitches; p_idx++)
            {
                if (PitchCircle.pitches[p_idx] == root)
                { break; }
            }
            tempNotes [0] = PitchCircle.pitches[p_idx];

            int i, count;
            // Stops at whichever comes first: a step that lands back on root, or the end of the
            // step list. count is then the number of classes stored, root included.
            for (i = 0, count = 1; i < intervals.length; count++)
            {
                p_idx += intervals[i];
                if (p_idx >= nPitches)
                { p_idx -= nPitches; }

                if (root == PitchCircle.pitches[p_idx])
                { break; }

                tempNotes[count] = PitchCircle.pitches[p_idx];

                if (i < intervals.length)
                { i++; }
                else
                { i = 0; }
            }

            notes = new int[count];
            noteNames = new String[count];

            for (i = 0; i < count; i++)
            {
                notes[i] = tempNotes[i];
            }
            // Swaps in one of the shared 12-entry Notes tables, so getNoteName is indexed by pitch
            // class, not by position in notes.
            noteNames = chooseNoteNames(preferSharp);
        }
        else
        { notes = null; }
    }

    /**
     * Linear search giving the position of a class in notes, or -1. notes must already be filled
     * by setKey.
     */
    public int indexOfNote(int pitch)
    {
        int i;
        for (i = 0; i < notes.length; i++)
        {
            if (pitch == notes[i])
            { return i; }
        }
        return -1;
    }

    public String getKeyName()
    { return keyName; }

    /**
     * note is a pitch class; under flats, 10 gives "Bb".
     */
    public String getNoteName(int note)
    {
        return noteNames[note];
    }
}
