package com.symenia.games.puzzlecollection.pool;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.v;
import com.symenia.games.puzzlecollection.blocks.go.a.PieceTransform;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween;
import com.symenia.games.puzzlecollection.bridges.go.model.Bridge;
import com.symenia.games.puzzlecollection.bridges.go.model.BridgeNode;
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

	public v<Vector2> vector2Pool = new v<Vector2>() {
		@Override
		protected Vector2 b() {
			return new Vector2();
		}
	};
	
	public v<PieceTransform> blocksPool = new v<PieceTransform>() {
		@Override
		protected PieceTransform b() {
			return new PieceTransform();
		}
	};
	
	public v<Tween> hexaBlocksPool = new v<Tween>() {
		@Override
		protected Tween b() {
			return new Tween();
		}
	};
	
	public v<PieceInfo> colorFillPool = new v<PieceInfo>() {
		@Override
		protected PieceInfo b() {
			return new PieceInfo();
		}
	};
	
	public v<com.symenia.games.puzzlecollection.colorfill_blocks.go.model.ColorBlock> colorFillBlocksPool = new v<com.symenia.games.puzzlecollection.colorfill_blocks.go.model.ColorBlock>() {
		@Override
		protected com.symenia.games.puzzlecollection.colorfill_blocks.go.model.ColorBlock b() {
			return new com.symenia.games.puzzlecollection.colorfill_blocks.go.model.ColorBlock();
		}
	};
	
	public v<Island> bridgesPool = new v<Island>() {
		@Override
		protected Island b() {
			return new Island();
		}
	};
	
	public v<Bridge> bridgesPathPool = new v<Bridge>() {
		@Override
		protected Bridge b() {
			return new Bridge();
		}
	};
	
	public v<BridgeNode> bridgesNodePool = new v<BridgeNode>() {
		@Override
		protected BridgeNode b() {
			return new BridgeNode();
		}
	};
	
	public v<Marker> shikakuCellPool = new v<Marker>() {
		@Override
		protected Marker b() {
			return new Marker();
		}
	};
	
	public v<MarkerList> shikakuPool = new v<MarkerList>() {
		@Override
		protected MarkerList b() {
			return new MarkerList();
		}
	};
	
	public v<PieceState> unblockMePool = new v<PieceState>() {
		@Override
		protected PieceState b() {
			return new PieceState();
		}
	};
	
	public v<Cell> unrollMePool = new v<Cell>() {
		@Override
		protected Cell b() {
			return new Cell();
		}
	};
	
	public v<LevelText> pipesPool = new v<LevelText>() {
		@Override
		protected LevelText b() {
			return new LevelText();
		}
	};
	
	public v<RenderInfo> sokobanPool = new v<RenderInfo>() {
		@Override
		protected RenderInfo b() {
			return new RenderInfo();
		}
	};
	
	public v<DotLevelData> dotsPool = new v<DotLevelData>() {
		@Override
		protected DotLevelData b() {
			return new DotLevelData();
		}
	};
	
	public v<Laser> lazorsPool = new v<Laser>() {
		@Override
		protected Laser b() {
			return new Laser();
		}
	};
	
	public v<Cursor> lazorsBeamPool = new v<Cursor>() {
		@Override
		protected Cursor b() {
			return new Cursor();
		}
	};
}
