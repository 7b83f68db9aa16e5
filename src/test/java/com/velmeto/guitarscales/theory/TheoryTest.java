/*
 * Unit tests for the music theory classes, run without Android. They cover the scale notes built
 * from a key, note spelling, degree names, chord quality found from scale notes, the pitch text
 * format and tuning note choices.
 */
package com.velmeto.guitarscales.theory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TheoryTest {
	/**
	 * Semitone steps of the major scale, which add up to 12.
	 */
	private static final int[] MAJOR = {2, 2, 1, 2, 2, 2, 1};

	@Test
	public void setKeyWalksTheIntervalsFromTheRootAndSpellsByTheKey() {
		Scale major = new Scale("Major", false, MAJOR, 0, 1);
		major.setKey("D ", true);
		// Notes are pitch classes mod 12. From D = 2 the first six steps give 4, 6, 7, 9, 11 and
		// 13, which wraps to 1. The seventh step would lead back to the root, so it adds no note.
		assertArrayEquals(new int[]{2, 4, 6, 7, 9, 11, 1}, major.notes);
		assertEquals("F#", major.getNoteName(6));
		major.setKey("F ", false);
		assertEquals("Bb", major.getNoteName(10));
		// The key's own accidental wins over preferSharp.
		major.setKey("Eb", true);
		assertEquals("Ab", major.getNoteName(8));
		// "---" clears the notes but leaves the earlier key name in place.
		major.setKey("---", true);
		assertNull(major.notes);
		assertEquals("Eb", major.getKeyName());
		// An unknown name falls back to the first preset, not null.
		assertSame(Presets.scales[0], Scale.findByName("no such scale"));
	}

	@Test
	public void degreeNamesCountSemitonesFromTheRoot() {
		Scale blues = new Scale("Blues", false, new int[]{3, 2, 1, 1, 3, 2}, 0, 1);
		blues.setKey("A ", true);
		assertEquals("R", blues.degreeName(57));
		// The degree is (pitch - 57) mod 12 and does not depend on the octave. 60 gives 3 (b3), 63
		// gives 6 (b5) and 64 gives 7 (5).
		assertEquals("b3", blues.degreeName(60));
		assertEquals("b5", blues.degreeName(63));
		assertEquals("5", blues.degreeName(64));
		// 43 - 57 = -14, which becomes 10 mod 12, so the result is b7.
		assertEquals("b7", blues.degreeName(43));
	}

	@Test
	public void chordsTakeTheFirstThirdAndFifthThatTheScaleHolds() {
		Scale major = new Scale("Major", false, MAJOR, 0, 1);
		major.setKey("C ", true);
		assertEquals("C ", new Chord(0, major).name);
		Chord dMinor = new Chord(2, major);
		assertEquals("D m", dMinor.name);
		assertEquals(5, dMinor.third);
		// third and fifth are pitch classes: F = 5 and A = 9.
		assertEquals(9, dMinor.fifth);
		assertEquals("B dim", new Chord(11, major).name);

		Scale pentatonic = new Scale("Minor Pentatonic", false, new int[]{3, 2, 2, 3, 2}, 0, 1);
		pentatonic.setKey("C ", true);
		// F has G (2 above) and C (7 above) but no third, so the chord is sus2.
		assertEquals("F sus2", new Chord(5, pentatonic).name);
		// G has its minor third, B flat, but neither fifth.
		assertNull(new Chord(7, pentatonic).name);

		Scale persian = new Scale("Persian", true, new int[]{1, 3, 1, 1, 2, 3, 1}, 0, 3);
		persian.setKey("C ", true);
		// The notes from C are 0, 1, 4, 5, 6, 8 and 11. E is there, but G is not and G# is, so the
		// chord is aug.
		assertEquals("C aug", new Chord(0, persian).name);
		Scale japanese = new Scale("Japanese", false, new int[]{1, 4, 2, 1, 4}, 0, 1);
		japanese.setKey("C ", true);
		// The notes 0, 1, 5, 7 and 8 have no third, but they do have F and G, so the chord is
		// sus4.
		assertEquals("C sus4", new Chord(0, japanese).name);
	}

	@Test
	public void pitchNamesParseAndPrintBothWays() {
		assertEquals(28, Notes.parsePitch("E 2"));
		assertEquals("E 2", Notes.pitchName(28));
		assertEquals(Notes.parsePitch("C#3"), Notes.parsePitch("Db3"));
		// "---" and 250 map onto each other in both directions.
		assertEquals(250, Notes.parsePitch("---"));
		assertEquals("---", Notes.pitchName(250));
		// H is not a note letter, so parsing gives -1.
		assertEquals(-1, Notes.parsePitch("H 2"));
	}

	@Test
	public void noteChoicesSpanTheTuningsRangeAndCopiesStandAlone() {
		Tuning bass = (Tuning) Presets.tunings.get("Bass");
		String[] choices = bass.getNoteChoices();
		assertEquals("---", choices[0]);
		assertEquals("B 0", choices[1]);
		// After the "---" choice, the list runs upward from B 0 to C 3.
		assertEquals("C 3", choices[choices.length - 1]);
		Tuning copy = Tuning.copyOf(bass);
		copy.strings[0] = 250;
		// The copy has its own strings array, so changing it leaves the preset as it was.
		assertEquals(31, bass.strings[0]);
	}
}
