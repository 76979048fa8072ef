/*
 * Builds a quit confirmation with a title and yes/no buttons, all styled by the given ColorTheme.
 * The constructor picks style names from the theme, reads its three strings from TextBundle under
 * the quitpopup keys, and registers two click handlers on each button: the caller-supplied one
 * first, then one that forwards to QuitListener. Everything happens in the constructor, so the
 * object is complete once it returns.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.glutils.q;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class ExitPopup extends s {

    /**
     * Callback pair the caller implements; onConfirm runs when the yes button is clicked and
     * onCancel when the no button is clicked.
     */
    public interface QuitListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * listener is final because the anonymous handlers below capture it; if it is null, clicking
     * either button throws NullPointerException inside the forwarding handler.
     */
    public ExitPopup(m skin, ColorTheme theme, TextBundle textBundle, com.badlogic.gdx.f.a.c.e onConfirm, com.badlogic.gdx.f.a.c.e onCancel, final QuitListener listener, q transition) {

        // The ternary sends every theme other than light to "popup_dark", while the switch below
        // sets names only for light and dark, so any further theme value would leave them null.
        super(
                "",
                skin,
                theme == ColorTheme.light ? "popup_light" : "popup_dark"
        );
        this.c(600 * 1.0f, 340 * 1.0f);
        e(true);
        d(false);
        h(false);
        f(false);

        String titleLabelName = null;
        String okButtonType = null;
        String cancelButtonType = null;
        switch (theme) {
            case light: {
                titleLabelName = "label_exit_popup_light";
                okButtonType = "button_popup_ok_light";
                cancelButtonType = "button_popup_cancel_light";
                break;
            }
            case dark: {
                titleLabelName = "label_exit_popup_dark";
                okButtonType = "button_popup_ok_dark";
                cancelButtonType = "button_popup_cancel_dark";
                break;
            }
        }

        h titleLabel = new h(textBundle.get("quitpopup.title"), skin, titleLabelName);
        o okButton = new o(textBundle.get("quitpopup.yes"), skin, okButtonType);
        o cancelButton = new o(textBundle.get("quitpopup.no"), skin, cancelButtonType);

        // The caller's handlers are registered before the forwarding ones, the reverse of
        // RateUsPopup and ResetProgressPopup.
        okButton.a(onConfirm);
        cancelButton.a(onCancel);

        okButton.c(225 * 1.0f, 80 * 1.0f);
        cancelButton.c(225 * 1.0f, 80 * 1.0f);

        okButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onConfirm();
            }
        });
        cancelButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                listener.onCancel();
            }
        });

        e(titleLabel).a(2);
        this.X();
        this.V().a(2).b(120 * 1.0f);
        this.X();
        e(okButton).a(okButton.n(), okButton.o()).i(9 * 1.0f);
        e(cancelButton).a(cancelButton.n(), cancelButton.o()).g(9 * 1.0f);
    }
}
