/*
 * Builds a message-only cloud popup with a tinted cloud icon, a title and the cloudpopup.message1
 * text. It has no button and no callback, so the constructor takes no listener.
 */
package com.symenia.games.puzzlecollection.popups;

import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.text.TextBundle;

public class CloudInfoPopup extends com.badlogic.gdx.f.a.b.s{

    public CloudInfoPopup(com.badlogic.gdx.f.a.b.m stage, TextBundle texts){
        super("", stage,"popup_light");
        this.e(true);
        this.d(false);
        this.h(false);

        com.badlogic.gdx.f.a.b.e cloudIcon = new com.badlogic.gdx.f.a.b.e(af().f("iconCloud"));
        cloudIcon.a(GameConfig.swatch141);
        cloudIcon.c(100.0F, 70.0F);
        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(texts.get("cloudpopup.title"), af(),"label_cloud_title");
        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(texts.get("cloudpopup.message1"), af(),"label_cloud_message");
        messageLabel.c(true);
        messageLabel.d(500.0F);

        e(cloudIcon).a(cloudIcon.n(),  cloudIcon.o());
        e(titleLabel).e(20.0F);
        X();
        // As the last widget added here, the message gets no trailing e(20.0F) call, unlike the
        // variants that add a button after it.
        e(messageLabel).a(messageLabel.n()).a(2);

        c(600.0F, O());
    }

}
