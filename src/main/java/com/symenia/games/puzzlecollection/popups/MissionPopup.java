/*
 * Builds a full-height panel listing a mission's level objectives. The constructor stores the
 * listeners and offsets and creates the title, message, ribbon, close button, the objectives table
 * inside scrollPane, and the start button, but adds nothing to the layout. setMission builds the
 * whole layout: one row per objective, each with either a check icon when complete or a
 * "done/total" count. Both buttons carry closeListener; the close button also calls onClose, and
 * the start button also calls onStart.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.PurchaseButton;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionLevelObjectiveGO;
import com.symenia.games.puzzlecollection.text.TextBundle;

public class MissionPopup extends com.badlogic.gdx.f.a.b.n {

    public interface MissionListener {
        public void onClose();

        public void onStart();
    }

    float headerHeight;
    float gap;

    MissionListener listener;

    TextBundle localization;

    private com.badlogic.gdx.f.a.c.e closeListener;

    /**
     * titleOffset is applied to the title cell in setMission, and topOffset plus bottomOffset
     * together size the last cell of the layout.
     */
    private float topOffset;
    private float titleOffset;
    private float bottomOffset;

    /**
     * Read once from the "label_mission_objective" style and used as the base value when an
     * objective label is too wide.
     */
    private float objectiveLabelPadding;

    /**
     * Both backgrounds come from the skin entry "mission_objective", paired with swatch108 for the
     * row and swatch109 for the status box. Every row that setMission builds shares them.
     */
    private com.badlogic.gdx.f.a.c.g objectiveBackground;
    private com.badlogic.gdx.f.a.c.g objectiveStatusBackground;

    h titleLabel;
    h messageLabel;
    h ribbonLabel;

    CloseButton closeButton;

    com.badlogic.gdx.f.a.b.n objectivesTable;
    k scrollPane;

    private PurchaseButton startButton;

    public MissionPopup(m skin,
                        TextBundle localization,
                        e closeListener,
                        float topOffset, float titleOffset, float bottomOffset,
                        final MissionListener listener) {
        super();

        a(skin);
        a(skin.f("expbar"));
        a(GameConfig.swatch103);

        headerHeight = 50;
        gap = 10;

        a(com.badlogic.gdx.f.a.i.enabled);

        this.localization = localization;
        this.listener = listener;

        this.closeListener = closeListener;
        this.topOffset = topOffset;
        this.titleOffset = titleOffset;
        this.bottomOffset = bottomOffset;

        // Width 720, height BaseScreen.default_height.
        this.c(720, BaseScreen.default_height);

        objectiveLabelPadding = af().a("label_mission_objective", h.a_2.class).a.b();

        objectiveBackground = af().a(af().f("mission_objective"), GameConfig.swatch108);
        objectiveStatusBackground = af().a(af().f("mission_objective"), GameConfig.swatch109);

        titleLabel = new h(this.localization.get("missionpopup.title"), skin, "label_mission_title");
        messageLabel = new h(this.localization.get("missionpopup.message"), skin, "label_mission_message");
        // The "Mission 1" text is overwritten by setMission with the formatted mission number.
        ribbonLabel = new h("Mission 1", skin, "label_mission_ribbon");

        titleLabel.d(n());
        messageLabel.d(n());
        messageLabel.c(true);
        messageLabel.d(1);
        messageLabel.e(messageLabel.O());
        ribbonLabel.c(635, 80);
        ribbonLabel.d(1);

        closeButton = new CloseButton(skin, "button_close");
        closeButton.c(112, 117);
        // The close button fires both MissionListener.onClose and the closeListener passed in.
        closeButton.a(new e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onClose();
            }
        });
        closeButton.a(closeListener);

        objectivesTable = new n();
        // Only scrollPane, not objectivesTable itself, is added to the layout in setMission.
        scrollPane = new k(objectivesTable);
        startButton = new PurchaseButton(
                this.localization.get("missionpopup.startmission"),
                af(),
                "button_start_mission");
        startButton.e(92);
        // The start button also gets closeListener, the same listener the close button has, in
        // addition to calling onStart.
        startButton.a(closeListener);
        startButton.a(new e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onStart();
            }
        });
    }

    /**
     * Must be called before the panel shows any content, since the constructor adds no cells. It
     * calls e() on the panel and on objectivesTable before any rows are added.
     */
    public void setMission(MissionGO mission, int missionNumber) {
        e();

        // The ribbon and the title both use the "missionpopup.mission" key with the same number.
        ribbonLabel.a(localization.format("missionpopup.mission", missionNumber));
        titleLabel.a(localization.format("missionpopup.mission", missionNumber));

        objectivesTable.e();

        // Set to true when any objective has at least one completed level. For example, objectives
        // at 0/3 and 1/2 give true, so the button reads "continuemission".
        boolean missionStarted = false;
        for(MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {

            if(objective.getCompletedLevels() > 0) {
                missionStarted = true;
            }

            GameType gameType = objective.getGameType();
            Difficulty category = objective.getCategory();
            boolean completed = objective.isObjectiveComplete();
            int levelsToComplete = objective.getLevelsToComplete();
            int completedLevels = objective.getCompletedLevels();

            n objectiveTable = new n();
            objectiveTable.a(objectiveBackground);
            objectiveTable.c(650, 80);

            n statusTable = new n();
            statusTable.a(objectiveStatusBackground);
            statusTable.c(135, 80);

            float missionDiameter = objectiveBackground.b();
            // Label width allowed is the row's 650 minus the status box's 135 minus a value taken
            // from objectiveBackground.
            float availableMissionLabelWidth = objectiveTable.n() - statusTable.n() - objectiveBackground.a();
            String gameTypeString = localization.get("game." + gameType.name());
            String difficultyString = localization.get("difficulty." + category.name());
            h labelTitle = new h(
                    localization.format("missionpopup.levelobjective", gameTypeString, difficultyString),
                    af(),
                    "label_mission_objective"
            );
            labelTitle.d(1);

            // shrink the label so it fits next to the status box
            if(labelTitle.n() > availableMissionLabelWidth) {
                // Example: a label 600 wide with 450 available gives a ratio of 0.75, so g gets
                // objectiveLabelPadding × 0.75 − 0.01. The small subtraction keeps the value just
                // under the proportional one.
                float ratio = availableMissionLabelWidth / labelTitle.n();
                labelTitle.g((objectiveLabelPadding * ratio) - 0.01f );
                objectiveTable.c(true);
            }

            objectiveTable.e(labelTitle).h();

            objectiveTable.e(statusTable)
                    .a(statusTable.n(), statusTable.o())
                    .i(-missionDiameter)
                    .h(1);

            // A complete objective shows a 43 by 44 check icon with swatch108. Otherwise the
            // status shows completedLevels/levelsToComplete, e.g. "2/5".
            if(completed) {
                com.badlogic.gdx.f.a.b.e missionIcon = new com.badlogic.gdx.f.a.b.e(af().f("missionCheck"));
                missionIcon.a(GameConfig.swatch108);
                missionIcon.c(43, 44);
                statusTable.e(missionIcon).a(missionIcon.n(), missionIcon.o());
            } else {
                statusTable.e(new h(
                        completedLevels + "/" + levelsToComplete,
                        af(),
                        "label_mission_objective_status"
                ));
            }

            // Each row cell uses the row's own 650 by 80 size.
            objectivesTable.e(objectiveTable).a(objectiveTable.n(), objectiveTable.o()).e(5);
            objectivesTable.X();
        }

        // The button text is chosen from missionStarted and set on each call, so reusing the popup
        // for another mission switches it back as needed.
        if(missionStarted) {
            startButton.a(localization.get("missionpopup.continuemission"));
        } else {
            startButton.a(localization.get("missionpopup.startmission"));
        }
        startButton.d(startButton.N());

        // The cells run title, message, scrollPane, start button and close button, with a V().h()
        // cell before each, and end with a V() cell sized by topOffset + bottomOffset.
        V().h();
        X();
        e(titleLabel).f(titleOffset);
        X();
        V().h();
        X();
        e(messageLabel).a(messageLabel.n(), messageLabel.o());
        X();
        V().h();
        X();
        e(scrollPane);
        X();
        V().h();
        X();
        e(startButton).a(startButton.n(), startButton.o());
        X();
        V().h();
        X();
        e(closeButton).a(closeButton.n(), closeButton.o());
        X();
        V().h();
        X();
        V().b(topOffset + bottomOffset);
    }
}
