package com.velmeto.guitarscales.view;

import com.velmeto.guitarscales.theory.Notes;

/**
 * Buffer of played notes for detecting and animating scales
 */
class NoteBuffer {
    /**
     * Holds 36 notes, but addNote always keeps one slot free for the 250 marker after the last
     * note, so at most 35 notes are stored.
     */
    private final int notes[] = new int[36];
    public int count = 0;

    /**
     * Returns true only when the buffered notes follow the current scale in order, starting at any
     * scale degree, and span at least one full run. It also fills conf.rootCount, repeatsNote and
     * runs.
     */
    final boolean checkScalePattern(ViewConfig conf, boolean allowRepeats) {

        // need at least one full scale of notes in the buffer
        if (count >= FretboardState.currentScale.scale.notes.length) {

            // scale detection sequence
            conf.rootCount = 0;
            // rootCount counts how many times the root occurs among the checked notes, including
            // this first one.
            int lastnote = Notes.pitchClassOf(notes[0]);

            //first note should be tonic or root one
            if(lastnote == FretboardState.currentScale.scale.getRoot() )
                conf.rootCount++;

            int basepos = -1;
            for (int i = 0; i < FretboardState.currentScale.scale.notes.length; i++) {
                if (lastnote == FretboardState.currentScale.scale.notes[i]) {
                    basepos = i;
                    break;
                }
            }

            if (basepos >= 0) {
                int idx = 1;
                // number of distinct scale notes matched so far
                int matched = 1;

                int nlastnote=-1, lastscalenote = -1, lastpitch = -1;
                // idx is incremented after the test, so the loop reads notes[1] to notes[count-1].
                while (idx++ < count) {
                    nlastnote = Notes.pitchClassOf(notes[idx-1]);

                    // A note with the same pitch class as the last accepted note does not advance
                    // the scale. Outside an animation it ends detection with false.
                    if(lastscalenote == nlastnote) {
                        conf.repeatsNote = true;
                        if(!allowRepeats)
                            return false;
                    } else {

                        if(nlastnote == FretboardState.currentScale.scale.getRoot()) {
                            conf.rootCount++;
                        }

                        // next note in sequence (loop around at octave again)
                        basepos++;
                        matched++;
                        if (basepos >= FretboardState.currentScale.scale.notes.length)
                            basepos = 0;
                        // if correct match of pitch cass and pitch is not more than 4 frets apart
                        if (nlastnote == FretboardState.currentScale.scale.notes[basepos] &&
                                (lastpitch <= -1 || notes[idx - 1] - lastpitch <= 4)) {
                            lastpitch = notes[idx - 1];
                            lastscalenote = nlastnote;
                        } else
                            return false;
                    }
                } //while

                // set runs to the number of complete scale runs
                conf.runs = matched/FretboardState.currentScale.scale.notes.length;

                // runs uses integer division. For a 7-note scale, 13 matched notes give 0 and 14
                // give 2.
                if (conf.runs > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Once 35 notes are stored, further notes are dropped.
     */
    public void addNote(int note) {
        if (count < notes.length - 1) {
            notes[count++] = note;
            notes[count] = 250;
        }
    }

}
