/*
 * Builds a themed popup listing the tutorial messages for one game type under a title, with a
 * single cancel button at the bottom. The theme picks the popup, label and button styles and the
 * vignette colour. The message keys come from GameConfig.tutorialKeys for the given game type, and
 * each key is resolved through the text bundle into one icon-and-message item. Tapping the button
 * runs both the caller's shared cancel listener and TutorialListener.onCancel.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.graphics.Color;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class TutorialPopup extends com.badlogic.gdx.f.a.b.s
{
    /**
     * The single callback, fired by the cancel button; the popup changes nothing else on cancel.
     */
    public interface TutorialListener
    {
        void onCancel();
    }

    public TutorialPopup(final com.badlogic.gdx.f.a.b.m atlas, final ColorTheme colorTheme, final TextBundle textBundle, final GameConfig.GameType gameType, com.badlogic.gdx.f.a.c.e cancelListener, final TutorialListener listener)
    {
        // Any theme other than light gets "popup_dark". A null colorTheme passes this check, but
        // the switch below then throws a NullPointerException.
        super("", atlas, colorTheme == ColorTheme.light ? "popup_light" : "popup_dark");

        d(600f);
        e(true);
        d(false);
        h(false);
        f(false);
        String titleStyle = null;
        String messageStyle = null;
        Color vignetteColor = null;
        String cancelStyle = null;
        // If colorTheme matches neither case, the style names and vignette colour stay null.
        switch (colorTheme)
        {
            case light:
                titleStyle = "label_tutorial_title_light";
                messageStyle = "label_tutorial_message_light";
                vignetteColor = GameConfig.tutorialVignetteLightColor;
                cancelStyle = "button_popup_cancel_light";
                break;
            case dark:
                titleStyle = "label_tutorial_title_dark";
                messageStyle = "label_tutorial_message_dark";
                vignetteColor = GameConfig.tutorialVignetteDarkColor;
                cancelStyle = "button_popup_cancel_dark";
                break;
        }
        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("tutorialpopup.title"), atlas, titleStyle);

        com.badlogic.gdx.f.a.b.n labelTable = new com.badlogic.gdx.f.a.b.n();
        labelTable.c(600f, 80f);
        labelTable.e(titleLabel);

        // The button reuses the quit popup's "no" text key.
        com.badlogic.gdx.f.a.b.o noButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("quitpopup.no"), atlas, cancelStyle);
        noButton.c(225f, 80f);

        com.badlogic.gdx.f.a.b.n buttonTable = new com.badlogic.gdx.f.a.b.n();
        buttonTable.e(noButton).a(noButton.n(),noButton.o());
        buttonTable.c(600f, 120f);

        noButton.a(cancelListener);
        noButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onCancel();
            }
        });

        com.badlogic.gdx.f.a.b.n vignetteTable = new com.badlogic.gdx.f.a.b.n();
        vignetteTable.d(600f);

        // A game type with no entry gives null, so no items are added and only the title and
        // button remain. Otherwise one item is added per key in array order, e.g. three keys give
        // three items.
        String[] texts = GameConfig.tutorialKeys.get(gameType);
        if (texts != null)
        {
            for (int i = 0; i < texts.length; i++)
            {
                String text = textBundle.get(texts[i]);
                // Each item gets its own vignette image, sized 16 by 16 and tinted with the
                // theme's vignette colour.
                com.badlogic.gdx.f.a.b.e vignette = new com.badlogic.gdx.f.a.b.e(atlas.f("vignette"));
                vignette.c(16f, 16f);
                vignette.a(vignetteColor);
                com.badlogic.gdx.f.a.b.h label = new com.badlogic.gdx.f.a.b.h(text, atlas, messageStyle);
                label.d(500f);
                label.c(true);
                label.d(8);

                com.badlogic.gdx.f.a.b.n vignetteItemTable = new com.badlogic.gdx.f.a.b.n();
                vignetteItemTable.d(600f);
                vignetteItemTable.e(vignette).a(vignette.n(), vignette.o()).e(10f);
                vignetteItemTable.e(label).a(label.n());

                vignetteTable.e(vignetteItemTable).e(10f);
                vignetteTable.X();
            }
        }

        vignetteTable.e(vignetteTable.O());

        e(labelTable).a(labelTable.n(),labelTable.o());
        X();
        e(vignetteTable).a(vignetteTable.n(), vignetteTable.o());
        X();
        e(buttonTable).a(buttonTable.n(), buttonTable.o());
        e(O());
    }
}
