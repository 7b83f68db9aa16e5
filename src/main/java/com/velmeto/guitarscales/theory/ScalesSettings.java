/*
 * Holder for the current scale, chord and tuning plus display flags, read by the view classes.
 */
package com.velmeto.guitarscales.theory;

public class ScalesSettings
{
    public String label;
    public boolean highStringOnLeft;
    public boolean showTriads;
    public boolean showChordNames;

    public Scale scale;
    public Chord chord;
    public Tuning tuning;

    public ScalesSettings()
    {
        scale = null;
    }
}
