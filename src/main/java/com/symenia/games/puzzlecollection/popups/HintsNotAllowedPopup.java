/*
 * Builds a fixed-size popup showing a title, a message and one dismiss button, with label and
 * button styles chosen from the theme. The button gets a handler that calls onDismiss on the
 * supplied HintsNotAllowedListener, and then the caller's cancelListener.
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class HintsNotAllowedPopup extends com.badlogic.gdx.f.a.b.s {

    public HintsNotAllowedPopup(com.badlogic.gdx.f.a.b.m skin, ColorTheme theme, TextBundle textBundle, com.badlogic.gdx.f.a.c.e cancelListener, HintsNotAllowedListener confirmListener) {
        super("", skin, (theme==ColorTheme.light)?"popup_light":"popup_dark");

        // Both sizes are multiplied by 1f, so the values passed on stay 600 and 432.
        float popupWidth = 600 * 1f;
        float popupHeight = 432 * 1f;

        c(popupWidth, popupHeight);
        e(true);
        d(false);
        f(false);

        h(false);

        // The style names start as empty strings and keep that value unless theme is light or
        // dark.
        String titleStyle = "";
        String messageStyle = "";
        String cancelButtonStyle = "";
        switch (theme) {
        case light:
            titleStyle = "label_nohintsallowed_popup_title_light";
            messageStyle = "label_nohintsallowed_popup_message_light";
            cancelButtonStyle = "button_popup_cancel_light";
            break;
        case dark:
            titleStyle = "label_nohintsallowed_popup_title_dark";
            messageStyle = "label_nohintsallowed_popup_message_dark";
            cancelButtonStyle = "button_popup_cancel_dark";
            break;
        }

        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("hintsnotallowedpopup.title"), skin, titleStyle);
        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("hintsnotallowedpopup.message"), skin, messageStyle);

        com.badlogic.gdx.f.a.b.o cancelButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("hintsnotallowedpopup.no"), skin, cancelButtonStyle);
        cancelButton.c(225*1f, 80*1f);
        // The anonymous handler captures confirmListener, so that listener must be non-null by the
        // time the button is clicked.
        cancelButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                confirmListener.onDismiss();
            }
        });
        cancelButton.a(cancelListener);

        // The title, message and button rows are separated by cells made through V() with 60
        // passed, each between row breaks.
        e(titleLabel);
        X();        V().b(60*1f);
        X();
        e(messageLabel);
        X();        V().b(60*1f);
        X();
        e(cancelButton).a(cancelButton.n(), cancelButton.o());
    }

    /**
     * Its single callback is fired from the button's click handler.
     */
    public interface HintsNotAllowedListener {
        void onDismiss();
    }
}
