/*
 * Holds one set of v instances, one for each object type that several puzzle modes reuse, from
 * vectors and tweens to islands, bridges, lasers and cursors. Each field is an anonymous v
 * subclass whose only override, b(), builds a fresh default-constructed instance of the field's
 * type parameter. The fields are instance fields, not static, so every ObjectPools object has its
 * own separate set.
 */
package com.symenia.games.puzzlecollection.pool;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.v;
import com.symenia.games.puzzlecollection.blocks.go.a.PieceTransform;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween;
import com.symenia.games.puzzlecollection.bridges.go.model.Bridge;
import com.symenia.games.puzzlecollection.bridges.go.model.Level;
import com.symenia.games.puzzlecollection.bridges.go.model.Island;
import com.symenia.games.puzzlecollection.colorfill.go.piece.PieceInfo;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotLevelData;
import com.symenia.games.puzzlecollection.lazors.go.objects.Cursor;
import com.symenia.games.puzzlecollection.lazors.go.objects.Laser;
import com.symenia.games.puzzlecollection.pipes.go.objects.LevelText;
import com.symenia.games.puzzlecollection.shikaku.go.model.Marker;
import com.symenia.games.puzzlecollection.shikaku.go.model.MarkerList;
import com.symenia.games.puzzlecollection.sokoban.go.objects.RenderInfo;
import com.symenia.games.puzzlecollection.unblockme.go.piece.PieceState;
import com.symenia.games.puzzlecollection.unrollme.go.model.Cell;

public class ObjectPools {

	/**
	 * This must stay above vectorPool, because field initializers run in written order and
	 * vectorPool copies this reference; moving it below would leave vectorPool null.
	 */
	public v<Vector2> vector2Pool = new v<Vector2>() {
		@Override
		protected Vector2 b() {
			return new Vector2();
		}
	};
	// dots reads the same Vector2 pool as vectorPool
	public v<Vector2> vectorPool = vector2Pool;
	
	public v<PieceTransform> pieceTransformPool = new v<PieceTransform>() {
		@Override
		protected PieceTransform b() {
			return new PieceTransform();
		}
	};
	
	/**
	 * movePool produces Tween objects from the blocks_hexa model, despite its name.
	 */
	public v<Tween> movePool = new v<Tween>() {
		@Override
		protected Tween b() {
			return new Tween();
		}
	};
	
	public v<PieceInfo> pieceInfoPool = new v<PieceInfo>() {
		@Override
		protected PieceInfo b() {
			return new PieceInfo();
		}
	};
	
	/**
	 * Fully qualified because this Marker and the imported shikaku Marker share a simple name;
	 * markerPool holds the colorfill_blocks one and shikakuCellPool the other.
	 */
	public v<com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Marker> markerPool = new v<com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Marker>() {
		@Override
		protected com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Marker b() {
			return new com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Marker();
		}
	};
	
	public v<Island> islandPool = new v<Island>() {
		@Override
		protected Island b() {
			return new Island();
		}
	};
	
	public v<Bridge> bridgePool = new v<Bridge>() {
		@Override
		protected Bridge b() {
			return new Bridge();
		}
	};
	
	/**
	 * levelPool holds the bridges Level type, as its import shows, not a level class shared by
	 * every mode.
	 */
	public v<Level> levelPool = new v<Level>() {
		@Override
		protected Level b() {
			return new Level();
		}
	};
	
	public v<Marker> shikakuCellPool = new v<Marker>() {
		@Override
		protected Marker b() {
			return new Marker();
		}
	};
	
	public v<MarkerList> markerListPool = new v<MarkerList>() {
		@Override
		protected MarkerList b() {
			return new MarkerList();
		}
	};
	
	public v<PieceState> pieceStatePool = new v<PieceState>() {
		@Override
		protected PieceState b() {
			return new PieceState();
		}
	};
	
	/**
	 * unrollMePool is named after its mode; it produces unrollme Cell objects.
	 */
	public v<Cell> unrollMePool = new v<Cell>() {
		@Override
		protected Cell b() {
			return new Cell();
		}
	};
	
	public v<LevelText> levelTextPool = new v<LevelText>() {
		@Override
		protected LevelText b() {
			return new LevelText();
		}
	};
	
	public v<RenderInfo> renderInfoPool = new v<RenderInfo>() {
		@Override
		protected RenderInfo b() {
			return new RenderInfo();
		}
	};
	
	/**
	 * levelDataPool is for the dots DotLevelData and is separate from levelPool above.
	 */
	public v<DotLevelData> levelDataPool = new v<DotLevelData>() {
		@Override
		protected DotLevelData b() {
			return new DotLevelData();
		}
	};
	
	public v<Laser> laserPool = new v<Laser>() {
		@Override
		protected Laser b() {
			return new Laser();
		}
	};
	
	public v<Cursor> cursorPool = new v<Cursor>() {
		@Override
		protected Cursor b() {
			return new Cursor();
		}
	};
}
