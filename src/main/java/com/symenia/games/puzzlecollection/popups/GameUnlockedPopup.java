/*
 * Shows a themed popup announcing an unlocked game. It holds a title coloured from the game type's
 * palette, a message line that starts as a placeholder, and cancel and ok buttons. The style names
 * follow the ColorTheme passed in. Each button carries the caller's hide listener plus one that
 * forwards the click to ButtonListener, and setMessage later replaces the placeholder text.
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
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class GameUnlockedPopup extends s{
	/**
	 * Callbacks the caller supplies; onCancel and onOk each run from the click listener added to
	 * the matching button in the constructor.
	 */
	public interface ButtonListener{
		void onOk();
		void onCancel();
	}
	
	h nameLabel;
	
	public GameUnlockedPopup(m skin, final ColorTheme theme,
			TextBundle texts, GameType gameType, e okHideASpectListener, e cancelHideASpectListener,
			final ButtonListener listener) {
		// Any theme other than light gets the dark popup style here.
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");
		e(true);
		d(false);
		f(false);
		h(false);
		
		String labelStyle = null;
		String buttonOkStyle = null;
		String buttonCancelStyle = null;
		
		// Only dark and light assign styles; any other theme value leaves all three style names
		// null when the labels and buttons below are built.
		switch(theme){
			case dark:
				labelStyle = "label_happy_hour_message_dark";
				buttonOkStyle = "button_popup_ok_dark";
				buttonCancelStyle = "button_popup_cancel_dark";
				break;
			case light:
				labelStyle = "label_happy_hour_message_light";
				buttonOkStyle = "button_popup_ok_light";
				buttonCancelStyle = "button_popup_cancel_light";
				break;
		}
		
		h.a_2 boldStyle = new h.a_2();
		// The palette is looked up by the game type's enum name, so themePalettes needs an entry
		// for each game type shown in this popup; the title background and the text colour both
		// come from that entry.
		boldStyle.c = af().a(af().f("sale_title_label"), GameConfig.themePalettes.get(gameType.name()).titleBackgroundColor);
		boldStyle.a = af().a("font_large");
		boldStyle.b = GameConfig.themePalettes.get(gameType.name()).titleTextColor;
		
		h titleLabel = new h(texts.get("gameunlockedpopup.title"), boldStyle);
		titleLabel.e(90f);
		titleLabel.d(1);
		
		// The placeholder text stays visible until setMessage is called.
		nameLabel = new h("?????", af(), labelStyle);
		nameLabel.c(true);
		nameLabel.d(500f);
		nameLabel.d(1);
		
		o cancelButton = new o(texts.get("gameunlockedpopup.cancel"), af(), buttonCancelStyle);
		cancelButton.c(240f, 85f);
		o okButton = new o(texts.get("gameunlockedpopup.ok"), af(), buttonOkStyle);
		okButton.c(240f, 85f);
		// The caller's hide listeners are added before the listeners that call ButtonListener, so
		// each button ends up with two listeners.
		cancelButton.a(cancelHideASpectListener);
		okButton.a(okHideASpectListener);
		
		cancelButton.a(new e() {
			@Override
			public void clicked(f event, float x, float y) {
				listener.onCancel();
			}
		});
		okButton.a(new e() {
			@Override
			public void clicked(f event, float x, float y) {
				listener.onOk();
			}
		});

		n buttonsTable = new n();
		buttonsTable.e(cancelButton).a(cancelButton.n(), cancelButton.o()).i(20f);
		buttonsTable.e(okButton).a(okButton.n(), okButton.o()).g(20f);
		
		e(titleLabel).b(titleLabel.o()).a(titleLabel.n()).f(20f).h(10f);
		X().e(20f);
		e(nameLabel);
		X().e(20f);
		e(buttonsTable);
		
		c(600f, O());
		
		titleLabel.d(n()+90f);

		f(titleLabel).a(titleLabel.n());
		f(nameLabel).a(n());
		f(buttonsTable).a(n());
	}
	
	/**
	 * Overwrites the text of the message label created in the constructor; each call replaces the
	 * previous message.
	 */
	public void setMessage(String message){
		nameLabel.a(message);
	}
}
