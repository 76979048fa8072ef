/*
 * Shows a level-complete popup with a title, the level number, an experience bar and home, share,
 * next and minimize buttons, and animates experience gain frame by frame. updateLevelRange derives
 * the cumulative experience at which the current level starts and ends. gainExp sets a target, and
 * the per-frame method moves currentExp toward it at expPerSecond. It calls onLevelUp and
 * increments the level when the end of the level is reached, and calls onExpFilled when the target
 * is hit. The fill bar's width comes from progress within the current level. The draw method
 * renders that bar by hand, since it is not in the layout.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.games.puzzlecollection.config.GameConfig;

public class LevelCompletePopup extends com.badlogic.gdx.f.a.b.s {
    com.badlogic.gdx.f.a.b.h expLabel;
    com.badlogic.gdx.f.a.b.h missionLabel;
    /**
     * Level number shown in expLabel; it is incremented during the animation on each level-up.
     */
    int level;
    /**
     * Cumulative experience at the start and at the end of the current level, both recomputed by
     * updateLevelRange.
     */
    long levelStartExp;
    long levelEndExp;
    /**
     * Kept as a float so fractional per-frame increments accumulate. It starts at the
     * constructor's exp.
     */
    float currentExp;
    LevelCompleteListener listener;
    /**
     * 0 means idle and 1 means animating toward targetExp.
     */
    int animState;
    com.badlogic.gdx.f.a.b.e expBarBackground;
    com.badlogic.gdx.f.a.b.e expBarFill;
    float scale;
    long targetExp;
    /**
     * One level's span divided by 3, so any level fills after deltas totalling 3.
     */
    float expPerSecond;
    com.badlogic.gdx.f.a.b.a_2 minimizeButton;

    public LevelCompletePopup(com.badlogic.gdx.f.a.b.m skin, ColorTheme theme, int level, long exp, TextBundle textBundle, com.badlogic.gdx.f.a.c.e clickListener, LevelCompleteListener listener) {

        super("", skin, (theme==ColorTheme.light)?"popup_light":"popup_dark");

        // Fixed at 1; every size below is multiplied by it.
        scale = 1;
        c(628*scale, 530*scale);

        e(true);
        d(false);

        h(false);
        f(false);

        String titleLabelStyle = null;
        String okButtonStyle = null;
        String expLabelStyle = null;
        String homeButtonStyle = null;
        String shareButtonStyle = null;
        String nextButtonStyle = null;
        String missionLabelStyle = null;
        Color expTotalBgSwatch = null;
        Color expBarFillSwatch = null;
        Color expLabelSwatch = null;

        this.level = level;
        this.listener = listener;
        currentExp = exp;
        // Must run after level is assigned, because the range is computed from it.
        updateLevelRange();
        animState = 0;

        switch (theme) {
        case light:
            titleLabelStyle = "label_levelcomplete_popup_title_light";
            expLabelStyle = "label_levelcomplete_popup_exp";
            homeButtonStyle = "button_levelcomplete_popup_home_light";
            shareButtonStyle = "button_levelcomplete_popup_share_light";
            nextButtonStyle = "button_levelcomplete_popup_next_light";
            expTotalBgSwatch = GameConfig.swatch25;
            expBarFillSwatch = GameConfig.swatch26;
            expLabelSwatch = GameConfig.swatch23;
            okButtonStyle = "button_level_complete_minimize_light";
            missionLabelStyle = "label_tutorial_message_light";
            break;
        case dark:
            titleLabelStyle = "label_levelcomplete_popup_title_dark";
            expLabelStyle = "label_levelcomplete_popup_exp_dark";
            homeButtonStyle = "button_levelcomplete_popup_home_dark";
            shareButtonStyle = "button_levelcomplete_popup_share_dark";
            nextButtonStyle = "button_levelcomplete_popup_next_dark";
            expTotalBgSwatch = GameConfig.swatch27;
            expBarFillSwatch = GameConfig.swatch28;
            expLabelSwatch = GameConfig.swatch24;
            okButtonStyle = "button_level_complete_minimize_dark";
            missionLabelStyle = "label_tutorial_message_dark";
            break;
        }

        minimizeButton = new com.badlogic.gdx.f.a.b.a_2(af(), okButtonStyle);
        minimizeButton.c(140f, 140f);
        minimizeButton.a(clickListener);
        minimizeButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompletePopup.this.listener.onMinimizeClicked();
            }
        });

        int id = com.badlogic.gdx.math.g.a(1, 16);
        // The title key is levelcompletepopup.title followed by id, so the text bundle needs a key
        // for each value id can take.
        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("levelcompletepopup.title"+id), skin, titleLabelStyle);
        // Despite its name, expLabel shows the level number.
        expLabel = new com.badlogic.gdx.f.a.b.h(""+ level, skin, expLabelStyle);
        missionLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("levelcompletepopup.mission"), skin, missionLabelStyle);
        missionLabel.d(1);

        com.badlogic.gdx.f.a.b.n expLabelTable = new com.badlogic.gdx.f.a.b.n();
        expLabelTable.a(skin.f("levelClearExp"));
        expLabelTable.c(90*scale, 92*scale);
        expLabelTable.a(expLabelSwatch);

        expLabelTable.e(expLabel).f(20*scale).i(15*scale);

        expBarBackground = new com.badlogic.gdx.f.a.b.e(skin.f("expbar"));
        expBarBackground.c(598 * scale, 24 * scale);
        expBarBackground.a(expTotalBgSwatch);

        expBarFill = new com.badlogic.gdx.f.a.b.e(skin.f("expbar"));
        expBarFill.c(598 * scale, 24 * scale);
        expBarFill.a(expBarFillSwatch);

        com.badlogic.gdx.f.a.b.f homeButton = new com.badlogic.gdx.f.a.b.f(skin, homeButtonStyle);
        homeButton.c(128 * scale, 128 * scale);
        homeButton.S().a(86 * scale, 82 * scale);

        com.badlogic.gdx.f.a.b.f shereButton = new com.badlogic.gdx.f.a.b.f(skin, shareButtonStyle);
        shereButton.c(128 * scale, 128 * scale);
        shereButton.S().a(100 * scale, 68 * scale);

        com.badlogic.gdx.f.a.b.f nextButton = new com.badlogic.gdx.f.a.b.f(skin, nextButtonStyle);
        nextButton.c(128 * scale, 128 * scale);
        nextButton.S().a(66 * scale, 66 * scale);

        homeButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompletePopup.this.listener.onHomeClicked();
            }
        });

        homeButton.a(clickListener);

        shereButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompletePopup.this.listener.onShareClicked();
            }
        });

        shereButton.a(clickListener);

        nextButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompletePopup.this.listener.onNextClicked();
            }
        });

        nextButton.a(clickListener);

        com.badlogic.gdx.f.a.b.n buttonsTable = new com.badlogic.gdx.f.a.b.n();
        buttonsTable.e(homeButton).a(homeButton.n(), homeButton.o()).i(23 * scale);
        buttonsTable.e(shereButton).a(shereButton.n(), shereButton.o()).g(23 * scale).i(23 * scale);
        buttonsTable.e(nextButton).a(nextButton.n(), nextButton.o()).g(23 * scale);

        com.badlogic.gdx.f.a.b.n buttonLabelsTable = new com.badlogic.gdx.f.a.b.n();
        buttonLabelsTable.V().a(homeButton.n()).i(23f);
        buttonLabelsTable.V().a(shereButton.n()).g(23f).i(23f);
        buttonLabelsTable.e(missionLabel).a(nextButton.n()).g(23f);

        e(minimizeButton).a(minimizeButton.n(), minimizeButton.o()).f(-70f).h(-50f).i(-510f);
        X();
        e(titleLabel);
        X();
        e(expLabelTable).a(expLabelTable.n(), expLabelTable.o()).g();
        X();
        // Only the background bar is added to the layout. expBarFill is positioned and drawn in
        // the draw method.
        e(expBarBackground).a(expBarBackground.n(), expBarBackground.o());
        X();
        V().b(50 * scale);
        X();
        e(buttonsTable);
                X();
        e(buttonLabelsTable);
    }

    /**
     * The target is the current experience truncated, plus the gain. For example, currentExp 10.7
     * and a gain of 5 give 15. A zero or negative gain still sets targetExp but leaves animState
     * alone, so no animation starts.
     */
    public void gainExp(long totalGainedExp) {
        targetExp = ((long) currentExp) + totalGainedExp;
        if (totalGainedExp > 0) {
            animState = 1;
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (animState == 1) {
            currentExp += expPerSecond * delta;
            // Clamping to the target happens before the level check, so overshooting the target
            // cannot count toward a level-up.
            if (currentExp >= targetExp) {
                listener.onExpFilled();
                currentExp = targetExp;
                animState = 0;
            }

            // At most one level-up is handled per frame; reaching later levels needs further
            // frames.
            if (currentExp >= levelEndExp) {
                listener.onLevelUp();
                level++;
                expLabel.a("" + level);
                updateLevelRange();
            }
        }

        // These lines run every frame, even when idle, so the bar always reflects currentExp.
        // Example: start 15, end 35 and current 20 give 5*598/20 = 149.5.
        float relativeExp = currentExp - levelStartExp;
        float nextLevelRelativeExp = levelEndExp - levelStartExp;
        expBarFill.d(relativeExp*(598*scale)/nextLevelRelativeExp);
    }

    /**
     * A single vector is reused on every draw call.
     */
    Vector2 tmpPosition = new Vector2();
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        // Reset to (0,0) before each use, because the same vector carries over between calls.
        tmpPosition.set(0,0);
        expBarBackground.b(tmpPosition);
        expBarFill.a(tmpPosition.x, tmpPosition.y);
        expBarFill.a(batch, parentAlpha);
        batch.a(Color.WHITE);
    }

    /**
     * Passes the flag straight to missionLabel.
     */
    public void setMissionCompleted(boolean completed) {
        missionLabel.a(completed);
    }

    /**
     * Level i spans 15 + (i-1)*5, giving spans of 15, 20, 25 and so on; levelStartExp sums the
     * spans of all earlier levels. For level 3, start is 15+20 = 35, end is 35+25 = 60 and
     * expPerSecond is 25/3 ≈ 8.33.
     */
    private void updateLevelRange() {
        levelStartExp = 0;
        for (int i=1; i<level; i++) {
            levelStartExp += 15 + (i-1)*5;
        }
        levelEndExp = levelStartExp + 15 + (level-1)*5;
        expPerSecond = (levelEndExp - levelStartExp)/3f;
    }

    /**
     * onLevelUp and onExpFilled come from the animation; the other four come from buttons.
     */
    public interface LevelCompleteListener {
        void onLevelUp();
        void onExpFilled();
        void onHomeClicked();
        void onShareClicked();
        void onNextClicked();
        void onMinimizeClicked();
    }
}
