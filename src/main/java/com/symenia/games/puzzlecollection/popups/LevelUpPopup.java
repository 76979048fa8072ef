/*
 * Builds a themed popup that shows a level-up ribbon, a quote with its author, and one button. The
 * constructor picks style names from the theme, creates the three text widgets with empty text,
 * and lays them out above the button. setLevel must then be called to fill the ribbon, quote and
 * author from the TextBundle. The button carries both the okListener passed in and a handler that
 * calls ContinueListener.onContinue.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.text.quote.Quote;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class LevelUpPopup extends s {

	/**
	 * Kept so that setLevel can look up the quote and format the ribbon text after construction.
	 */
	TextBundle localization;

	h ribbonLabel;
	h quoteLabel;
	h authorLabel;

	/**
	 * Callback fired by the popup's only button, attached next to the okListener given to the
	 * constructor.
	 */
	public interface ContinueListener {
		public void onContinue();
	}

	public LevelUpPopup(m skin, ColorTheme theme, TextBundle localization, e okListener, final ContinueListener listener) {
		// Only ColorTheme.light selects "popup_light"; every other theme value falls through to
		// "popup_dark".
		super("", skin, theme == ColorTheme.light ? "popup_light" : "popup_dark");
		c(600, 400);


		e(true);
		d(false);
		h(false);
		f(false);

		this.localization = localization;

		String buttonStyleString = null;
		String quoteLabelStyleString = null;
		String ribbonLabelStyleString = null;
		String authorLabelStyleString = null;
		// Only light and dark have cases, so any other theme leaves all four style names null.
		switch (theme) {
			case light:
				ribbonLabelStyleString = "label_levelup_ribbon_light";
				quoteLabelStyleString = "label_levelup_quote_light";
				authorLabelStyleString = "label_levelup_author_light";
				buttonStyleString = "button_popup_ok_light";
				break;
			case dark:
				ribbonLabelStyleString = "label_levelup_ribbon_dark";
				quoteLabelStyleString = "label_levelup_quote_dark";
				authorLabelStyleString = "label_levelup_author_dark";
				buttonStyleString = "button_popup_ok_dark";
				break;
		}

		// Ribbon, quote and author start with empty text, and setLevel supplies it.
		ribbonLabel = new h("", skin, ribbonLabelStyleString);
		ribbonLabel.c(715, 108);
		ribbonLabel.d(1); //center horizontal alignment
		quoteLabel = new h("", skin, quoteLabelStyleString);
		authorLabel = new h("", skin, authorLabelStyleString);

		quoteLabel.c(true);
		quoteLabel.d(500f);
		quoteLabel.d(8); //left horizontal alignment
		authorLabel.d(500f);
		authorLabel.d(16); //right horizontal alignment


		// The button label comes from the "resetpopup.yes" key, not from a level-up key.
		o okButton = new o(this.localization.get("resetpopup.yes"), skin, buttonStyleString);
		okButton.c(225, 80);
		okButton.d(okButton.n()*.5f, okButton.o()*.5f);
		okButton.c(true);
		okButton.a(okListener);
      okButton.a(new e() {
             public void clicked(f event, float x, float y) {
                 listener.onContinue();
             }
         });


		// Layout order is ribbon, quote, author, then button, and the ribbon and button cells
		// reuse the sizes set on those widgets above.
		e(ribbonLabel).a(ribbonLabel.n(), ribbonLabel.o());
		X().e(25);
		e(quoteLabel).a(quoteLabel.n());
		X();
		e(authorLabel).a(authorLabel.n());
		X().e(25);
		e(okButton).a(okButton.n(), okButton.o()).h(-okButton.o()*.15f);
	}
	
	/**
	 * If getQuote returns null, the quote and author keep their previous text (empty on the first
	 * call), but the ribbon is still updated. For example, level 3 sets the ribbon to
	 * format("leveluppopup.ribbon", 3).
	 */
	public void setLevel(int levelNumber) {
		Quote quote = localization.getQuote(levelNumber);
		if(quote != null) {
			// The quote text is wrapped in typographic double quotes, and the author is shown as
			// returned.
			quoteLabel.a("“"+quote.getText()+"”");
			authorLabel.a(quote.getAuthor());
		}

        ribbonLabel.a(localization.format("leveluppopup.ribbon", levelNumber));
		e(O());
	}
}
