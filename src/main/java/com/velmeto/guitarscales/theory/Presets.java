/*
 * Holds the built-in catalogue: scale presets given as step sizes, and three tunings stored in a
 * map by name. Scale.findByName returns these array entries themselves, so keying one through
 * setKey changes the preset that every reader of the array sees. The two entries named "---" have
 * null steps and category 0.
 */
package com.velmeto.guitarscales.theory;

import com.velmeto.guitarscales.pro.R;

import java.util.HashMap;
import java.util.Map;

public class Presets
{
    /**
     * Scale.setKey walks each step list, moving one step's worth of PitchCircle.pitches positions
     * at a time. The other arguments are the exotic flag, a string resource id (0 where none is
     * given) and a category number.
     */
    public static final Scale[] scales = {
        new Scale ("Minor Pentatonic", false, new int[]{3, 2, 2, 3, 2}, R.string.sc_ds_minor_penta, 1),
        new Scale ("Blues", false, new int[]{3, 2, 1, 1, 3, 2}, R.string.sc_ds_blues, 1),
        new Scale ("Blues Minor Ext", false, new int[]{2, 1, 2, 1, 1, 1, 2, 2}, 0, 3),
        new Scale ("Natural Minor", false, new int[]{2, 1, 2, 2, 1, 2, 2}, 0, 1),
        new Scale ("Dorian Mode", false, new int[]{2, 1, 2, 2, 2, 1, 2}, 0, 1),
        new Scale ("Locrian Mode", true, new int[]{1, 2, 2, 1, 2, 2, 2}, 0, 1),
        new Scale ("Phrygian Mode", true, new int[]{1, 2, 2, 2, 1, 2, 2}, 0, 1),
        new Scale ("Phrygian Dominant", true, new int[]{1, 3, 1, 2, 1, 2, 2}, 0, 3),
        new Scale ("Harmonic Minor", true, new int[]{2, 1, 2, 2, 1, 3, 1}, 0, 3),
        new Scale ("Jazz Melodic Minor", true, new int[]{2, 1, 2, 2, 2, 2, 1}, 0, 3),
        new Scale ("Japanese", false, new int[]{1, 4, 2, 1, 4}, 0, 1),
        new Scale ("Hirajoshi", true, new int[]{2, 1, 4, 1, 4}, 0, 1),
        new Scale ("Hungarian", true, new int[]{2, 1, 3, 1, 1, 3, 1}, 0, 3),
        new Scale ("---", true, null, 0, 0),
        new Scale ("Major Pentatonic", false, new int[]{2, 2, 3, 2, 3}, 0, 1),
        new Scale ("Blues Major", false, new int[]{2, 1, 1, 3, 2}, 0, 3),
        new Scale ("Major", false, new int[]{2, 2, 1, 2, 2, 2, 1}, 0, 1),
        new Scale ("Lydian Mode", true, new int[]{2, 2, 2, 1, 2, 2, 1}, 0, 1),
        new Scale ("Mixolydian Mode", true, new int[]{2, 2, 1, 2, 2, 1, 2}, 0, 1),
        new Scale ("Blues Major Ext", false, new int[]{2, 1, 1, 1, 1, 1, 2, 1, 2}, 0, 3),
        new Scale ("---", true, null, 0, 0),
        new Scale ("Double Harmonic", true, new int[]{1, 3, 1, 2, 1, 3, 1}, 0, 3),
        new Scale ("Whole Half Dmn.", false, new int[]{2, 1, 2, 1, 2, 1, 2, 1}, 0, 1),
        new Scale ("Half Whole Dmn.", false, new int[]{1, 2, 1, 2, 1, 2, 1, 2}, 0, 1),
        new Scale ("Persian", true, new int[]{1, 3, 1, 1, 2, 3, 1}, 0, 3),
        new Scale ("Arabian", true, new int[]{2, 2, 1, 1, 2, 2, 2}, 0, 3)
        };

    /**
     * A raw map from tuning name to Tuning, so lookups need a cast.
     */
    public static Map tunings = new HashMap();

    /**
     * Strings run from highest to lowest pitch across seven slots, and the last two arguments
     * bound Tuning.getNoteChoices. Standard runs from E4 = 52 down to E2 = 28, with choices from
     * 16 to 64.
     */
    static
    {
        // 250 marks an unused string
        tunings.put("Standard",
                new Tuning("Standard", new int[]
            {
                Notes.makePitch(4, 4),
                Notes.makePitch(3, 11),
                Notes.makePitch(3, 7),
                Notes.makePitch(3, 2),
                Notes.makePitch(2, 9),
                Notes.makePitch(2, 4),
                250
            },
            Notes.parsePitch("E 1"),
            Notes.parsePitch("E 5")));

        // Bass fills four slots, from G2 = 31 down to E1 = 16, with choices from B0 = 11 to C3 =
        // 36.
        tunings.put("Bass",
                new Tuning("Bass", new int[]
            { Notes.makePitch(2, 7),
             Notes.makePitch(2, 2),
             Notes.makePitch(1, 9),
             Notes.makePitch(1, 4),
             250,
             250,
             250
            },
                Notes.parsePitch("B 0"),
                Notes.parsePitch("C 3")));



        // Custom gets its own array holding Standard's values, so changing its strings leaves
        // Standard as it was.
        tunings.put("Custom",
                new Tuning("Custom", new int[]
            {
                Notes.makePitch(4, 4),
                Notes.makePitch(3, 11),
                Notes.makePitch(3, 7),
                Notes.makePitch(3, 2),
                Notes.makePitch(2, 9),
                Notes.makePitch(2, 4),
                250
            },
            Notes.parsePitch("E 1"),
            Notes.parsePitch("E 5")));

    }
}
