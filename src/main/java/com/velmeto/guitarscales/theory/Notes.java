/*
 * Converts between pitches (octave * 12 + pitch class), their octave and class, and two-character
 * note names with an optional one-digit octave. The value 250 stands for "no note" in both
 * directions.
 */
package com.velmeto.guitarscales.theory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Notes
{
    public static int makePitch(int octave, int pitchClass)
    { return octave * 12 + pitchClass; }

    /**
     * Integer division holds only for non-negative pitches; pitch 40 gives octave 3 and class 4.
     */
    public static int octaveOf (int pitch)
    { return pitch / 12; }

    public static int pitchClassOf(int pitch)
    { return pitch % 12; }


    /**
     * Natural names are padded to two characters so they match the parse keys and leave index 2
     * for the octave digit.
     */
    public static final String[] sharpNames = { "C ", "C#", "D ", "D#", "E ", "F ", "F#", "G ", "G#", "A ", "A#", "B " };
    public static final String[] flatNames = { "C ", "Db", "D ", "Eb", "E ", "F ", "Gb", "G ", "Ab", "A ", "Bb", "B " };

    /**
     * Insertion order is kept, so key lists built from this map run from C up to B with sharp
     * before flat, 17 names in all; enharmonic spellings share a class.
     */
    public static Map indexByName = new LinkedHashMap();

    static {
        indexByName.put("C ", 0);
        indexByName.put("C#", 1);
        indexByName.put("Db", 1);
        indexByName.put("D ", 2);
        indexByName.put("D#", 3);
        indexByName.put("Eb", 3);
        indexByName.put("E ", 4);
        indexByName.put("F ", 5);
        indexByName.put("F#", 6);
        indexByName.put("Gb", 6);
        indexByName.put("G ", 7);
        indexByName.put("G#", 8);
        indexByName.put("Ab", 8);
        indexByName.put("A ", 9);
        indexByName.put("A#", 10);
        indexByName.put("Bb", 10);
        indexByName.put("B ", 11);
    };

    // "---" stands for no note, returned as 250
    public static final int parsePitch(String name)
    {
        if (name.equals("---")) { return 250; }

        // Only the third character is read as the octave, so "E 1" gives 12 + 4 = 16. A bare
        // two-character name gets octave 0, and an unmatched name returns -1.
        int octave = 0;
        if (name.length() > 2)
        {
            octave = Integer.parseInt(name.substring(2, 3));
            name = name.substring(0, 2);
        }

        Iterator it = indexByName.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String sym = (String) entry.getKey();
            int pClass = (Integer) entry.getValue();
            if (name.equals(sym))
            { return makePitch(octave, pClass); }
        }
        return -1;
    }

    public static String pitchName(int pitch)
    {
        String name;
        if (pitch == 250)
        {
            name = "---";
        }
        else
        {
            int pitchClass = pitchClassOf(pitch);
            name = sharpNames[pitchClass] + octaveOf(pitch);
        }
        return name;
    }



}
