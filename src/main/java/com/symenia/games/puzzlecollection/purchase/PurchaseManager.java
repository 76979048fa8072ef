/*
 * Connects the game to an in-app store and keeps a price-sorted product list, which starts from
 * the copy cached in settings. Once store setup finishes, it requests fresh products and, on
 * Android, consumes each owned purchase and credits hints by product id. purchase() hands a single
 * buy to the store, or reports success at once when no store was given.
 */
package com.symenia.games.puzzlecollection.purchase;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.j;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.iap.IAPManager;
import com.symenia.iap.ProductGO;
import com.symenia.iap.ProductsListener;
import com.symenia.iap.PurchaseDataGO;
import com.symenia.iap.PurchaseListener;
import com.symenia.iap.SetupListener;

import java.util.Comparator;

public class PurchaseManager {
	/**
	 * These ids are the ones requested from the store; the grant chain in the constructor compares
	 * against the same strings to credit them.
	 */
	private static final Array<String> productIds = new Array<String>() {{add("com.symenia.games.puzzlecollection.iap.vip"); add("com.symenia.games.puzzlecollection.iap.5hints");
	add("com.symenia.games.puzzlecollection.iap.12hints");
	add("com.symenia.games.puzzlecollection.iap.30hints");
	add("com.symenia.games.puzzlecollection.iap.100hints");
	add("com.symenia.games.puzzlecollection.iap.250hints");
	add("com.symenia.games.puzzlecollection.iap.welcomediscount");
	add("com.symenia.games.puzzlecollection.iap.happyhour.12hints");
	add("com.symenia.games.puzzlecollection.iap.happyhour.30hints");
	add("com.symenia.games.puzzlecollection.iap.happyhour.100hints");
	add("com.symenia.games.puzzlecollection.iap.happyhour.250hints");
	}};
	PuzzleGame game;
	IAPManager store;
	public Array<ProductGO> products;
	j buffer;
	public PurchaseManager(final PuzzleGame game, IAPManager store) {
		this.game = game;
		this.store = store;
		this.buffer = new j();
		
		// Starting from the cached list gives products content before, or without, a store reply;
		// a null from settings becomes an empty array.
		products = game.settings.getIapData();
		if(products == null)
			products = new Array<ProductGO>();
		
		if(this.store != null) {
			this.store.setup(new SetupListener() {
				
				@Override
				public void onSetupFinished() {
					PurchaseManager.this.store.requestProducts(productIds, new ProductsListener() {
						
						@Override
						public void onProductsLoaded(Array<ProductGO> products) {
							// The callback parameter shadows the field, hence the qualified name;
							// the array is cleared and refilled in place, so code already holding
							// this public array sees the new list.
							PurchaseManager.this.products.clear();
							PurchaseManager.this.products.addAll(products);
							PurchaseManager.this.products.sort(new Comparator() {
								@Override
								public int compare(Object o1, Object o2) {
									return compareByPrice((ProductGO) o1, (ProductGO) o2);
								}
								public int compareByPrice(ProductGO o1, ProductGO o2) {
									// Sorts ascending by price_amount_micros; for example, items
									// at 990000 and 4990000 micros end up cheapest first.
									if (o1.price_amount_micros > o2.price_amount_micros) {
							            return 1;
							        } else if (o1.price_amount_micros < o2.price_amount_micros) {
							            return -1;
							        } else {
							            return 0;
							        }
								}
							});
							game.settings.setIapData(PurchaseManager.this.products);
						}
						
						// On product or setup failure nothing changes, so the cached list stays in
						// use.
						@Override
						public void onProductsFailed() {}
					});
					if(Gdx.app.getType() == ApplicationType.Android) {
						Array<PurchaseDataGO> purchases = PurchaseManager.this.store.getPurchases();
						if(purchases != null) {
							for(int i = 0; i < purchases.size; i++) {
								// Hints are credited only when consumePurchase returns true; an id
								// with no matching branch is still consumed but grants nothing.
								if(PurchaseManager.this.store.consumePurchase(purchases.get(i))) {
									String id = purchases.get(i).productId;
									if(id.equals("com.symenia.games.puzzlecollection.iap.5hints")) {
										grantHints(5);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.12hints")) {
										grantHints(12);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.30hints")) {
										grantHints(30);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.100hints")) {
										grantHints(100);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.250hints")) {
										grantHints(250);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.vip")) {
										// vip grants 5 and welcomediscount grants 50, while each
										// happyhour id grants the same count as its plain
										// counterpart.
										grantHints(5);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.welcomediscount")) {
										grantHints(50);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.happyhour.12hints")) {
										grantHints(12);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.happyhour.30hints")) {
										grantHints(30);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.happyhour.100hints")) {
										grantHints(100);
									} else if(id.equals("com.symenia.games.puzzlecollection.iap.happyhour.250hints")) {
										grantHints(250);
									}
								}
							}
						}
					}
				}
				
				@Override
				public void onSetupFailed() {}
			});
		}
	}
	
	private void grantHints(int numHints) {
		game.settings.addPurchasedHints(numHints);
	}
	
	public void purchase(String productId, PurchaseListener listener) {
		// With no store, listener.onSuccess runs at once with the requested id, and no store call
		// is made.
		if(store != null)
			store.purchase(productId, listener);
		else
			listener.onSuccess(productId);
	}
}
