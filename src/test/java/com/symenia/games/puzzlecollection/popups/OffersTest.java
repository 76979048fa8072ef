/*
 * Checks the offer that the level-complete popup's Next shows at set counts of completed levels.
 * completeLevel seeds games_count, starts the app and solves one level, so the seeded count plus
 * one decides which offer appears. next() taps Next, and nextLevel() moves past the offer to the
 * following level and rebinds screen. The tests then check the popup, the HUD offer it leaves
 * behind, the prices shown and what a purchase grants.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.PurchaseButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offers the level-complete popup's Next brings, each at its completed-level count. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends PopupsApp {

	/**
	 * Prefix of the store product ids; IAP + "welcomediscount" names the product passed to
	 * Play.store.markPaid.
	 */
	static final String IAP = "com.symenia.games.puzzlecollection.iap.";

	/** Starts with this many levels completed before, then solves one more. */
	void completeLevel(int completedBefore) throws Exception {
		// games_count holds the levels completed before, so 9 makes the level solved here the
		// tenth.
		prefs().edit().putBoolean("migrate_new_save_data", true).putInt("games_count", completedBefore).commit();
		start();
		solveFirstLevel();
		// Time runs so the level-complete popup is up before next() taps its button.
		Play.run(3);
	}

	void next() throws Exception {
		tap(button(popup("levelCompletePopup"), "button_levelcomplete_popup_next_light"));
	}

	/** Next past the offers to the next level's screen. */
	void nextLevel() throws Exception {
		next();
		Play.run(2);
		// The screen must be a new instance, which shows Next left the finished level. The field
		// then follows the new screen so text() and later taps use it.
		assertTrue(game.getScreen() != screen);
		screen = (GameScreen) game.getScreen();
	}

	String text(String name) throws Exception {
		// Reads a private LevelScreen field by name and returns its text.
		return ((h) field(screen, LevelScreen.class, name)).getText().toString();
	}

	@Test
	public void theTenthLevelBringsTheWelcomeOfferWhoseHudButtonCountsDownAndSellsHintsWithoutAds() throws Exception {
		// nine levels completed before
		completeLevel(9);
		int hints = game.settings.getHints();
		next();
		b_2 welcome = popup("welcomeDiscountPopup");
		assertTrue(welcome.hasParent());
		assertTrue(contains(welcome, "$2.49"));
		// The countdown is matched only up to "59:5", so the few seconds that pass during the test
		// still match.
		assertTrue(contains(welcome, "59:5"));
		tap(find(welcome, game.localizer.get("welcomediscountpopup.nobutton")));
		nextLevel();
		// the next level's HUD offers it on, counting down the hour
		assertTrue(game.levelSelector.isWelcomeDiscountActive());
		Actor offer = (Actor) field(screen, LevelScreen.class, "welcomeDiscountTable");
		assertTrue(offer.hasParent());
		assertTrue(text("welcomeDiscountTimeLabel").startsWith("59:5"));
		// The first CloseButton inside the HUD offer reopens the welcome popup.
		tap(first(offer, CloseButton.class));
		welcome = popup("welcomeDiscountPopup");
		assertTrue(welcome.hasParent());
		// With the product marked paid, tapping the price buys it. That grants 50 hints, disables
		// ads, ends the offer and removes both the HUD table and the popup.
		Play.store.markPaid(IAP + "welcomediscount");
		tap(find(welcome, "$2.49"));
		Play.run(1);
		assertEquals(hints + 50, new GameSave().getHints());
		assertTrue(game.adHandler.disabled);
		assertFalse(game.levelSelector.isWelcomeDiscountActive());
		assertFalse(game.stage.getActors().contains(offer, true));
		assertFalse(welcome.hasParent());
	}

	@Test
	public void level201StartsHappyHourWithAHudSaleButtonThatOpensTheDiscountedShop() throws Exception {
		// 200 levels completed before
		completeLevel(200);
		next();
		b_2 happyHour = popup("happyHourPopup");
		assertTrue(happyHour.hasParent());
		assertTrue(game.levelSelector.isHappyHourActive());
		// Happy hour counts down from three hours, so the label starts at 02:59:5x.
		assertTrue(contains(happyHour, "02:59:5"));
		tap(find(happyHour, game.localizer.get("happyhourpopup.cancelbutton")));
		nextLevel();
		b_2 sale = (b_2) field(screen, LevelScreen.class, "happyHourTable");
		assertTrue(sale.hasParent());
		assertTrue(text("happyHourTimeLabel").startsWith("02:59:5"));
		// The sale table's CloseButton opens the happy-hour shop. Its first purchase button shows
		// $1.49, and the regular $0.99 price is absent.
		tap(first(sale, CloseButton.class));
		b_2 shop = popup("happyHourPurchaseHintsPopup");
		assertTrue(shop.hasParent());
		// the happy-hour products, the regular ones left out
		assertTrue(contains(first(shop, PurchaseButton.class), "$1.49"));
		assertFalse(contains(shop, "$0.99"));
	}

	@Test
	public void level51OffersVipAtTheVipPriceAndARefusedPurchaseGrantsNothing() throws Exception {
		// 50 levels completed before; the store lists products cheaper than VIP first
		completeLevel(50);
		int hints = game.settings.getHints();
		next();
		b_2 vip = popup("vipPopup");
		assertTrue(vip.hasParent());
		// the VIP product's price, not the cheapest product's
		String buy = game.localizer.format("vipopup.yes", "$4.99");
		assertTrue(contains(vip, buy));
		// The VIP product was never marked paid, so the purchase is refused. The popup closes back
		// to the level-complete popup, and hints, the purchased flag and ads stay unchanged.
		tap(find(vip, buy));
		Play.run(1);
		assertFalse(vip.hasParent());
		assertTrue(popup("levelCompletePopup").hasParent());
		assertEquals(hints, game.settings.getHints());
		assertFalse(new GameSave().hasPurchasedHints());
		assertFalse(game.adHandler.disabled);
	}

	@Test
	public void level20AsksForARatingWhichOpensTheStoreAndIsSaved() throws Exception {
		// 19 levels completed before, never rated
		completeLevel(19);
		next();
		b_2 rate = popup("rateUsPopup");
		assertTrue(rate.hasParent());
		tap(find(rate, game.localizer.get("rateuspopup.yes")));
		// The yes button starts an ACTION_VIEW intent whose data is a store details URI, read from
		// the Robolectric shadow of the activity.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details"));
		// saved with the next flush, here the level's end
		nextLevel();
		assertTrue(new GameSave().isRated());
	}
}
