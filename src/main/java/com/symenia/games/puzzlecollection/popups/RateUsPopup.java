/*
 * Builds a rating prompt: a title, a message, a row of five tinted star icons and yes/no buttons,
 * with style names and star color chosen by ColorTheme. Strings come from TextBundle under the
 * rateuspopup keys. Each button runs a forwarding handler to RateUsListener first and the
 * caller-supplied handler second. The layout stacks title, message, stars and buttons with V().b
 * entries of 42, 38 and 52 between them.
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

public class RateUsPopup extends s {

    /**
     * Implemented by the caller; onConfirm follows a click on the yes button and onCancel a click
     * on the no button.
     */
    public interface RateUsListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * listener must be non-null for the buttons to work, since the forwarding handlers call it
     * directly on click and a null one throws NullPointerException there.
     */
    public RateUsPopup(m skin, ColorTheme theme, TextBundle textBundle, com.badlogic.gdx.f.a.c.e onConfirm, com.badlogic.gdx.f.a.c.e onCancel, final RateUsListener listener) {
        // Any theme other than light gets "popup_dark"; the switch sets the names and starColor
        // only for light and dark, leaving them null otherwise.
        super(
                "",
                skin,
                theme == ColorTheme.light ? "popup_light" : "popup_dark"
        );
        d(600f);

        e(true);
        d(false);
        h(false);
        f(false);

        String titleLabelName = null;
        String messageLabelName = null;
        Color starColor = null;
        String okButtonType = null;
        String cancelButtonType = null;
        switch (theme) {
            case light: {
                titleLabelName = "label_rateus_popup_title_light";
                messageLabelName = "label_rateus_popup_message_light";
                // starColor is the one theme-dependent value here that is not a style name; all
                // five stars take it.
                starColor = GameConfig.swatch55;
                okButtonType = "button_popup_ok_light";
                cancelButtonType = "button_popup_cancel_light";
                break;
            }
            case dark: {
                titleLabelName = "label_rateus_popup_title_dark";
                messageLabelName = "label_rateus_popup_message_dark";
                starColor = GameConfig.swatch56;
                okButtonType = "button_popup_ok_dark";
                cancelButtonType = "button_popup_cancel_dark";
                break;
            }
        }

        h titleLabel = new h(textBundle.get("rateuspopup.title"), skin, titleLabelName);
        h messageLabel = new h(textBundle.get("rateuspopup.message"), skin, messageLabelName);
        // Five separate objects share the same iconRateUs drawable, the same starColor and the
        // same 68, 68 values.
        e star1 = new e(skin.f("iconRateUs"));
        e star2 = new e(skin.f("iconRateUs"));
        e star3 = new e(skin.f("iconRateUs"));
        e star4 = new e(skin.f("iconRateUs"));
        e star5 = new e(skin.f("iconRateUs"));
        star1.a(starColor);
        star2.a(starColor);
        star3.a(starColor);
        star4.a(starColor);
        star5.a(starColor);

        star1.c(68 * 1.0f, 68 * 1.0f);
        star2.c(68 * 1.0f, 68 * 1.0f);
        star3.c(68 * 1.0f, 68 * 1.0f);
        star4.c(68 * 1.0f, 68 * 1.0f);
        star5.c(68 * 1.0f, 68 * 1.0f);

        o okButton = new o(textBundle.get("rateuspopup.yes"), skin, okButtonType);
        o cancelButton = new o(textBundle.get("rateuspopup.no"), skin, cancelButtonType);

        okButton.c(225 * 1.0f, 80 * 1.0f);
        cancelButton.c(225 * 1.0f, 80 * 1.0f);

        // The forwarding handler is registered before the caller's onConfirm, and the same order
        // is used for the cancel button; ExitPopup registers them the other way round.
        okButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onConfirm();
            }
        });
        okButton.a(onConfirm);
        cancelButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onCancel();
            }
        });
        cancelButton.a(onCancel);

        n starLayer = new n();
        starLayer.e(star1).a(star1.n(), star1.o()).e(3 * 1.0f);
        starLayer.e(star2).a(star2.n(), star2.o()).e(3 * 1.0f);
        starLayer.e(star3).a(star3.n(), star3.o()).e(3 * 1.0f);
        starLayer.e(star4).a(star4.n(), star4.o()).e(3 * 1.0f);
        starLayer.e(star5).a(star5.n(), star5.o()).e(3 * 1.0f);

        n buttonLayer = new n();
        buttonLayer.e(okButton).a(okButton.n(), okButton.o()).i(9 * 1.0f);
        buttonLayer.e(cancelButton).a(cancelButton.n(), cancelButton.o()).g(9 * 1.0f);

        e(titleLabel);
        this.X();
        this.V().b(42 * 1.0f);
        this.X();
        e(messageLabel);
        this.X();
        this.V().b(38 * 1.0f);
        this.X();
        e(starLayer);
        this.X();
        this.V().b(52 * 1.0f);
        this.X();
        e(buttonLayer);
        e(O());
    }
}
