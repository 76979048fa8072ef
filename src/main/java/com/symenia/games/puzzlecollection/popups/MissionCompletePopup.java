/*
 * Builds a themed popup announcing a completed mission: a ribbon titled with the mission number, a
 * message, a row showing a hint icon with "+" and "1" between two lines, and a button. Everything
 * is built and laid out in the constructor, so no further call is needed. The button carries the
 * passed okListener and a handler calling MissionCompleteListener.onContinue. After the rows are
 * added, the width is fixed at 600 and the ribbon is then resized from that width plus 90.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class MissionCompletePopup extends s {

    public interface MissionCompleteListener {
        public void onContinue();
    }

    MissionCompleteListener listener;

	public MissionCompletePopup(m skin,
                                ColorTheme theme,
                                TextBundle localization,
                                int missionNumber,
                                e okListener,
                                final MissionCompleteListener listener) {
		// Only ColorTheme.light selects "popup_light"; any other theme uses "popup_dark".
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");

		this.e(true);
		this.d(false);
		this.f(false);
        this.h(false);

        this.listener = listener;

		String messageStyleString = null;
		String largeLabelStyleString = null;
		String buttonBackgroundString = null;
		// Only light and dark have cases, so any other theme leaves the three style names null.
		switch (theme) {
			case light:
				messageStyleString = "label_missioncomplete_popup_message_medium_light";
				largeLabelStyleString = "label_missioncomplete_popup_message_large_light";
				buttonBackgroundString = "button_popup_ok_light";
				break;
			case dark:
				messageStyleString = "label_missioncomplete_popup_message_medium_dark";
				largeLabelStyleString = "label_missioncomplete_popup_message_large_dark";
				buttonBackgroundString = "button_popup_ok_dark";
				break;
		}

		// The title style does not depend on the theme. Its text is formatted with missionNumber,
		// so mission 4 fills the "missionaccomplishedpopup.title" pattern with 4.
		h titleLabel = new h(localization.format("missionaccomplishedpopup.title", missionNumber), af(),
                "label_missioncomplete_popup_title");
        titleLabel.e(80);
        titleLabel.d(1);
        titleLabel.g(0.9f);

		n ribbonTable = new n();
		// The ribbon background is built from the skin entry "ribbon" together with
		// GameConfig.swatch151, the same as in MissionUnlockedPopup.
		ribbonTable.a(af().a(af().f("ribbon"), GameConfig.swatch151));
		ribbonTable.e(titleLabel).b(titleLabel.o()).g(10);
		ribbonTable.e(90);

		h middleCenterLabel = new h(localization.get("missionaccomplishedpopup.message"), af(), messageStyleString);
		middleCenterLabel.d(1); //center horizontal aligment

		// The amount is the fixed text "1" and does not depend on missionNumber. With "+" placed
		// before it in contentTable, the row reads icon, "+", "1".
		h amountLabel = new h("1", af(), largeLabelStyleString);
		amountLabel.d(1);
		h addLabel = new h("+", af(), largeLabelStyleString);
		addLabel.d(1);

		com.badlogic.gdx.f.a.b.e hintIcon = new com.badlogic.gdx.f.a.b.e(af().f("hudIconHint"));
		hintIcon.c(58, 56);
		hintIcon.a(amountLabel.E().b);

		o okButton = new o(localization.get("missionaccomplishedpopup.button"), af(), buttonBackgroundString);
		okButton.e(85);
        okButton.ag().g(10).i(10);
		okButton.a(okListener);
      okButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onContinue();
             }
         });
		okButton.d(okButton.N());

		com.badlogic.gdx.f.a.b.e timerLeftLine = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));
		com.badlogic.gdx.f.a.b.e timerRightLine = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));
		timerLeftLine.c(128, 2);
		timerRightLine.c(128, 2);
		timerLeftLine.a(hintIcon.y());
		timerRightLine.a(hintIcon.y());

		n contentTable = new n();
		// The cells run left line, hint icon, "+", "1", right line, which puts the reward between
		// two 128 by 2 lines.
		contentTable.e(timerLeftLine).a(timerLeftLine.n(), timerLeftLine.o()).e(10);
		contentTable.e(hintIcon).a(hintIcon.n(), hintIcon.o()).e(10);
		contentTable.e(addLabel).e(5);
		contentTable.e(amountLabel).e(10);
		// The right line's cell takes its size from timerLeftLine; both were set to 128 by 2, so
		// the sizes match.
		contentTable.e(timerRightLine).a(timerLeftLine.n(), timerLeftLine.o()).e(10);


		e(ribbonTable).b(ribbonTable.o()).a(ribbonTable.n());
		X();
		e(middleCenterLabel).a(middleCenterLabel.n(), middleCenterLabel.o()).e(10);
		X();
		e(contentTable).e(10);
		X();
		e(okButton).a(okButton.n(), okButton.o()).f(10);

        // The width of 600 is applied only after all rows are added. The ribbon and cell updates
        // below read the popup's n(), so they must stay after this call.
        c(600, O());

        // The ribbon is set from the popup's n() plus 90, and its cell and the message and content
        // cells are then re-sized from the updated values.
        ribbonTable.d(n()+90);
		f(ribbonTable).a(ribbonTable.n());
		f(middleCenterLabel).a(n());
		f(contentTable).a(n());
	}
}
