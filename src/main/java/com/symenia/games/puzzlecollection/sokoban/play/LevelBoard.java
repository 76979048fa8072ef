/*
 * Holds the live state of one Sokoban-style level. It parses the level string into walls, goals,
 * boxes and a player on a grid, sizes and centres the board for the screen, and turns drag
 * gestures into one-cell moves animated with Tween. Each recorded move stores a RenderInfo in
 * moveHistory so undoMove can put the player and any pushed box back. The solution string from
 * levelFile.getS() drives two hint modes: useHint auto-plays one third of it, while startHint
 * shows a hand animation and accepts only swipes in the expected direction. The int field state
 * gates every input path, and the tween callbacks return it to 0 and run the box-on-goal and
 * level-complete checks, so input is ignored while a move animates.
 */
package com.symenia.games.puzzlecollection.sokoban.play;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.sokoban.go.objects.FlaggedGameObject;
import com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject;
import com.symenia.games.puzzlecollection.sokoban.go.objects.RenderInfo;
import com.symenia.games.puzzlecollection.sokoban.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.sokoban.screen.GameScreen;

public class LevelBoard {
    GameScreen screen;
    /**
     * Values used in this class: 0 accepts free moves, 1 is set once every box is on a goal, 2
     * waits for a swipe matching the shown hint, 3 means a move or undo tween is running, and 4
     * means useHint is auto-playing moves; the tween callbacks branch on it.
     */
    public int state;
    /**
     * Set by movePlayer so one drag yields at most one move attempt; cleared again on touch down
     * and, in state 0, on touch up.
     */
    boolean busy;
    LevelFileGO levelFile;
    public m boardBounds;
    Vector2 touchDown;
    Vector2 touchCurrent;
    q ballRegion;
    q pinkBoxRegion;
    q whiteBoxRegion;
    q goalRegion;
    q bgRegion1;
    q bgRegion2;
    q wall1Region;
    q wall2Region;
    q wall3Region;
    q wall4Region;
    q wall5Region;
    q wall6Region;
    q wall7Region;
    q wall8Region;
    q wall9Region;
    q wall10Region;
    /**
     * Set when the latest move pushed a box; updateBoxStates reads it together with pushedBoxIndex
     * to play the on-goal sound once, then clears it.
     */
    boolean boxPushed;
    boolean playerMoved;
    int pushedBoxIndex;
    /**
     * Counts calls to useHint; the value picks which hint queue playNextHintStep drains and
     * decides whether restartLevel rebuilds the level or only resets positions.
     */
    int hintsUsed;
    /**
     * The three queues hold consecutive thirds of the solution string, filled once in the
     * constructor and emptied one move at a time, so a spent hint cannot be replayed.
     */
    Array<Character> hintQueue1;
    Array<Character> hintQueue2;
    Array<Character> hintQueue3;
    public float cellSize;
    Array<GameObject> walls;
    public Array<GameObject> floorTiles;
    public Array<GameObject> goals;
    Array<FlaggedGameObject> boxes;
    public GameObject player;
    public Array<GameObject> drawables;
    /**
     * Each entry packs one move's undo data into RenderInfo fields: layer and frameIndex hold the
     * player's old column and row, x and y its old bounds values, frameCount the pushed box index
     * or -1, and width, height, scaleX and scaleY the box's old column, row and bounds values.
     */
    Array<RenderInfo> moveHistory;
    public String levelName;
    public int levelIndex;
    GameSave stage;
    /**
     * When true, a finished move in state 3 advances hintIndex and shows the next hand hint
     * instead of returning to free play.
     */
    public boolean hintPlaying;
    /**
     * Index into the solution string of the step the hand animation is showing; startHint sets it
     * and the move callback increments it.
     */
    int hintIndex;

    public LevelBoard(GameScreen screen, LevelFileGO levelFile, String levelName, int levelIndex, GameSave stage){
        this.screen = screen;
        this.levelFile = levelFile;
        this.levelName = levelName;
        this.levelIndex = levelIndex;
        this.stage = stage;
        //definir bounds jogo
        boardBounds = new m(0.0f, 0.0f, levelFile.getW(), levelFile.getH());
        //inicializar outros membros
        touchDown = new Vector2();
        touchCurrent = new Vector2();
        //encontrar regioes
        ballRegion = screen.game.soundManager.sokobanAtlas.a("ball");
        pinkBoxRegion = screen.game.soundManager.sokobanAtlas.a("box_pink");
        whiteBoxRegion = screen.game.soundManager.sokobanAtlas.a("box_white");
        goalRegion = screen.game.soundManager.sokobanAtlas.a("goal3");
        bgRegion1 = screen.game.soundManager.sokobanAtlas.a("square_bg1");
        bgRegion2 = screen.game.soundManager.sokobanAtlas.a("square_bg2");
        wall1Region = screen.game.soundManager.sokobanAtlas.a("wall1");
        wall2Region = screen.game.soundManager.sokobanAtlas.a("wall2");
        wall3Region = screen.game.soundManager.sokobanAtlas.a("wall3");
        wall4Region = screen.game.soundManager.sokobanAtlas.a("wall4");
        wall5Region = screen.game.soundManager.sokobanAtlas.a("wall5");
        wall6Region = screen.game.soundManager.sokobanAtlas.a("wall6");
        wall7Region = screen.game.soundManager.sokobanAtlas.a("wall7");
        wall8Region = screen.game.soundManager.sokobanAtlas.a("wall8");
        wall9Region = screen.game.soundManager.sokobanAtlas.a("wall9");
        wall10Region = screen.game.soundManager.sokobanAtlas.a("wall10");

        //inicializar arrays
        //3 dicas divididas.
        int hintSlice = levelFile.getS().length()/3;
        // With a solution of length 10, hintSlice is 3 and lastHint is 4, so the first queue gets
        // indices 0 to 2, the second 3 to 5, and the third 6 to 8, since its loop stops before
        // hintSlice*2+lastHint-1. Strings shorter than 3 characters give hintSlice 0 and leave the
        // first two queues empty.
        int lastHint = levelFile.getS().length()-hintSlice*2;
        char[] hintArray = levelFile.getS().toCharArray();
        hintQueue1 = new Array<>();
        hintQueue2 = new Array<>();
        hintQueue3 = new Array<>();
        for (int i=0; i<hintSlice; i++){
            hintQueue1.add(hintArray[i]);
        }
        for (int i=hintSlice; i<hintSlice+hintSlice; i++){
            hintQueue2.add(hintArray[i]);
        }
        for (int i=hintSlice+hintSlice; i<hintSlice+hintSlice+lastHint-1; i++){
            hintQueue3.add(hintArray[i]);
        }
        //preparar ajuste de altura
        float currentWidth = 12.5f;
        // Width starts at 12.5 units; newOppPerCat scales adBannerHeight and bottomSafeSpace by
        // width/720 before they are subtracted from the height left for the board.
        float newOppPerCat = 12.5f/720f;
        float newHeight = 12.5f * screen.screenRatio;
        float newScreenHeight = newHeight - (screen.ribbonSizePercent * 12.5f);
        newScreenHeight -= screen.game.adBannerHeight * newOppPerCat;
        newScreenHeight -= 12.5f * screen.titleSizePercent * 2f;
        newScreenHeight -= newOppPerCat * screen.bottomSafeSpace;
        // If less than 12.5 units of height remain, the width becomes 156.25 divided by the
        // remaining height; for example, 10 units remaining gives a width of 15.625, and newHeight
        // then follows from screenRatio.
        if (newScreenHeight < 12.5f){
            currentWidth = (12.5f * 12.5f)/newScreenHeight;
            newHeight = currentWidth * screen.screenRatio;
        }
        //definir largura tela
        screen.setScreenWidth(currentWidth);
        // The scale factor and available height are recomputed for the final width, and the bottom
        // space is kept separate so the board can be centred in the band above it.
        newOppPerCat = currentWidth / 720f;
        newScreenHeight = newHeight - (screen.ribbonSizePercent * currentWidth);
        //espaco ocupado embaixo da tela
        float bottomSpace = screen.game.adBannerHeight * newOppPerCat + newOppPerCat * screen.bottomSafeSpace;
        //centralizar tabuleiro
        boardBounds.a(
                (screen.screenWidth * 0.5f) - boardBounds.c() * 0.5f,
                (newScreenHeight - bottomSpace) * 0.5f + bottomSpace - boardBounds.d() * 0.5f
        );
        //medir celula
        cellSize = boardBounds.c() / (float)levelFile.getW();
        //inicializar listas
        walls = new Array<GameObject>();
        floorTiles = new Array<GameObject>();
        goals = new Array<GameObject>();
        boxes = new Array<>();
        drawables = new Array<GameObject>();
        moveHistory = new Array<RenderInfo>();
        //construir jogo com posicoes iniciais
        buildLevel();
    }

    /**
     * Takes the next move from the queue that matches hintsUsed and plays it without recording
     * history. The move's tween callback calls this again while state is 4, so one hint plays its
     * moves back to back until its queue is empty.
     */
    private void playNextHintStep(){
        // 32 is the space character, which the check below treats as no move left.
        char move = 32;
        if (hintsUsed == 1 && hintQueue1.size > 0){
            move = hintQueue1.get(0);
            hintQueue1.removeIndex(0);
        }else if (hintsUsed == 2 && hintQueue2.size > 0){
            move = hintQueue2.get(0);
            hintQueue2.removeIndex(0);
        }else if (hintsUsed == 3 && hintQueue3.size > 0){
            move = hintQueue3.get(0);
            hintQueue3.removeIndex(0);
        }

        //se houve jogada, proceder simulacao
        if (move != ' '){
            // A character other than l, r, u or d leaves angle at -1, which movePlayer's first
            // branch treats as a move to the right.
            float angle = -1;
            if (move == 'l'){
                angle = 180f;
            }if (move == 'r'){
                angle = 0;
            }if (move == 'u'){
                angle = 90f;
            }if (move == 'd'){
                angle = 270f;
            }

            // Passing false keeps the move out of moveHistory; useHint has just cleared the
            // history, so undo cannot step back into the played hint.
            movePlayer(angle, false);
        }else {//reset de posicoes para simulacao de jogada
            // Once the queue is empty, play stops and each object's stored position is overwritten
            // with its current cell. This makes the end of this hint the point that resetPositions
            // and the next useHint start from.
            state = 0;
            player.getPosition().set(player.getColumn(), player.getRow());
            for (int i=0; i<boxes.size; i++){
                boxes.get(i).getPosition().set(boxes.get(i).getColumn(), boxes.get(i).getRow());
            }
        }
    }

    /**
     * Each call plays the next third of the solution, starting from the stored positions rather
     * than from the player's current layout; after the third call, screen.allowedHints is cleared.
     */
    public void useHint(){
        hintsUsed++;
        if (hintsUsed >= 3){
            screen.allowedHints = false;
        }
        // Setting state 4 before the snap makes the tween callback chain back into
        // playNextHintStep instead of returning to free play.
        state = 4;
        //player posicao animacao -> grid
        player.getBounds().a(
                boardBounds.c + (cellSize*player.getPosition().x) + 0.051999986f, //formula centro bola
                boardBounds.d + (cellSize*player.getPosition().y)
        );
        // Bounds, column and row are all reset from getPosition(), using the same offsets
        // buildLevel uses, so objects land on their stored cells with no tween.
        player.setColumn((int)player.getPosition().x);
        player.setRow((int)player.getPosition().y);
        //boxes posicao animacao -> grid
        for (int i=0; i<boxes.size; i++){
            FlaggedGameObject box = boxes.get(i);
            box.getBounds().a(
                    boardBounds.c + (box.getPosition().x * cellSize),
                    boardBounds.d + (box.getPosition().y * cellSize) - 0.207f
            );
            box.setColumn((int)box.getPosition().x);
            box.setRow((int)box.getPosition().y);
        }
        //update box states
        updateBoxStates();
        //limpar historia
        screen.game.pools.renderInfoPool.a(moveHistory);
        // moveHistory is handed to renderInfoPool.a and then cleared, as in clearMoveHistory,
        // because undo entries from before the hint would not match the snapped layout.
        moveHistory.clear();

        playNextHintStep();
    }

    /**
     * Rebuilds every list from levelFile.getP() and recreates the player and boxes, so all moves
     * are discarded and the stored positions return to the starting cells. The codes are # wall, $
     * box, . goal, * box on goal, @ player and + player on goal; any other character adds nothing.
     */
    public void buildLevel(){
        state = 0;
        walls.clear();
        floorTiles.clear();
        goals.clear();
        boxes.clear();
        drawables.clear();
        clearMoveHistory();
        //varrer matriz linha a linha colocando elementos
        for (int i=0; i<levelFile.getP().length(); i++) {
            // Rows count down from the end of the string, so the first characters get the highest
            // row. With W of 5 and 20 characters, index 0 maps to column 0, row 3, and index 19
            // maps to column 4, row 0.
            int row = ((levelFile.getP().length() - 1 - i) / levelFile.getW());
            int col = (i % levelFile.getW());
            char code = levelFile.getP().charAt(i);
            if (code == '#') {
                //criar parede e adicionar na lista
                GameObject wall = new GameObject();
                wall.setColumn(col);
                wall.setRow(row);
                wall.setBounds(new m(
                        boardBounds.c + (col*cellSize),
                        boardBounds.d + (row*cellSize) - 0.20689656f,
                        1,
                        1.362069f
                ));
                // Walls go into drawables as well as walls, so they are drawn together with boxes
                // and the player; goals and floor tiles are kept only in their own lists.
                walls.add(wall);
                drawables.add(wall);
            } else if (code == '*' || code == '.') {
                //criar goal e adicionar
                GameObject goal = new GameObject();
                goal.setColumn(col);
                goal.setRow(row);
                goal.setBounds(new m(
                        boardBounds.c + (col*cellSize),
                        boardBounds.d + (row*cellSize),
                        1,
                        1
                ));
                // Goals get their region here, while boxes get theirs later from updateBoxStates
                // and walls from assignWallRegions.
                goal.setRegion(goalRegion);
                goals.add(goal);
                //se for caixa por cima, adicionar agora tb
                if (code == '*'){
                    //criar caixa e adicionar
                    FlaggedGameObject box = new FlaggedGameObject();
                    box.setColumn(col);
                    box.setRow(row);
                    box.setBounds(new m(
                            boardBounds.c + (col*cellSize),
                            boardBounds.d + (row*cellSize) - 0.207f,
                            1,
                            1.328f
                    ));
                    box.setPosition(new Vector2(
                            box.getColumn(),
                            box.getRow()
                    ));
                    // A box's index in boxes is what RenderInfo frameCount and pushedBoxIndex
                    // refer to, so the list order must stay fixed after building.
                    boxes.add(box);
                    drawables.add(box);
                }
            } else if (code == '$') {
                //criar caixa e adicionar
                FlaggedGameObject box = new FlaggedGameObject();
                box.setColumn(col);
                box.setRow(row);
                box.setBounds(new m(
                        boardBounds.c + (col*cellSize),
                        boardBounds.d + (row*cellSize) - 0.207f,
                        1,
                        1.328f
                ));
                box.setPosition(new Vector2(
                        box.getColumn(),
                        box.getRow()
                ));
                boxes.add(box);
                drawables.add(box);
            }else if (code == '@' || code == '+') {
                //criar player e adicionar
                player = new GameObject();
                player.setColumn(col);
                player.setRow(row);
                player.setBounds(new m(
                        boardBounds.c + (col*cellSize) + 0.051999986f,
                        boardBounds.d + (row*cellSize),
                        0.896f,
                        1.052f
                ));
                // The position vector holds the cell to return to on restart or hint; it is set
                // here and rewritten only when a hint finishes playing.
                player.setPosition(new Vector2(
                        player.getColumn(),
                        player.getRow()
                ));
                player.setRegion(ballRegion);
                drawables.add(player);
                //se der goal, adicionar tb
                if (code == '+'){
                    // A + puts a goal under the player, built the same way as for . and *.
                    GameObject goal = new GameObject();
                    goal.setColumn(col);
                    goal.setRow(row);
                    goal.setBounds(new m(
                            boardBounds.c + (col*cellSize),
                            boardBounds.d + (row*cellSize),
                            1,
                            1
                    ));
                    goal.setRegion(goalRegion);
                    goals.add(goal);
                }
            }
        }
        //atribuir regioes das paredes e montar piso
        assignWallRegions();
        // The floor needs the full wall list because it looks for walls in every direction, so it
        // must run after the scan.
        buildFloor();
        //marcar caixas sobre goals
        updateBoxStates();
    }

    /**
     * Used by restartLevel once hints were taken. Instead of rebuilding, it snaps each object back
     * to its stored position, which is the layout left by the last finished hint.
     */
    public void resetPositions(){
        state = 0;
        clearMoveHistory();
        //player posicao animacao -> grid
        player.getBounds().a(
                boardBounds.c + (cellSize*player.getPosition().x) + 0.051999986f, //formula centro bola
                boardBounds.d + (cellSize*player.getPosition().y)
        );
        player.setColumn((int)player.getPosition().x);
        player.setRow((int)player.getPosition().y);
        //boxes posicao animacao -> grid
        for (int i=0; i<boxes.size; i++){
            boxes.get(i).getBounds().a(
                    boardBounds.c + (boxes.get(i).getPosition().x * cellSize),
                    boardBounds.d + (boxes.get(i).getPosition().y * cellSize) - 0.207f
            );
            boxes.get(i).setColumn((int)boxes.get(i).getPosition().x);
            boxes.get(i).setRow((int)boxes.get(i).getPosition().y);
        }
        //update box states
        updateBoxStates();
    }

    /**
     * Touches count only in state 0 or 2 and while the menu is hidden; recording the start point
     * and clearing busy lets the next drag trigger one move.
     */
    public void onTouchDown(float x, float y){
        if (state == 0 && !screen.menuVisible) {
            touchDown.set(x, y);
            busy = false;
            playerMoved = false;
        }else if (state == 2 && !screen.menuVisible){
            if (screen.handImage.h() != null){
                screen.handImage.h().d(screen.handImage);
            }
            touchDown.set(x, y);
            busy = false;
            playerMoved = false;
        }
    }

    public void onTouchUp(float x, float y){
        if (state == 0 && !screen.menuVisible){
            busy = false;
        }else if (state == 2 && !screen.menuVisible) {
            // Lifting the finger in hint state without a completed move restarts the hand
            // animation for the same step.
            startHint(hintIndex);
        }
    }

    public void onTouchDragged(float x, float y){
        if (state == 0 && !screen.menuVisible && !busy) {
            touchCurrent.set(x, y);
            // A drag has to travel at least 0.25 units from the touch-down point; shorter drags do
            // nothing, and later events keep measuring from the same start.
            if (touchDown.dst(touchCurrent) >= 0.25f){
                //medir angulo
                float angle = g.a(touchCurrent.y - touchDown.y, touchCurrent.x - touchDown.x) * 57.295776f;
                // Negative results are shifted by 360 so the sector tests compare non-negative
                // angles; for example, -90 becomes 270, which movePlayer treats as a move to a
                // lower row.
                if (angle < 0){
                    angle += 360f;
                }
                // State 3 is set before movePlayer; a blocked move sets it back to 0 at once,
                // otherwise the tween callback does.
                state = 3;
                movePlayer(angle, true);
            }
        }else if (state == 2 && !screen.menuVisible && !busy){
            touchCurrent.set(x, y);
            if (touchDown.dst(touchCurrent) >= 0.25f){
                //medir angulo
                float angle = g.a(touchCurrent.y - touchDown.y, touchCurrent.x - touchDown.x) * 57.295776f;
                if (angle < 0){
                    angle += 360f;
                }

                //validar toque na direcao da dica
                boolean moveAllowed = false;
                // The sector bounds are inclusive, so exactly 45, 135, 225 or 315 is accepted for
                // both neighbouring directions; movePlayer resolves 45 and 315 to the right, 135
                // to a higher row and 225 to the left.
                char direction = levelFile.getS().charAt(hintIndex);
                if (direction == 'r'){
                    if (angle >= 315 || angle <= 45){
                        moveAllowed = true;
                    }
                }else if (direction == 'l'){
                    if (angle >= 135 && angle <= 225){
                        moveAllowed = true;
                    }
                }else if (direction == 'u'){
                    if (angle >= 45 && angle <= 135){
                        moveAllowed = true;
                    }
                }else if (direction == 'd'){
                    if (angle >= 225 && angle <= 315){
                        moveAllowed = true;
                    }
                }

                if (moveAllowed){
                    state = 3;
                    movePlayer(angle, true);
                }else {
                    //direcao errada, reiniciar animacao da dica
                    startHint(hintIndex);
                }
            }
        }
    }

    /**
     * Works on column and row only. It looks at the cell one step ahead and the cell two steps
     * ahead, and refuses the move if a wall is ahead, or if a box is ahead with a wall or another
     * box behind it. A pushed box and the player then move by the same one-cell step in 0.1 s
     * tweens.
     */
    private void movePlayer(float angle, boolean addHistory){
        // busy is set even when the move is refused, so the current drag cannot retry until the
        // next touch down.
        busy = true;
        //preparar proximos movimentos
        int nextX = 0;
        int nextY = 0;
        int pushX = 0;
        int pushY = 0;
        // pushX and pushY address the cell behind a box, two steps from the player.
        if (angle <= 45 || angle >= 315){
            nextX = 1;
            pushX = 2;
        }else if (angle >= 45 && angle <= 135){
            nextY = 1;
            pushY = 2;
        }else if (angle >= 135 && angle <= 225){
            nextX = -1;
            pushX = -2;
        }else {
            //angle >= 225 && angle <= 315
            nextY = -1;
            pushY = -2;
        }
        //preparar reversal
        RenderInfo reversal = screen.game.pools.renderInfoPool.c();
        // The undo record is filled from the player before anything moves; a frameCount of -1
        // means no box was pushed.
        reversal.setLayer(player.getColumn());
        reversal.setFrameIndex(player.getRow());
        reversal.setX(player.getBounds().a());
        reversal.setY(player.getBounds().b());
        reversal.setFrameCount(-1);
        //medir caminho
        FlaggedGameObject box = null;
        FlaggedGameObject pushedBox = null;
        // These are linear scans over all boxes and walls; with several matches, the last one in
        // list order wins.
        for (int i=0; i<boxes.size; i++){
            if (boxes.get(i).getColumn() == player.getColumn()+nextX
                    && boxes.get(i).getRow() == player.getRow()+nextY){
                pushedBoxIndex = i;
                reversal.setFrameCount(i);
                box = boxes.get(i);
            }else if (boxes.get(i).getColumn() == player.getColumn()+pushX
                    && boxes.get(i).getRow() == player.getRow()+pushY){
                pushedBox = boxes.get(i);
            }
        }
        GameObject wall = null;
        GameObject wallExtra = null;
        for (int i=0; i<walls.size; i++){
            if (walls.get(i).getColumn() == player.getColumn()+nextX
                    && walls.get(i).getRow() == player.getRow()+nextY){
                wall = walls.get(i);
            }else if (walls.get(i).getColumn() == player.getColumn()+pushX
                    && walls.get(i).getRow() == player.getRow()+pushY){
                wallExtra = walls.get(i);
            }
        }
        //validar e executar
        if (wall != null){
            //há parede. nao mover player
            screen.game.pools.renderInfoPool.a(reversal);
            state = 0;
        }else if (box != null && wallExtra != null){
            //parede atras da caixa
            screen.game.pools.renderInfoPool.a(reversal);
            state = 0;
        }else if (box != null && pushedBox != null){
            //box bloqueada
            screen.game.pools.renderInfoPool.a(reversal);
            state = 0;
        }else {
            //move/push caixa
            if (box != null){
                boxPushed = true;
                reversal.setWidth(box.getColumn());
                reversal.setHeight(box.getRow());
                reversal.setScaleX(box.getBounds().a());
                reversal.setScaleY(box.getBounds().b());
                box.setColumn(box.getColumn()+nextX);
                box.setRow(box.getRow()+nextY);
                Tween.to(box.getBounds(), 0, 0.1f).target(box.getBounds().c + nextX, box.getBounds().d + nextY).start(screen.game.scheduler);
            }else {
                boxPushed = false;
            }
            //move player
            playerMoved = true;
            player.setColumn(player.getColumn()+nextX);
            player.setRow(player.getRow()+nextY);
            // This callback runs when the player tween ends and decides what happens next from
            // state: 3 finishes a user or hand-hint move, and 4 continues the auto-played hint.
            Tween.to(player.getBounds(), 0, 0.1f).target(player.getBounds().c + nextX, player.getBounds().d + nextY).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Box flags are refreshed before checkLevelComplete because it reads them.
                    if (state == 3){
                        if (hintPlaying){
                            hintIndex++;
                            // When the last solution character has been walked, hand-hint mode
                            // ends and normal play resumes.
                            if (hintIndex >= levelFile.getS().length()){
                                hintPlaying = false;
                                state = 0;
                                updateBoxStates();
                                checkLevelComplete();
                            }else {
                                updateBoxStates();
                                startHint(hintIndex);
                            }
                        }else {
                            state = 0;
                            updateBoxStates();
                            checkLevelComplete();
                        }
                    }else if (state == 4){
                        updateBoxStates();
                        playNextHintStep();
                    }
                }
            }).start(screen.game.scheduler);

            playMoveSound(box!= null);

            // Hint auto-play passes false, so only moves made by swipes can be undone.
            if (addHistory){
                moveHistory.add(reversal);
            }else {
                screen.game.pools.renderInfoPool.a(reversal);
            }
        }
    }

    /**
     * The ball sound plays on every move, and a pushed box adds a sound chosen by the result of
     * g.a(2).
     */
    private void playMoveSound(boolean hasBox){
        if (hasBox){
            //som aleatorio de caixa empurrada
            switch (g.a(2)){
                case 0:
                    screen.game.shop.play(screen.game.soundManager.sokobanBlockMovingASound);
                    break;
                case 1:
                    screen.game.shop.play(screen.game.soundManager.sokobanBlockMovingBSound);
                    break;
                case 2:
                    screen.game.shop.play(screen.game.soundManager.sokobanBlockMovingCSound);
                    break;
            }
        }

        screen.game.shop.play(screen.game.soundManager.sokobanBallMovingSound);
    }

    /**
     * Only one undo runs at a time: state 3 blocks further undo and input until the tween callback
     * sets it back to 0 and refreshes the box flags.
     */
    public void undoMove(){
        if (moveHistory != null && moveHistory.size > 0 && state == 0){
            state = 3;
            RenderInfo reversal = moveHistory.get(moveHistory.size-1);
            //reverter
            player.setColumn(reversal.getLayer());
            player.setRow(reversal.getFrameIndex());
            Tween.to(player.getBounds(), 0, 0.1f).target(reversal.getX(), reversal.getY()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    state = 0;
                    updateBoxStates();
                }
            }).start(screen.game.scheduler);
            //reverter bloco se tiver
            if (reversal.getFrameCount() >= 0) {
                // The box lookup relies on boxes keeping the order it had when the move was
                // recorded.
                FlaggedGameObject box = boxes.get(reversal.getFrameCount());
                box.setColumn(reversal.getWidth());
                box.setRow(reversal.getHeight());

                Tween.to(box.getBounds(), 0, 0.1f).target(reversal.getScaleX(), reversal.getScaleY()).start(screen.game.scheduler);
            }
            //remover undo
            screen.game.pools.renderInfoPool.a(reversal);
            // removeValue with identity true removes this exact record, which is the last entry.
            moveHistory.removeValue(reversal, true);
        }
    }

    /**
     * Restart is ignored unless the board is idle. Without hints it rebuilds from the level
     * string; after any hint it only resets to the stored positions, so the progress a hint made
     * is kept.
     */
    public void restartLevel(){
        if (state == 0){
            if (hintsUsed == 0){
                buildLevel();
            }else {
                resetPositions();
            }
        }
    }

    private void checkLevelComplete(){
        // A level with no boxes counts as complete on the first check.
        for (int i=0; i<boxes.size; i++){
            if (!boxes.get(i).getFlagged()){
                return;
            }
        }
        // State 1 blocks further touches and undo, since those paths require state 0 or 2.
        state = 1;
        screen.levelComplete();
    }

    /**
     * Picks a wall region from the larger of column and row: the first k with both at most k gives
     * wall(k+1), so (3,7) gets wall8, and anything with a coordinate of 9 or more gets wall10.
     */
    private void assignWallRegions(){
        for (int i=0; i<walls.size; i++){
            GameObject wall = walls.get(i);
            if (wall.getColumn() <= 0 && wall.getRow() <= 0){
                wall.setRegion(wall1Region);
            }else if (wall.getColumn() <= 1 && wall.getRow() <= 1){
                wall.setRegion(wall2Region);
            }else if (wall.getColumn() <= 2 && wall.getRow() <= 2){
                wall.setRegion(wall3Region);
            }else if (wall.getColumn() <= 3 && wall.getRow() <= 3){
                wall.setRegion(wall4Region);
            }else if (wall.getColumn() <= 4 && wall.getRow() <= 4){
                wall.setRegion(wall5Region);
            }else if (wall.getColumn() <= 5 && wall.getRow() <= 5){
                wall.setRegion(wall6Region);
            }else if (wall.getColumn() <= 6 && wall.getRow() <= 6){
                wall.setRegion(wall7Region);
            }else if (wall.getColumn() <= 7 && wall.getRow() <= 7){
                wall.setRegion(wall8Region);
            }else if (wall.getColumn() <= 8 && wall.getRow() <= 8){
                wall.setRegion(wall9Region);
            }else if (wall.getColumn() <= 9 && wall.getRow() <= 9){
                wall.setRegion(wall10Region);
            }else {
                wall.setRegion(wall10Region);
            }
        }
    }

    /**
     * Places floor tiles only on interior cells, leaving out the outer ring, and only where some
     * wall lies further left, right, above and below in the same row or column. Those walls need
     * not be adjacent, so floor can cover open areas enclosed by walls at any distance.
     */
    private void buildFloor(){
        int w = levelFile.getW();
        int h = levelFile.getH();
        for (int x=0; x<w; x++){
            for (int y=0; y<h; y++){
                //teste ortogonais paredes
                if (x > 0 && y > 0 && x < w-1 && y < h-1){
                    boolean hasWallL = false;
                    boolean hasWallR = false;
                    boolean hasWallU = false;
                    boolean hasWallD = false;
                    for (int i=0; i<walls.size; i++){
                        int wallX = walls.get(i).getColumn();
                        int wallY = walls.get(i).getRow();
                        if (y == wallY && x > wallX){
                            hasWallL = true;
                        }
                        if (y == wallY && x < wallX){
                            hasWallR = true;
                        }
                        if (x == wallX && y < wallY){
                            hasWallU = true;
                        }
                        if (x == wallX && y > wallY){
                            hasWallD = true;
                        }
                    }
                    //se encontrou ortogonais cria piso
                    if (hasWallL && hasWallR && hasWallU && hasWallD){
                        //alternar regiao do piso em xadrez
                        GameObject floorTile = new GameObject();
                        floorTile.setColumn(x);
                        floorTile.setRow(y);
                        floorTile.setBounds(new m(
                                boardBounds.c + (x*cellSize),
                                boardBounds.d + (y*cellSize),
                                1,
                                1
                        ));
                        // Same parity of x and y gives bgRegion1 and mixed parity gives bgRegion2,
                        // so (2,4) and (3,5) use the first and (3,4) the second.
                        if (x % 2 == 0 && y % 2 == 0){
                            floorTile.setRegion(bgRegion1);
                        }else if (x % 2 == 0 && y % 2 != 0){
                            floorTile.setRegion(bgRegion2);
                        }else if (x % 2 != 0 && y % 2 == 0){
                            floorTile.setRegion(bgRegion2);
                        }else if (x % 2 != 0 && y % 2 != 0){
                            floorTile.setRegion(bgRegion1);
                        }
                        floorTiles.add(floorTile);
                    }
                }
            }
        }
    }

    /**
     * Recomputes every box flag and region from scratch by comparing cells with all goals, so it
     * can be called after any move, undo or reset. The goal sound plays only for the box of the
     * latest push, and clearing boxPushed afterwards keeps it from repeating on later calls.
     */
    private void updateBoxStates(){
        //begin unflagged
        for (int i=0; i<boxes.size; i++){
            boxes.get(i).setFlagged(false);
            boxes.get(i).setRegion(whiteBoxRegion);
            for (int j=0; j<goals.size; j++){
                //check if some box/goal pair exists
                GameObject goal = goals.get(j);
                if (boxes.get(i).getColumn() == goal.getColumn() && boxes.get(i).getRow() == goal.getRow()){
                    boxes.get(i).setFlagged(true);
                    boxes.get(i).setRegion(pinkBoxRegion);
                }
                if (boxPushed && pushedBoxIndex == i && boxes.get(i).getColumn() == goal.getColumn() && boxes.get(i).getRow() == goal.getRow()) {
                    screen.game.shop.play(screen.game.soundManager.sokobanBlockOnGoalSound);
                }
            }
        }
        boxPushed = false;
    }

    /**
     * Hands every recorded RenderInfo to renderInfoPool.a before emptying the list; buildLevel and
     * resetPositions call this so undo cannot restore a layout from before the rebuild.
     */
    public void clearMoveHistory(){
        screen.game.pools.renderInfoPool.a(moveHistory);
        moveHistory.clear();
    }

    /**
     * Shows the hand gesture for solution step hintIndex and puts the board in state 2, where only
     * a matching swipe can move the player.
     */
    public void startHint(int hintIndex){
        state = 2;
        this.hintIndex = hintIndex;
        char direction = levelFile.getS().charAt(hintIndex);
        float w = screen.hudWidth;
        float h = screen.hudHeight;
        float hw = screen.handImage.n();
        float hh = screen.handImage.o();
        float spacing = 0.3f;

        // The four points sit around the centre of the HUD width at a quarter of its height, 0.3
        // hand sizes from it; a right hint starts left of centre and ends right of it.
        Vector2 originPos = new Vector2(w * 0.5f - hw * spacing - hw * 0.5f, h * 0.25f - hh * 0.5f);
        Vector2 destinyPos = new Vector2(w * 0.5f + hw * spacing - hw * 0.5f, h * 0.25f - hh * 0.5f);
        Vector2 upPos = new Vector2(w * 0.5f - hw * 0.5f, h * 0.25f + hh * spacing - hh * 0.5f);
        Vector2 downPos = new Vector2(w * 0.5f - hw * 0.5f, h * 0.25f - hh * spacing - hh * 0.5f);
        Vector2 swap;

        if (direction == 'l'){
            swap = originPos;
            originPos = destinyPos;
            destinyPos = swap;
        }else if (direction == 'u'){
            originPos = downPos;
            destinyPos = upPos;
        }else if (direction == 'd'){
            originPos = upPos;
            destinyPos = downPos;
        }else if (direction != 'r'){
            originPos = null;
            destinyPos = null;
        }

        // The start point is copied into final locals so the Runnable can use it when the sequence
        // reaches that step.
        final float startX = originPos.x;
        final float startY = originPos.y;
        n seq = com.badlogic.gdx.f.a.a.a_2.b();
        //reiniciar estado
        screen.handImage.a(screen.handDownDrawable);
        //mover para inicial
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(startX, startY);
            }
        }));
        //pausa para entendimento
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
        //manter pressionado antes de mover
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handDownDrawable);
            }
        }));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
        //tween movimento
        float dst = Vector2.dst(originPos.x, originPos.y, destinyPos.x, destinyPos.y);
        // The duration is the travel distance divided by 500; with a hand width of 100 the points
        // are 60 apart horizontally, giving 0.12 s.
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(destinyPos.x, destinyPos.y, dst / 500f, e.a));
        //soltar antes de resetar
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handUpDrawable);
            }
        }));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
        //repetir sequencia na mao
        k repeat = com.badlogic.gdx.f.a.a.a_2.a(seq);
        screen.handImage.c();
        screen.handImage.a(repeat);
        //adicionar mao na stage
        screen.game.stage.b(screen.handImage);
    }
}
