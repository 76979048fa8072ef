/*
 * Builds a themed popup saying no hints are left: a title, a hint icon with the text "x0", and a
 * back button next to a get-more button. Everything is built in the constructor. Each button
 * carries a handler calling NoMoreHintsListener (onBack or onGetMore), attached before the
 * listener passed in for that button. The width is set to 600 once the rows are added.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.Color;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class NoMoreHintsPopup extends s {
    public interface NoMoreHintsListener {
        public void onBack();
        public void onGetMore();
    }

	public NoMoreHintsPopup(m skin,
                            ColorTheme theme,
                            TextBundle localization,
                            e getMoreListener,
                            e backListener,
                            final NoMoreHintsListener listener) {
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");

		e(true);
		d(false);
        h(false);
		f(false);

		// Both multipliers stay 1, so every size they scale keeps its literal value: 58 by 56, 225
		// by 80, 9, 30 and 600.
		float widthMultiplier = 1;
		float heightMultiplier = 1;

		String messageLabelStyleString = "";
		String getMoreButtonStyleString = "";
		String backButtonStyleString = "";
		// Only light and dark set a color, so any other theme leaves hintIconColor null and the
		// style strings "".
		Color hintIconColor = null;
		switch (theme) {
			case light:
				messageLabelStyleString = "label_nomorehints_popup_light";
				hintIconColor = GameConfig.hintIconColorLight;
				getMoreButtonStyleString = "button_popup_ok_light";
				backButtonStyleString = "button_popup_cancel_light";

				break;
			case dark:
				messageLabelStyleString = "label_nomorehints_popup_dark";
				hintIconColor = GameConfig.hintIconColorDark;
				getMoreButtonStyleString = "button_popup_ok_dark";
				backButtonStyleString = "button_popup_cancel_dark";
				break;
		}

		// The title uses the message style, not a dedicated title style.
		h titleLabel = new h(localization.get("nomorehintspopup.title"), skin, messageLabelStyleString);

		com.badlogic.gdx.f.a.b.e hintIcon = new com.badlogic.gdx.f.a.b.e(skin.f("hudIconHint"));
		hintIcon.a(hintIconColor);
		hintIcon.c(58*widthMultiplier, 56*heightMultiplier);
		// The amount is the fixed text "x0" and is never updated.
		h hintAmmountLabel = new h("x0", skin, messageLabelStyleString);

		o noButton = new o(localization.get("nomorehintspopup.back"), skin , backButtonStyleString);
		o yesButton = new o(localization.get("nomorehintspopup.getmore"), skin, getMoreButtonStyleString);
		// The interface handler is added before backListener here, the reverse of the order used
		// in the other popups.
		noButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onBack();
             }
         });
		noButton.a(backListener);
		yesButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onGetMore();
             }
         });
		yesButton.a(getMoreListener);
		noButton.c(225*widthMultiplier, 80*heightMultiplier);
		yesButton.c(225*widthMultiplier, 80*heightMultiplier);

		n hintTable = new n();
		hintTable.e(hintIcon).a(hintIcon.n(), hintIcon.o());
		hintTable.e(hintAmmountLabel);
		n actionTable = new n();
		// The back cell gets 9 through i and the get-more cell gets 9 through g.
		actionTable.e(noButton).a(noButton.n(), noButton.o()).i(9*widthMultiplier);
		actionTable.e(yesButton).a(yesButton.n(), yesButton.o()).g(9*widthMultiplier);


		// The cells run title, a V() cell of 30, the hint row, another V() cell of 30, then the
		// button row.
		e(titleLabel);
		X();
		V().b(30*heightMultiplier);
		X();
		e(hintTable);
		X();
		V().b(30*heightMultiplier);
		X();
		e(actionTable);

		c(600*widthMultiplier, O());
	}

}
