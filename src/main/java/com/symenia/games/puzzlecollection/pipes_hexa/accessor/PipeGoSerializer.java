package com.symenia.games.puzzlecollection.pipes_hexa.accessor;

import a.a.e;

import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;

public class PipeGoSerializer implements e<PipeGO2> {
    // tween type 0 animates the displayed rotation of the pipe
    @Override
    public int a(PipeGO2 object, int reason, float[] values) {
        // Tween types other than 0 report zero values, and setting them leaves the pipe unchanged.
        switch (reason){
            case 0:
                values[0] = object.getProgress();
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void b(PipeGO2 object, int reason, float[] values) {
        switch (reason){
            case 0:
                object.setProgress(values[0]);
            default:
        }
    }
}
