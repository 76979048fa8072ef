/*
 * Builds the same popup as CloudAlertPopup but with the cloudpopup.message3 text and an interface
 * named OkListener. The layout is a tinted cloud icon, a title, the message and an OK button. A
 * click on the button calls okListener.confirm().
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;

public class CloudPopup extends com.badlogic.gdx.f.a.b.s{

    public interface OkListener {
        void confirm();
    }

    public CloudPopup(com.badlogic.gdx.f.a.b.m stage, TextBundle texts, com.badlogic.gdx.f.a.c.e listener, final OkListener okListener){
        super("", stage,"popup_light");
        this.e(true);
        this.d(false);
        this.h(false);
        com.badlogic.gdx.f.a.b.e cloudIcon = new com.badlogic.gdx.f.a.b.e(af().f("iconCloud"));
        cloudIcon.a(GameConfig.swatch141);
        cloudIcon.c(100.0F, 70.0F);
        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(texts.get("cloudpopup.title"), af(),"label_cloud_title");
        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(texts.get("cloudpopup.message3"), af(),"label_cloud_message");
        messageLabel.c(true);
        messageLabel.d(500.0F);
        com.badlogic.gdx.f.a.b.o okButton = new com.badlogic.gdx.f.a.b.o(
                texts.get("cloudpopup.button"), af(),"button_popup_ok_light");
        okButton.c(215.0F, 77.0F);
        // The caller's listener is passed first, then the anonymous one that captures the final
        // okListener. A null okListener makes the click throw NullPointerException.
        okButton.a(listener);
        okButton.a(new com.badlogic.gdx.f.a.c.e(){
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                okListener.confirm();
            }
        });

        e(cloudIcon).a(cloudIcon.n(),  cloudIcon.o());
        e(titleLabel).e(20.0F);
        X();
        e(messageLabel).a(messageLabel.n()).a(2).e(20.0F);
        X();
        e(okButton).a(okButton.n(), okButton.o()).a(2).e(20.0F);

        // This call comes last, so O() is read after the icon, title, message and button have all
        // been added.
        c(600.0F, O());
    }

}
