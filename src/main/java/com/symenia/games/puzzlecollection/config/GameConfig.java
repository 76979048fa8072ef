/*
 * Holds the puzzle collection's static configuration as public tables. Each table is filled once,
 * in file order, when the class is first initialised. The tables cover which games exist and in
 * what order, per-game counts and unlock values, theme and board colours, tutorial text keys,
 * colour palettes and a long run of named colour roles. Most tables are keyed by the GameType
 * enum, but levelLimitsByName, labelColorsByName and themePalettes are keyed by the enum's name
 * strings, so both key forms must stay in step. The single declared method, difficultiesFor,
 * consults hexaVariantOf to decide whether a game offers three or five difficulty names, and the
 * role constants at the end alias swatch constants so that several roles can share one mutable
 * Color.
 */
package com.symenia.games.puzzlecollection.config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and no constructor is declared, so all access goes through the class
 * name. The final modifier on each field fixes only the reference. The HashMap, Array, String[]
 * and Color objects behind those references can still be changed with put, add, element assignment
 * or Color.set, and any such change is seen by every reader of the field for the rest of the run.
 */
public class GameConfig {
    /**
     * Lists all sixteen GameType constants exactly once, in an order that differs from the enum's
     * declaration order: blocks is fourth here but second in GameType, and boxes is ninth here but
     * last in the enum. A libGDX Array keeps insertion order, so iterating this list yields this
     * sequence, while GameType.values() or a HashMap's key set would not. The outer braces create
     * an anonymous subclass of Array, and the inner braces are its instance initialiser, which
     * calls add once per entry during static initialisation.
     */
    public static final Array<GameType> availableGames = new Array<GameType>() {
        {
            add(GameType.flow);
            add(GameType.colorfill);
            add(GameType.pipes);
            add(GameType.blocks);
            add(GameType.unrollme);
            add(GameType.shikaku);
            add(GameType.unblockme);
            add(GameType.bridges);
            add(GameType.boxes);
            add(GameType.lazors);
            add(GameType.dots);
            add(GameType.sokoban);
            // The four variant games come last. hexaVariantOf maps flow, colorfill, pipes and
            // blocks onto them, and this list places blocks_hexa before pipes_hexa, which is the
            // reverse of their order in GameType.
            add(GameType.flow_bridges);
            add(GameType.colorfill_blocks);
            add(GameType.blocks_hexa);
            add(GameType.pipes_hexa);
        }
    };

    /**
     * Maps twelve games to an integer. Nine of them (flow, colorfill, pipes, blocks, unrollme,
     * shikaku, unblockme, bridges and boxes) map to 1. flow_bridges, colorfill_blocks, pipes_hexa
     * and blocks_hexa have no entry, so get returns null for them. Unboxing that null into an int
     * throws NullPointerException, which getOrDefault or a containsKey check avoids. Iterating
     * this HashMap does not follow the order of the puts.
     */
    public static final Map<GameType, Integer> unlockLevels = new HashMap<GameType, Integer>() {
        {
            put(GameType.flow, 1);
            put(GameType.colorfill, 1);
            put(GameType.pipes, 1);
            put(GameType.blocks, 1);
            put(GameType.unrollme, 1);
            put(GameType.shikaku, 1);
            put(GameType.unblockme, 1);
            put(GameType.bridges, 1);
            // The three entries above 1 rise by ten in the order lazors, dots, sokoban. For
            // example, unlockLevels.get(GameType.dots) returns the Integer 40.
            put(GameType.lazors,30);
            put(GameType.dots,40);
            put(GameType.sokoban,50);
            put(GameType.boxes, 1);
        }
    };

    /**
     * Maps each of the sixteen games to an inner map from Difficulty to an integer, read in two
     * steps. For example, levelCounts.get(GameType.sokoban).get(Difficulty.advanced) gives 35.
     * Twelve games use the ladder 5, 10, 15, 20, 25 and sokoban uses its own values. Each inner
     * map is a separate anonymous HashMap subclass even where its contents equal another's, so
     * editing one game's inner map leaves every other game's map unchanged.
     */
    public static final Map<GameType, Map<Difficulty, Integer>> levelCounts = new HashMap<GameType, Map<GameConfig.Difficulty, Integer>>() {
        {
            put(GameType.blocks, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            // Only advanced, hard and expert have keys, matching the three HexaDifficulty names
            // that difficultiesFor returns for this game.
            // levelCounts.get(GameType.blocks_hexa).get(Difficulty.easy) therefore returns null.
            // The three values equal blocks' values for the same difficulties.
            put(GameType.blocks_hexa, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.bridges, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.colorfill, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            // Has the same three-key shape as blocks_hexa, with values equal to colorfill's for
            // advanced, hard and expert. A lookup with Difficulty.easy or Difficulty.medium
            // returns null.
            put(GameType.colorfill_blocks, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.flow, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            // Unlike the other three variants, this entry has all five Difficulty keys.
            // difficultiesFor returns only advanced, hard and expert for flow_bridges, so the easy
            // and medium values here are found only by a lookup that passes Difficulty.easy or
            // Difficulty.medium directly.
            put(GameType.flow_bridges, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.pipes, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            // Has three keys like blocks_hexa and colorfill_blocks. A name from HexaDifficulty
            // reaches these keys through the Difficulty enum. For example,
            // levelCounts.get(GameType.pipes_hexa).get(Difficulty.valueOf(HexaDifficulty.hard.name()))
            // finds 20, because both enums spell the constant "hard".
            put(GameType.pipes_hexa, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.shikaku, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.unblockme, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.unrollme, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            // The only game off the five-step ladder. Its values run 10, 20, 35, 40, 50, rising in
            // steps of 10, 15, 5 and 10, so each sokoban value is at least the value the other
            // games store for the same difficulty.
            put(GameType.sokoban, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 10);
                    put(Difficulty.medium, 20);
                    put(Difficulty.advanced, 35);
                    put(Difficulty.hard, 40);
                    put(Difficulty.expert, 50);
                }
            });
            put(GameType.dots, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.lazors, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
            put(GameType.boxes, new HashMap<Difficulty, Integer>() {
                {
                    put(Difficulty.easy, 5);
                    put(Difficulty.medium, 10);
                    put(Difficulty.advanced, 15);
                    put(Difficulty.hard, 20);
                    put(Difficulty.expert, 25);
                }
            });
        }
    };

    /**
     * Stores one ColorPair per game for all sixteen games, with the two Colors passed
     * positionally. In thirteen entries both Colors have equal channel values but are still two
     * separate objects, so setting one leaves the other unchanged. Only blocks, blocks_hexa and
     * sokoban carry two different colours. flow and flow_bridges share values, as do colorfill
     * with colorfill_blocks and pipes with pipes_hexa, but no pair shares objects.
     */
    public static final Map<GameType, ColorPair> themes = new HashMap<GameType, ColorPair>() {
        {
            put(GameType.flow, new ColorPair(new Color(0.91f, 0.89f, 0.86f, 1), new Color(0.91f, 0.89f, 0.86f, 1)));
            put(GameType.flow_bridges, new ColorPair(new Color(0.91f, 0.89f, 0.86f, 1), new Color(0.91f, 0.89f, 0.86f, 1)));
            // blocks_hexa further down gets the same two values, 0.27, 0.25, 0.35 and 0.23, 0.46,
            // 0.56, in new objects. A change to blocks' theme has to be repeated on that line to
            // keep the two games alike.
            put(GameType.blocks, new ColorPair(new Color(0.27f, 0.25f, 0.35f, 1), new Color(0.23f, 0.46f, 0.56f, 1)));
            put(GameType.colorfill, new ColorPair(new Color(0.29f, 0.3f, 0.3f, 1), new Color(0.29f, 0.3f, 0.3f, 1)));
            put(GameType.colorfill_blocks, new ColorPair(new Color(0.29f, 0.3f, 0.3f, 1), new Color(0.29f, 0.3f, 0.3f, 1)));
            put(GameType.bridges, new ColorPair(new Color(0.14f, 0.7f, 0.8f, 1), new Color(0.14f, 0.7f, 0.8f, 1)));
            put(GameType.shikaku, new ColorPair(new Color(0.94f, 0.94f, 0.94f, 1), new Color(0.94f, 0.94f, 0.94f, 1)));
            put(GameType.unrollme, new ColorPair(new Color(0.28f, 0.55f, 0.57f, 1), new Color(0.28f, 0.55f, 0.57f, 1)));
            put(GameType.unblockme, new ColorPair(new Color(0.63f, 0.43f, 0.25f, 1), new Color(0.63f, 0.43f, 0.25f, 1)));
            put(GameType.pipes, new ColorPair(new Color(0.22f, 0.28f, 0.32f, 1), new Color(0.22f, 0.28f, 0.32f, 1)));
            put(GameType.pipes_hexa, new ColorPair(new Color(0.22f, 0.28f, 0.32f, 1), new Color(0.22f, 0.28f, 0.32f, 1)));
            put(GameType.blocks_hexa, new ColorPair(new Color(0.27f, 0.25f, 0.35f, 1), new Color(0.23f, 0.46f, 0.56f, 1)));
            put(GameType.sokoban, new ColorPair(new Color(0.31f, 0.86f, 0.69f, 1), new Color(0.91f, 0.25f, 0.55f, 1)));
            put(GameType.dots, new ColorPair(new Color(0.21f, 0.27f, 0.36f, 1), new Color(0.21f, 0.27f, 0.36f, 1)));
            put(GameType.lazors, new ColorPair(new Color(0.21f, 0.21f, 0.21f, 1), new Color(0.21f, 0.21f, 0.21f, 1)));
            put(GameType.boxes, new ColorPair(new Color(0.17f, 0.76f, 0.54f, 1), new Color(0.17f, 0.76f, 0.54f, 1)));
        }
    };

    /**
     * Gives each of the sixteen games an ordered array of text keys of one to eight strings, with
     * lazors the longest at eight. blocks_hexa, colorfill_blocks and pipes_hexa reuse their base
     * game's keys, but flow_bridges takes bridges' four keys rather than flow's three, so only
     * three of the four variants follow hexaBaseOf here. Each value is its own String[], so
     * reassigning an element changes only that game's sequence, even where two arrays hold equal
     * strings.
     */
    public static final Map<GameType,String[]> tutorialKeys = new HashMap<GameType, String[]>() {
        {
            put(GameType.flow, new String[]{"tutorial.flow.1", "tutorial.flow.2", "tutorial.flow.3"});
            put(GameType.blocks, new String[]{"tutorial.blocks.1", "tutorial.blocks.2"});
            put(GameType.blocks_hexa, new String[]{"tutorial.blocks.1", "tutorial.blocks.2"});
            put(GameType.colorfill, new String[]{"tutorial.colorfill.1"});
            put(GameType.colorfill_blocks, new String[]{"tutorial.colorfill.1"});
            put(GameType.bridges, new String[]{"tutorial.bridges.1", "tutorial.bridges.2", "tutorial.bridges.3", "tutorial.bridges.4"});
            // flow_bridges points at the tutorial.bridges keys, not at tutorial.flow. Editing
            // flow's array or its texts therefore does not reach this variant, while editing the
            // bridges text entries reaches both games.
            put(GameType.flow_bridges, new String[]{"tutorial.bridges.1", "tutorial.bridges.2", "tutorial.bridges.3", "tutorial.bridges.4"});
            put(GameType.shikaku, new String[]{"tutorial.shikaku.1", "tutorial.shikaku.2", "tutorial.shikaku.3"});
            put(GameType.unrollme, new String[]{"tutorial.unrollme.1"});
            put(GameType.sokoban, new String[]{"tutorial.sokoban.1", "tutorial.sokoban.2", "tutorial.sokoban.3"});
            put(GameType.dots, new String[]{"tutorial.dots.1"});
            put(GameType.unblockme, new String[]{"tutorial.unblockme.1"});
            put(GameType.pipes, new String[]{"tutorial.pipes.1", "tutorial.pipes.2"});
            put(GameType.pipes_hexa, new String[]{"tutorial.pipes.1", "tutorial.pipes.2"});
            // The eight keys sit at indexes 0 to 7 with suffixes .1 to .8, so index i holds suffix
            // i + 1. Every other array in this map keeps the same relation, starting at .1 with no
            // gaps.
            put(GameType.lazors, new String[]{"tutorial.lazors.1", "tutorial.lazors.2", "tutorial.lazors.3","tutorial.lazors.4","tutorial.lazors.5","tutorial.lazors.6","tutorial.lazors.7","tutorial.lazors.8"});
            put(GameType.boxes, new String[]{"tutorial.boxes.1", "tutorial.boxes.2", "tutorial.boxes.3", "tutorial.boxes.4"});
        }
    };

    /**
     * The swatch constants are plain RGBA values, each with alpha 1, and the role names at the end
     * of the class point at some of them. Equal values do not mean a shared object. swatch1,
     * swatch6, swatch41, swatch42, swatch44 and others all hold 0.94, 0.93, 0.89 as separate
     * Colors, so popupLightColor (swatch1) and popupButtonFontPressedLightColor (swatch6) change
     * independently.
     */
    public static final Color swatch1 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch2 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch3 = new Color(0.52f, 0.52f, 0.52f, 1);
    public static final Color swatch4 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch5 = new Color(0.18f, 0.86f, 0.75f, 1);
    public static final Color swatch6 = new Color(0.94f, 0.93f, 0.89f, 1);
    /**
     * Two roles alias this one object: popupButtonFontLightColor and popupButtonFontDarkColor. The
     * light and dark popup button fonts are therefore one colour, and a change through either name
     * shows in both. swatch2, swatch11, swatch43 and swatch50 hold the same 0.29 values but are
     * not linked to this object.
     */
    public static final Color swatch7 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch8 = new Color(0.71f, 0.71f, 0.71f, 1);
    public static final Color swatch9 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch10 = new Color(0.16f, 0.85f, 0.71f, 1);
    public static final Color swatch11 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch12 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch13 = new Color(0.46f, 0.64f, 0.21f, 1);
    public static final Color swatch14 = new Color(0.58f, 0.75f, 0.33f, 1);
    /**
     * swatch15 and swatch16 back hintIconColorLight and hintIconColorDark with 1.0, 0.29, 0.47.
     * The similarly named hintIconLightColor and hintIconDarkColor instead point at swatch45 and
     * swatch46, which hold 0.91, 0.36, 0.6. The two name pairs therefore give different colours
     * and cannot be swapped for each other.
     */
    public static final Color swatch15 = new Color(1.0f, 0.29f, 0.47f, 1);
    public static final Color swatch16 = new Color(1.0f, 0.29f, 0.47f, 1);
    public static final Color swatch17 = new Color(0.25f, 0.25f, 0.25f, 1);
    public static final Color swatch18 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch19 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch20 = new Color(0.87f, 0.9f, 0.8f, 1);
    public static final Color swatch21 = new Color(0.87f, 0.9f, 0.8f, 1);
    public static final Color swatch22 = new Color(0.87f, 0.87f, 0.8f, 1);
    public static final Color swatch23 = new Color(0.09f, 0.72f, 0.64f, 1);
    public static final Color swatch24 = new Color(0.27f, 0.8f, 0.62f, 1);
    public static final Color swatch25 = new Color(0.82f, 0.82f, 0.82f, 1);
    public static final Color swatch26 = new Color(0.09f, 0.72f, 0.64f, 1);
    public static final Color swatch27 = new Color(0.25f, 0.25f, 0.25f, 1);
    public static final Color swatch28 = new Color(0.27f, 0.8f, 0.62f, 1);
    public static final Color swatch29 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch30 = new Color(0.87f, 0.9f, 0.8f, 1);
    public static final Color swatch31 = new Color(0.87f, 0.9f, 0.8f, 1);
    public static final Color swatch32 = new Color(0.87f, 0.9f, 0.8f, 1);
    public static final Color swatch33 = new Color(0.85f, 0.84f, 0.77f, 1);
    public static final Color swatch34 = new Color(0.89f, 0.53f, 0.21f, 1);
    public static final Color swatch35 = new Color(0.82f, 0.78f, 0.67f, 1);
    public static final Color swatch36 = new Color(0.89f, 0.53f, 0.21f, 1);
    /**
     * Backs both levelCompleteIconDarkColor and levelCompleteIconPressedDarkColor. In the dark set
     * the level-complete icon therefore has one colour whether pressed or not, and changing this
     * swatch changes both states together.
     */
    public static final Color swatch37 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch38 = new Color(0.85f, 0.52f, 0.22f, 1);
    public static final Color swatch39 = new Color(0.33f, 0.38f, 0.38f, 1);
    public static final Color swatch40 = new Color(0.85f, 0.52f, 0.22f, 1);
    public static final Color swatch41 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch42 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch43 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch44 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch45 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch46 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch47 = new Color(0.38f, 0.71f, 0.79f, 1);
    public static final Color swatch48 = new Color(0.38f, 0.71f, 0.79f, 1);
    public static final Color swatch49 = new Color(0.89f, 0.86f, 0.82f, 1);
    public static final Color swatch50 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch51 = new Color(0.07f, 0.76f, 0.79f, 1);
    public static final Color swatch52 = new Color(0.15f, 0.89f, 0.91f, 1);
    public static final Color swatch53 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch54 = new Color(0.87f, 0.93f, 0.85f, 1);
    public static final Color swatch55 = new Color(0.88f, 0.73f, 0.12f, 1);
    public static final Color swatch56 = new Color(0.88f, 0.73f, 0.12f, 1);
    public static final Color swatch57 = new Color(0.92f, 0.18f, 0.6f, 1);
    public static final Color swatch58 = new Color(0.5f, 0.5f, 0.5f, 1);
    public static final Color swatch59 = new Color(0.92f, 0.18f, 0.6f, 1);
    public static final Color swatch60 = new Color(0.92f, 0.18f, 0.6f, 1);
    public static final Color swatch61 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch62 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch63 = new Color(0.13f, 0.79f, 0.69f, 1);
    public static final Color swatch64 = new Color(0.25f, 0.93f, 0.79f, 1);
    public static final Color swatch65 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch66 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch67 = new Color(0.88f, 0.53f, 0.11f, 1);
    public static final Color swatch68 = new Color(1.0f, 0.67f, 0.28f, 1);
    public static final Color swatch69 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch70 = new Color(0.89f, 0.92f, 0.86f, 1);
    public static final Color swatch71 = new Color(0.6f, 0.56f, 0.49f, 1);
    public static final Color swatch72 = new Color(0.6f, 0.56f, 0.49f, 1);
    public static final Color swatch73 = new Color(0.95f, 0.59f, 0.17f, 1);
    public static final Color swatch74 = new Color(0.92f, 0.89f, 0.74f, 1);
    public static final Color swatch75 = new Color(0.92f, 0.89f, 0.74f, 1);
    /**
     * Starts the purchase button set: swatch76 is the base, swatch77 the pressed state and
     * swatch79 the secondary. swatch78, swatch80 and swatch67 fill the same three roles for the
     * happy-hour variant of the button. swatch68 holds the same 1.0, 0.67, 0.28 as swatch76 but
     * backs welcomeDiscountTitleDarkColor as a separate object.
     */
    public static final Color swatch76 = new Color(1.0f, 0.67f, 0.28f, 1);
    public static final Color swatch77 = new Color(0.88f, 0.56f, 0.1f, 1);
    public static final Color swatch78 = new Color(1.0f, 0.68f, 0.22f, 1);
    public static final Color swatch79 = new Color(0.79f, 0.42f, 0.09f, 1);
    public static final Color swatch80 = new Color(0.85f, 0.53f, 0.08f, 1);
    public static final Color swatch81 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch82 = new Color(0.9f, 0.9f, 0.9f, 1);
    public static final Color swatch83 = new Color(0.62f, 0.28f, 0.51f, 1);
    public static final Color swatch84 = new Color(0.46f, 0.18f, 0.36f, 1);
    public static final Color swatch85 = new Color(0.95f, 0.93f, 0.89f, 1);
    public static final Color swatch86 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch87 = new Color(0.86f, 0.7f, 0.14f, 1);
    public static final Color swatch88 = new Color(0.62f, 0.6f, 0.53f, 1);
    public static final Color swatch89 = new Color(0.9f, 0.89f, 0.82f, 1);
    public static final Color swatch90 = new Color(0.94f, 0.88f, 0.69f, 1);
    public static final Color swatch91 = new Color(0.9f, 0.89f, 0.82f, 1);
    public static final Color swatch92 = new Color(0.35f, 0.33f, 0.26f, 1);
    public static final Color swatch93 = new Color(0.91f, 0.72f, 0.25f, 1);
    public static final Color swatch94 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch95 = new Color(0.13f, 0.57f, 0.8f, 1);
    /**
     * The close button takes swatch96 as its base and swatch97 as its secondary, with swatch94 for
     * its icon. swatch95 holds nearby values but backs levelUpAuthorLightColor instead, so editing
     * it does not touch the close button.
     */
    public static final Color swatch96 = new Color(0.16f, 0.76f, 0.85f, 1);
    public static final Color swatch97 = new Color(0.08f, 0.51f, 0.73f, 1);
    /**
     * startMissionButtonColor and startMissionButtonSecondaryColor point at swatch98 and
     * swatch100. swatch99 between them backs levelUpTextDarkColor, so the three adjacent swatches
     * serve two unrelated role groups.
     */
    public static final Color swatch98 = new Color(0.0f, 0.85f, 0.59f, 1);
    public static final Color swatch99 = new Color(0.02f, 0.77f, 0.47f, 1);
    public static final Color swatch100 = new Color(0.21f, 0.66f, 0.38f, 1);
    public static final Color swatch101 = new Color(0.93f, 0.92f, 0.85f, 1);
    public static final Color swatch102 = new Color(0.93f, 0.47f, 0.35f, 1);
    public static final Color swatch103 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch104 = new Color(0.86f, 0.7f, 0.14f, 1);
    public static final Color swatch105 = new Color(0.62f, 0.6f, 0.53f, 1);
    public static final Color swatch106 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch107 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch108 = new Color(0.9f, 0.89f, 0.82f, 1);
    public static final Color swatch109 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch110 = new Color(0.61f, 0.06f, 0.3f, 1);
    public static final Color swatch111 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch112 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch113 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch114 = new Color(0.87f, 0.68f, 0.1f, 1);
    public static final Color swatch115 = new Color(0.32f, 0.34f, 0.35f, 1);
    public static final Color swatch116 = new Color(0.92f, 0.91f, 0.82f, 1);
    public static final Color swatch117 = new Color(0.92f, 0.91f, 0.82f, 1);
    public static final Color swatch118 = new Color(0.02f, 0.62f, 0.73f, 1);
    public static final Color swatch119 = new Color(0.65f, 0.37f, 0.23f, 1);
    public static final Color swatch120 = new Color(0.4f, 0.67f, 0.07f, 1);
    public static final Color swatch121 = new Color(0.65f, 0.37f, 23.0f, 1);
    public static final Color swatch122 = new Color(0.62f, 0.28f, 0.51f, 1);
    public static final Color swatch123 = new Color(0.12f, 0.61f, 0.73f, 1);
    public static final Color swatch124 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch125 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch126 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch127 = new Color(0.78f, 0.67f, 0.22f, 1);
    public static final Color swatch128 = new Color(0.78f, 0.67f, 0.22f, 1);
    public static final Color swatch129 = new Color(0.78f, 0.67f, 0.22f, 1);
    public static final Color swatch130 = new Color(0.78f, 0.67f, 0.22f, 1);
    public static final Color swatch131 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch132 = new Color(0.89f, 0.92f, 0.86f, 1);
    public static final Color swatch133 = new Color(0.16f, 0.62f, 0.85f, 1);
    public static final Color swatch134 = new Color(0.89f, 0.71f, 0.24f, 1);
    public static final Color swatch135 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch136 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch137 = new Color(0.62f, 0.61f, 0.59f, 1);
    public static final Color swatch138 = new Color(0.94f, 0.93f, 0.89f, 1);
    public static final Color swatch139 = new Color(0.06f, 0.51f, 0.62f, 1);
    /**
     * Shared by dailyRewardIconDarkColor and tutorialVignetteDarkColor, so a change made for one
     * of those roles also appears in the other.
     */
    public static final Color swatch140 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch141 = new Color(0.78f, 0.67f, 0.22f, 1);
    public static final Color swatch142 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch143 = new Color(0.12f, 0.61f, 0.73f, 1);
    public static final Color swatch144 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch145 = new Color(0.12f, 0.61f, 0.73f, 1);
    public static final Color swatch146 = new Color(0.87f, 0.93f, 0.85f, 1);
    public static final Color swatch147 = new Color(0.11f, 0.8f, 0.68f, 1);
    public static final Color swatch148 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch149 = new Color(0.11f, 0.8f, 0.68f, 1);
    public static final Color swatch150 = new Color(0.87f, 0.93f, 0.85f, 1);
    public static final Color swatch151 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch152 = new Color(0.94f, 0.9f, 0.87f, 1);
    /**
     * Shared by titleGameColor and missionCompletePopupMessageLightColor. Editing it recolours
     * both, even though the two roles sit far apart in the alias list.
     */
    public static final Color swatch153 = new Color(0.34f, 0.34f, 0.34f, 1);
    public static final Color swatch154 = new Color(0.87f, 0.93f, 0.85f, 1);
    public static final Color swatch155 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch156 = new Color(0.61f, 0.61f, 0.62f, 1);
    public static final Color swatch157 = new Color(0.8f, 0.8f, 0.8f, 1);
    public static final Color swatch158 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch159 = new Color(0.31f, 0.31f, 0.31f, 1);
    public static final Color swatch160 = new Color(0.38f, 0.38f, 0.38f, 1);
    public static final Color swatch161 = new Color(0.25f, 0.25f, 0.25f, 1);
    public static final Color swatch162 = new Color(0.91f, 0.36f, 0.6f, 1);
    public static final Color swatch163 = new Color(0.55f, 0.01f, 0.24f, 1);
    public static final Color swatch164 = new Color(0.9f, 0.87f, 0.75f, 1);
    public static final Color swatch165 = new Color(0.31f, 0.31f, 0.31f, 1);
    public static final Color swatch166 = new Color(0.89f, 0.87f, 0.78f, 1);
    public static final Color swatch167 = new Color(0.75f, 0.7f, 0.52f, 1);
    public static final Color swatch168 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch169 = new Color(0.8f, 0.78f, 0.71f, 1);
    public static final Color swatch170 = new Color(0.91f, 0.7f, 0.11f, 1);
    public static final Color swatch171 = new Color(0.5f, 0.5f, 0.5f, 1);
    public static final Color swatch172 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch173 = new Color(0.07f, 0.59f, 0.72f, 1);
    public static final Color swatch174 = new Color(0.9f, 0.91f, 0.85f, 1);
    public static final Color swatch175 = new Color(0.9f, 0.91f, 0.85f, 1);
    public static final Color swatch176 = new Color(0.06f, 0.51f, 0.62f, 1);
    public static final Color swatch177 = new Color(0.87f, 0.69f, 0.04f, 1);
    public static final Color swatch178 = new Color(0.69f, 0.52f, 0.0f, 1);
    public static final Color swatch179 = new Color(0.96f, 0.96f, 0.96f, 1);
    public static final Color swatch180 = new Color(0.8f, 0.79f, 0.73f, 1);
    public static final Color swatch181 = new Color(0.63f, 0.63f, 0.58f, 1);
    public static final Color swatch182 = new Color(0.23f, 0.24f, 0.26f, 1);
    public static final Color swatch183 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch184 = new Color(0.07f, 0.59f, 0.72f, 1);
    public static final Color swatch185 = new Color(0.93f, 0.92f, 0.88f, 1);
    /**
     * Shared by diffSelectBackPressedColor and diffSelectTitleColor, so the title and the pressed
     * back button always have the same colour unless one role is pointed at a different swatch.
     */
    public static final Color swatch186 = new Color(0.9f, 0.91f, 0.85f, 1);
    public static final Color swatch187 = new Color(0.06f, 0.51f, 0.62f, 1);
    /**
     * swatch188 to swatch197 form five base and pressed pairs for the difficulty buttons. In every
     * pair the pressed swatch is lower in all three channels than its base. For example, 0.17,
     * 0.72, 0.78 for swatch188 drops to 0.15, 0.6, 0.65 for swatch189, and 0.78, 0.2, 0.38 for
     * swatch196 drops to 0.66, 0.17, 0.32 for swatch197.
     */
    public static final Color swatch188 = new Color(0.17f, 0.72f, 0.78f, 1);
    public static final Color swatch189 = new Color(0.15f, 0.6f, 0.65f, 1);
    public static final Color swatch190 = new Color(0.12f, 0.78f, 0.59f, 1);
    public static final Color swatch191 = new Color(0.1f, 0.66f, 0.49f, 1);
    public static final Color swatch192 = new Color(0.66f, 0.76f, 0.2f, 1);
    public static final Color swatch193 = new Color(0.56f, 0.64f, 0.16f, 1);
    public static final Color swatch194 = new Color(0.81f, 0.51f, 0.15f, 1);
    public static final Color swatch195 = new Color(0.68f, 0.42f, 0.13f, 1);
    public static final Color swatch196 = new Color(0.78f, 0.2f, 0.38f, 1);
    public static final Color swatch197 = new Color(0.66f, 0.17f, 0.32f, 1);
    public static final Color swatch198 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch199 = new Color(0.07f, 0.62f, 0.76f, 1);
    public static final Color swatch200 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch201 = new Color(0.93f, 0.92f, 0.88f, 1);
    public static final Color swatch202 = new Color(0.87f, 0.85f, 0.77f, 1);
    public static final Color swatch203 = new Color(0.25f, 0.25f, 0.24f, 1);
    public static final Color swatch204 = new Color(0.25f, 0.25f, 0.24f, 1);
    public static final Color swatch205 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch206 = new Color(0.86f, 0.7f, 0.14f, 1);
    public static final Color swatch207 = new Color(0.92f, 0.86f, 0.71f, 1);
    public static final Color swatch208 = new Color(0.71f, 0.66f, 0.49f, 1);
    /**
     * Shared by settingsButtonLabelColor and settingsIconColor. swatch205, swatch215 and swatch219
     * hold the same 0.25, 0.27, 0.29 values as separate objects, so only those two roles follow an
     * edit here.
     */
    public static final Color swatch209 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch210 = new Color(0.12f, 0.79f, 0.89f, 1);
    public static final Color swatch211 = new Color(0.04f, 0.61f, 0.69f, 1);
    public static final Color swatch212 = new Color(0.95f, 0.94f, 0.89f, 1);
    public static final Color swatch213 = new Color(0.78f, 0.76f, 0.69f, 1);
    public static final Color swatch214 = new Color(0.6f, 0.58f, 0.53f, 1);
    /**
     * Shared by settingsOffLabelColor and settingsOffColor, so the label and the off-state colour
     * change together.
     */
    public static final Color swatch215 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch216 = new Color(0.82f, 0.31f, 0.49f, 1);
    public static final Color swatch217 = new Color(0.66f, 0.21f, 0.37f, 1);
    /**
     * Backs three roles at once: settingsOnLabelColor, settingsResetLabelColor and
     * settingsOnColor. swatch212 holds the same values but is a separate object linked only to
     * diffSelectButtonLabelColor.
     */
    public static final Color swatch218 = new Color(0.95f, 0.94f, 0.89f, 1);
    public static final Color swatch219 = new Color(0.25f, 0.27f, 0.29f, 1);
    public static final Color swatch220 = new Color(0.32f, 0.34f, 0.35f, 1);
    public static final Color swatch221 = new Color(0.86f, 0.7f, 0.14f, 1);
    public static final Color swatch222 = new Color(0.92f, 0.91f, 0.82f, 1);
    public static final Color swatch223 = new Color(0.37f, 0.87f, 0.9f, 1);
    public static final Color swatch224 = new Color(0.91f, 0.72f, 0.25f, 1);

    /**
     * Maps all sixteen games to one Color each. Variant games hold the same values as their base
     * games in separate objects, for example 0.59, 0.56, 0.49 for both flow and flow_bridges.
     * Every GameType has an entry, so get returns null here only for a constant added later
     * without a matching put.
     */
    public static final Map<GameType, Color> tileColors = new HashMap<GameType, Color>() {
        {
            put(GameType.flow, new Color(0.59f, 0.56f, 0.49f, 1));
            put(GameType.flow_bridges, new Color(0.59f, 0.56f, 0.49f, 1));
            put(GameType.blocks, new Color(0.79f, 0.86f, 0.85f, 1));
            put(GameType.blocks_hexa, new Color(0.79f, 0.86f, 0.85f, 1));
            put(GameType.colorfill, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.colorfill_blocks, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.shikaku, new Color(0.41f, 0.41f, 0.41f, 1));
            put(GameType.bridges, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.unblockme, new Color(0.94f, 0.94f, 94.0f, 1));
            put(GameType.unrollme, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.pipes, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.pipes_hexa, new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.sokoban, new Color(0.94f, 0.94f, 0.94f, 1));
            put(GameType.dots, new Color(0.94f, 0.94f, 0.94f, 1));
            put(GameType.lazors, new Color(0.94f, 0.94f, 0.94f, 1));
            put(GameType.boxes, new Color(0.94f, 0.94f, 0.94f, 1));
        }
    };

    /**
     * Holds thirteen entries. flow_bridges, colorfill_blocks and pipes_hexa have none, so get
     * returns null for them, while blocks_hexa has its own entry equal to blocks'. hexaBaseOf maps
     * pipes_hexa to pipes, whose entry here is 0.22, 0.28, 0.32.
     */
    public static final Map<GameType, Color> borderColors = new HashMap<GameType, Color>() {
        {
            put(GameType.flow, new Color(0.91f, 0.89f, 0.86f, 1));
            put(GameType.blocks, new Color(0.24f, 0.41f, 0.52f, 1));
            put(GameType.blocks_hexa, new Color(0.24f, 0.41f, 0.52f, 1));
            put(GameType.colorfill, new Color(0.25f, 0.26f, 0.26f, 1));
            put(GameType.shikaku, new Color(0.94f, 0.94f, 0.94f, 1));
            put(GameType.bridges, new Color(0.14f, 0.7f, 0.8f, 1));
            put(GameType.unblockme, new Color(0.61f, 0.41f, 0.24f, 1));
            put(GameType.unrollme, new Color(0.28f, 0.55f, 0.57f, 1));
            put(GameType.pipes, new Color(0.22f, 0.28f, 0.32f, 1));
            put(GameType.sokoban, new Color(0.8f, 0.35f, 0.57f, 1));
            put(GameType.dots, new Color(0.21f, 0.28f, 0.36f, 1));
            put(GameType.lazors, new Color(0.243f, 0.243f, 0.25f, 1));
            put(GameType.boxes, new Color(0.15f, 0.56f, 0.42f, 1));
        }
    };

    /**
     * Declared here, apart from the other swatches, and aliased as defaultBackgroundColor near the
     * end of the class. Because that alias line comes later in the file, it meets the Java rule
     * against forward references in static initialisers. Moving the alias above this line would
     * fail to compile. swatch159 and swatch165 hold the same values in separate objects.
     */
    public static final Color swatch225 = new Color(0.31f, 0.31f, 0.31f, 1);

    //game type name -> difficulty name -> count
    public static final Map<String, Map<String, Integer>> levelLimitsByName = new HashMap<String, Map<String, Integer>>() {
        {
            // Outer keys are string literals spelled like GameType names, and inner keys come from
            // Difficulty.name(). A lookup that starts from enum values must convert both:
            // levelLimitsByName.get(GameType.flow.name()).get(Difficulty.advanced.name()) gives
            // 50. Renaming an enum constant changes name() but not these literals, after which the
            // lookup returns null.
            put("flow", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 100);
                    put(Difficulty.medium.name(), 100);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("sokoban", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("dots", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("lazors", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("boxes", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            // blocks and colorfill store 100 for the first three difficulties, while flow stores
            // 100 for only the first two. Every other value in the table is 50 or 0.
            put("blocks", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 100);
                    put(Difficulty.medium.name(), 100);
                    put(Difficulty.advanced.name(), 100);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("colorfill", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 100);
                    put(Difficulty.medium.name(), 100);
                    put(Difficulty.advanced.name(), 100);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("bridges", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("shikaku", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("unrollme", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("unblockme", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("pipes", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 50);
                    put(Difficulty.medium.name(), 50);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            // The four variants store 0 for easy and medium, whereas levelCounts has no such keys
            // for three of them. Here get("easy") returns the Integer 0 rather than null.
            // difficultiesFor offers these variants only the three names whose values here are 50.
            put("flow_bridges", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 0);
                    put(Difficulty.medium.name(), 0);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("colorfill_blocks", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 0);
                    put(Difficulty.medium.name(), 0);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("pipes_hexa", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 0);
                    put(Difficulty.medium.name(), 0);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
            put("blocks_hexa", new HashMap<String, Integer>() {
                {
                    put(Difficulty.easy.name(), 0);
                    put(Difficulty.medium.name(), 0);
                    put(Difficulty.advanced.name(), 50);
                    put(Difficulty.hard.name(), 50);
                    put(Difficulty.expert.name(), 50);
                }
            });
        }
    };

    /**
     * Keyed by GameType.name() rather than by the enum, so a lookup needs the string form, for
     * example labelColorsByName.get("bridges"). Only two values occur: 0.29 on every channel for
     * colorfill, unblockme, bridges and colorfill_blocks, and 0.93 on every channel for the other
     * twelve games. Each entry is still its own Color object.
     */
    public static final Map<String, Color> labelColorsByName = new HashMap<String, Color>() {
        {
            put(GameType.flow.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.colorfill.name(), new Color(0.29f, 0.29f, 0.29f, 1));
            put(GameType.pipes.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.blocks.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.unrollme.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.shikaku.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.unblockme.name(), new Color(0.29f, 0.29f, 0.29f, 1));
            put(GameType.bridges.name(), new Color(0.29f, 0.29f, 0.29f, 1));
            put(GameType.sokoban.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.dots.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.flow_bridges.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.colorfill_blocks.name(), new Color(0.29f, 0.29f, 0.29f, 1));
            put(GameType.pipes_hexa.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.blocks_hexa.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.lazors.name(), new Color(0.93f, 0.93f, 0.93f, 1));
            put(GameType.boxes.name(), new Color(0.93f, 0.93f, 0.93f, 1));
        }
    };

    /**
     * difficultiesFor returns the names in this declaration order, easy first and expert last. The
     * same name() strings are the inner keys of levelLimitsByName, so renaming a constant also
     * changes which keys that table's lookups use.
     */
    public enum Difficulty {
        easy,
        medium,
        advanced,
        hard,
        expert
    }

    /**
     * Its three constant names are spelled the same as the last three Difficulty constants. A name
     * that difficultiesFor returns for a variant, such as "hard", therefore matches
     * Difficulty.valueOf("hard") and the string keys of levelLimitsByName. Nothing links the two
     * enums at compile time, so the spellings must be kept equal by hand.
     */
    public enum HexaDifficulty {
        advanced,
        hard,
        expert
    }

    //variant games (values of hexaVariantOf) only offer the HexaDifficulty names
    public static Array<String> difficultiesFor(GameType type) {
        // Builds a new Array on every call, so a caller can add to or remove from the result
        // without touching any shared table.
        Array<String> difficultyNames = new Array<String>();
        // containsValue scans hexaVariantOf's values, which are flow_bridges, colorfill_blocks,
        // pipes_hexa and blocks_hexa. A base game such as flow is a key there, not a value, so it
        // takes the else branch. A null type matches no value and also gets the five Difficulty
        // names. Because hexaVariantOf is public and not final, replacing or editing that map
        // changes which games receive three names.
        if(hexaVariantOf.containsValue(type)){
            // For pipes_hexa this loop adds "advanced", "hard" and "expert" in that order, giving
            // an Array of size 3.
            for (int i = 0; i < HexaDifficulty.values().length; i++) {
                difficultyNames.add(HexaDifficulty.values()[i].name());
            }
        }else {
            // For any other game, for example GameType.sokoban, the Array holds "easy", "medium",
            // "advanced", "hard", "expert" in Difficulty's declaration order.
            for (int i = 0; i < Difficulty.values().length; i++) {
                difficultyNames.add(Difficulty.values()[i].name());
            }
        }
        return difficultyNames;
    }
    /**
     * The name() of each constant is the key used in levelLimitsByName, labelColorsByName and
     * themePalettes, and ordinal() follows this declaration order, not the order of
     * availableGames. A new constant needs entries in every enum-keyed table and a matching string
     * key in the string-keyed ones. Without them, lookups for it return null.
     */
    public enum GameType {
        flow,
        blocks,
        colorfill,
        bridges,
        shikaku,
        unrollme,
        unblockme,
        pipes,
        sokoban,
        flow_bridges,
        colorfill_blocks,
        pipes_hexa,
        blocks_hexa,
        dots,
        lazors,
        boxes,
    }

    //ten colors per game type name
    public static final Map<String, BoardColors> themePalettes = new HashMap<String, BoardColors>() {
        {
            // Entries are keyed by string literals spelled like GameType names. Each holds ten
            // Colors passed positionally to BoardColors, so a value's role depends only on its
            // argument position. In most entries the second and third arguments are equal, for
            // example 0.05, 0.69, 0.84 for blocks. flow's second and third differ slightly, as do
            // pipes' and pipes_hexa's.
            put("flow", new BoardColors(
                    new Color(0.16f, 0.58f, 0.85f, 1),
                    new Color(0.13f, 0.59f, 0.88f, 1),
                    new Color(0.24f, 0.66f, 0.93f, 1),
                    new Color(0.08f, 0.51f, 0.78f, 1),
                    new Color(0.93f, 0.27f, 0.6f, 1),
                    new Color(0.63f, 0.18f, 0.41f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.6f, 0.87f, 1.0f, 1),
                    new Color(1.0f, 0.87f, 0.5f, 1)
            ));
            put("blocks", new BoardColors(
                    new Color(0.07f, 0.62f, 0.76f, 1),
                    new Color(0.05f, 0.69f, 0.84f, 1),
                    new Color(0.05f, 0.69f, 0.84f, 1),
                    new Color(0.04f, 0.51f, 0.63f, 1),
                    new Color(0.93f, 0.73f, 0.07f, 1),
                    new Color(0.73f, 0.56f, 0.0f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(1.0f, 0.87f, 0.5f, 1)
            ));
            // Repeats blocks' ten values argument for argument in new Color objects.
            // colorfill_blocks and pipes_hexa do the same for colorfill and pipes, so an edit to a
            // base palette has to be copied to its variant to keep the boards alike.
            put("blocks_hexa", new BoardColors(
                    new Color(0.07f, 0.62f, 0.76f, 1),
                    new Color(0.05f, 0.69f, 0.84f, 1),
                    new Color(0.05f, 0.69f, 0.84f, 1),
                    new Color(0.04f, 0.51f, 0.63f, 1),
                    new Color(0.93f, 0.73f, 0.07f, 1),
                    new Color(0.73f, 0.56f, 0.0f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(1.0f, 0.87f, 0.5f, 1)
            ));
            put("colorfill", new BoardColors(
                    new Color(0.91f, 0.91f, 0.91f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.84f, 0.84f, 0.84f, 1),
                    new Color(0.95f, 0.27f, 0.47f, 1),
                    new Color(0.75f, 0.06f, 0.34f, 1),
                    new Color(0.49f, 0.49f, 0.49f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.49f, 0.49f, 0.49f, 1),
                    new Color(0.95f, 0.61f, 0.06f, 1)
            ));
            put("colorfill_blocks", new BoardColors(
                    new Color(0.91f, 0.91f, 0.91f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.84f, 0.84f, 0.84f, 1),
                    new Color(0.95f, 0.27f, 0.47f, 1),
                    new Color(0.75f, 0.06f, 0.34f, 1),
                    new Color(0.49f, 0.49f, 0.49f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.49f, 0.49f, 0.49f, 1),
                    new Color(0.95f, 0.61f, 0.06f, 1)
            ));
            put("bridges", new BoardColors(
                    new Color(0.91f, 0.91f, 0.91f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.76f, 0.76f, 0.76f, 1),
                    new Color(0.96f, 0.63f, 0.11f, 1),
                    new Color(0.8f, 0.49f, 0.0f, 1),
                    new Color(0.29f, 0.29f, 0.29f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.29f, 0.29f, 0.29f, 1),
                    new Color(0.96f, 0.58f, 0.0f, 1)
            ));
            put("shikaku", new BoardColors(
                    new Color(0.12f, 0.73f, 0.6f, 1),
                    new Color(0.27f, 0.8f, 0.62f, 1),
                    new Color(0.27f, 0.8f, 0.62f, 1),
                    new Color(0.1f, 0.67f, 0.55f, 1),
                    new Color(0.93f, 0.78f, 0.34f, 1),
                    new Color(0.74f, 0.6f, 0.19f, 1),
                    new Color(0.77f, 0.92f, 0.77f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.77f, 0.92f, 0.77f, 1),
                    new Color(1.0f, 0.79f, 0.15f, 1)
            ));
            put("unrollme", new BoardColors(
                    new Color(0.26f, 0.26f, 0.26f, 1),
                    new Color(0.33f, 0.33f, 0.33f, 1),
                    new Color(0.33f, 0.33f, 0.33f, 1),
                    new Color(0.2f, 0.2f, 0.2f, 1),
                    new Color(0.91f, 0.47f, 0.36f, 1),
                    new Color(0.7f, 0.31f, 0.22f, 1),
                    new Color(1.0f, 0.98f, 0.86f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(1.0f, 0.98f, 0.86f, 1),
                    new Color(0.91f, 0.47f, 0.36f, 1)
            ));
            put("unblockme", new BoardColors(
                    new Color(0.87f, 0.91f, 0.93f, 1),
                    new Color(0.93f, 0.96f, 0.97f, 1),
                    new Color(0.93f, 0.96f, 0.97f, 1),
                    new Color(0.76f, 0.79f, 0.8f, 1),
                    new Color(0.18f, 0.85f, 0.76f, 1),
                    new Color(0.12f, 0.62f, 0.54f, 1),
                    new Color(0.37f, 0.37f, 0.37f, 1),
                    new Color(0.95f, 0.95f, 0.95f, 1),
                    new Color(0.37f, 0.37f, 0.37f, 1),
                    new Color(0.13f, 0.66f, 0.76f, 1)
            ));
            put("pipes", new BoardColors(
                    new Color(0.12f, 0.61f, 0.73f, 1),
                    new Color(0.14f, 0.7f, 0.8f, 1),
                    new Color(0.15f, 0.72f, 0.82f, 1),
                    new Color(0.06f, 0.55f, 0.64f, 1),
                    new Color(0.91f, 0.36f, 0.6f, 1),
                    new Color(0.8f, 0.18f, 0.44f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(1.0f, 0.76f, 0.4f, 1)
            ));
            put("pipes_hexa", new BoardColors(
                    new Color(0.12f, 0.61f, 0.73f, 1),
                    new Color(0.14f, 0.7f, 0.8f, 1),
                    new Color(0.15f, 0.72f, 0.82f, 1),
                    new Color(0.06f, 0.55f, 0.64f, 1),
                    new Color(0.91f, 0.36f, 0.6f, 1),
                    new Color(0.8f, 0.18f, 0.44f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.96f, 0.96f, 0.96f, 1),
                    new Color(1.0f, 0.76f, 0.4f, 1)
            ));
            // Carries shikaku's ten values argument for argument, not flow's, even though
            // hexaBaseOf names flow as this variant's base game. An edit to flow's palette
            // therefore does not carry over here.
            put("flow_bridges", new BoardColors(
                    new Color(0.12f, 0.73f, 0.6f, 1),
                    new Color(0.27f, 0.8f, 0.62f, 1),
                    new Color(0.27f, 0.8f, 0.62f, 1),
                    new Color(0.1f, 0.67f, 0.55f, 1),
                    new Color(0.93f, 0.78f, 0.34f, 1),
                    new Color(0.74f, 0.6f, 0.19f, 1),
                    new Color(0.77f, 0.92f, 0.77f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.77f, 0.92f, 0.77f, 1),
                    new Color(1.0f, 0.79f, 0.15f, 1)
            ));
            put("sokoban", new BoardColors(
                    new Color(0.91f, 0.33f, 0.59f, 1),
                    new Color(0.93f, 0.38f, 0.68f, 1),
                    new Color(0.93f, 0.38f, 0.68f, 1),
                    new Color(0.79f, 0.31f, 0.53f, 1),
                    new Color(0.31f, 0.8f, 0.69f, 1),
                    new Color(0.2f, 0.69f, 0.57f, 1),
                    new Color(1.0f, 0.96f, 0.99f, 1),
                    new Color(1.0f, 0.96f, 0.99f, 1),
                    new Color(1.0f, 0.8f, 0.33f, 1),
                    new Color(0.98f, 0.98f, 0.98f, 1)
            ));
            put("dots", new BoardColors(
                    new Color(0.91f, 0.31f, 0.4f, 1),
                    new Color(0.93f, 0.38f, 0.49f, 1),
                    new Color(0.93f, 0.38f, 0.49f, 1),
                    new Color(0.78f, 0.3f, 0.37f, 1),
                    new Color(0.0f, 0.6f, 0.56f, 1),
                    new Color(0.0f, 0.48f, 0.44f, 1),
                    new Color(0.86f, 0.86f, 0.86f, 1),
                    new Color(0.86f, 0.86f, 0.86f, 1),
                    new Color(0.86f, 0.86f, 0.86f, 1),
                    new Color(0.86f, 0.86f, 0.86f, 1)
            ));
            put("lazors", new BoardColors(
                    new Color(0.1f, 0.73f, 0.58f, 1),
                    new Color(0.26f, 0.8f, 0.61f, 1),
                    new Color(0.26f, 0.8f, 0.61f, 1),
                    new Color(0.13f, 0.63f, 0.52f, 1),
                    new Color(0.34f, 0.34f, 0.35f, 1),
                    new Color(0.23f, 0.23f, 0.23f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1)
            ));
            put("boxes", new BoardColors(
                    new Color(0.8f, 0.14f, 0.22f, 1),
                    new Color(0.95f, 0.24f, 0.31f, 1),
                    new Color(0.95f, 0.24f, 0.31f, 1),
                    new Color(0.69f, 0.16f, 0.22f, 1),
                    new Color(0.91f, 0.71f, 0.03f, 1),
                    new Color(0.79f, 0.6f, 0.0f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1),
                    new Color(0.94f, 0.94f, 0.94f, 1)
            ));
        }
    };

    /**
     * swatch226, swatch227 and swatch228 hold equal values but back three different roles:
     * dotsLabelColor, sokobanLabelColor and lazorsLabelColor. Each game's label colour can
     * therefore be changed alone.
     */
    public static final Color swatch226 = new Color(0.94f, 0.94f, 0.94f, 1);
    public static final Color swatch227 = new Color(0.94f, 0.94f, 0.94f, 1);
    public static final Color swatch228 = new Color(0.94f, 0.94f, 0.94f, 1);
    public static final Color swatch229 = new Color(0.94f, 0.94f, 0.0f, 1);
    public static final Color swatch230 = new Color(0.99f, 0.93f, 0.82f, 1);
    public static final Color swatch231 = new Color(0.0f, 0.6f, 0.56f, 1);
    public static final Color swatch232 = new Color(0.93f, 0.38f, 0.49f, 1);
    public static final Color swatch233 = new Color(0.23f, 0.47f, 0.79f, 1);
    public static final Color swatch234 = new Color(0.96f, 0.6f, 0.46f, 1);
    public static final Color swatch235 = new Color(0.0f, 0.6f, 0.56f, 1);
    public static final Color swatch236 = new Color(1.0f, 0.8f, 0.44f, 1);
    public static final Color swatch237 = new Color(0.99f, 0.93f, 0.82f, 1);
    public static final Color swatch238 = new Color(0.88f, 0.86f, 0.82f, 1);
    /**
     * Backs flowLabelColor. Its values equal the tileColors entries for flow and flow_bridges,
     * which are separate objects and do not follow changes made to this swatch.
     */
    public static final Color swatch239 = new Color(0.59f, 0.56f, 0.49f, 1);
    public static final Color swatch240 = new Color(0.29f, 0.29f, 0.29f, 1);

    //base game -> its variant
    public static Map<GameType, GameType> hexaVariantOf = new HashMap<GameType, GameType>() {
        {
            // Holds four base-to-variant pairs, and hexaBaseOf below is their exact inverse, so
            // any pair added, removed or changed here must be mirrored there. The field is not
            // final, so the whole map can be replaced at run time. difficultiesFor reads the field
            // only when it runs, after class initialisation, so its position later in the file
            // than the method does not matter.
            put(GameType.flow, GameType.flow_bridges);
            put(GameType.colorfill, GameType.colorfill_blocks);
            put(GameType.pipes, GameType.pipes_hexa);
            put(GameType.blocks, GameType.blocks_hexa);
        }
    };

    //variant -> its base game
    public static Map<GameType, GameType> hexaBaseOf = new HashMap<GameType, GameType>() {
        {
            // For each of the four pairs, hexaBaseOf.get(hexaVariantOf.get(base)) returns base,
            // for example blocks to blocks_hexa and back to blocks. A base game is not a key here,
            // so hexaBaseOf.get(GameType.flow) returns null. A null result therefore marks a type
            // that is not one of the four variants.
            put(GameType.flow_bridges, GameType.flow);
            put(GameType.colorfill_blocks, GameType.colorfill);
            put(GameType.pipes_hexa, GameType.pipes);
            put(GameType.blocks_hexa, GameType.blocks);
        }
    };

    /**
     * Twelve colours in a fixed order, read by index through libGDX Array.get, which throws
     * IndexOutOfBoundsException for an index of size or more. A caller stepping through more than
     * twelve items can wrap with i % palette1.size, so index 13 maps to index 1.
     */
    public static final Array<Color> palette1 = new Array<Color>() {
        {
            add(new Color(0.22f, 0.77f, 0.89f, 1));
            add(new Color(0.11f, 0.89f, 0.68f, 1));
            add(new Color(0.67f, 0.88f, 0.29f, 1));
            add(new Color(1.0f, 0.73f, 0.0f, 1));
            add(new Color(1.0f, 0.53f, 0.27f, 1));
            add(new Color(0.89f, 0.23f, 0.46f, 1));
            add(new Color(0.84f, 0.38f, 0.71f, 1));
            add(new Color(0.64f, 0.46f, 1.0f, 1));
            add(new Color(0.52f, 0.57f, 0.67f, 1));
            add(new Color(0.65f, 0.53f, 0.45f, 1));
            add(new Color(0.89f, 0.36f, 0.34f, 1));
            add(new Color(0.46f, 0.69f, 0.71f, 1));
        }
    };

    /**
     * Has the same length as palette1, twelve, so any index from 0 to 11 is valid in both. Index
     * for index, most channels here are lower than in palette1. For example, index 0 goes from
     * 0.22, 0.77, 0.89 to 0.22, 0.65, 0.75, with red unchanged and green and blue lowered.
     */
    public static final Array<Color> palette2 = new Array<Color>() {
        {
            add(new Color(0.22f, 0.65f, 0.75f, 1));
            add(new Color(0.14f, 0.76f, 0.59f, 1));
            add(new Color(0.56f, 0.74f, 0.26f, 1));
            add(new Color(0.89f, 0.65f, 0.04f, 1));
            add(new Color(0.87f, 0.46f, 0.24f, 1));
            add(new Color(0.76f, 0.22f, 0.41f, 1));
            add(new Color(0.7f, 0.3f, 0.59f, 1));
            add(new Color(0.51f, 0.34f, 0.87f, 1));
            add(new Color(0.4f, 0.44f, 0.52f, 1));
            add(new Color(0.51f, 0.42f, 0.36f, 1));
            add(new Color(0.74f, 0.35f, 0.32f, 1));
            add(new Color(0.4f, 0.57f, 0.59f, 1));
        }
    };

    /**
     * swatch241 backs blocksLabelColor. swatch242 and swatch246 hold the same 0.79, 0.86, 0.85 as
     * tileColors' blocks entry, each as its own object, so none of them follows an edit to the
     * others.
     */
    public static final Color swatch241 = new Color(0.79f, 0.86f, 0.85f, 1);
    public static final Color swatch242 = new Color(0.79f, 0.86f, 0.85f, 1);
    public static final Color swatch243 = new Color(0.74f, 0.83f, 0.82f, 1);
    public static final Color swatch244 = new Color(0.72f, 0.93f, 0.67f, 1);
    public static final Color swatch245 = new Color(0.68f, 0.89f, 0.65f, 1);

    /**
     * Has ten colours, two fewer than the twelve of palette1, palette2 and palette5 to palette9.
     * An index that works in those palettes can overrun this one, and with modulo wrapping index
     * 10 maps to 0.
     */
    public static final Array<Color> palette3 = new Array<Color>() {
        {
            add(new Color(0.9f, 0.76f, 0.27f, 1));
            add(new Color(0.9f, 0.6f, 0.33f, 1));
            add(new Color(0.89f, 0.36f, 0.33f, 1));
            add(new Color(0.91f, 0.3f, 0.56f, 1));
            add(new Color(0.68f, 0.38f, 0.91f, 1));
            add(new Color(0.51f, 0.41f, 0.95f, 1));
            add(new Color(0.27f, 0.59f, 0.93f, 1));
            add(new Color(0.26f, 0.81f, 0.9f, 1));
            add(new Color(0.29f, 0.86f, 0.67f, 1));
            add(new Color(0.59f, 0.86f, 0.31f, 1));

        }
    };

    public static final Color swatch246 = new Color(0.79f, 0.86f, 0.85f, 1);
    public static final Color swatch247 = new Color(0.74f, 0.83f, 0.82f, 1);
    public static final Color swatch248 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch249 = new Color(0.488f, 0.543f, 0.547f, 1);
    public static final Color swatch250 = new Color(0.95f, 0.95f, 0.95f, 1);
    /**
     * Roles point at three members of this run: colorfillLabelColor at swatch248, boxesLabelColor
     * at swatch250 and fixedPieceColor at swatch251. swatch246, swatch247 and swatch249 are
     * reached only by their swatch names.
     */
    public static final Color swatch251 = new Color(0.34f, 0.37f, 0.37f, 1);

    /**
     * Has fourteen colours, the longest palette here, so it supplies two more distinct entries
     * than the twelve-colour palettes before a wrapped index repeats.
     */
    public static final Array<Color> palette4 = new Array<Color>() {
        {
            add(new Color(0.95f, 0.29f, 0.34f, 1));
            add(new Color(0.94f, 0.58f, 0.22f, 1));
            add(new Color(0.69f, 0.83f, 0.5f, 1));
            add(new Color(0.33f, 0.71f, 0.76f, 1));
            add(new Color(0.94f, 0.52f, 0.64f, 1));
            add(new Color(0.43f, 0.5f, 0.79f, 1));
            add(new Color(0.87f, 0.86f, 0.53f, 1));
            add(new Color(0.89f, 0.26f, 0.4f, 1));
            add(new Color(0.36f, 0.63f, 0.84f, 1));
            add(new Color(0.71f, 0.46f, 0.39f, 1));
            add(new Color(0.76f, 0.52f, 0.78f, 1));
            add(new Color(0.35f, 0.63f, 0.42f, 1));
            add(new Color(0.42f, 0.35f, 0.29f, 1));
            add(new Color(0.41f, 0.84f, 0.73f, 1));
        }
    };

    /**
     * bridgesLabelColor points at swatch252. The next thirteen, swatch253 to swatch265, repeat one
     * for one and in the same order the values of the thirteen bridges colours declared below,
     * from bridgesValidCircleTopColor to bridgesHintColor, but as separate objects. Editing a
     * swatch in this run does not change the bridges board. swatch255 also backs
     * boxesRedLabelColor.
     */
    public static final Color swatch252 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch253 = new Color(0.93f, 0.72f, 0.06f, 1);
    public static final Color swatch254 = new Color(0.67f, 0.67f, 0.02f, 1);
    public static final Color swatch255 = new Color(0.94f, 0.24f, 0.3f, 1);
    public static final Color swatch256 = new Color(0.75f, 0.03f, 0.39f, 1);
    public static final Color swatch257 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch258 = new Color(0.62f, 0.77f, 0.8f, 1);
    public static final Color swatch259 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch260 = new Color(0.8f, 0.84f, 0.84f, 1);
    public static final Color swatch261 = new Color(0.53f, 0.67f, 0.7f, 1);
    public static final Color swatch262 = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color swatch263 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch264 = new Color(0.93f, 0.72f, 0.06f, 1);
    public static final Color swatch265 = new Color(0.93f, 0.72f, 0.06f, 1);
    /**
     * The five shikaku label roles draw from the surrounding swatches out of order: Easy uses
     * swatch270, Medium swatch275, Hard swatch278, Challenging swatch282 and Expert swatch266. The
     * swatch numbers therefore do not follow the label order.
     */
    public static final Color swatch266 = new Color(0.27f, 0.28f, 0.31f, 1);
    public static final Color swatch267 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch268 = new Color(0.71f, 0.71f, 0.73f, 1);
    public static final Color swatch269 = new Color(0.35f, 0.36f, 0.38f, 1);
    public static final Color swatch270 = new Color(0.34f, 0.37f, 0.41f, 1);
    public static final Color swatch271 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch272 = new Color(0.73f, 0.75f, 0.76f, 1);
    public static final Color swatch273 = new Color(0.4f, 0.44f, 0.47f, 1);
    public static final Color swatch274 = new Color(0.95f, 0.89f, 0.78f, 1);
    public static final Color swatch275 = new Color(0.47f, 0.4f, 0.36f, 1);
    public static final Color swatch276 = new Color(0.85f, 0.8f, 0.66f, 1);
    public static final Color swatch277 = new Color(0.85f, 0.8f, 0.66f, 1);
    public static final Color swatch278 = new Color(0.41f, 0.41f, 0.41f, 1);
    public static final Color swatch279 = new Color(0.84f, 0.84f, 0.84f, 1);
    public static final Color swatch280 = new Color(0.85f, 0.87f, 0.87f, 1);
    public static final Color swatch281 = new Color(0.85f, 0.84f, 0.78f, 1);
    public static final Color swatch282 = new Color(0.5f, 0.49f, 0.45f, 1);
    public static final Color swatch283 = new Color(0.78f, 0.76f, 0.69f, 1);
    public static final Color swatch284 = new Color(0.78f, 0.78f, 0.72f, 1);

    // Bridges board (bridges/screen/GameScreen): coins whose count is met, over-connected, still
    // open and pressed (top face, lower rim, number), bridge lines, the drag line and hint lines.
    public static final Color bridgesValidCircleTopColor = new Color(0.93f, 0.72f, 0.06f, 1);
    /**
     * Each bridges colour in this block is its own new Color rather than an alias, so editing one
     * changes no other role. bridgesTouchColor and bridgesHintColor repeat
     * bridgesValidCircleTopColor's 0.93, 0.72, 0.06 in two more separate objects.
     */
    public static final Color bridgesValidCircleBottomColor = new Color(0.67f, 0.67f, 0.02f, 1);
    public static final Color bridgesInvalidCircleTopColor = new Color(0.94f, 0.24f, 0.3f, 1);
    public static final Color bridgesInvalidCircleBottomColor = new Color(0.75f, 0.03f, 0.39f, 1);
    public static final Color bridgesActiveCircleTopColor = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color bridgesActiveCircleBottomColor = new Color(0.62f, 0.77f, 0.8f, 1);
    /**
     * The active and selected coin numbers both use 0.29 on every channel in two objects, and
     * bridgesBridgeColor repeats the active top face's 0.93 values, so matching colours here must
     * be edited line by line.
     */
    public static final Color bridgesActiveCircleFontColor = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color bridgesSelectedCircleTopColor = new Color(0.8f, 0.84f, 0.84f, 1);
    public static final Color bridgesSelectedCircleBottomColor = new Color(0.53f, 0.67f, 0.7f, 1);
    public static final Color bridgesSelectedCircleFontColor = new Color(0.29f, 0.29f, 0.29f, 1);
    public static final Color bridgesBridgeColor = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color bridgesTouchColor = new Color(0.93f, 0.72f, 0.06f, 1);
    public static final Color bridgesHintColor = new Color(0.93f, 0.72f, 0.06f, 1);

    /**
     * Has twelve colours like palettes 1, 2 and 6 to 9, so one index from 0 to 11 selects a colour
     * in any of them without wrapping.
     */
    public static final Array<Color> palette5 = new Array<Color>() {
        {
            add(new Color(0.75f, 0.16f, 0.26f, 1));
            add(new Color(0.42f, 0.7f, 0.72f, 1));
            add(new Color(0.55f, 0.65f, 0.66f, 1));
            add(new Color(1.0f, 0.34f, 0.45f, 1));
            add(new Color(0.33f, 0.47f, 0.48f, 1));
            add(new Color(0.98f, 0.43f, 0.33f, 1));
            add(new Color(0.83f, 0.71f, 0.34f, 1));
            add(new Color(1.0f, 0.56f, 0.42f, 1));
            add(new Color(0.85f, 0.36f, 0.26f, 1));
            add(new Color(0.39f, 0.6f, 0.62f, 1));
            add(new Color(0.93f, 0.82f, 0.47f, 1));
            add(new Color(0.87f, 0.23f, 0.34f, 1));

        }
    };

    public static final Array<Color> palette6 = new Array<Color>() {
        {
            // Every colour here has alpha 1, as everywhere in this class. The palettes differ only
            // in RGB values and length, so swapping one for another of equal length keeps any
            // index valid.
            add(new Color(0.6f, 0.77f, 0.3f, 1));
            add(new Color(0.53f, 0.93f, 0.82f, 1));
            add(new Color(0.79f, 0.88f, 0.51f, 1));
            add(new Color(0.91f, 0.68f, 0.2f, 1));
            add(new Color(0.4f, 0.87f, 0.62f, 1));
            add(new Color(0.95f, 0.8f, 0.31f, 1));
            add(new Color(0.94f, 0.26f, 0.21f, 1));
            add(new Color(0.4f, 0.85f, 0.72f, 1));
            add(new Color(0.87f, 0.43f, 0.19f, 1));
            add(new Color(0.71f, 0.81f, 0.39f, 1));
            add(new Color(0.95f, 0.22f, 0.37f, 1));
            add(new Color(0.96f, 0.55f, 0.21f, 1));
        }
    };

    public static final Array<Color> palette7 = new Array<Color>() {
        {
            add(new Color(0.35f, 0.11f, 0.12f, 1));
            add(new Color(0.91f, 0.76f, 0.51f, 1));
            add(new Color(0.7f, 0.62f, 0.41f, 1));
            add(new Color(0.58f, 0.35f, 0.19f, 1));
            add(new Color(0.58f, 0.21f, 0.11f, 1));
            add(new Color(0.66f, 0.42f, 0.3f, 1));
            add(new Color(0.2f, 0.04f, 0.04f, 1));
            add(new Color(0.83f, 0.65f, 0.41f, 1));
            add(new Color(0.6f, 0.62f, 0.36f, 1));
            add(new Color(0.77f, 0.71f, 0.37f, 1));
            add(new Color(0.42f, 0.24f, 0.28f, 1));
            add(new Color(0.49f, 0.1f, 0.05f, 1));
        }
    };
    public static final Array<Color> palette8 = new Array<Color>() {
        {
            // Index 3, 0.91, 0.72, 0.25, has the same values as swatch93 and swatch224, which back
            // resetProgressPopupTitleColor. The three are separate objects, so a palette edit
            // leaves that popup title unchanged.
            add(new Color(0.12f, 0.75f, 0.59f, 1));
            add(new Color(0.11f, 0.53f, 0.6f, 1));
            add(new Color(0.11f, 0.71f, 0.72f, 1));
            add(new Color(0.91f, 0.72f, 0.25f, 1));
            add(new Color(0.51f, 0.18f, 0.55f, 1));
            add(new Color(0.13f, 0.65f, 0.6f, 1));
            add(new Color(0.84f, 0.11f, 0.35f, 1));
            add(new Color(0.6f, 0.28f, 0.71f, 1));
            add(new Color(0.89f, 0.6f, 0.18f, 1));
            add(new Color(0.8f, 0.13f, 0.44f, 1));
            add(new Color(0.78f, 0.24f, 0.37f, 1));
            add(new Color(0.91f, 0.85f, 0.29f, 1));

        }
    };

    public static final Array<Color> palette9 = new Array<Color>() {
        {
            // The last of the nine palettes, again twelve entries. Of the nine, palette3 and
            // palette4 are the only ones whose length is not twelve.
            add(new Color(0.29f, 0.59f, 0.51f, 1));
            add(new Color(0.93f, 0.39f, 0.32f, 1));
            add(new Color(0.78f, 0.75f, 0.29f, 1));
            add(new Color(0.86f, 0.25f, 0.36f, 1));
            add(new Color(0.64f, 0.76f, 0.29f, 1));
            add(new Color(0.57f, 0.71f, 0.37f, 1));
            add(new Color(0.4f, 0.32f, 0.47f, 1));
            add(new Color(0.53f, 0.78f, 0.33f, 1));
            add(new Color(0.53f, 0.32f, 0.57f, 1));
            add(new Color(0.83f, 0.7f, 0.3f, 1));
            add(new Color(0.25f, 0.57f, 0.56f, 1));
            add(new Color(0.28f, 0.49f, 0.46f, 1));
        }
    };

    /**
     * swatch285 backs unrollmeLabelColor. swatch292 and swatch295 hold 1.0, 0.98, 0.86, the values
     * at the seventh and ninth arguments of unrollme's themePalettes entry, again as separate
     * objects.
     */
    public static final Color swatch285 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch286 = new Color(0.61f, 0.85f, 0.33f, 1);
    public static final Color swatch287 = new Color(0.46f, 0.65f, 0.24f, 1);
    public static final Color swatch288 = new Color(0.82f, 0.28f, 0.42f, 1);
    public static final Color swatch289 = new Color(0.63f, 0.18f, 0.3f, 1);
    public static final Color swatch290 = new Color(0.71f, 0.69f, 0.57f, 1);
    public static final Color swatch291 = new Color(0.59f, 0.57f, 0.41f, 1);
    public static final Color swatch292 = new Color(1.0f, 0.98f, 0.86f, 1);
    public static final Color swatch293 = new Color(0.8f, 0.77f, 0.62f, 1);
    public static final Color swatch294 = new Color(0.25f, 0.23f, 0.19f, 1);
    public static final Color swatch295 = new Color(1.0f, 0.98f, 0.86f, 1);
    public static final Color swatch296 = new Color(0.61f, 0.41f, 0.24f, 1);
    public static final Color swatch297 = new Color(0.94f, 0.94f, 94.0f, 1);
    public static final Color swatch298 = new Color(0.27f, 0.34f, 0.39f, 1);
    public static final Color swatch299 = new Color(0.38f, 0.35f, 0.31f, 1);
    public static final Color swatch300 = new Color(0.93f, 0.93f, 0.93f, 1);
    public static final Color swatch301 = new Color(0.99f, 0.35f, 0.44f, 1);
    public static final Color swatch302 = new Color(0.6f, 0.94f, 0.28f, 1);
    public static final Color swatch303 = new Color(0.31f, 0.6f, 1.0f, 1);
    public static final Color swatch304 = new Color(0.99f, 0.77f, 0.35f, 1);
    public static final Color swatch305 = new Color(0.78f, 0.43f, 0.96f, 1);
    public static final Color swatch306 = new Color(0.0f, 0.85f, 0.85f, 1);

    /**
     * The colours the skin, screens and popups read by name. Each takes the swatch above whose
     * value fits its role (its group, a pressed state darker than its base, text readable on its
     * background), so the two names share one Color object.
     */
    public static final Color popupLightColor = swatch1;
    /**
     * popupLightColor and popupDarkColor point at swatch1 and swatch2, which hold 0.94, 0.93, 0.89
     * and 0.29 on every channel. Many popup roles further down come in Light and Dark pairs that
     * likewise point at two different swatches.
     */
    public static final Color popupDarkColor = swatch2;
    public static final Color closeButtonColor = swatch96;
    public static final Color closeButtonSecondaryColor = swatch97;
    public static final Color closeIconColor = swatch94;
    public static final Color missionObjectiveStatusColor = swatch101;
    public static final Color startMissionButtonColor = swatch98;
    public static final Color startMissionButtonSecondaryColor = swatch100;
    public static final Color purchaseButtonFontColor = swatch85;
    /**
     * Each purchase button has base, pressed and secondary roles. The normal button's base is 1.0,
     * 0.67, 0.28 and the happy-hour base is 1.0, 0.68, 0.22. For both, the pressed and secondary
     * swatches are lower in every channel than the base, for example 0.88, 0.56, 0.1 for the
     * normal pressed state.
     */
    public static final Color purchaseButtonColor = swatch76;
    public static final Color purchaseButtonPressedColor = swatch77;
    public static final Color purchaseButtonSecondaryColor = swatch79;
    public static final Color happyHourPurchaseButtonColor = swatch78;
    public static final Color happyHourPurchaseButtonPressedColor = swatch80;
    public static final Color happyHourPurchaseButtonSecondaryColor = swatch67;
    public static final Color titleButtonColor = swatch159;
    public static final Color titleButtonSecondaryColor = swatch161;
    public static final Color titleButtonIconColor = swatch164;
    public static final Color missionTitleButtonColor = swatch162;
    public static final Color missionTitleButtonSecondaryColor = swatch163;
    public static final Color levelSelectBackColor = swatch174;
    public static final Color levelSelectBackSecondaryColor = swatch176;
    /**
     * The difficulty screen's back button goes from 0.93, 0.92, 0.88 to 0.9, 0.91, 0.85 when
     * pressed. Its pressed swatch, swatch186, is also the title colour assigned below.
     */
    public static final Color diffSelectBackColor = swatch185;
    public static final Color diffSelectBackPressedColor = swatch186;
    public static final Color diffSelectGameButtonColor = swatch199;
    public static final Color diffSelectGameButtonPressedColor = swatch187;
    public static final Color diffSelectGameIconColor = swatch198;
    public static final Color diffSelectGameIconPressedColor = swatch200;
    public static final Color diffSelectGameFontColor = swatch201;
    public static final Color diffSelectGameFontPressedColor = swatch202;
    /**
     * The five base and pressed pairs are named after the five Difficulty constants, easy through
     * expert, and take consecutive swatches from swatch188 to swatch197 in that same order.
     */
    public static final Color diffSelectEasyColor = swatch188;
    public static final Color diffSelectEasyPressedColor = swatch189;
    public static final Color diffSelectMediumColor = swatch190;
    public static final Color diffSelectMediumPressedColor = swatch191;
    public static final Color diffSelectAdvancedColor = swatch192;
    public static final Color diffSelectAdvancedPressedColor = swatch193;
    public static final Color diffSelectHardColor = swatch194;
    public static final Color diffSelectHardPressedColor = swatch195;
    public static final Color diffSelectExpertColor = swatch196;
    public static final Color diffSelectExpertPressedColor = swatch197;
    public static final Color settingsButtonColor = swatch213;
    public static final Color settingsButtonPressedColor = swatch214;
    /**
     * The on and off toggles each have a base and a pressed role on adjacent swatches: swatch210
     * and swatch211 for on, swatch207 and swatch208 for off.
     */
    public static final Color settingsOnButtonColor = swatch210;
    public static final Color settingsOnButtonPressedColor = swatch211;
    public static final Color settingsOffButtonColor = swatch207;
    public static final Color settingsOffButtonPressedColor = swatch208;
    public static final Color settingsResetButtonColor = swatch216;
    public static final Color settingsResetButtonPressedColor = swatch217;
    /**
     * Completed levels pair a 0.96 font with a 0.87, 0.69, 0.04 button, while incomplete levels
     * pair a 0.23, 0.24, 0.26 font with a 0.8, 0.79, 0.73 button. A light font sits on the
     * stronger button and a dark font on the pale one.
     */
    public static final Color levelSelectCompleteFontColor = swatch179;
    public static final Color levelSelectCompleteButtonColor = swatch177;
    public static final Color levelSelectCompleteButtonPressedColor = swatch178;
    public static final Color levelSelectIncompleteFontColor = swatch182;
    public static final Color levelSelectIncompleteButtonColor = swatch180;
    public static final Color levelSelectIncompleteButtonPressedColor = swatch181;
    public static final Color titleIconColor = swatch160;
    public static final Color titleIconPressedColor = swatch165;
    public static final Color purchaseHintsMessageColor = swatch88;
    /**
     * These per-game label roles are separate from labelColorsByName and hold different values.
     * flowLabelColor is 0.59, 0.56, 0.49, while labelColorsByName gives flow 0.93 on every
     * channel. A change therefore goes only to whichever of the two a reader consults.
     */
    public static final Color flowLabelColor = swatch239;
    public static final Color blocksLabelColor = swatch241;
    public static final Color colorfillLabelColor = swatch248;
    public static final Color pipesLabelColor = swatch300;
    public static final Color lazorsLabelColor = swatch228;
    public static final Color boxesLabelColor = swatch250;
    public static final Color boxesRedLabelColor = swatch255;
    /**
     * Shikaku has five label roles where other games have one. Their name parts Easy, Medium,
     * Hard, Challenging and Expert are not the five Difficulty names, since Difficulty has no
     * challenging constant and these names have no advanced.
     */
    public static final Color shikakuEasyLabelColor = swatch270;
    public static final Color shikakuMediumLabelColor = swatch275;
    public static final Color shikakuHardLabelColor = swatch278;
    public static final Color shikakuChallengingLabelColor = swatch282;
    public static final Color shikakuExpertLabelColor = swatch266;
    public static final Color bridgesLabelColor = swatch252;
    public static final Color unrollmeLabelColor = swatch285;
    public static final Color unblockmeLabelColor = swatch297;
    public static final Color sokobanLabelColor = swatch227;
    public static final Color dotsLabelColor = swatch226;
    /**
     * Title colours swap relative to the popup background: the light variant uses swatch43 at
     * 0.29, and the dark variant uses swatch44 at 0.94, 0.93, 0.89, the values of popupLightColor.
     * Dark text therefore sits on the light popup and light text on the dark one.
     */
    public static final Color exitPopupTitleLightColor = swatch43;
    public static final Color exitPopupTitleDarkColor = swatch44;
    public static final Color noMoreHintsPopupTitleLightColor = swatch50;
    public static final Color noMoreHintsPopupTitleDarkColor = swatch49;
    /**
     * The level-complete title and its exp line both follow the swap. In the light set they use
     * 0.25 and 0.34 on every channel, and in the dark set they use 0.9 and 0.87, 0.9, 0.8.
     */
    public static final Color levelCompletePopupTitleLightColor = swatch17;
    public static final Color levelCompletePopupExpLightColor = swatch19;
    public static final Color levelCompletePopupTitleDarkColor = swatch18;
    public static final Color levelCompletePopupExpDarkColor = swatch20;
    public static final Color rateUsPopupTitleLightColor = swatch53;
    public static final Color rateUsPopupMessageLightColor = swatch61;
    public static final Color rateUsPopupTitleDarkColor = swatch54;
    public static final Color rateUsPopupMessageDarkColor = swatch62;
    public static final Color removeAdsPopupTitleLightColor = swatch51;
    public static final Color removeAdsPopupMessageLightColor = swatch71;
    public static final Color removeAdsPopupTitleDarkColor = swatch52;
    public static final Color removeAdsPopupMessageDarkColor = swatch74;
    public static final Color loginPopupTitleLightColor = swatch144;
    public static final Color loginPopupMessageLightColor = swatch72;
    public static final Color loginPopupTitleDarkColor = swatch146;
    public static final Color loginPopupMessageDarkColor = swatch75;
    public static final Color useHintPopupTitleLightColor = swatch69;
    public static final Color useHintPopupTitleDarkColor = swatch70;
    public static final Color useHintPopupHintsLightColor = swatch47;
    public static final Color useHintPopupHintsDarkColor = swatch48;
    /**
     * purchaseHintsTitleColor, missionTitleColor, quotesTitleColor and settingsTitleColor all hold
     * 0.86, 0.7, 0.14 through four separate swatches (87, 104, 221 and 206). Changing one title
     * leaves the other three as they are.
     */
    public static final Color purchaseHintsTitleColor = swatch87;
    public static final Color missionTitleColor = swatch104;
    public static final Color missionMessageColor = swatch105;
    public static final Color missionRibbonTextColor = swatch107;
    public static final Color missionRibbonColor = swatch106;
    public static final Color missionObjectiveColor = swatch111;
    public static final Color purchaseHintsSlotsColor = swatch112;
    public static final Color purchaseHintsAmountColor = swatch90;
    public static final Color quotesTitleColor = swatch221;
    public static final Color quotesQuoteColor = swatch222;
    public static final Color quotesAuthorColor = swatch223;
    public static final Color statsTitleColor = swatch114;
    public static final Color statsTabTextColor = swatch115;
    public static final Color statsTabBackgroundColor = swatch116;
    /**
     * statsSubtab1TextColor to statsSubtab5TextColor point at swatch118 to swatch122 in order. The
     * subtab number therefore maps to the swatch number minus 117.
     */
    public static final Color statsSubtab1TextColor = swatch118;
    public static final Color statsSubtabBackgroundColor = swatch117;
    public static final Color statsSubtab2TextColor = swatch119;
    public static final Color statsSubtab3TextColor = swatch120;
    public static final Color statsSubtab4TextColor = swatch121;
    public static final Color statsSubtab5TextColor = swatch122;
    public static final Color titleRibbonTextColor = swatch157;
    public static final Color titleGameColor = swatch153;
    public static final Color levelSelectTitleColor = swatch175;
    /**
     * Shares swatch186 with diffSelectBackPressedColor, so the difficulty screen title and the
     * pressed back button change together.
     */
    public static final Color diffSelectTitleColor = swatch186;
    public static final Color diffSelectButtonLabelColor = swatch212;
    public static final Color settingsTitleColor = swatch206;
    public static final Color settingsButtonLabelColor = swatch209;
    public static final Color settingsOnLabelColor = swatch218;
    public static final Color settingsOffLabelColor = swatch215;
    /**
     * Uses the same swatch218 as settingsOnLabelColor and, further down, settingsOnColor, so the
     * reset label, the on label and the on colour are one object.
     */
    public static final Color settingsResetLabelColor = swatch218;
    public static final Color noHintsAllowedPopupTitleLightColor = swatch142;
    public static final Color noHintsAllowedPopupTitleDarkColor = swatch30;
    public static final Color noHintsAllowedPopupMessageLightColor = swatch133;
    public static final Color noHintsAllowedPopupMessageDarkColor = swatch32;
    public static final Color resetProgressPopupTitleColor = swatch93;
    public static final Color resetProgressPopupMessageColor = swatch102;
    public static final Color levelUpRibbonLightColor = swatch138;
    public static final Color levelUpRibbonDarkColor = swatch33;
    public static final Color levelUpTextLightColor = swatch139;
    public static final Color levelUpTextDarkColor = swatch99;
    public static final Color levelUpAuthorLightColor = swatch95;
    public static final Color levelUpAuthorDarkColor = swatch123;
    public static final Color tutorialTitleLightColor = swatch110;
    public static final Color tutorialTitleDarkColor = swatch155;
    public static final Color tutorialMessageLightColor = swatch204;
    public static final Color tutorialMessageDarkColor = swatch167;
    /**
     * vipTitleLightColor, vipTitleDarkColor, dailyRewardTitleColor and cloudTitleColor take
     * swatch127 to swatch130, four separate objects that all hold 0.78, 0.67, 0.22. The VIP title
     * is therefore the same in both sets unless one of the swatches is edited.
     */
    public static final Color vipTitleLightColor = swatch127;
    public static final Color vipTitleDarkColor = swatch128;
    public static final Color vipMessageLightColor = swatch131;
    public static final Color vipMessageDarkColor = swatch132;
    public static final Color dailyRewardTitleColor = swatch129;
    public static final Color cloudTitleColor = swatch130;
    public static final Color welcomeDiscountTitleLightColor = swatch73;
    public static final Color welcomeDiscountTitleDarkColor = swatch68;
    public static final Color welcomeDiscountMessageLightColor = swatch81;
    public static final Color welcomeDiscountMessageDarkColor = swatch82;
    public static final Color happyHourPopupTitleLightColor = swatch60;
    public static final Color happyHourPopupTitleDarkColor = swatch124;
    public static final Color happyHourPopupMessageLightColor = swatch58;
    public static final Color happyHourPopupMessageDarkColor = swatch42;
    public static final Color cloudMessageColor = swatch137;
    public static final Color dailyRewardMessageColor = swatch135;
    public static final Color dailyRewardIconColor = swatch136;
    public static final Color dailyRewardIconDarkColor = swatch140;
    public static final Color dailyRewardCounterColor = swatch134;
    public static final Color cloudConnectPopupTitleLightColor = swatch143;
    public static final Color cloudConnectPopupTitleDarkColor = swatch145;
    public static final Color cloudConnectPopupSubtitleLightColor = swatch147;
    public static final Color cloudConnectPopupSubtitleDarkColor = swatch149;
    public static final Color cloudConnectPopupMessageLightColor = swatch148;
    public static final Color cloudConnectPopupMessageDarkColor = swatch150;
    public static final Color happyHourTitleColor = swatch41;
    public static final Color happyHourRibbonColor = swatch57;
    public static final Color happyHourDiscountColor = swatch59;
    /**
     * missionCompletePopupMessageLightColor reuses swatch153, the object behind titleGameColor, so
     * the two roles cannot be given different colours by editing the swatch.
     */
    public static final Color missionCompletePopupTitleColor = swatch152;
    public static final Color missionCompletePopupMessageLightColor = swatch153;
    public static final Color missionCompletePopupMessageDarkColor = swatch154;
    public static final Color levelCompleteButtonLightColor = swatch21;
    public static final Color levelCompleteButtonPressedLightColor = swatch22;
    public static final Color levelCompleteIconLightColor = swatch29;
    public static final Color levelCompleteIconPressedLightColor = swatch39;
    public static final Color levelCompleteNextButtonLightColor = swatch34;
    public static final Color levelCompleteNextButtonPressedLightColor = swatch38;
    public static final Color levelCompleteButtonDarkColor = swatch31;
    public static final Color levelCompleteButtonPressedDarkColor = swatch35;
    public static final Color levelCompleteIconDarkColor = swatch37;
    /**
     * Points at swatch37 like the line above, so the pressed and unpressed dark icon roles are one
     * object.
     */
    public static final Color levelCompleteIconPressedDarkColor = swatch37;
    public static final Color levelCompleteNextButtonDarkColor = swatch36;
    public static final Color levelCompleteNextButtonPressedDarkColor = swatch40;
    public static final Color popupButtonFontLightColor = swatch7;
    public static final Color popupButtonFontPressedLightColor = swatch6;
    public static final Color popupOkButtonLightColor = swatch5;
    public static final Color popupButtonPressedLightColor = swatch4;
    public static final Color popupCancelButtonLightColor = swatch3;
    /**
     * Reuses swatch7, the object behind popupButtonFontLightColor. The pressed fonts do differ:
     * swatch6 (0.94, 0.93, 0.89) in the light set and swatch12 (0.9 on every channel) in the dark
     * set.
     */
    public static final Color popupButtonFontDarkColor = swatch7;
    public static final Color popupButtonFontPressedDarkColor = swatch12;
    public static final Color popupOkButtonDarkColor = swatch10;
    public static final Color popupButtonPressedDarkColor = swatch11;
    public static final Color popupCancelButtonDarkColor = swatch8;
    public static final Color claimRewardButtonFontColor = swatch274;
    public static final Color claimRewardButtonColor = swatch14;
    public static final Color claimRewardButtonPressedColor = swatch13;
    public static final Color missionProgressBarBackColor = swatch84;
    public static final Color missionProgressBarFrontColor = swatch83;
    public static final Color fixedPieceColor = swatch251;
    /**
     * Points at swatch225, declared on its own between borderColors and levelLimitsByName, so its
     * 0.31 value lives away from the other background swatches such as swatch168 for the title
     * background.
     */
    public static final Color defaultBackgroundColor = swatch225;
    public static final Color titleBackgroundColor = swatch168;
    public static final Color dotColor = swatch169;
    public static final Color bottomBarColor = swatch166;
    public static final Color lockedCardColor = swatch156;
    public static final Color selectedDotColor = swatch171;
    /**
     * Holds 1.0, 0.29, 0.47 through swatch15. Its companion name hintIconLightColor, a few lines
     * down, resolves to swatch45 with different values.
     */
    public static final Color hintIconColorLight = swatch15;
    public static final Color hintIconColorDark = swatch16;
    public static final Color settingsPopupColor = swatch205;
    /**
     * Shares swatch209 with settingsButtonLabelColor, so the settings icon and the button labels
     * move together.
     */
    public static final Color settingsIconColor = swatch209;
    public static final Color settingsOnColor = swatch218;
    public static final Color settingsOffColor = swatch215;
    public static final Color tutorialVignetteLightColor = swatch237;
    /**
     * Shares swatch140 with dailyRewardIconDarkColor, so the dark tutorial vignette and the dark
     * daily-reward icon are one object.
     */
    public static final Color tutorialVignetteDarkColor = swatch140;
    public static final Color hintIconLightColor = swatch45;
    /**
     * Like hintIconLightColor, this points at a swatch holding 0.91, 0.36, 0.6. Because swatch45
     * and swatch46 are distinct objects, the light and dark hint icons can still be edited apart.
     */
    public static final Color hintIconDarkColor = swatch46;

}
