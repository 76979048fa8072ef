/*
 * Builds a themed popup asking whether to spend a hint, showing the hint icon with a count beside
 * it and three buttons: yes, more hints and no. The theme selects the title, count and button
 * styles plus the icon colour. Each button calls its matching UseHintListener method; yes and more
 * hints also carry the caller's confirm listener, and no carries the cancel listener. The count
 * reads "x0" until setHintCount is called, so the owner must call it to show the real number.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.graphics.Color;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class UseHintPopup extends com.badlogic.gdx.f.a.b.s
{
    /**
     * One callback per button; the popup itself only forwards the click.
     */
    public interface UseHintListener
    {
        void onYes();

        void onMoreHints();

        void onNo();
    }

    /**
     * Kept as a field so setHintCount can rewrite the count after construction.
     */
    com.badlogic.gdx.f.a.b.h hintCountText;

    public UseHintPopup(final com.badlogic.gdx.f.a.b.m atlas, final ColorTheme colorTheme, final TextBundle textBundle, com.badlogic.gdx.f.a.c.e confirmListener, com.badlogic.gdx.f.a.c.e cancelListener, final UseHintListener listener)
    {
        // The light theme gets "popup_light"; any other value gets "popup_dark".
        super("", atlas, colorTheme == ColorTheme.light ? "popup_light" : "popup_dark");
        // At 1 the popup is 600 by 432, each button 150 by 78 and the hint icon 58 by 56.
        float scale = 1f;
        c(600 * scale, 432 * scale);
        e(true);
        d(false);
        f(false);
        h(false);
        String titleStyle = "";
        String messageStyle = "";
        Color vignetteColor = null;
        String confirmButtonStyle = "";
        String cancelButtonStyle = "";
        // The styles start as empty strings and the colour as null, and a theme matching neither
        // case keeps those values.
        switch (colorTheme)
        {
            case light:
                titleStyle = "label_usehint_popup_title_light";
                messageStyle = "label_usehint_popup_hints_light";
                vignetteColor = GameConfig.hintIconLightColor;
                confirmButtonStyle = "button_popup_ok_light";
                cancelButtonStyle = "button_popup_cancel_light";
                break;
            case dark:
                titleStyle = "label_usehint_popup_title_dark";
                messageStyle = "label_usehint_popup_hints_dark";
                vignetteColor = GameConfig.hintIconDarkColor;
                confirmButtonStyle = "button_popup_ok_dark";
                cancelButtonStyle = "button_popup_cancel_dark";
                break;
        }
        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("usehintpopup.title"), atlas, titleStyle);

        com.badlogic.gdx.f.a.b.e hintIcon = new com.badlogic.gdx.f.a.b.e(atlas.f("hudIconHint"));
        hintIcon.a(vignetteColor);
        hintIcon.c(58 * scale, 56 * scale);

        // Placeholder count shown until setHintCount replaces it.
        hintCountText = new com.badlogic.gdx.f.a.b.h("x0", atlas, messageStyle);

        com.badlogic.gdx.f.a.b.o yesButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("usehintpopup.yes"),atlas,confirmButtonStyle);
        com.badlogic.gdx.f.a.b.o moreHintsButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("usehintpopup.morehints"),atlas,cancelButtonStyle);
        com.badlogic.gdx.f.a.b.o noButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("usehintpopup.no"),atlas, cancelButtonStyle);
        yesButton.a(confirmListener);
        // More hints is grouped with yes under confirmListener, not with cancelListener.
        moreHintsButton.a(confirmListener);
        noButton.a(cancelListener);

        yesButton.c(150 * scale, 78 * scale);
        moreHintsButton.c(150 * scale, 78 * scale);
        noButton.c(150 * scale, 78 * scale);

        yesButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onYes();
            }
        });
        moreHintsButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onMoreHints();
            }
        });
        noButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onNo();
            }
        });

        com.badlogic.gdx.f.a.b.n hintTable = new com.badlogic.gdx.f.a.b.n();
        hintTable.e(hintIcon).a(hintIcon.n(), hintIcon.o());
        hintTable.e(hintCountText);

        com.badlogic.gdx.f.a.b.n buttonsTable = new com.badlogic.gdx.f.a.b.n();
        buttonsTable.e(yesButton).a(yesButton.n(), yesButton.o());
        buttonsTable.e(moreHintsButton).a(moreHintsButton.n(), moreHintsButton.o()).g(5 * scale).i(5 * scale);
        buttonsTable.e(noButton).a(noButton.n(), noButton.o());

        e(titleLabel);
        X();
        V().b(60 * scale);
        X();
        e(hintTable);
        X();
        V().b(80 * scale);
        X();
        e(buttonsTable);
    }

    /**
     * Writes "x" followed by the number, e.g. 3 gives "x3". There is no range check, so -1 gives
     * "x-1".
     */
    public void setHintCount(int count)
    {
        hintCountText.a("x" + count);
    }
}
