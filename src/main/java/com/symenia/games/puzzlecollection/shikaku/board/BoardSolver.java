/*
 * Reduces a grid of zero and non-zero cells to a text outline. solve first calls compact to remove
 * every all-zero row and column. It then writes "square" to result when every remaining cell is
 * filled and both sides exceed 1. Otherwise it calls trace from junction or border cells to append
 * paths of direction letters. width, height and cells must be set before solve, which rewrites all
 * three, and result and valid are reset on each call.
 */
package com.symenia.games.puzzlecollection.shikaku.board;

import com.badlogic.gdx.utils.IntArray;

import java.util.HashMap;
import java.util.Map;

public class BoardSolver {
	private final static Map<String, String> opposites = new HashMap<String, String>() {{
        put("n", "s");
        put("s", "n");
        put("w", "e");
        put("e", "w");
    }};
	
	/**
	 * cells is read row by row: index i lies in column i % width, and in this class "n" means
	 * index + width and "s" means index - width.
	 */
	public int width;
	public int height;
	public IntArray cells;
	/**
	 * Holds "square" or a series of paths, each a start letter plus ",letter" for every turn and
	 * ended by ";", such as "n,e;".
	 */
	public StringBuffer result = new StringBuffer();
	/**
	 * Cleared by trace when a path branches or result passes 20 characters.
	 */
	public boolean valid;
	
	public BoardSolver() {}

    public void solve() {
    	compact();
    	
        valid = true;
        
        boolean ok = true;
        result.setLength(0);

        for (int i = 0; i < cells.size; i++) {
        	if (cells.get(i) == 0) {
        		ok = false;
        	}
        }

        if ((width == 1) || (height == 1)) {
        	ok = false;
        }
        
        if (ok) {
        	result.append("square");
        } else {
            // Walk the grid to compile the edges in a pretty form
            int last = -1;
            for (int i = 0; i < cells.size; i++) {
                if (cells.get(i) == 0) {
                    continue;                    
                }
                int oks = 0;
                boolean n = false;
                boolean s = false;
                boolean e = false;
                boolean w = false;
                if ((i < cells.size - width) && (cells.get(width + i) != 0)) {
                    oks++;
                    n = true;
                }
                if ((i > width - 1) && (cells.get(i - width) != 0)) {
                    oks++;
                    s = true;
                }
                if (((i % width) != 0)  && (cells.get(i - 1) != 0)) {
                    oks++;
                    w = true;
                }
                if (((i + 1) % width != 0) && (cells.get(i + 1) != 0)) {
                    oks++;
                    e = true;
                }
                // Three or four filled neighbours make a junction: a path is traced out along each
                // filled side, and last marks that one was found.
                if (oks >= 3) {
                    // trace
                    if (n) {
                        trace(i, "n");
                    }
                    if (s) {
                        trace(i, "s");
                    }
                    if (w) {
                        trace(i, "w");
                    }
                    if (e) {
                        trace(i, "e");
                    }
                    last = i;
                } else if (oks == 1) {
                    // drag the line
                    if (n) {
                        // A cell with one filled neighbour has its line extended away from that
                        // neighbour to the grid edge by writing 1s. These writes can change the
                        // neighbour counts of cells visited later in this loop.
                        for (int j = i - width; j >= 0; j -= width) {
                            cells.set(j, 1);
                        }
                    } else if (s) {
                        for (int k = i + width; k < cells.size; k += width) {
                            cells.set(k, 1);
                        }
                    } else if (e) {
                        for (int l = (i - 1); l >= i - (i % width); l--) {
                            cells.set(l, 1);
                        }
                    } else if (w) {
                        for (int m = i + 1; m < i - (i % width) + width; m++) {
                            cells.set(m, 1);
                        }
                    }
                }
            }
            // With no junction, tracing starts at the first filled cell found on the border,
            // checking the first row, then the last column, then the last row from its end, then
            // the first column toward index 0.
            if (last == -1) {
                // no junction found: start from the first filled border cell
                int state = 0;
                int topLeft = -1;
                // look at top
                for (int i = 0; i < width; i++) {
                    if (cells.get(i) != 0) {
                        topLeft = i;
                        state = 1;
                        break;
                    }
                }
                // look east
                if (state == 0) {
                    for (int j = width - 1; j < cells.size; j += width) {
                        if (cells.get(j) != 0) {
                            topLeft = j;
                            state = 1;
                            break;
                        }
                    }
                }
                // look south
                if (state == 0) {
                    for (int k= cells.size - 1; k > cells.size - width; k--) {
                        if (cells.get(k) != 0) {
                            topLeft = k;
                            state = 1;
                            break;
                        }
                    }
                }
                // look west
                if (state == 0) {
                    for (int l = cells.size - width; l >= 0; l -= width) {
                        if (cells.get(l) != 0) {
                            topLeft = l;
                            break;
                        }
                    }
                }

                // we now have our starting point, traverse this tile and
                // trace the rectangle
                if ((topLeft < cells.size - width) && (cells.get(width + topLeft) != 0)) {
                    trace(topLeft, "n");
                }
                if ((topLeft > width - 1) && (cells.get(topLeft - width) != 0)) {
                    trace(topLeft, "s");
                }
                if (((topLeft % width) != 0)  && (cells.get(topLeft - 1) != 0)) {
                    trace(topLeft, "w");
                }
                if (((topLeft + 1) % width != 0) && (cells.get(topLeft + 1) != 0)) {
                    trace(topLeft, "e");
                }
            }
        }
    }

    /**
     * Walks from index in direction until the path ends, appending the start letter, a ",letter"
     * for each turn and then ";". Each step ignores the side it came from, so one filled neighbour
     * continues the path, none ends it, and more than one clears valid and returns with no ";".
     * Example on width 2 with cells 1,0,1,1: trace(0, "n") moves to 2, finds only e filled and
     * appends ",e", then moves to 3, finds nothing and ends, giving "n,e;".
     */
    private void trace(int index, String direction) {
        result.append(direction);
        boolean foundEnd = false;
        String lastDirection = direction;
        while (foundEnd == false) {
            if (lastDirection.equals("n")) {
                index += width;
            } else if (lastDirection.equals("s")) {
                index -= width;
            } else if (lastDirection.equals("w")) {
                index--;
            } else if (lastDirection.equals("e")) {
                index++;
            }
            int oks = 0;
            String d = null;
            if ((index < cells.size - width) && (cells.get(index + width) != 0) && (!lastDirection.equals("s"))) {
                oks++;
                d = "n";
            }
            if ((index > width - 1) && (cells.get(index - width) != 0) && (!lastDirection.equals("n"))) {
                oks++;
                d = "s";
            }
            if (((index % width) != 0)  && (cells.get(index - 1) != 0) && (!lastDirection.equals("e"))) {
                oks++;
                d = "w";
            }
            if (((index + 1) % width != 0) && (cells.get(index + 1) != 0) && (!lastDirection.equals("w"))) {
                oks++;
                d = "e";
            }

            // flag if we hit a wall or walls
            if (oks > 1) {
                valid = false;
                return;
            } else if (d == null) {
                // No neighbour left ends the path, and d keeps the current heading so no turn is
                // recorded.
                foundEnd = true;
                d = lastDirection;
            } else if (!d.equals(lastDirection)) {
                result.append(",");
                result.append(d);
                if (result.length() > 20) {
                    valid = false;
                    foundEnd = true;
                }
            }
            lastDirection = d;
        }
        result.append(";");
    }
    
    /**
     * Compact the grid by removing fully empty rows/columns
     */
    private void compact() {
        int w = width;
        int h = height;
        // Rows summing to 0 are filled with the marker 3 and height is reduced. The column pass
        // skips those 3s so that a collapsed row does not make a column look filled. Both passes
        // index with the original w and h, and marked cells are removed only at the end so indices
        // stay valid. Example: width 3, height 3, cells 0,0,0,1,1,1,0,0,0 becomes width 3, height
        // 1, cells 1,1,1.
        for (int i= h - 1; i >= 0; i--) {
            int tot = 0;
            for (int j = w - 1; j >= 0; j--) tot += (cells.get((w * i) + j));
            if (tot == 0) {
                // collapse a line
                for (int k = 0; k < w; k++) {
                    cells.set((w * i) + k, 3);
                }
                height--;
            }
        }
        for (int i = w - 1; i >= 0; i--) {
            int tot = 0;
            for (int j = h - 1; j >= 0; j--) tot += (cells.get((w * j) + i) == 3) ? 0 : cells.get((w * j) + i);
            if (tot == 0) {
                // collapse a line
                for (int k = 0; k < h; k++) {
                    cells.set((w * k) + i, 3);
                }
                width--;
            }
        }
        for (int i = cells.size -1; i >= 0; i--) {
            if (cells.get(i) == 3) cells.removeIndex(i);
        }
    }
}
