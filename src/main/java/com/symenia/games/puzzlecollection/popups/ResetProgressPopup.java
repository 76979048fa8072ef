/*
 * Builds a confirmation for resetting progress: a title, a message and yes/no buttons, with 600
 * and 505 passed to c. Style names come from ColorTheme and strings from TextBundle under the
 * resetpopup keys. Each button gets the forwarder to ResetListener first and the caller's handler
 * second.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.f;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class ResetProgressPopup extends s {

    /**
     * Callback pair the caller implements; onConfirm follows the yes button and onCancel the no
     * button.
     */
    public interface ResetListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * listener is final for the anonymous handlers and is called directly on click, so a null one
     * throws NullPointerException there.
     */
    public ResetProgressPopup(m skin, ColorTheme theme, TextBundle textBundle, com.badlogic.gdx.f.a.c.e onConfirm, com.badlogic.gdx.f.a.c.e onCancel, final ResetListener listener) {
        // The ternary maps every theme but light to "popup_dark", which agrees with the switch
        // below only for light and dark.
        super(
                "",
                skin,
                theme == ColorTheme.light ? "popup_light" : "popup_dark"
        );
        this.c(600 * 1.0f, 505 * 1.0f);
        e(true);
        d(false);
        h(false);
        f(false);

        String titleLabelStyle = null;
        String messageLabelStyle = null;
        String okButtonStyle = null;
        String cancelButtonStyle = null;
        // Both branches give the same label style names; only the two button styles depend on the
        // theme. A theme outside light and dark leaves all four names null.
        switch (theme) {
            case light: {
                titleLabelStyle = "label_resetprogresspopup_title";
                messageLabelStyle = "label_resetprogresspopup_message";
                okButtonStyle = "button_popup_ok_light";
                cancelButtonStyle = "button_popup_cancel_light";
                break;
            }
            case dark: {
                titleLabelStyle = "label_resetprogresspopup_title";
                messageLabelStyle = "label_resetprogresspopup_message";
                okButtonStyle = "button_popup_ok_dark";
                cancelButtonStyle = "button_popup_cancel_dark";
                break;
            }
        }

        h titleLabel = new h(textBundle.get("resetpopup.title"), skin, titleLabelStyle);
        h messageLabel = new h(textBundle.get("resetpopup.message"), skin, messageLabelStyle);
        o okButton = new o(textBundle.get("resetpopup.yes"), skin, okButtonStyle);
        o cancelButton = new o(textBundle.get("resetpopup.no"), skin, cancelButtonStyle);

        okButton.c(225 * 1.0f, 80 * 1.0f);
        cancelButton.c(225 * 1.0f, 80 * 1.0f);

        // Forwarder first and caller handler second, so ResetListener is registered ahead of
        // onConfirm and, on the other button, ahead of onCancel.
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
        // Unlike RateUsPopup, nothing is added between the 38 and 52 entries, so they follow each
        // other directly before the button row.
        this.V().b(52 * 1.0f);
        this.X();
        e(buttonLayer);
    }
}
