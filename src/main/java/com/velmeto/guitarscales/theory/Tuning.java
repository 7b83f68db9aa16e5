/*
 * A named tuning: string pitches plus an inclusive pitch range that is offered as note choices.
 */
package com.velmeto.guitarscales.theory;

public class Tuning
{
    public String name;
    public int [] strings;
    public int lowNote;
    public int highNote;

    public Tuning(String name, int[] strings, int lowNote, int highNote)
    {
        this.name = name;
        this.strings = strings;
        this.lowNote = lowNote;
        this.highNote = highNote;
    }

    /**
     * Copies element by element, so later edits to the copy's strings leave the original's array
     * untouched.
     */
    public static Tuning copyOf(Tuning original)
    {
        Tuning copy = new Tuning (original.name, new int[original.strings.length], original.lowNote, original.highNote);
        for (int i = 0; i < original.strings.length; i++)
        { copy.strings[i] = original.strings[i]; }
        return copy;
    }

    public String[] getNoteChoices()
    {
        // One slot per pitch from lowNote to highNote inclusive, plus a leading "---". Standard
        // gives 64 + 2 - 16 = 50 entries.
        String[] choices = new String[highNote + 2 - lowNote];
        choices[0] = "---";
        for (int note = 0; note <= highNote - lowNote; note++)
        {
            choices[note + 1] = Notes.pitchName(lowNote + note);
        }
        return choices;
    }
}
