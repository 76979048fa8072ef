/*
 * Builds a laser puzzle board from a level file's comma-separated strings, traces the beams across
 * it, and handles drag-and-drop, undo, shuffle and hint input for its pieces. The constructor
 * parses the grid into drop cells and pieces, then reads solution cells, highlight points and getL
 * start entries, and ends with resetPieces. traceBeams rebuilds every beam and hit from the getL
 * entries through the mutually recursive traceBeam, traceStraight, traceVertical and
 * traceReflected. These share the scratch fields neighbors and beamHit, and hasBeamAt stops them
 * from tracing the same segment twice. checkTargets then shows the highlights reached by a beam or
 * a locked light source, and checkWin sets state 2 once every highlight is visible. Touch handlers
 * move pieces in state 1 (free drag) or state 3 (guided hint), save a position snapshot before
 * each drag, and call traceBeams after each accepted drop.
 */
package com.symenia.games.puzzlecollection.lazors.level;

import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.aj;
import com.symenia.games.puzzlecollection.lazors.go.objects.FixedMirror;
import com.symenia.games.puzzlecollection.lazors.go.objects.GameObject;
import com.symenia.games.puzzlecollection.lazors.go.objects.GridCell;
import com.symenia.games.puzzlecollection.lazors.go.objects.Blocker;
import com.symenia.games.puzzlecollection.lazors.go.objects.Glass;
import com.symenia.games.puzzlecollection.lazors.go.objects.Opaque;
import com.symenia.games.puzzlecollection.lazors.go.objects.PhaseMirror;
import com.symenia.games.puzzlecollection.lazors.go.objects.Portal;
import com.symenia.games.puzzlecollection.lazors.go.objects.Refractor;
import com.symenia.games.puzzlecollection.lazors.go.objects.Slot;
import com.symenia.games.puzzlecollection.lazors.go.objects.Source;
import com.symenia.games.puzzlecollection.lazors.go.objects.Target;
import com.symenia.games.puzzlecollection.lazors.go.objects.Void;
import com.symenia.games.puzzlecollection.lazors.go.levlefile.LevelFileGO;
import com.symenia.games.puzzlecollection.lazors.screen.GameScreen;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;

public class LevelBoard{
	
	public String levelType;
	public int levelId;
	private com.symenia.games.puzzlecollection.save.GameSave profile;

	private GameScreen screen;
	private LevelFileGO levelFile;
	/**
	 * Reused by saveHistory for every snapshot, so snapshots don't allocate a new builder each
	 * time.
	 */
	private aj stateBuilder;

	/**
	 * Created from the level file's getW() and getH() and repositioned once in the constructor;
	 * its c and d are added to every grid column and row to turn cell indices into board
	 * coordinates.
	 */
	public m boardRect;
	/**
	 * Holds one cell for every grid value of 1 or more; onTouchUp accepts a free-drag drop only
	 * near one of these.
	 */
	public Array<m> targets;
	/**
	 * The order is fixed at load and matters: undo restores snapshot entries by index, and
	 * selectedIndex and showHint index into this list.
	 */
	public Array<GameObject> pieces;
	/**
	 * Built from getG2; checkWin needs every entry visible.
	 */
	public Array<com.symenia.games.puzzlecollection.lazors.go.objects.Highlight> points;
	/**
	 * Built from getL; traceBeams starts one trace from each entry.
	 */
	public Array<GridCell> reflectors;
	/**
	 * Rebuilt on every traceBeams, and also used as the visited set for tracing: hasBeamAt
	 * searches it before any new segment is added.
	 */
	public Array<com.symenia.games.puzzlecollection.lazors.go.objects.Laser> beams;
	/**
	 * Cursors added by traceBeam each time a beam hits a rotatable piece.
	 */
	public Array<com.symenia.games.puzzlecollection.lazors.go.objects.Cursor> hits;
	/**
	 * Position snapshots, newest last; undo pops from the end.
	 */
	private Array<String> history;

	/**
	 * 0 means idle, 1 means a free drag is in progress (onTouchDown), 2 means the level is won
	 * (checkWin), and 3 means hint mode (showHint). Touch input only acts in states 0, 1 and 3.
	 */
	private int state = 0;

	/**
	 * Scratch vectors, reused by findHit, checkTargets and the drag code so tracing does not
	 * allocate per call.
	 */
	private Vector2 tmpHit = new Vector2();
	private Vector2 dragStart = new Vector2();
	private Vector2 segStart = new Vector2();
	private Vector2 segEnd = new Vector2();
	private Vector2 point = new Vector2();
	private Vector2 cornerA = new Vector2();
	private Vector2 cornerB = new Vector2();
	private Vector2 cornerC = new Vector2();
	private Vector2 cornerD = new Vector2();
	/**
	 * Shared scratch filled by findNeighbors. Every call overwrites it, including nested calls
	 * inside the recursive tracers.
	 */
	private PieceSlots neighbors = new PieceSlots();
	/**
	 * Result of the most recent findHit. Nested traceBeam calls overwrite it, so callers copy what
	 * they need before recursing.
	 */
	private TouchState beamHit = new TouchState();
	public GameObject draggedPiece;
	/**
	 * Tracks the touch point shifted left by 0.5, and is compared with cell corners on release.
	 */
	public Vector2 dragPoint = new Vector2();

	o tmpVector = new o();
	/**
	 * Hand hint fields, written by showHint and read by its Runnables when the hand animation
	 * runs.
	 */
	boolean handActive;
	float handStartX;
	float handStartY;
	float handEndX;
	float handEndY;
	/**
	 * Index into pieces of the piece that hint mode currently shows.
	 */
	private int selectedIndex;
	
	public LevelBoard(GameScreen screen, LevelFileGO levelFile, String levelType, int levelId, com.symenia.games.puzzlecollection.save.GameSave profile){
		this.levelType = levelType;
		this.levelId = levelId;
		this.profile = profile;
		this.screen = screen;
		this.levelFile = levelFile;
		
		stateBuilder = new aj();
		
		boardRect = new m(0, 0, this.levelFile.getW(), this.levelFile.getH());
		// Uses width 7 by default and 8 when h.b.d() divided by h.b.c() is at most 1.5.
		screen.setScreenWidth(7);
		if((float)h.b.d()/(float)h.b.c()<=1.5f){
			screen.setScreenWidth(8);
		}
		// For example, a width of 7 gives a scale of 7/720, which is applied to bottomSafeSpace
		// and adBannerHeight below.
		float scale = screen.screenWidth/720f;
		float avTop = screen.screenHeight-screen.screenWidth*screen.ribbonSizePercent;
		float avBottom = screen.bottomSafeSpace*scale+screen.game.adBannerHeight*scale;
		// The first argument is half the screen width minus half of boardRect.e. The second is the
		// midpoint between avBottom and avTop, minus half of boardRect.f.
		boardRect.a(screen.screenWidth*0.5f-boardRect.e*0.5f, avBottom + (avTop-avBottom)*0.5f-boardRect.f*0.5f);
				
		targets = new Array<m>();
		pieces = new Array<GameObject>();
		points = new Array<com.symenia.games.puzzlecollection.lazors.go.objects.Highlight>();
		reflectors = new Array<GridCell>();
		beams = new Array<com.symenia.games.puzzlecollection.lazors.go.objects.Laser>();
		hits = new Array<com.symenia.games.puzzlecollection.lazors.go.objects.Cursor>();
		history = new Array<String>();
		
		// Grid entries are read row by row from the top. With getW()=5 and getH()=4, entry 7 gives
		// row 4-1-7/5=2 and column 7%5=2, so rows count up from the bottom.
		String[] pieceString = this.levelFile.getG().split(",");
		for(int i=0; i<pieceString.length; i++){
			int row = this.levelFile.getH()-1-i/this.levelFile.getW();
			int column = i%this.levelFile.getW();
			int type = Integer.parseInt(pieceString[i]);
			
			// Any value of 1 or more becomes a drop cell. A value of 1 adds a drop cell but no
			// piece.
			if(type>=1){
				m target = new m(boardRect.c+column, boardRect.d+row, 1, 1);
				targets.add(target);
			}
			
			// Values 0, 1 and anything not listed leave go null, so no piece is added.
			GameObject go = null;
			switch(type){
			case 2:
				go = new Slot(column+boardRect.c, row+boardRect.d);
				break;
			case 3:
				go = new FixedMirror(column+boardRect.c, row+boardRect.d);
				break;
			case 4:
				go = new Blocker(column+boardRect.c, row+boardRect.d);
				break;
			case 5:
				go = new Opaque(column+boardRect.c, row+boardRect.d);
				break;
			case 6:
				go = new com.symenia.games.puzzlecollection.lazors.go.objects.DoubleMirror(column+boardRect.c, row+boardRect.d);
				break;
			case 7:
				go = new PhaseMirror(column+boardRect.c, row+boardRect.d);
				break;
			case 8:
				go = new com.symenia.games.puzzlecollection.lazors.go.objects.Prism(column+boardRect.c, row+boardRect.d);
				break;
			case 9:
				go = new Glass(column+boardRect.c, row+boardRect.d);
				break;
			case 10:
				go = new Portal(column+boardRect.c, row+boardRect.d);
				break;
			case 11:
				go = new Void(column+boardRect.c, row+boardRect.d);
				break;
			case 12:
				go = new Target(column+boardRect.c, row+boardRect.d);
				break;
			case 13:
				go = new Source(column+boardRect.c, row+boardRect.d);
				break;
			case 14:
				go = new com.symenia.games.puzzlecollection.lazors.go.objects.Mirror(column+boardRect.c, row+boardRect.d);
				break;
			case 15:
				go = new Refractor(column+boardRect.c, row+boardRect.d);
				break;
			}
			
			if(go!=null){
				pieces.add(go);
			}
		}
		
		// getS gives each piece its solution cell. It uses the same row and column layout as the
		// grid, but each value is shifted down by 2 before matching.
		pieceString = this.levelFile.getS().split(",");
		for(int i=0; i<pieceString.length; i++){
			int row = this.levelFile.getH()-1-i/this.levelFile.getW();
			int column = i%this.levelFile.getW();
			int type = Integer.parseInt(pieceString[i])-2;
			for(int index=0; index<pieces.size; index++){
				GameObject go = pieces.get(index);
				// The value is matched against getType(), and it goes to the first piece in list
				// order that has no drag point yet. Several pieces of one type therefore take
				// successive getS entries in the order they appear in pieces.
				if(go.getType()==type && go.getDragPoint()==null){
					// Stored as a plain grid column and row, without the boardRect offset;
					// onTouchUp, shufflePieces and showHint add boardRect.c and boardRect.d back.
					go.setDragPoint(new Vector2(column, row));
					break;
				}
			}
		}
		
		
		// Read as triples of type, column and row. The entry count must be a multiple of three, or
		// reading i+1 or i+2 throws ArrayIndexOutOfBoundsException.
		pieceString = this.levelFile.getG2().split(",");
		for(int i=0; i<pieceString.length; i+=3){
			int type = Integer.parseInt(pieceString[i]);
			// x and y are taken from the middle of the cell. With boardRect.c=1 and column 2,
			// x=3.5; type 1 then moves it to 4.0.
			float x = 0.5f+(boardRect.c+Integer.parseInt(pieceString[i+1]));
			float y = boardRect.d+boardRect.f-1-Integer.parseInt(pieceString[i+2])+0.5f;
			
			// Types 0 to 3 shift the point half a unit up, right, down or left. Any other type
			// leaves it in the middle of the cell.
			switch(type){
			case 0:
				y += 0.5f;
				break;
			case 1:
				x += 0.5f;
				break;
			case 2:
				y -= 0.5f;
				break;
			case 3:
				x -= 0.5f;
				break;
			}
			
			com.symenia.games.puzzlecollection.lazors.go.objects.Highlight highlight = new com.symenia.games.puzzlecollection.lazors.go.objects.Highlight();
			// The point is stored through getGlowColor(); checkTargets reads it back from that
			// object's a and b.
			highlight.getGlowColor().a(x, y);
			points.add(highlight);
		}
		
		// Triples of type, column and row, like getG2, with the same multiple-of-three rule.
		pieceString = this.levelFile.getL().split(",");
		for(int i=0; i<pieceString.length; i+=3){
			int type = Integer.parseInt(pieceString[i]);
			float x = boardRect.c+Integer.parseInt(pieceString[i+1])+0.5f;
			float y = boardRect.d+boardRect.f-1-Integer.parseInt(pieceString[i+2])+0.5f;
			int row = 0;
			int col = 0;
			
			// Each type moves the point half a unit and fixes a direction pair of ±1 values. For
			// example, type 4 adds 0.5 to x and sets row -1 and col -1.
			switch(type){
			case 0:
				x -= 0.5f;
				row = 1;
				col = 1;
				break;
			case 1:
				y -= 0.5f;
				row = 1;
				col = 1;
				break;
			case 2:
				y += 0.5f;
				row = 1;
				col = -1;
				break;
			case 3:
				x -= 0.5f;
				row = 1;
				col = -1;
				break;
			case 4:
				x += 0.5f;
				row = -1;
				col = -1;
				break;
			case 5:
				y += 0.5f;
				row = -1;
				col = -1;
				break;
			case 6:
				y -= 0.5f;
				row = -1;
				col = 1;
				break;
			case 7:
				x += 0.5f;
				row = -1;
				col = 1;
				break;
			}
			GridCell reflector = new GridCell();
			reflector.setPoint(new Vector2(x, y));
			reflector.setRow(row);
			reflector.setColumn(col);
			reflectors.add(reflector);
		}
		
		// resetPieces runs only after every list is filled, because it walks pieces.
		resetPieces();
		
		// Shows a localized tip on a few specific level ids for the easy and medium level types.
		if(levelType.equals(Difficulty.easy.name())){
			if(this.levelId == 1){
				screen.showMessage(screen.game.localizer.get("message.lazors.2"));
			}else if(this.levelId == 33){
				screen.showMessage(screen.game.localizer.get("message.lazors.3"));
			}else if(this.levelId == 34){
				screen.showMessage(screen.game.localizer.get("message.lazors.5"));
			}else if(this.levelId == 41){
				screen.showMessage(screen.game.localizer.get("message.lazors.6"));
			}
		}else if(levelType.equals(Difficulty.medium.name())){
			if(this.levelId == 9){
				screen.showMessage(screen.game.localizer.get("message.lazors.4"));
			}else if(this.levelId == 21){
				screen.showMessage(screen.game.localizer.get("message.lazors.7"));
			}else if(this.levelId == 1){
				screen.showMessage(screen.game.localizer.get("message.lazors.8"));
			}
		}
	}
	
	/**
	 * Returns the board to idle and empties undo history. Each piece not marked selected gets its
	 * bounds set from getPosition(); selected pieces, which shufflePieces placed, stay where they
	 * are.
	 */
	public void resetPieces(){
		state = 0;
		draggedPiece = null;
		history.clear();
		for(GameObject go : pieces){
			if(!go.isSelected()){
				go.getBounds().a(go.getPosition());
			}
		}
	}
	
	/**
	 * Rebuilds all beams and hit cursors from scratch, then updates highlights and checks for a
	 * win. Callers run it after any change to piece positions.
	 */
	public void traceBeams(){
		// The previous beams and hits are passed to laserPool.a and cursorPool.a before the lists
		// are cleared, so each trace starts empty.
		screen.game.pools.laserPool.a(beams);
		beams.clear();
		
		screen.game.pools.cursorPool.a(hits);
		hits.clear();

		// Every lock is cleared first, so after this call the locked flags reflect only pieces
		// this trace touched.
		for(int index=0; index<pieces.size; index++){
			GameObject go = pieces.get(index);
			go.setLocked(false);
		}
		
		for(GridCell reflector : reflectors){
			float x = reflector.getPosition().x;
			float y = reflector.getPosition().y;
			int row = reflector.getRow();
			int column = reflector.getColumn();
			
			// A getL entry lying between two pieces starts its beams from those pieces rather than
			// as a free beam.
			findNeighbors(x, y);
			GameObject a = neighbors.first;
			GameObject b = neighbors.second;
			GameObject c = neighbors.third;
			GameObject d = neighbors.fourth;
			
			// horizontal intersections
			if(a!=null && b!=null){
				a.setLocked(true);
				b.setLocked(true);
				if(b.isReflective() && (row==1 || (row==-1&&a.isRotatable()))){
					traceStraight(x, y, 1, column);
				}
				if(a.isReflective() && (row==-1 || (row==1&&b.isRotatable()))){
					traceStraight(x, y, -1, column);
				}
				
				if(b.isBlocking() && (row==1 || (row==-1&&a.isRotatable()))){
					traceVertical(x, y, 1, column);
				}
				if(a.isBlocking() && (row==-1 || (row==1&&b.isRotatable()))){
					traceVertical(x, y, -1, column);
				}
				
				if(b.isFixed() && (row==1 || (row==-1&&a.isRotatable()))){
					traceReflected(x, y, 1, column, b);
				}
				if(a.isFixed() && (row==-1 || (row==1&&b.isRotatable()))){
					traceReflected(x, y, -1, column, a);
				}
			}else if(c!=null && d!=null){
				// vertical intersections
				c.setLocked(true);
				// Same rules as the horizontal case, but keyed on column and the third and fourth
				// neighbours.
				d.setLocked(true);
				
				if(c.isReflective() && (column==1 || (column==-1&&d.isRotatable()))){
					traceStraight(x, y, row, 1);
				}
				if(d.isReflective() && (column==-1 || (column==1&&c.isRotatable()))){
					traceStraight(x, y, row, -1);
				}
				
				if(c.isBlocking() && (column==1 || (column==-1&&d.isRotatable()))){
					traceVertical(x, y, row, 1);
				}
				if(d.isBlocking() && (column==-1 || (column==1&&c.isRotatable()))){
					traceVertical(x, y, row, -1);
				}
				
				if(c.isFixed() && (column==1 || (column==-1&&d.isRotatable()))){
					traceReflected(x, y, row, 1, c);
				}
				if(d.isFixed() && (column==-1 || (column==1&&c.isRotatable()))){
					traceReflected(x, y, row, -1, d);
				}
			}else{
				// With no pair around it, the start point emits one free beam in its stored
				// direction.
				traceBeam(x, y, row, column);
			}
		}
		
		// checkTargets must run before checkWin, because checkWin only reads the visibility that
		// checkTargets sets.
		checkTargets();
		checkWin();
	}
	
	/**
	 * Casts one beam from (x, y) in direction (row, column) to the nearest hit found by findHit.
	 * It then branches from the hit point according to the piece that was hit. Recursion ends when
	 * hasBeamAt reports that the segment already exists, or when nothing is hit.
	 */
	private void traceBeam(float x, float y, int row, int column){
		// find the nearest hit along the beam direction
		findHit(x, y, row, column, false);
		

		// skip segments that were already traced
		boolean found = hasBeamAt(x, y, beamHit.touchPoint.x, beamHit.touchPoint.y, row, column);
			
		// A segment that already exists is skipped along with everything after it. This keeps beam
		// loops from recursing forever.
		if(!found){
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = screen.game.pools.laserPool.c();
			ray.getOrigin().set(x, y);
			ray.getTarget().set(beamHit.touchPoint);
			ray.setKind(row);
			ray.setIndex(column);
			ray.setBlocking(false);
			ray.setAbsorbing(false);
			ray.setReflecting(false);
			ray.setFinished(false);
			// Receives boardRect.c and boardRect.d as its two arguments.
			ray.tracePath(boardRect.c, boardRect.d);
			beams.add(ray);
			
			if(beamHit.touched){
				float px = beamHit.touchPoint.x;
				float py = beamHit.touchPoint.y;
				// The hit data is copied into locals here, because the recursive traceBeam call
				// below runs findHit again and overwrites beamHit.
				GameObject go = beamHit.hitObject;
				go.setLocked(true);
				
				// Only rotatable pieces get a cursor. Its setDistance value follows the edge flag
				// that findHit set: 0 for fixed, 90 for selected, 180 for absorbing and 270 for
				// locked.
				if(go.isRotatable()){
					com.symenia.games.puzzlecollection.lazors.go.objects.Cursor cursor = screen.game.pools.cursorPool.c();
					cursor.getPosition().set(px, py);
					if(beamHit.hitFixed){
						cursor.setDistance(0);
					}else if(beamHit.hitSelected){
						cursor.setDistance(90);
					}else if(beamHit.hitAbsorbing){
						cursor.setDistance(180);
					}else if(beamHit.hitLocked){
						cursor.setDistance(270);
					}
					
					hits.add(cursor);
					
					// Selected or locked edge hits reverse row, and fixed or absorbing hits
					// reverse column. For example, a beam moving (1, 1) that hits a selected edge
					// continues as (-1, 1).
					int nRow = row;
					int nColumn = column;
					if(beamHit.hitSelected || beamHit.hitLocked){
						nRow = -row;
					}else if(beamHit.hitFixed || beamHit.hitAbsorbing){
						nColumn = -column;
					}
					
					traceBeam(px, py, nRow, nColumn);
				}
				
				// These run after the rotatable branch and use the original direction. A single
				// piece can therefore start several outgoing beams.
				if(go.isReflective()){
					traceStraight(px, py, row, column);
				}
				
				if(go.isBlocking()){
					traceVertical(px, py, row, column);
				}
				
				if(go.isFixed()){
					traceReflected(px, py, row, column, go);
				}
			}
		}
	}
	
	/**
	 * Adds a half-unit segment and continues from its end. Starting at (3, 2) with row 1 and
	 * column -1, it ends at (3.5, 1.5). The segment is marked blocking.
	 */
	private void traceStraight(float x, float y, int row, int column){
		float originX = x;
		float originY = y;
		float targetX = x+0.5f*row;
		float targetY = y+0.5f*column;
		
		// This duplicate check is what ends the recursion between traceStraight and traceBeam.
		boolean found = hasBeamAt(originX, originY, targetX, targetY, row, column);
		
		if(!found){
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = screen.game.pools.laserPool.c();
			ray.getOrigin().set(originX, originY);
			ray.getTarget().set(targetX, targetY);
			ray.setKind(row);
			ray.setIndex(column);
			ray.setBlocking(true);
			ray.setAbsorbing(false);
			ray.setReflecting(false);
			ray.setFinished(false);
			ray.tracePath(boardRect.c, boardRect.d);
			
			beams.add(ray);
			
			traceBeam(targetX, targetY, row, column);

			// findNeighbors runs again after traceBeam returns, because the recursion has
			// overwritten neighbors.
			findNeighbors(targetX, targetY);
			GameObject a = neighbors.first;
			GameObject b = neighbors.second;
			GameObject c = neighbors.third;
			GameObject d = neighbors.fourth;
			
			// Only the first matching side is used. A rotatable neighbour on the side the beam is
			// moving toward gets locked, and the trace reverses on that axis.
			if(b!=null && b.isRotatable() && row==1){
				b.setLocked(true);
				traceStraight(targetX, targetY, -row, column);
			}else if(a!=null && a.isRotatable() && row==-1){
				a.setLocked(true);
				traceStraight(targetX, targetY, -row, column);
			}else if(c!=null && c.isRotatable() && column==1){
				c.setLocked(true);
				traceStraight(targetX, targetY, row, -column);
			}else if(d!=null && d.isRotatable() && column==-1){
				d.setLocked(true);
				traceStraight(targetX, targetY, row, -column);
			}
		
		}
	}
	
	/**
	 * Adds a one-unit segment along the axis that has a neighbouring piece, then continues from
	 * its end. The bounce rule is the same as in traceStraight.
	 */
	private void traceVertical(float x, float y, int row, int column){
		float originX = x;
		float originY = y;
		
		findNeighbors(x, y);
		GameObject a = neighbors.first;
		GameObject b = neighbors.second;
		GameObject c = neighbors.third;
		GameObject d = neighbors.fourth;
		
		float targetX = x;
		float targetY = y;
		// A first or second neighbour means the step is along x by row; otherwise a third or
		// fourth neighbour means the step is along y by column. With no neighbours, the target
		// equals the origin, so the segment has zero length and tracing continues from the same
		// point.
		if(a!=null || b!=null){
			targetX = x+row;
		}else if(c!=null || d!=null){
			targetY = y+column;
		}
		
		boolean fh = hasBeamAt(originX, originY, targetX, targetY, row, column);
		if(!fh){
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = screen.game.pools.laserPool.c();
			ray.getOrigin().set(originX, originY);
			ray.getTarget().set(targetX, targetY);
			ray.setKind(row);
			ray.setIndex(column);
			ray.setBlocking(false);
			ray.setAbsorbing(true);
			ray.setReflecting(false);
			ray.setFinished(false);
			ray.tracePath(boardRect.c, boardRect.d);
			beams.add(ray);
			
			traceBeam(targetX, targetY, row, column);

			// neighbors is read again because the traceBeam call above has overwritten it.
			findNeighbors(targetX, targetY);
			GameObject a2 = neighbors.first;
			GameObject b2 = neighbors.second;
			GameObject c2 = neighbors.third;
			GameObject d2 = neighbors.fourth;
			
			if(b2!=null && b2.isRotatable() && row==1){
				b2.setLocked(true);
				traceVertical(targetX, targetY, -row, column);
			}else if(a2!=null && a2.isRotatable() && row==-1){
				a2.setLocked(true);
				traceVertical(targetX, targetY, -row, column);
			}else if(c2!=null && c2.isRotatable() && column==1){
				c2.setLocked(true);
				traceVertical(targetX, targetY, row, -column);
			}else if(d2!=null && d2.isRotatable() && column==-1){
				d2.setLocked(true);
				traceVertical(targetX, targetY, row, -column);
			}
			
			
		}
	}
	
	/**
	 * Draws a segment from (x, y) to the middle of go's bounds. It then draws a copy of that
	 * offset from the middle of another fixed piece, in, and continues tracing from the copy's
	 * end.
	 */
	private void traceReflected(float x, float y, int row, int column, GameObject go){
		GameObject in = null;
		// The loop ends holding the last piece in list order whose isFixed() is true and that is
		// not go.
		for(int i=0; i<pieces.size; i++){
			in = (pieces.get(i).isFixed() && pieces.get(i)!=go)? pieces.get(i): in;
		}
		
		boolean found = hasBeamAt(x, y, go.getBounds().c+0.5f, go.getBounds().d+0.5f, row, column);
		if(!found){
			// add laser from offset to the side of the mirror
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = screen.game.pools.laserPool.c();
			ray.getOrigin().set(x, y);
			ray.getTarget().set(go.getBounds().c+0.5f, go.getBounds().d+0.5f);
			ray.setKind(row);
			ray.setIndex(column);
			ray.setBlocking(false);
			ray.setAbsorbing(false);
			ray.setReflecting(true);
			ray.setFinished(false);
			ray.tracePath(boardRect.c, boardRect.d);
			beams.add(ray);
			
			// add laser from the other fixed piece with the same offset
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray2 = screen.game.pools.laserPool.c();
			ray2.getOrigin().set(in.getBounds().c+0.5f, in.getBounds().d+0.5f);
			Vector2 newTarget = ray2.getTarget();
			// The second segment repeats the first one's offset. If (x, y)=(3, 1.5) and go's
			// middle is (3.5, 1.5), the offset is (0.5, 0); with in's middle at (6.5, 4.5), the
			// trace continues from (7, 4.5).
			float offsetX = (ray.getTarget().x-ray.getOrigin().x);
			float offsetY = (ray.getTarget().y-ray.getOrigin().y);
			newTarget.set(in.getBounds().c+0.5f+offsetX, in.getBounds().d+0.5f+offsetY);
			ray2.setKind(row);
			ray2.setIndex(column);
			ray2.setBlocking(false);
			ray2.setAbsorbing(false);
			ray2.setReflecting(false);
			// Only this second segment is marked finished, and the first is marked reflecting.
			ray2.setFinished(true);
			ray2.tracePath(boardRect.c, boardRect.d);
			beams.add(ray2);
			
			float px = ray2.getTarget().x;
			float py = ray2.getTarget().y;
			traceBeam(px, py, row, column);

			findNeighbors(px, py);
			GameObject a = neighbors.first;
			GameObject b = neighbors.second;
			GameObject c = neighbors.third;
			GameObject d = neighbors.fourth;
			
			// In any bounce, in becomes the piece the next traceReflected pairs from.
			if(b!=null && b.isRotatable() && row==1){
				b.setLocked(true);
				traceReflected(px, py, -row, column, in);
			}else if(a!=null && a.isRotatable() && row==-1){
				a.setLocked(true);
				traceReflected(px, py, -row, column, in);
			}else if(c!=null && c.isRotatable() && column==1){
				c.setLocked(true);
				traceReflected(px, py, row, -column, in);
			}else if(d!=null && d.isRotatable() && column==-1){
				d.setLocked(true);
				traceReflected(px, py, row, -column, in);
			}
		}
	}
	
	/**
	 * Recomputes every highlight's visibility from the current beams and from locked light
	 * sources. It plays the light-on sound only when a highlight changes from hidden to visible.
	 */
	private void checkTargets(){
		for(int index=0; index<points.size; index++){
			com.symenia.games.puzzlecollection.lazors.go.objects.Highlight highlight = points.get(index);
			// The previous visibility is kept before clearing, so the sound does not replay on
			// highlights that stay lit across traces.
			boolean wasVisible = highlight.isVisible();
			highlight.setVisible(false);
			boolean found = false;
			
			for(int index2=0; index2<beams.size; index2++){
				if(!found){
					com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = beams.get(index2);
					point.set(highlight.getGlowColor().a, highlight.getGlowColor().b);
					segStart.set(ray.getOrigin());
					segEnd.set(ray.getTarget());
					// Each beam's origin and target, the highlight's a/b point and
					// getGlowColor().c are passed to the test. The first beam that passes ends the
					// search.
					if(com.badlogic.gdx.math.f.a(segStart, segEnd, point, highlight.getGlowColor().c)){
						highlight.setVisible(true);
						if(!wasVisible){
							screen.game.shop.play(screen.game.soundManager.lazorsLightOnSound);
						}
						found = true;
					}
				}
			}
			
			for(int index2=0; index2<pieces.size; index2++){
				GameObject go = pieces.get(index2);
				// A locked light source also shows highlights that lie on its bounds edges, within
				// 0.1 of each edge line.
				if(!found && go.isLightSource() && go.isLocked()){
					if(Math.abs(highlight.getGlowColor().b-go.getBounds().d)<=0.1f && highlight.getGlowColor().a>=go.getBounds().c && highlight.getGlowColor().a<=go.getBounds().c+go.getBounds().e){
						highlight.setVisible(true);
						if(!wasVisible){
							screen.game.shop.play(screen.game.soundManager.lazorsLightOnSound);
						}
						found = true;
					}
					
					if(Math.abs(highlight.getGlowColor().b-(go.getBounds().d+go.getBounds().f))<=0.1f && highlight.getGlowColor().a>=go.getBounds().c && highlight.getGlowColor().a<=go.getBounds().c+go.getBounds().e){
						highlight.setVisible(true);
						if(!wasVisible){
							screen.game.shop.play(screen.game.soundManager.lazorsLightOnSound);
						}
						found = true;
					}
					
					if(Math.abs(highlight.getGlowColor().a-go.getBounds().c)<=0.1f && highlight.getGlowColor().b>=go.getBounds().d && highlight.getGlowColor().b<=go.getBounds().d+go.getBounds().f){
						highlight.setVisible(true);
						if(!wasVisible){
							screen.game.shop.play(screen.game.soundManager.lazorsLightOnSound);
						}
						found = true;
					}
					
					if(Math.abs(highlight.getGlowColor().a-(go.getBounds().c+go.getBounds().e))<=0.1f && highlight.getGlowColor().b>=go.getBounds().d && highlight.getGlowColor().b<=go.getBounds().d+go.getBounds().e){
						highlight.setVisible(true);
						if(!wasVisible){
							screen.game.shop.play(screen.game.soundManager.lazorsLightOnSound);
						}
						found = true;
					}
				}
			}
		}
	}
	
	/**
	 * Sets state 2 when every highlight is visible. An empty points list counts as a win on the
	 * first trace.
	 */
	private void checkWin(){
		boolean win = true;

		for(int i=0; i<points.size; i++){	
			com.symenia.games.puzzlecollection.lazors.go.objects.Highlight highlight = points.get(i);
			if(!highlight.isVisible()){
				win = false;
			}
		}
		
		if(win){
			// State 2 ends input, because onTouchDown, onTouchUp and onTouchDrag only act in
			// states 0, 1 and 3.
			state = 2;
			screen.hideMessage();
			
			screen.levelComplete();
		}
	}
	
	/**
	 * Fills beamHit with the nearest piece edge along a diagonal ray from (x, y). opposite swaps
	 * which edge each direction may hit; traceBeam always passes false.
	 */
	private void findHit(float x, float y, float row, float column, boolean opposite){
		beamHit.reset();
		
		// The default end point is at the camera's side edge, found from camera.a.a and camera.j,
		// and y moves by the same amount as x, so the ray runs at 45 degrees. Starting from x=2
		// with the edge at 10 gives distanceX=8, and column 1 puts the end at y+8.
		if(row==1){
			beamHit.touchPoint.x = screen.camera.a.a+screen.camera.j*0.5f;
		}else{
			beamHit.touchPoint.x = screen.camera.a.a-screen.camera.j*0.5f;
		}
		float distanceX = Math.abs(x-beamHit.touchPoint.x);
		if(column==1){
			beamHit.touchPoint.y = y+distanceX;
		}else{
			beamHit.touchPoint.y = y-distanceX;
		}
		
		point.set(x, y);
		for(int index=0; index<pieces.size; index++){
			GameObject go = pieces.get(index);
			m bounds = go.getBounds();
			cornerA.set(bounds.c, bounds.d);
			cornerB.set(bounds.c+bounds.e, bounds.d);
			cornerC.set(bounds.c, bounds.d+bounds.f);
			cornerD.set(bounds.c+bounds.e, bounds.d+bounds.f);
			
			// The start point lying on an edge counts as a hit at distance 0 when the direction
			// matches that edge, so the beam stops where it starts.
			if(com.badlogic.gdx.math.f.a(cornerA, cornerC, point, 0.01f) && row==1){
				tmpHit.set(x, y);
				
				beamHit.touched = true;
				beamHit.minDistanceX = 0;
				beamHit.hitObject = go;
				beamHit.hitSelected = true;
				beamHit.hitLocked = false;
				beamHit.hitFixed = false;
				beamHit.hitAbsorbing = false;
				beamHit.touchPoint.set(tmpHit);
			}
			
			if(com.badlogic.gdx.math.f.a(cornerB, cornerD, point, 0.01f) && row==-1){
				tmpHit.set(x, y);
				
				beamHit.touched = true;
				beamHit.minDistanceX = 0;
				beamHit.hitObject = go;
				beamHit.hitSelected = false;
				beamHit.hitLocked = true;
				beamHit.hitFixed = false;
				beamHit.hitAbsorbing = false;
				beamHit.touchPoint.set(tmpHit);
			}
			
			if(com.badlogic.gdx.math.f.a(cornerC, cornerD, point, 0.01f) && column==-1){
				tmpHit.set(x, y);
				
				beamHit.touched = true;
				beamHit.minDistanceX = 0;
				beamHit.hitObject = go;
				beamHit.hitSelected = false;
				beamHit.hitLocked = false;
				beamHit.hitFixed = true;
				beamHit.hitAbsorbing = false;
				beamHit.touchPoint.set(tmpHit);
			}
			
			if(com.badlogic.gdx.math.f.a(cornerA, cornerB, point, 0.01f) && column==1){
				tmpHit.set(x, y);
				
				beamHit.touched = true;
				beamHit.minDistanceX = 0;
				beamHit.hitObject = go;
				beamHit.hitSelected = false;
				beamHit.hitLocked = false;
				beamHit.hitFixed = false;
				beamHit.hitAbsorbing = true;
				beamHit.touchPoint.set(tmpHit);
			}
			
			// A crossing of the ray with this edge replaces the current result only if it is
			// closer. The edge flag records which of the four edges was crossed.
			if(com.badlogic.gdx.math.f.a(x, y, beamHit.touchPoint.x, beamHit.touchPoint.y, bounds.c, bounds.d, bounds.c, bounds.d+bounds.f, tmpHit)){
				float distance = Vector2.dst(x, y, tmpHit.x, tmpHit.y);
				// Once an on-edge hit has set minDistanceX to 0, no later crossing can replace it,
				// because no distance is below 0.
				if(distance<beamHit.minDistanceX){
					if((!opposite&&row==1)||(opposite&&row==-1)){
						beamHit.touched = true;
						beamHit.minDistanceX = distance;
						beamHit.hitObject = go;
						
						beamHit.hitSelected = true;
						beamHit.hitLocked = false;
						beamHit.hitFixed = false;
						beamHit.hitAbsorbing = false;
						beamHit.touchPoint.set(tmpHit);
					}
				}
			}
			
			if(com.badlogic.gdx.math.f.a(x, y, beamHit.touchPoint.x, beamHit.touchPoint.y, bounds.c+bounds.e, bounds.d, bounds.c+bounds.e, bounds.d+bounds.f, tmpHit)){
				float distance = Vector2.dst(x, y, tmpHit.x, tmpHit.y);
				if(distance<beamHit.minDistanceX){
					if((!opposite&&row==-1)||(opposite&&row==1)){
						beamHit.touched = true;
						beamHit.minDistanceX = distance;
						beamHit.hitObject = go;
						
						beamHit.hitSelected = false;
						beamHit.hitLocked = true;
						beamHit.hitFixed = false;
						beamHit.hitAbsorbing = false;
						beamHit.touchPoint.set(tmpHit);
					}
				}
			}
			
			if(com.badlogic.gdx.math.f.a(x, y, beamHit.touchPoint.x, beamHit.touchPoint.y, bounds.c, bounds.d+bounds.f, bounds.c+bounds.e, bounds.d+bounds.f, tmpHit)){
				float distance = Vector2.dst(x, y, tmpHit.x, tmpHit.y);
				if(distance<beamHit.minDistanceX){
					if((!opposite&&column==-1)||(opposite&&column==1)){
						beamHit.touched = true;
						beamHit.minDistanceX = distance;
						beamHit.hitObject = go;
						
						beamHit.hitSelected = false;
						beamHit.hitLocked = false;
						beamHit.hitFixed = true;
						beamHit.hitAbsorbing = false;
						beamHit.touchPoint.set(tmpHit);
					}
				}
			}
			
			if(com.badlogic.gdx.math.f.a(x, y, beamHit.touchPoint.x, beamHit.touchPoint.y, bounds.c, bounds.d, bounds.c+bounds.e, bounds.d, tmpHit)){
				float distance = Vector2.dst(x, y, tmpHit.x, tmpHit.y);
				if(distance<beamHit.minDistanceX){
					if((!opposite&&column==1)||(opposite&&column==-1)){
						beamHit.touched = true;
						beamHit.minDistanceX = distance;
						beamHit.hitObject = go;
						
						beamHit.hitSelected = false;
						beamHit.hitLocked = false;
						beamHit.hitFixed = false;
						beamHit.hitAbsorbing = true;
						beamHit.touchPoint.set(tmpHit);
					}
				}
			}
		}
		
		// Looks for a getL entry with the same direction that lies on the ray between the start
		// and the current end. When one is found, it clears touched, sets dragged and records the
		// distance in minDistanceY.
		for(int index=0; index<reflectors.size; index++){
			GridCell reflector = reflectors.get(index);
			
			float px = beamHit.touchPoint.x;
			float py = beamHit.touchPoint.y;

			float px2 = reflector.getPosition().x;
			float py2 = reflector.getPosition().y;
			// The position tests are strict comparisons, and the points must have exactly equal
			// slopes.
			if(px2>x && px2<px && py2>y && py2<py &&
				(py-y)/(px-x)==(py2-y)/(px2-x) &&
				row == reflector.getRow() && column == reflector.getColumn()){
				
				distanceX = Vector2.dst(x, y, px2, py2);
				float distanceY = Vector2.dst(x, y, px2, py2);
				// The 0.05 minimum keeps the entry at the start point from matching itself.
				if(distanceX<beamHit.minDistanceX && distanceY<beamHit.minDistanceY && distanceX>0.05f){
					beamHit.touched = false;
					beamHit.dragged = true;
					beamHit.minDistanceY = Vector2.dst(x, y, px2, py2);
					tmpHit.set(px2, py2);
				}
			}
		}
	}
	
	/**
	 * Fills the four neighbour slots by comparing bounds with offsets from (x, y), each within
	 * 0.01. At (3, 2.5), first is a piece with bounds at (2, 2) and second one at (3, 2); at (3.5,
	 * 2), third is at (3, 2) and fourth at (3, 1). A later piece in the list overwrites an earlier
	 * match.
	 */
	private void findNeighbors(float x, float y){
		neighbors.clear();
		for(int i=0; i<pieces.size; i++){
			GameObject go = pieces.get(i);
			if(Math.abs(go.getBounds().c-(x-0.5f))<=0.01f && Math.abs(go.getBounds().d-(y))<=0.01f){
				neighbors.third = go;
			}
			if(Math.abs(go.getBounds().c-(x-0.5f))<=0.01f && Math.abs(y-go.getBounds().d-1)<=0.01f){
				neighbors.fourth = go;
			}
			if(Math.abs(x-go.getBounds().c-1)<=0.01f && Math.abs(y-go.getBounds().d-0.5f)<=0.01f){
				neighbors.first = go;
			}
			if(Math.abs(go.getBounds().c-(x))<=0.01f && Math.abs(y-go.getBounds().d-0.5f)<=0.01f){
				neighbors.second = go;
			}
		}
	}
	
	/**
	 * Reports whether a beam with these end points, each within 0.01, already exists. Its
	 * getDirectionX() and getDirectionY() must also equal row and column. This is a linear scan of
	 * beams.
	 */
	private boolean hasBeamAt(float x, float y, float x2, float y2, int row, int column){
		boolean found = false;
		for(int index=0; index<beams.size; index++){
			com.symenia.games.puzzlecollection.lazors.go.objects.Laser ray = beams.get(index);
			if(ray.getOrigin().dst(x, y)<=0.01f &&
				ray.getTarget().dst(x2, y2)<=0.01f &&
				row==ray.getDirectionX() && column==ray.getDirectionY()){
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * In state 0 it starts a free drag on the first movable, unselected piece whose bounds' c(x,
	 * y) accepts the touch. In state 3 it only starts a drag on the hinted piece.
	 */
	public void onTouchDown(float x, float y){
		if(state==0 && !screen.menuVisible){
			// check if touched a movable piece
			for(GameObject go : pieces){
				if(go.isMovable() && go.getBounds().c(x, y) && !go.isSelected()){
					// The snapshot is taken before anything moves, so undo returns to the layout
					// from before this drag.
					saveHistory();
					
					dragStart.set(go.getBounds().a(), go.getBounds().b());
					draggedPiece = go;
					// The 0.5 shift is applied the same way in onTouchDrag, so release tests
					// compare against the same shifted point.
					dragPoint.set(x-0.5f, y);
					state = 1;
					screen.game.shop.play(screen.game.soundManager.lazorsDragSound);
					break;
				}
			}
		}else if(state==3 && !screen.menuVisible){
			GameObject go = pieces.get(selectedIndex);
			if(go.getBounds().c(x, y)){
				saveHistory();
				
				dragStart.set(go.getBounds().a(), go.getBounds().b());
				draggedPiece = go;
				dragPoint.set(x-0.5f, y);
				
				screen.game.shop.play(screen.game.soundManager.lazorsDragSound);
				
				if(screen.handImage.h()!=null){
					screen.handImage.h().d(screen.handImage);
				}
			}
		}
	}
	
	/**
	 * Finishes a drag. A free drag snaps the piece to the first nearby drop cell not occupied by
	 * another piece; a hint drag is accepted only at the piece's solution cell. Otherwise the
	 * piece goes back to dragStart.
	 */
	public void onTouchUp(float x, float y){
		if(state==1 && draggedPiece!=null && !screen.menuVisible){
			screen.game.shop.play(screen.game.soundManager.lazorsDropSound);
			
			// state is reset before the target search, so every exit from this branch leaves the
			// board idle.
			state = 0;
			// check if released in a valid target
			for(m target : targets){
				// released close enough to this cell
				if(Math.abs(target.c-dragPoint.x)<0.5f && Math.abs(target.d-dragPoint.y)<0.5f){
					// check if another piece already occupies this cell
					boolean overlap = false;
					// A drop cell is near when both axis differences are below 0.5. For example,
					// dragPoint (4.3, 2.8) matches the cell at (4, 3). The cell counts as occupied
					// when another piece's corner is within 0.01 of it; the dragged piece is
					// excluded, so it can go back to its own cell.
					for(GameObject go : pieces){
						if(go!=draggedPiece){
							float distance = Vector2.dst(go.getBounds().c, go.getBounds().d, target.c, target.d);
							
							if(distance <= 0.01f){
								overlap = true;
								break;
							}
						}
					}
					
					if(!overlap){
						draggedPiece.getBounds().a(target.c, target.d);
						draggedPiece = null;
						traceBeams();
						return;
					}
				}
			}
			// return piece to valid position
			draggedPiece.getBounds().a(dragStart.x, dragStart.y);
			draggedPiece = null;
		}else if(state==3 && draggedPiece!=null && !screen.menuVisible){
			state = 0;
			float px = draggedPiece.getDragPoint().x+boardRect.c;
			float py = draggedPiece.getDragPoint().y+boardRect.d;
			
			screen.game.shop.play(screen.game.soundManager.lazorsDropSound);
			// A hint drop uses the same 0.5-per-axis tolerance, but only against the solution
			// cell.
			if(Math.abs(px-dragPoint.x)<0.5f && Math.abs(py-dragPoint.y)<0.5f){
				draggedPiece.getBounds().a(px, py);
				draggedPiece = null;
				traceBeams();
				// If traceBeams has just won the level, state is 2 and the hint does not move to
				// the next piece.
				if(state==0){
					selectedIndex++;
					showHint(selectedIndex);
				}
			}else{
				// return piece to valid position
				draggedPiece.getBounds().a(dragStart.x, dragStart.y);
				draggedPiece = null;
				showHint(selectedIndex);
			}
		}
	}
	
	/**
	 * Only the drag point moves during a drag; the piece's bounds change on release.
	 */
	public void onTouchDrag(float x, float y){
		if((state==1||state==3) && draggedPiece!=null && !screen.menuVisible){
			dragPoint.set(x-0.5f, y);
		}
	}
	
	/**
	 * Solves one piece for the player: it picks a random movable, unselected piece and moves it to
	 * its solution cell. Any piece already on that cell swaps into the freed spot.
	 */
	public void shufflePieces(){
		if(state==0){
			Array<GameObject> unmovedPieces = new Array<GameObject>();
			for(int i=0; i<pieces.size; i++){
				GameObject go = pieces.get(i);
				if(!go.isSelected() && go.isMovable()){
					unmovedPieces.add(go);
				}
			}
			
			if(unmovedPieces.size>0){
				// place a random unsolved piece on its solution cell
				GameObject randomPiece = unmovedPieces.random();
				// Marking the piece selected keeps it out of later shuffles, free drags and
				// resetPieces.
				randomPiece.setSelected(true);
	
				float px = randomPiece.getBounds().c;
				float py = randomPiece.getBounds().d;
				// The solution cell is the stored grid column and row plus boardRect.c and
				// boardRect.d.
				randomPiece.getBounds().a(boardRect.c+randomPiece.getDragPoint().x, boardRect.d+randomPiece.getDragPoint().y);
	
				// move any piece already on that cell to the old position
				for(int i=0; i<pieces.size; i++){
					GameObject go = pieces.get(i);
					if(go!=randomPiece){
						float distance = Vector2.dst(randomPiece.getBounds().c, randomPiece.getBounds().d, go.getBounds().c, go.getBounds().d);
						
						// A match within 0.01 means the two pieces share a cell, so the other
						// piece takes the old position px, py.
						if(distance <= 0.01f){
							go.getBounds().a(px, py);
						}
					}
				}
				
				// History is cleared so that undo cannot restore a layout from before the solved
				// piece was placed.
				history.clear();
				
				traceBeams();
			}
		}
	}
	
	/**
	 * Records every piece's bounds c and d as a "c,d;" entry, in pieces order. A snapshot
	 * identical to the newest one is not added again, so repeated taps that move nothing don't
	 * stack up entries.
	 */
	private void saveHistory(){
		stateBuilder.a(0);
		for(int i=0; i<pieces.size; i++){
			GameObject go = pieces.get(i);
			
			stateBuilder.a(go.getBounds().c);
			stateBuilder.c(",");
			stateBuilder.a(go.getBounds().d);
			stateBuilder.c(";");
		}
		String state = stateBuilder.toString();
		
		if(history.size==0 || !history.get(history.size-1).equals(state)){
			history.add(state);
		}
	}
	
	/**
	 * Puts unselected pieces back and retraces, so beams and highlights match the restored layout.
	 */
	public void reset(){
		resetPieces();
		traceBeams();
	}
	
	/**
	 * Restores the newest snapshot and removes it. Entry i is applied to pieces.get(i), so this
	 * relies on pieces keeping its order between saveHistory and undo.
	 */
	public void undo(){
		if(history.size>0){
			String state = history.get(history.size-1);
			String[] pieceString = state.split(";");
			for(int i=0; i<pieces.size; i++){
				GameObject go = pieces.get(i);
				pieceString = state.split(";");
				String[] stateString = pieceString[i].split(",");
				float x = Float.parseFloat(stateString[0]);
				float y = Float.parseFloat(stateString[1]);
				
				go.getBounds().a(x, y);
			}
			// Removing the snapshot after applying it means each undo steps back one drag.
			history.removeIndex(history.size-1);
			traceBeams();
		}
	}
	
	/**
	 * Passes the current beams and hits to laserPool.a and cursorPool.a without tracing again.
	 */
	public void clearBeams(){
		screen.game.pools.laserPool.a(beams);
		screen.game.pools.cursorPool.a(hits);
	}
	
	/**
	 * Enters hint mode for pieces.get(index) and animates handImage from the piece's current cell
	 * to its solution cell. State 3 limits dragging to that piece until a correct drop.
	 */
	public void showHint(int index){
		selectedIndex = index;
		handActive = true;
		state = 3;
		
		GameObject go = pieces.get(index);
		
		// The start and end points are cell middles in board coordinates; the +0.5 moves each
		// point from the cell corner to the middle.
		handStartX = go.getBounds().c+0.5f;
		handStartY = go.getBounds().d+0.5f;
		handEndX = go.getDragPoint().x+boardRect.c+0.5f;
		handEndY = go.getDragPoint().y+boardRect.d+0.5f;

		// convert start and end of the hand move to hud coordinates
		tmpVector.a(handStartX, handStartY, 0);
		// Each point goes through camera.b and then hudCamera.a.
		screen.camera.b(tmpVector);
		screen.hudCamera.a(tmpVector);
		handStartX = tmpVector.a;
		// y is measured down from hudHeight and lowered by half of handImage.o().
		handStartY = screen.hudHeight-tmpVector.b-screen.handImage.o()*0.5f;

		tmpVector.a(handEndX, handEndY, 0);
		screen.camera.b(tmpVector);
		screen.hudCamera.a(tmpVector);
		handEndX = tmpVector.a;
		handEndY = screen.hudHeight-tmpVector.b-screen.handImage.o()*0.5f;
		
		screen.handImage.a(handStartX, handStartY);
		screen.handImage.a(screen.handUpDrawable);
		
		com.badlogic.gdx.f.a.a.n sequence = com.badlogic.gdx.f.a.a.a_2.b();
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){
			@Override
			public void run(){
				screen.handImage.a(handStartX, handStartY);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){
			@Override
			public void run(){
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		float duration = Vector2.dst(handStartX, handStartY, handEndX, handEndY);
		// The move step's time is the HUD distance divided by 500; for example, points 250 units
		// apart give 0.5.
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(handEndX, handEndY, duration/500, com.badlogic.gdx.math.e.a));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){
			@Override
			public void run(){
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
		// The whole step sequence is wrapped as repeat and given to handImage after handImage.c().
		com.badlogic.gdx.f.a.a.k repeat = com.badlogic.gdx.f.a.a.a_2.a(sequence);
		
		screen.handImage.c();
		screen.handImage.a(repeat);
		screen.game.stage.b(screen.handImage);
	}
}
