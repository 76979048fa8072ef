/*
 * Checks buying hints from the title's shop against the in-process billing store. Each test starts
 * the app at the title screen, takes the store handler from the activity and calls the shop's
 * purchase listener as a product button would. The first test leaves the product unpaid and
 * expects nothing to change. The second marks it paid first and expects hints added, ads turned
 * off and the purchase consumed.
 */
package com.symenia.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.popups.PurchaseHintsPopup2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchases from the title's hint shop, through PurchaseManager as PuzzleGame builds it and
 * the store AndroidLauncher binds.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String HINTS_12 = "com.symenia.games.puzzlecollection.iap.12hints";

	private AndroidLauncher activity;
	private PuzzleGame game;
	private AndroidPurchaseHandler store;

	@Before
	public void start() throws Exception {
		activity = TestApp.startToTitle();
		game = (PuzzleGame) Play.game(activity);
		store = TestApp.field(activity, "purchaseManager");
		// Every test depends on the billing service being bound when the activity started; this
		// assertion fails early if it was not.
		assertNotNull("the store is not bound", TestApp.field(store, "service"));
	}

	/** What a product's button in the hint shop does. */
	private void buy(String productId) throws Exception {
		// Both the dialog and its listener are private, so they are reached by reflection from the
		// current screen.
		PurchaseHintsPopup2.PurchaseListener shop = TestApp.field(TestApp.field(game.getScreen(), "hintsShopDialog"), "listener");
		shop.onPurchase(productId);
		// Half a second for the store's replies to be handled before the settings are read.
		Play.run(0.5f);
	}

	@Test
	public void theStoreRefusesAPurchaseAndNothingIsGranted() throws Exception {
		int hints = game.settings.getHints();
		buy(HINTS_12);

		assertEquals(hints, game.settings.getHints());
		assertFalse(game.settings.hasPurchasedHints());
		assertFalse(game.adHandler.disabled);
		assertFalse(game.adTimer.disabled);
		// The banner height expected while ads still show; it drops to 0 once they are removed.
		assertEquals(112.5f, game.adBannerHeight, 0);
	}

	@Test
	public void aPaidPurchaseGrantsItsHintsRemovesTheAdsAndIsConsumed() throws Exception {
		int hints = game.settings.getHints();
		// markPaid gives the product a token, so the store reports it as owned when it is bought.
		Play.store.markPaid(HINTS_12);
		buy(HINTS_12);

		assertEquals(hints + 12, game.settings.getHints());
		assertTrue(game.settings.hasPurchasedHints());
		assertTrue(game.adHandler.disabled);
		assertTrue(game.adTimer.disabled);
		assertEquals(0, game.adBannerHeight, 0);
		// Consumed: the store owns it no more, so buying it again is refused and grants nothing.
		assertEquals(0, store.getPurchases().size);
		// The store now answers item unavailable again, and hints stay at hints + 12.
		buy(HINTS_12);
		assertEquals(hints + 12, game.settings.getHints());
	}
}
