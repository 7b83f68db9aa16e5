/*
 * The pitch class of a pitch p is p mod 12 on this circle. For example, 57 gives 9 (A) and 31
 * gives 7 (G).
 */
package com.velmeto.guitarscales.theory;

/**
 * The twelve pitch classes in chromatic order, C = 0 to B = 11, so one step along the circle is one
 * semitone.
 */
public final class PitchCircle
{
    public static final int[] pitches = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
}
