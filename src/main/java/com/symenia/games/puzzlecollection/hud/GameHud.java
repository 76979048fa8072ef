/*
 * Builds the in-game top bar, a themed row of menu, undo, rank ribbon, refresh and hint controls,
 * each of which forwards its clicks to a HudListener. The theme string picks both the skin style
 * names and the colors from GameConfig.themePalettes. The ribbon shows a rank counter that starts
 * at the level number. The enable methods switch groups of buttons so the owner can block input.
 */
package com.symenia.games.puzzlecollection.hud;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.i;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;

public class GameHud extends n {
	HudListener listener;
	float scale;
	int rank;
	
	CloseButton menuButton;
	CloseButton undoButton;
	CloseButton refreshButton;
	CloseButton hintButton;
	h rankLabel;
	public GameHud(final PuzzleGame game, HudListener listener, String theme, int levelNumber, float loadingBannerHeight) {
		this.listener = listener;
		
		float height = BaseScreen.default_height;
		
		// scale is fixed at 1, so every scale product below equals its literal; for example, 720 *
		// scale is 720.
		scale = 1;
		c(720 * scale, 160 * scale + loadingBannerHeight);
		a(0, height - o());
		a(game.soundManager.skin.f("hudBackgroundRepeatX"));
		a(GameConfig.themePalettes.get(theme).hudColor);
		
		rank = levelNumber;
		
		// The same theme suffix goes on every button and label style below, so all HUD pieces
		// change together with the theme.
		menuButton = new CloseButton(game.soundManager.skin, "button_menu_"+theme);
		menuButton.c(scale*100,scale*102);
		menuButton.R().a(scale * 52, scale * 40);
		
		undoButton = new CloseButton(game.soundManager.skin, "button_undo_"+theme);
		undoButton.c(scale*100,scale*102);
		undoButton.R().a(scale * 74, scale * 80);
		
		refreshButton = new CloseButton(game.soundManager.skin, "button_refresh_"+theme);
		refreshButton.c(scale*100,scale*102);
		refreshButton.R().a(scale * 72,scale * 72);
		
		hintButton = new CloseButton(game.soundManager.skin, "button_hint_"+theme);
		hintButton.c(scale*100,scale*102);
		hintButton.R().a(scale * 56, scale * 56);
		
		n ribbon = new n();
		ribbon.a(game.soundManager.skin.f("hudRibbon"));
		ribbon.a(GameConfig.themePalettes.get(theme).ribbonColor);
		ribbon.c(scale * 146, scale * 204);

		h rankTitle = new h(game.localizer.get("hudribbon.rank"), game.soundManager.skin, "label_ribbon_title_"+theme);
		rankLabel = new h(""+rank, game.soundManager.skin, "label_ribbon_text_"+theme);
		
		ribbon.e(rankTitle);
		ribbon.X();
		ribbon.e(rankLabel);
		ribbon.X();
		ribbon.V().b(30*scale);
		
		ribbon.a(i.enabled);
		
		// Each handler reads GameHud.this.listener when the click happens and calls it only when
		// actor.o() returns 0; undo and refresh also play their sound through game.shop before
		// they notify.
		menuButton.a(new e() {
			@Override
			public void clicked(f actor, float x, float y) {
				if(actor.o() == 0)
					GameHud.this.listener.onMenuClick();
			}
		});
		menuButton.a(game.loadingOverlay);
		undoButton.a(new e() {
			@Override
			public void clicked(f actor, float x, float y) {
				if(actor.o() == 0) {
					game.shop.play(game.soundManager.undoSound);
					GameHud.this.listener.onUndoClick();
				}
			}
		});
		ribbon.a(new e() {
			@Override
			public void clicked(f actor, float x, float y) {
				if(actor.o() == 0)
					GameHud.this.listener.onRibbonClick();
			}
		});
		refreshButton.a(new e() {
			@Override
			public void clicked(f actor, float x, float y) {
				if(actor.o() == 0) {
					game.shop.play(game.soundManager.refreshSound);
					GameHud.this.listener.onRefreshClick();
				}
			}
		});
		hintButton.a(new e() {
			@Override
			public void clicked(f actor, float x, float y) {
				if(actor.o() == 0)
					GameHud.this.listener.onHintClick();
			}
		});
		hintButton.a(game.loadingOverlay);
		
		V().a(5).b(loadingBannerHeight);
		
		X();
		e(menuButton).a(menuButton.n(), menuButton.o()).h().j();
		e(undoButton).a(undoButton.n(), undoButton.o()).h().j();
		e(ribbon).a(ribbon.n(), ribbon.o()).h().j();
		e(refreshButton).a(refreshButton.n(), refreshButton.o()).h().j();
		e(hintButton).a(hintButton.n(), hintButton.o()).h().j();
	}
	
	public void refreshPlayerLevel() {
		// Adds exactly one per call, counting on from the levelNumber given at construction;
		// starting from level 12, two calls show 14.
		rank++;
		rankLabel.a(""+rank);
	}
	
	public void setMenuOpen() {
		undoButton.a(i.disabled);
		refreshButton.a(i.disabled);
		hintButton.a(i.disabled);
	}
	
	public void disableButtons() {
		// Unlike setMenuOpen(), this also covers the menu button, and setMenuClosed() never
		// re-enables it, so the menu button stays disabled until other code sets it again.
		undoButton.a(i.disabled);
		refreshButton.a(i.disabled);
		hintButton.a(i.disabled);
		menuButton.a(i.disabled);
	}
	
	public void setMenuClosed() {
		undoButton.a(i.enabled);
		refreshButton.a(i.enabled);
		hintButton.a(i.enabled);
	}

	/**
	 * One callback per control; the ribbon reports taps through onRibbonClick() although it is not
	 * a button.
	 */
	public static interface HudListener {
		public void onMenuClick();
		public void onUndoClick();
		public void onRibbonClick();
		public void onRefreshClick();
		public void onHintClick();
	}
}
