/*
 * Builds a themed popup with a title, a message, a countdown row and cancel and OK buttons, and
 * counts the countdown down on every frame. The constructor picks style names from the theme and
 * lays out the rows. It also gives each button both the caller's click listener and a handler that
 * forwards to a HappyHourListener. The per-frame method subtracts delta from timeLeft and rewrites
 * the timer label each time. It fires onTimeUp the first time the value drops below zero, so
 * setTimeLeft should be called before the popup starts updating.
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.time.TimeFormatter;

public class HappyHourPopup extends com.badlogic.gdx.f.a.b.s {

    /**
     * Remaining time, reduced by each frame's delta and set to zero at the moment it first goes
     * negative.
     */
    float timeLeft;
    TimeFormatter timeFormatter;
    com.badlogic.gdx.f.a.b.h timerLabel;
    /**
     * Guards onTimeUp so it fires at most once for this instance.
     */
    boolean expired;
    /**
     * Shared by both button handlers and the countdown, so it must be non-null before any click or
     * frame.
     */
    HappyHourListener listener;
    com.badlogic.gdx.f.a.b.o okButton;

    public HappyHourPopup(com.badlogic.gdx.f.a.b.m skin, ColorTheme theme, TextBundle textBundle, GameConfig.GameType gameType, com.badlogic.gdx.f.a.c.e okListener, com.badlogic.gdx.f.a.c.e cancelListener, HappyHourListener happyHourListener) {
        super("", skin, (theme==ColorTheme.light)?"popup_light":"popup_dark");
        e(true);
        d(false);
        f(false);

        h(false);

        listener = happyHourListener;
        timeFormatter = new TimeFormatter();

        // The three style names stay null unless theme is light or dark.
        String messageStyle = null;
        String okButtonStyle = null;
        String cancelButtonStyle = null;
        switch (theme) {
        case light:
            messageStyle = "label_happy_hour_message_light";
            okButtonStyle = "button_popup_ok_light";
            cancelButtonStyle = "button_popup_cancel_light";
            break;
        case dark:
            messageStyle = "label_happy_hour_message_dark";
            okButtonStyle = "button_popup_ok_dark";
            cancelButtonStyle = "button_popup_cancel_dark";
            break;
        }

        // Create the title label
        com.badlogic.gdx.f.a.b.h.a_2 labelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
        // The title colours come from GameConfig.themePalettes looked up by gameType.name(), so
        // every game type shown here needs an entry in that map.
        labelStyle.c = af().a(af().f("sale_title_label"), GameConfig.themePalettes.get(gameType.name()).titleBackgroundColor);
        labelStyle.a = af().a("font_large");
        labelStyle.b = GameConfig.themePalettes.get(gameType.name()).titleFontColor;

        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("happyhourpopup.title"), labelStyle);
        titleLabel.e(90f);
        titleLabel.d(1);

        // Create the message
        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("happyhourpopup.message"), af(), messageStyle);
        messageLabel.c(true);
        messageLabel.d(500f);
        messageLabel.d(1);

        // Create the timer label
        timerLabel = new com.badlogic.gdx.f.a.b.h(timeFormatter.format(10800000L), af(), messageStyle);
        timerLabel.d(timerLabel.N());
        timerLabel.d(1);

        com.badlogic.gdx.f.a.b.e clockIcon = new com.badlogic.gdx.f.a.b.e(af().f("icon_clock"));
        clockIcon.c(40f, 40f);
        clockIcon.a(messageLabel.E().b);

        // Create the buttons
        com.badlogic.gdx.f.a.b.o cancelButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("happyhourpopup.cancelbutton"), af(), cancelButtonStyle);
        cancelButton.c(240f, 85f);

        okButton = new com.badlogic.gdx.f.a.b.o(textBundle.get("happyhourpopup.okbutton"), af(), okButtonStyle);
        okButton.c(240f, 85f);

        // Each button ends up with two listeners: the caller's, and one that calls the matching
        // HappyHourListener method.
        cancelButton.a(cancelListener);
        okButton.a(okListener);

        cancelButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                listener.onCancel();
            }
        });

        okButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                listener.onConfirm();
            }
        });

        com.badlogic.gdx.f.a.b.e timerLine1 = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));
        com.badlogic.gdx.f.a.b.e timerLine2 = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));

        timerLine1.c(100f, 2f);
        timerLine2.c(100f, 2f);

        timerLine1.a(timerLabel.E().b);
        timerLine2.a(timerLabel.E().b);

        // Create the table for the timer
        com.badlogic.gdx.f.a.b.n timerTable = new com.badlogic.gdx.f.a.b.n();
        timerTable.e(timerLine1).a(timerLine1.n(), timerLine1.o());
        timerTable.e(timerLabel).a(timerLabel.n()).g(10f).i(10f).e();
        timerTable.e(timerLine2).a(timerLine2.n(), timerLine2.o());

        // Create the table for the buttons
        com.badlogic.gdx.f.a.b.n buttonsTable = new com.badlogic.gdx.f.a.b.n();
        buttonsTable.e(cancelButton).a(cancelButton.n(), cancelButton.o()).i(20f);
        buttonsTable.e(okButton).a(okButton.n(), okButton.o()).g(20f);

        e(titleLabel).b(titleLabel.o()).a(titleLabel.n()).f(20f).h(10f);
        X().e(20f);
        e(messageLabel);
        X().e(20f);
        e(timerTable);
        X().e(20f);
        e(buttonsTable);

        c(600f, O());

        titleLabel.d(n()+90);
        f(titleLabel).a(titleLabel.n());
        f(messageLabel).a(n());
        f(timerTable).a(n());
        f(buttonsTable).a(n());
    }

    /**
     * Uses the same units as the delta subtracted each frame. Without this call timeLeft is zero,
     * and the first frame makes it negative and fires onTimeUp.
     */
    public void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        timeLeft -= delta;
        // Only the first frame below zero gets past the expired check. That frame zeroes timeLeft
        // and calls onTimeUp.
        if (timeLeft < 0 && !expired) {
            timeLeft = 0;
            listener.onTimeUp();
            expired = true;
        }

        // Scales by 1000 and adds 1000. So 0.4 left gives format(1400), and 0 gives format(1000).
        timerLabel.a(timeFormatter.format((long) ((timeLeft * 1000) + 1000)));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // Only delegates to the superclass.
        super.a(batch, parentAlpha);
    }

    /**
     * onConfirm and onCancel come from the OK and cancel buttons; onTimeUp comes from the
     * countdown.
     */
    public interface HappyHourListener {
        void onConfirm();
        void onCancel();
        void onTimeUp();
    }
}
