/*
 * Lists numbered quotes from TextBundle in a scrolling column with a title and a close button. The
 * constructor asks for quotes 1 through quotesToLoad, builds one quoteLayer per quote that exists
 * and adds each to quotesTable, which the scroll pane wraps. Clicks on the close button call
 * QuotesListener.onClose and then the caller's closeListener. W is overridden to call e on
 * quotesTable.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.i;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.text.quote.Quote;
import com.symenia.ui.widgets.CloseButton;

public class QuotesPopup extends n {

    public interface QuotesListener {
        void onClose();
    }

    /**
     * Kept as a field, unlike the scroll pane and the labels, because the W override reaches it
     * after construction.
     */
    n quotesTable;

    /**
     * listener is final for the anonymous close handler; with a null listener a close click throws
     * NullPointerException.
     */
    public QuotesPopup(m skin, TextBundle textBundle, float paddingBottom, float paddingTop, float extraBottomPadding, com.badlogic.gdx.f.a.c.e closeListener, final QuotesListener listener, int quotesToLoad) {
        this.a(skin);
        this.a(skin.f("expbar"));
        this.a(GameConfig.swatch219);

        this.c(720f, BaseScreen.default_height);

        this.a(i.enabled);

        h titleLabel = new h(textBundle.get("quotespopup.title"), skin, "label_quotes_title");

        CloseButton closeButton = new CloseButton(skin, "button_close");
        closeButton.c(112f, 117f);
        closeButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onClose();
            }
        });
        closeButton.a(closeListener);

        quotesTable = new n();
        k scrollPane = new k(quotesTable);

        // Numbering starts at 1 and includes quotesToLoad, so 3 asks for quotes 1, 2 and 3 and 0
        // or less asks for none; numbers with no quote are skipped without leaving an empty row.
        for (int i = 1; i <= quotesToLoad; i++) {
            Quote quote = textBundle.getQuote(i);
            if (quote != null) {
                n quoteLayer = new n();
                quoteLayer.d(700f);
                quoteLayer.a(af().f("statsLabel"));
                quoteLayer.a(GameConfig.swatch220);
                // The text is wrapped in curly opening and closing quotation marks; the author
                // label gets none.
                h quoteLabel = new h("“" + quote.getText() + "”", af(), "label_quotes_quote");
                // left aligned
                quoteLabel.d(8);
                quoteLabel.c(true);
                quoteLabel.d(650f);

                h authorLabel = new h(quote.getAuthor(), af(), "label_quotes_author");
                authorLabel.d(650f);
                // right aligned
                authorLabel.d(16);

                quoteLayer.e(quoteLabel).a(quoteLabel.n());
                quoteLayer.X();
                quoteLayer.V().b(10f);
                quoteLayer.X();
                quoteLayer.e(authorLabel).a(authorLabel.n());

                quotesTable.e(quoteLayer).a(quoteLayer.n()).e(10f);
                quotesTable.X();
            }
        }

        this.V().b(50f).f(paddingTop);
        this.X();
        this.e(titleLabel);
        this.X();
        this.V().b(50f);
        this.X();
        this.e(scrollPane).c().h();
        this.X();
        this.V().b(50f);
        this.X();
        this.e(closeButton).a(closeButton.n(), closeButton.o());
        this.X();
        this.V().b(50f);
        this.X();

        // E.g. paddingBottom 40 and extraBottomPadding 20 give 60; unlike PurchaseHintsPopup2,
        // neither value is scaled.
        this.V().b(paddingBottom + extraBottomPadding);
    }

    @Override
    public void W() {
        quotesTable.e();
    }
}
