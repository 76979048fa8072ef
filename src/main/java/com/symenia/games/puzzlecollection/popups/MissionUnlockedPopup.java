/*
 * Builds a themed popup announcing that a mission is unlocked, with a ribbon title, a wrapped
 * message and an ok/cancel pair of buttons, all built in the constructor. Each button carries the
 * listener passed in for it plus a handler that calls onOk or onCancel on MissionUnlockedListener.
 * As in MissionCompletePopup, the width is fixed at 600 after the layout, and the ribbon is then
 * resized from that width plus 90.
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

public class MissionUnlockedPopup extends s {

    /**
     * onOk is fired by the ok button and onCancel by the cancel button, each alongside its own
     * passed listener.
     */
    public interface MissionUnlockedListener {
        public void onOk();
        public void onCancel();
    }

	public MissionUnlockedPopup(m skin,
                                ColorTheme theme,
                                TextBundle localization,
                                e okListener,
                                e cancelListener,
                                final MissionUnlockedListener listener) {
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");

		this.e(true);
		this.d(false);
        this.h(false);
		this.f(false);

		// The styles start as empty strings, so a theme other than light or dark leaves them ""
		// rather than null.
		String messageStyleString = "";
		String okButtonStyleString = "";
		String cancelButtonStyleString = "";
		switch (theme) {
			case light:
				messageStyleString = "label_missionunlocked_popup_message_light";
				okButtonStyleString = "button_popup_ok_light";
				cancelButtonStyleString = "button_popup_cancel_light";
				break;
			case dark:
				messageStyleString = "label_missionunlocked_popup_message_dark";
				okButtonStyleString = "button_popup_ok_dark";
				cancelButtonStyleString = "button_popup_cancel_dark";
				break;
		}

		// The title reuses the mission-complete title style, which is fixed and not chosen by the
		// theme.
		h titleLabel = new h(localization.get("missionunlockedpopup.title"), skin, "label_missioncomplete_popup_title");
		titleLabel.e(80);
		titleLabel.d(1);

		n ribbonTable = new n();
		ribbonTable.a(af().a(af().f("ribbon"), GameConfig.swatch151));
		ribbonTable.e(titleLabel).b(titleLabel.o()).g(10);
		ribbonTable.e(90);

		h messageLabel = new h(localization.get("missionunlockedpopup.message"), skin, messageStyleString);
		messageLabel.c(true);
		// The message width is 550 minus two values read from T(). The 8 below is the value
		// commented as left alignment in LevelUpPopup.
		messageLabel.d(550 - T().a() - T().b());
		messageLabel.d(8);

		o okButton = new o(localization.get("missionunlockedpopup.ok"), skin, okButtonStyleString);
		okButton.c(225, 80);
		o cancelButton = new o(localization.get("missionunlockedpopup.cancel"), skin, cancelButtonStyleString);
		cancelButton.c(225, 80);

		okButton.a(okListener);
      okButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onOk();
             }
         });
		cancelButton.a(cancelListener);
      cancelButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onCancel();
             }
         });

		e(ribbonTable).a(ribbonTable.n(), ribbonTable.o()).h(30).a(2); //top alignment
		X();
		e(messageLabel).a(messageLabel.n()).h(30).a(2);
		X();
		// The ok and cancel cells get 90 on opposite sides, g for ok and i for cancel.
		e(okButton).a(okButton.n(), okButton.o()).g(90);
		e(cancelButton).a(cancelButton.n(), cancelButton.o()).i(90);

        // Must run after all cells are added, because the ribbon update below reads the popup's
        // n().
        c(600, O());

        ribbonTable.d(n()+90);
		f(ribbonTable).a(ribbonTable.n());
	}
}
