/*
 * Builds the VIP offer popup. The theme picks one of two sets of style and image names. A crown, a
 * title, a reward row (a no-ads image, "+", the hint icon and "x5") and a yes/no button pair are
 * then created and placed, with the yes text formatted around the given price. Each button gets
 * the shared buttonListener first and then its own handler, which forwards a click to
 * listener.onConfirm or listener.onCancel. The popup keeps no state after construction.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.Color;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class VipPopup extends s {
	public interface VipPopupListener {
		public void onConfirm();
		public void onCancel();
	}

	public VipPopup (m skin, ColorTheme theme, TextBundle texts, String price, com.badlogic.gdx.f.a.c.e buttonListener, final VipPopupListener listener) {
		// Only ColorTheme.light selects "popup_light"; every other theme value falls back to
		// "popup_dark".
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");

		e(true);
		d(false);
		h(false);
		f(false);

		String titleLabelStyleName = null;
		String messageLabelStyleName = null;
		Color hintTextColor = null;
		String noAdsImageName = null;
		String buttonOkStyleName = null;
		String buttonCancelStyleName = null;
		// Only light and dark are handled, so any other theme value leaves all six names and the
		// hint color null when they are used below.
		switch (theme) {
		case light:
			titleLabelStyleName = "label_vip_title_light";
			messageLabelStyleName = "label_vip_message_light";
			hintTextColor = GameConfig.swatch125;
			noAdsImageName = "no_ads_light";
			buttonOkStyleName = "button_popup_ok_light";
			buttonCancelStyleName = "button_popup_cancel_light";
			break;
		case dark:
			titleLabelStyleName = "label_vip_title_dark";
			messageLabelStyleName = "label_vip_message_dark";
			hintTextColor = GameConfig.swatch126;
			noAdsImageName = "no_ads_dark";
			buttonOkStyleName = "button_popup_ok_dark";
			buttonCancelStyleName = "button_popup_cancel_dark";
			break;
		}

		e crownImage = new e(af().f("crown"));
		crownImage.c(197, 153);

		h titleLabel = new h(texts.get("vippopup.title"), af(), titleLabelStyleName);
		e noAdsImage = new e(af().f(noAdsImageName));
		noAdsImage.c(75, 75);
		h plusLabel = new h("+", af(), messageLabelStyleName);
		e hintImage = new e(af().f("hudIconHint"));
		hintImage.a(hintTextColor);
		hintImage.c(58, 56);
		
		h multiplierLabel = new h("x5", af(), messageLabelStyleName);
		
		o yesButton = new o(texts.format("vipopup.yes", price), af(), buttonOkStyleName);
		o noButton = new o(texts.get("vippopup.no"), af(), buttonCancelStyleName);
		yesButton.c(225, 80);
		noButton.c(225, 80);
		yesButton.R().g(0.66f);
		noButton.R().g(0.66f);
		yesButton.a(buttonListener);
		noButton.a(buttonListener);
		// The listener parameter is final so these anonymous classes can capture it; they forward
		// every click, with no guard against repeated clicks.
		yesButton.a(new com.badlogic.gdx.f.a.c.e() {
			@Override
			public void clicked (f actor, float x, float y) {
				listener.onConfirm();
			}
		});
		noButton.a(new com.badlogic.gdx.f.a.c.e() {
			@Override
			public void clicked (f actor, float x, float y) {
				listener.onCancel();
			}
		});

		// The value is derived from the crown: if crownImage.o() returns 153, this passes -143.
		e(crownImage).a(crownImage.n(), crownImage.o()).f(-crownImage.o() + 10);
		X();
		e(titleLabel).e(10);
		n rewardsTable = new n();
		rewardsTable.e(noAdsImage).a(noAdsImage.n(), noAdsImage.o());
		rewardsTable.e(plusLabel).g(15).i(15);
		rewardsTable.e(hintImage).a(hintImage.n(), hintImage.o());
		rewardsTable.e(multiplierLabel);
		X();
		e(rewardsTable).e(20);
		n buttonsTable = new n();
		buttonsTable.e(yesButton).a(yesButton.n(), yesButton.o()).e(5);
		buttonsTable.e(noButton).a(noButton.n(), noButton.o()).e(5);
		X();
		e(buttonsTable);

		c(600, O());
	}
}
