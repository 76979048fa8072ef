/*
 * Builds a welcome discount popup and runs its countdown. The constructor picks themed style names
 * and colors the title from the palette stored under the game type's name. It lays out a reward
 * row, a timer row framed by two line images, and cancel and buy buttons; their clicks go to the
 * supplied listeners and then to listener.onCancel or onConfirm. After construction,
 * setRemainingTime sets remainingTime and every a(delta) call reduces it, refreshes timerLabel and
 * calls onCancel once when the time drops below zero. The expired flag holds that once-only rule,
 * and setButtonText clears it.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.f;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.time.TimeFormatter;

public class WelcomePopup extends s {
	public interface WelcomePopupListener {
		public void onConfirm();
		public void onCancel();
	}
	
	/**
	 * Set once the timeout has called onCancel; false at start and again after setButtonText.
	 */
	boolean expired;
	com.badlogic.gdx.f.a.b.o buyButton;
	h timerLabel;
	/**
	 * Starts at 0, so unless setRemainingTime is called first, the first a call with a positive
	 * delta takes it below zero and calls onCancel at once.
	 */
	float remainingTime;
	TimeFormatter timeFormatter;
	WelcomePopupListener listener;
	
	public WelcomePopup (m skin, ColorTheme theme, TextBundle texts, GameConfig.GameType gameType, com.badlogic.gdx.f.a.c.e buyListener, com.badlogic.gdx.f.a.c.e cancelListener, final WelcomePopupListener listener) {
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");

		e(true);
		d(false);
		f(false);
		h(false);
		
		this.listener = listener;
		timeFormatter = new TimeFormatter();
		
		String welcomeMessageLabelStyleName = null;
		String welcomeNumberLabelStyleName = null;
		String buttonOkStyleName = null;
		String buttonCancelStyleName = null;
		String noAdsImageName = null;
		// Only light and dark set these names; any other theme value leaves them null.
		switch (theme) {
		case light:
			welcomeMessageLabelStyleName = "label_welcome_discount_message_light";
			welcomeNumberLabelStyleName = "label_welcome_discount_number_light";
			buttonOkStyleName = "button_popup_ok_light";
			buttonCancelStyleName = "button_popup_cancel_light";
			noAdsImageName = "no_ads_light";
			break;
		case dark:
			welcomeMessageLabelStyleName = "label_welcome_discount_message_dark";
			welcomeNumberLabelStyleName = "label_welcome_discount_number_dark";
			buttonOkStyleName = "button_popup_ok_dark";
			buttonCancelStyleName = "button_popup_cancel_dark";
			noAdsImageName = "no_ads_dark";
			break;
		}
		
		h.a_2 welcomeDiscountLabelStyle = new h.a_2();
		welcomeDiscountLabelStyle.c = af().a(af().f("sale_title_label"), GameConfig.themePalettes.get(gameType.name()).backgroundColor);
		welcomeDiscountLabelStyle.a = af().a("font_large");
		welcomeDiscountLabelStyle.b = GameConfig.themePalettes.get(gameType.name()).fontColor;
		h titleLabel = new h(texts.get("welcomediscountpopup.title"), welcomeDiscountLabelStyle);
		titleLabel.e(90);
		titleLabel.d(1);
		h welcomeMessageLabel = new h(texts.get("welcomediscountpopup.message"), af(), welcomeMessageLabelStyleName);
		h welcomePlusLabel = new h("+", af(), welcomeNumberLabelStyleName);
		h welcomeMultiplierLabel = new h("x50", af(), welcomeNumberLabelStyleName);
		// The label starts with the formatting of 600000 until the first a call replaces it with a
		// value computed from remainingTime.
		timerLabel = new h(timeFormatter.format(600000L), af(), welcomeMessageLabelStyleName);
		timerLabel.d(timerLabel.N());
		timerLabel.d(1);
		
		e noAdsImage = new e(af().f(noAdsImageName));
		noAdsImage.c(75, 75);

		e hintImage = new e(af().f("hudIconHint"));
		hintImage.c(58, 56);
		// Both icons take the value read from welcomePlusLabel, so they follow whichever number
		// label style the theme switch chose.
		hintImage.a(welcomePlusLabel.E().b);
		
		e clockImage = new e(af().f("icon_clock"));
		clockImage.c(40, 40);
		clockImage.a(welcomePlusLabel.E().b);
		
		o noButton = new o(texts.get("welcomediscountpopup.nobutton"), af(), buttonCancelStyleName);
		noButton.c(240, 85);
		// setButtonText replaces this initial text.
		buyButton = new o("CLP660", af(), buttonOkStyleName);
		buyButton.c(240, 85);

		noButton.a(cancelListener);
		buyButton.a(buyListener);
		noButton.a(new com.badlogic.gdx.f.a.c.e() {
			@Override
			public void clicked (f actor, float x, float y) {
				listener.onCancel();
			}
		});
		buyButton.a(new com.badlogic.gdx.f.a.c.e() {
			@Override
			public void clicked (f actor, float x, float y) {
				listener.onConfirm();
			}
		});
		
		n rewardsTable = new n();
		rewardsTable.e(noAdsImage).a(noAdsImage.n(), noAdsImage.o()).i(5);
		rewardsTable.e(welcomePlusLabel).g(5).i(5);
		rewardsTable.e(hintImage).a(hintImage.n(), hintImage.o()).g(5).i(5);
		rewardsTable.e(welcomeMultiplierLabel).g(5);
		
		e lineTimerTopImage = new e(af().f("timer_line"));
		e lineTimerBottomImage = new e(af().f("timer_line"));
		lineTimerTopImage.c(150, 2);
		lineTimerBottomImage.c(150, 2);
		lineTimerTopImage.a(timerLabel.E().b);
		lineTimerBottomImage.a(timerLabel.E().b);
		
		n timerTable = new n();
		timerTable.e(lineTimerTopImage).a(lineTimerTopImage.n(), lineTimerTopImage.o());
		timerTable.e(timerLabel).a(timerLabel.n()).g(10).i(10).e();
		timerTable.e(lineTimerBottomImage).a(lineTimerBottomImage.n(), lineTimerBottomImage.o());
		
		e(titleLabel).a(2).b(titleLabel.o()).a(titleLabel.n()).f(20).h(10);
		X().e(20);
		
		e(rewardsTable).a(2);
		X().e(20);
		e(timerTable).a(2);
		X().e(20);
		e(noButton).a(noButton.n(), noButton.o()).i(-45);
		e(buyButton).a(buyButton.n(), buyButton.o()).g(-45);

		c(600, O());
		titleLabel.d(n() + 90);
		f(titleLabel).a(titleLabel.n());
	}
	
	/**
	 * Also clears expired, so a later timeout can call onCancel again; for example, after
	 * setButtonText and setRemainingTime(5), onCancel fires again once the deltas passed to a add
	 * up to more than 5.
	 */
	public void setButtonText(String text) {
		buyButton.a(text);
		expired = false;
	}
	
	public void setRemainingTime(float time) {
		remainingTime = time;
	}
	
	@Override
	public void a (float delta) {
		super.a(delta);
		
		// count down and cancel once, when the time runs out
		remainingTime -= delta;
		// The clamp to zero happens only on the call that fires onCancel; later calls keep
		// subtracting delta.
		if (remainingTime < 0 && !expired) {
			remainingTime = 0;
			listener.onCancel();
			expired = true;
		}
		
		// The value passed is remainingTime times 1000 plus 1000: 2.5 left gives 3500, and 0 right
		// after expiry gives 1000.
		timerLabel.a(timeFormatter.format((long)(remainingTime * 1000 + 1000)));
	}
	
	@Override
	public void a (com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);
	}
}
