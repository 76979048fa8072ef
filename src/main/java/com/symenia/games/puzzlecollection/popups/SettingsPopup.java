/*
 * Builds a settings panel whose rows let the player toggle sound, sign in or out of the game
 * services, contact support, rate the game, reset progress and open the privacy policy. The
 * constructor creates and wires every widget. Close, reset and cloud clicks are handed to the
 * SettingsListener. Sound, contact, rate and services clicks act directly on the save, sound
 * player, analytics, mail sender and play services passed in. The sound, services and cloud rows
 * start out with their on look, so setToggleStates must run after construction to match the real
 * state. The services row also calls setServicesState itself after signing in or out.
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.cloudsave.SignInListener;
import com.symenia.games.puzzlecollection.analytics.AnalyticsTracker;
import com.symenia.games.puzzlecollection.cloud.CloudSync;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.services.PlayServicesSync;
import com.symenia.games.puzzlecollection.sound.SoundPlayer;
import com.symenia.games.puzzlecollection.support.SupportEmailSender;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.IconButton;

/**
 * Keeps every row widget and the paired on/off assets as fields, so the toggle methods can restyle
 * rows long after the constructor has finished.
 */
public class SettingsPopup extends com.badlogic.gdx.f.a.b.n
{
    /**
     * Callbacks for the clicks the popup does not handle itself; the close, reset and cloud
     * handlers do nothing beyond calling these.
     */
    public interface SettingsListener
    {
        void onClose();

        void onReset();

        void onCloud();
    }

    /**
     * Multiplier applied to every size and gap below; at 1 the panel is 720 wide and each row
     * button 600 by 105.
     */
    float scale;
    /**
     * 50 × scale, used between the title, the row list, the close button and the final padding.
     */
    float sectionGap;
    /**
     * 12 × scale, passed after every row button in the list.
     */
    float smallGap;
    /**
     * Each on/off text pair is looked up once in the constructor, so a toggle only swaps strings
     * and makes no further bundle lookups.
     */
    String soundOnText;
    String soundOffText;
    String loggedOnText;
    String loggedOffText;
    String cloudLoggedOnText;
    String cloudLoggedOffText;
    /**
     * The sound row is the only row whose icon image changes with its state; the services and
     * cloud icons keep their image and only change colour.
     */
    com.badlogic.gdx.f.a.c.g soundOnRegion;
    com.badlogic.gdx.f.a.c.g soundOffRegion;
    /**
     * Shared by the sound, services and cloud rows; the on or off button sprite and label style
     * are always applied together with the matching text.
     */
    IconButton.Style buttonOnSprite;
    IconButton.Style buttonOffSprite;
    com.badlogic.gdx.f.a.b.h.a_2 labelOnStyle;
    com.badlogic.gdx.f.a.b.h.a_2 labelOffStyle;
    IconButton soundButton;
    IconButton contactButton;
    IconButton privacyButton;
    IconButton restoreButton;
    IconButton resetButton;
    IconButton servicesButton;
    IconButton cloudButton;
    IconButton rateButton;
    /**
     * Per-row icons; contact, privacy, restore and rate get the fixed settingsIconColor in the
     * constructor, while sound, services and cloud are recoloured by the toggle methods.
     */
    com.badlogic.gdx.f.a.b.e soundLabel;
    com.badlogic.gdx.f.a.b.e contactLabel;
    com.badlogic.gdx.f.a.b.e privacyLabel;
    com.badlogic.gdx.f.a.b.e restoreLabel;
    com.badlogic.gdx.f.a.b.e resetLabel;
    com.badlogic.gdx.f.a.b.e servicesLabel;
    com.badlogic.gdx.f.a.b.e cloudLabel;
    com.badlogic.gdx.f.a.b.e rateLabel;
    /**
     * Per-row text labels; only the sound, services and cloud labels are rewritten and restyled
     * after construction.
     */
    com.badlogic.gdx.f.a.b.h soundText;
    com.badlogic.gdx.f.a.b.h contactText;
    com.badlogic.gdx.f.a.b.h privacyText;
    com.badlogic.gdx.f.a.b.h restoreText;
    com.badlogic.gdx.f.a.b.h resetText;
    com.badlogic.gdx.f.a.b.h servicesText;
    com.badlogic.gdx.f.a.b.h cloudText;
    com.badlogic.gdx.f.a.b.h rateText;

    /**
     * Each button, including the close button, also gets the caller's shared buttonListener, which
     * is attached before its own click handler. topPadding and bottomPadding only feed the last
     * padding value.
     */
    public SettingsPopup(final com.badlogic.gdx.f.a.b.m atlas, final TextBundle texts, final GameSave save, final SoundPlayer sounds, final PlayServicesSync playServices, final AnalyticsTracker analytics, final CloudSync cloudSync, final SupportEmailSender emailSender, float topPadding, float pageWidth, float bottomPadding, com.badlogic.gdx.f.a.c.e buttonListener, com.badlogic.gdx.f.a.c.e releaseListener, final SettingsListener listener)
    {
        a(atlas);
        a(atlas.f("expbar"));
        a(GameConfig.settingsPopupColor);
        // Fixed at 1, so every size below is used as written, e.g. 600 * scale stays 600.
        scale = 1f;

        c(720 * scale, BaseScreen.default_height);
        a(com.badlogic.gdx.f.a.i.enabled);

        sectionGap = 50 * scale;
        smallGap = 12 * scale;

        soundOnText = texts.get("settingspopup.soundon");
        soundOffText = texts.get("settingspopup.soundoff");

        loggedOnText = texts.get("settingspopup.loggedon");
        loggedOffText = texts.get("settingspopup.loggedoff");

        cloudLoggedOnText = texts.get("settingspopup.cloudloggedon");
        cloudLoggedOffText = texts.get("settingspopup.cloudloggedoff");

        soundOnRegion = atlas.f("settingsSoundOn");
        soundOffRegion = atlas.f("settingsSoundOff");

        buttonOnSprite = atlas.a("button_settings_on", IconButton.Style.class);
        buttonOffSprite = atlas.a("button_settings_off", IconButton.Style.class);
        labelOnStyle = atlas.a("label_settings_on", com.badlogic.gdx.f.a.b.h.a_2.class);
        labelOffStyle = atlas.a("label_settings_off", com.badlogic.gdx.f.a.b.h.a_2.class);

        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.title"), atlas, "label_settings_title");

        CloseButton closeButton = new CloseButton(atlas, "button_close");
        closeButton.c(112 * scale, 117 * scale);
        closeButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onClose();
            }
        });
        closeButton.a(buttonListener);

        // The sound, services and cloud buttons start with the on style, matching the on texts
        // given to their labels further down.
        soundButton = new IconButton(atlas, "button_settings_on");
        contactButton = new IconButton(atlas, "button_settings");
        privacyButton = new IconButton(atlas, "button_settings");
        restoreButton = new IconButton(atlas, "button_settings");
        // Reset has its own button style and, below, its own label style, so it never takes the
        // on/off sprites.
        resetButton = new IconButton(atlas, "button_settings_reset");
        servicesButton = new IconButton(atlas, "button_settings_on");
        cloudButton = new IconButton(atlas, "button_settings_on");
        rateButton = new IconButton(atlas, "button_settings");

        soundButton.a(buttonListener);
        contactButton.a(buttonListener);
        privacyButton.a(buttonListener);
        restoreButton.a(buttonListener);
        resetButton.a(buttonListener);
        servicesButton.a(buttonListener);
        cloudButton.a(buttonListener);
        rateButton.a(buttonListener);

        soundButton.c(600 * scale, 105 * scale);
        contactButton.c(600 * scale, 105 * scale);
        privacyButton.c(600 * scale, 105 * scale);
        restoreButton.c(600 * scale, 105 * scale);
        resetButton.c(600 * scale, 105 * scale);
        servicesButton.c(600 * scale, 105 * scale);
        cloudButton.c(600 * scale, 105 * scale);
        rateButton.c(600 * scale, 105 * scale);

        // Starts on the on region; only setSoundState and setToggleStates swap it for
        // soundOffRegion.
        soundLabel = new com.badlogic.gdx.f.a.b.e(soundOnRegion);
        contactLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsContact"));
        privacyLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsPrivacyPolicy"));
        restoreLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsRestore"));
        resetLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsReset"));
        servicesLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsServices"));
        cloudLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsCloud"));
        rateLabel = new com.badlogic.gdx.f.a.b.e(atlas.f("settingsRate"));

        // Each icon has its own size, e.g. sound 64 by 46 and reset 54 by 56, scaled like
        // everything else.
        soundLabel.c(64 * scale, 46 * scale);
        contactLabel.c(57 * scale, 46 * scale);
        privacyLabel.c(45 * scale, 50 * scale);
        restoreLabel.c(65 * scale, 50 * scale);
        resetLabel.c(54 * scale, 56 * scale);
        servicesLabel.c(64 * scale, 48 * scale);
        cloudLabel.c(57 * scale, 40 * scale);
        rateLabel.c(57 * scale, 50 * scale);

        // Only these four icons get a fixed colour here; the other icons take settingsOnColor or
        // settingsOffColor from the toggle methods.
        contactLabel.a(GameConfig.settingsIconColor);
        privacyLabel.a(GameConfig.settingsIconColor);
        restoreLabel.a(GameConfig.settingsIconColor);
        rateLabel.a(GameConfig.settingsIconColor);

        // The sound, services and cloud texts start on their on strings, so these rows read as on
        // until setToggleStates runs, whatever the saved state.
        soundText = new com.badlogic.gdx.f.a.b.h(soundOnText, atlas, "label_settings_on");
        contactText = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.contact"), atlas, "label_settings_btn");
        privacyText = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.policy"), atlas, "label_settings_btn");
        restoreText = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.restore"), atlas, "label_settings_btn");
        resetText = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.reset"), atlas, "label_settings_reset");
        servicesText = new com.badlogic.gdx.f.a.b.h(loggedOnText, atlas, "label_settings_on");
        cloudText = new com.badlogic.gdx.f.a.b.h(cloudLoggedOnText, atlas, "label_settings_btn");
        rateText = new com.badlogic.gdx.f.a.b.h(texts.get("settingspopup.rate"), atlas, "label_settings_btn");

        soundButton.e(soundLabel).a(soundLabel.n(), soundLabel.o());
        soundButton.e(soundText).h();
        contactButton.e(contactLabel).a(contactLabel.n(), contactLabel.o());
        contactButton.e(contactText).h();
        restoreButton.e(restoreLabel).a(restoreLabel.n(), restoreLabel.o());
        restoreButton.e(restoreText).h();
        resetButton.e(resetLabel).a(resetLabel.n(), resetLabel.o());
        resetButton.e(resetText).h();
        servicesButton.e(servicesLabel).a(servicesLabel.n(), servicesLabel.o());
        servicesButton.e(servicesText).h();
        cloudButton.e(cloudLabel).a(cloudLabel.n(), cloudLabel.o());
        cloudButton.e(cloudText).h();
        rateButton.e(rateLabel).a(rateLabel.n(), rateLabel.o());
        rateButton.e(rateText).h();
        privacyButton.e(privacyLabel).a(privacyLabel.n(), privacyLabel.o());
        privacyButton.e(privacyText).h();

        soundButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // The saved flag is flipped first and then read back for both the sound player and
                // the row, so all three agree. For example, true becomes false, sounds are
                // disabled, and the row shows soundOffText with the off sprite and region.
                save.setSoundOn(!save.isSoundOn());
                sounds.setEnabled(save.isSoundOn());
                setSoundState(save.isSoundOn());
            }
        });

        contactButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // Category and event names are resolved through texts.get using the
                // AnalyticsTracker keys, while label and value are sent as given. The event is
                // logged before the support mail is started.
                analytics.trackEvent(texts.get(AnalyticsTracker.settingsCategory), texts.get(AnalyticsTracker.contactEvent), AnalyticsTracker.defaultLabel, AnalyticsTracker.defaultValue);
                emailSender.sendSupportEmail();
            }
        });
        privacyButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // Passes a fixed policy address to h.f.a; unlike contact and rate, no analytics
                // event is sent.
                com.badlogic.gdx.h.f.a("http://www.studio.example/privacy_policy/privacy.htm");
            }
        });
        rateButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // The game is marked as rated as soon as the row is tapped, before the event is
                // tracked and the store address is passed on, whether or not the player goes on to
                // rate.
                save.setGameRated(true);
                analytics.trackEvent(texts.get(AnalyticsTracker.settingsCategory), texts.get(AnalyticsTracker.rateUsTitleEvent), AnalyticsTracker.defaultLabel, AnalyticsTracker.defaultValue);
                // The platform check picks the address: the iOS constant selects the first one,
                // and every other platform value selects the market one.
                if (com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a_3.iOS)
                {
                    com.badlogic.gdx.h.f.a("https://itunes.apple.com/us/app/puzzlerama/idYOUR_APP_ID");
                }
                else
                {
                    com.badlogic.gdx.h.f.a("market://details?id=YOUR_APP_ID");
                }
            }
        });
        resetButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // Reset, like cloud below, only forwards to the owner; nothing in the save or UI
                // is changed here.
                listener.onReset();
            }
        });
        cloudButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onCloud();
            }
        });
        servicesButton.a(new com.badlogic.gdx.f.a.c.e()
        {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                // If signed in, the player is signed out; once that succeeds the row refreshes and
                // auto-login is cleared. If not signed in, connect and wait for the callback.
                if (playServices.isSignedIn())
                {
                    // If signOut returns false, the row and the auto-login flag stay as they were.
                    // On success the row is re-read from isSignedIn() rather than forced to off.
                    if (playServices.signOut())
                    {
                        setServicesState(playServices.isSignedIn());
                        save.setGameServicesAutoLogin(false);
                    }
                }
                else
                {
                    // Only onSignedIn changes anything: it refreshes the row from isSignedIn(),
                    // turns auto-login on and starts syncProgress(true). Error and cancel leave
                    // the row and the flags untouched.
                    playServices.connect(new SignInListener()
                    {
                        @Override
                        public void onSignedIn()
                        {
                            setServicesState(playServices.isSignedIn());
                            save.setGameServicesAutoLogin(true);
                            cloudSync.syncProgress(true);
                        }

                        @Override
                        public void onSignInError()
                        {

                        }

                        @Override
                        public void onSignInCancelled()
                        {

                        }

                        @Override
                        public void onAchievementsLoaded()
                        {
                            // Achievements reported as loaded during this sign-in are passed on
                            // through updateAchievements.
                            playServices.updateAchievements();
                        }
                    });
                }
            }
        });

        // The row buttons go into their own table, and container is built around it and added to
        // the panel as one entry further down.
        com.badlogic.gdx.f.a.b.n table = new com.badlogic.gdx.f.a.b.n();
        com.badlogic.gdx.f.a.b.k container = new com.badlogic.gdx.f.a.b.k(table);
        container.b(true, false);

        // Row order is sound, contact, reset, services (except on iOS), rate, privacy; each row is
        // followed by smallGap.
        table.e(soundButton).a(soundButton.n(), soundButton.o()).e(smallGap);
        table.X();
        table.e(contactButton).a(contactButton.n(), contactButton.o()).e(smallGap);
        table.X();
        table.e(resetButton).a(resetButton.n(), resetButton.o()).e(smallGap);
        table.X();
        // The game services entry is not shown on iOS
        if (com.badlogic.gdx.h.a.c() != com.badlogic.gdx.a_2.a_3.iOS)
        {
            table.e(servicesButton).a(servicesButton.n(), servicesButton.o()).e(smallGap);
            table.X();
        }
        table.e(rateButton).a(rateButton.n(), rateButton.o()).e(smallGap);
        table.X();
        // Privacy is the last row, so no X() follows it.
        table.e(privacyButton).a(privacyButton.n(), privacyButton.o()).e(smallGap);

        // Panel sequence as built: sectionGap, the title at pageWidth, sectionGap, the row
        // container, sectionGap, the close button, sectionGap, then the padding value.
        V().b(sectionGap);
        X();
        e(titleLabel).f(pageWidth);
        X();
        V().b(sectionGap);
        X();
        e(container).h();
        X();
        V().b(sectionGap);
        X();
        e(closeButton).a(closeButton.n(), closeButton.o());
        X();
        V().b(sectionGap);
        X();
        // Only topPadding is multiplied by scale; with scale 1, topPadding 40 and bottomPadding 20
        // the value is 60.
        V().b(scale * topPadding + bottomPadding);
    }

    /**
     * Restyles the sound, services and cloud rows in one call, each from its own flag, with the
     * same steps as setSoundState and setServicesState plus the cloud row. It is needed after
     * construction because those rows start with their on look.
     */
    public void setToggleStates(boolean soundOn, boolean servicesOn, boolean gameSaveOn)
    {
        if (soundOn)
        {
            soundButton.a(buttonOnSprite);
            soundLabel.a(soundOnRegion);
            soundLabel.a(GameConfig.settingsOnColor);
            soundText.a(labelOnStyle);
            soundText.a(soundOnText);
        }
        else
        {
            soundButton.a(buttonOffSprite);
            soundLabel.a(soundOffRegion);
            soundLabel.a(GameConfig.settingsOffColor);
            soundText.a(labelOffStyle);
            soundText.a(soundOffText);
        }
        // The services icon keeps its image; only its colour, the button sprite, the label style
        // and the text change.
        if (servicesOn)
        {
            servicesButton.a(buttonOnSprite);
            servicesLabel.a(GameConfig.settingsOnColor);
            servicesText.a(labelOnStyle);
            servicesText.a(loggedOnText);
        }
        else
        {
            servicesButton.a(buttonOffSprite);
            servicesLabel.a(GameConfig.settingsOffColor);
            servicesText.a(labelOffStyle);
            servicesText.a(loggedOffText);
        }
        // gameSaveOn drives the cloud row; false gives the off sprite, settingsOffColor, the off
        // label style and cloudLoggedOffText.
        if (gameSaveOn)
        {
            cloudButton.a(buttonOnSprite);
            cloudLabel.a(GameConfig.settingsOnColor);
            cloudText.a(labelOnStyle);
            cloudText.a(cloudLoggedOnText);
        }
        else
        {
            cloudButton.a(buttonOffSprite);
            cloudLabel.a(GameConfig.settingsOffColor);
            cloudText.a(labelOffStyle);
            cloudText.a(cloudLoggedOffText);
        }
    }

    /**
     * Called only from the sound row's click handler, after the saved flag has already been
     * flipped.
     */
    private void setSoundState(boolean soundOn)
    {
        if (soundOn)
        {
            soundButton.a(buttonOnSprite);
            soundLabel.a(soundOnRegion);
            soundLabel.a(GameConfig.settingsOnColor);
            soundText.a(labelOnStyle);
            soundText.a(soundOnText);
        }
        else
        {
            soundButton.a(buttonOffSprite);
            soundLabel.a(soundOffRegion);
            soundLabel.a(GameConfig.settingsOffColor);
            soundText.a(labelOffStyle);
            soundText.a(soundOffText);
        }
    }

    /**
     * Also used by the services click handler, which passes isSignedIn() after a successful
     * sign-out or sign-in.
     */
    public void setServicesState(boolean servicesOn)
    {
        if (servicesOn)
        {
            servicesButton.a(buttonOnSprite);
            servicesLabel.a(GameConfig.settingsOnColor);
            servicesText.a(labelOnStyle);
            servicesText.a(loggedOnText);
        }
        else
        {
            servicesButton.a(buttonOffSprite);
            servicesLabel.a(GameConfig.settingsOffColor);
            servicesText.a(labelOffStyle);
            servicesText.a(loggedOffText);
        }
    }
}
