/*
 * Shows the player's hint count and a list of purchasable hint packs, one row per known product.
 * The constructor lays out the title, message, count row, the still empty slotsTable and a close
 * button. updateProducts later fills slotsTable once from the store's ProductGO list and keeps
 * amountLabel in step with the count, and addHints raises the count afterwards. Close clicks go to
 * PurchaseListener.onClose and price clicks go to onPurchase with that row's product id; both
 * kinds also run the shared closeListener.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.iap.ProductGO;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.PurchaseButton;

public class PurchaseHintsPopup2 extends n {

    /**
     * Callbacks into the purchase flow; onPurchase receives the productId of the row whose price
     * button was clicked.
     */
    public interface PurchaseListener {
        void onClose();

        void onPurchase(String productId);
    }

    PurchaseListener listener;
    com.badlogic.gdx.f.a.c.e closeListener;
    /**
     * Set to 1.0f in the constructor and never changed here, so every value multiplied by scale
     * equals its plain number, e.g. rowSpacing is 50.
     */
    float scale;
    com.badlogic.gdx.graphics.g2d.d glyphLayout;
    float rowSpacing;
    n slotsTable;
    /**
     * Wraps slotsTable; updateProducts passes it slotsTable.N() once the rows are built.
     */
    k scrollPane;
    h amountLabel;
    /**
     * Count shown in amountLabel as "x" plus this value; starts at 0, is replaced by
     * updateProducts and is increased by addHints.
     */
    int hints;
    /**
     * Starts false; updateProducts sets it on the first call with a non-null list, so the rows are
     * built only once.
     */
    boolean loaded;

    /**
     * Only products whose id equals one of these five get a row; rows follow the order of the
     * products list, not of this list.
     */
    final Array<String> hintProductIds = new Array<String>() {{
        add("com.symenia.games.puzzlecollection.iap.5hints");
        add("com.symenia.games.puzzlecollection.iap.12hints");
        add("com.symenia.games.puzzlecollection.iap.30hints");
        add("com.symenia.games.puzzlecollection.iap.100hints");
        add("com.symenia.games.puzzlecollection.iap.250hints");
    }};

    /**
     * closeListener is attached both to the close button and to every price button, so buying a
     * pack also runs it. paddingTop is used as given, while paddingBottom is multiplied by scale
     * before extraBottomHeight is added.
     */
    public PurchaseHintsPopup2(m skin, TextBundle textBundle, com.badlogic.gdx.f.a.c.e closeListener, float paddingBottom, float paddingTop, float extraBottomHeight, com.badlogic.gdx.f.a.c.e purchaseListener, PurchaseListener listener) {
        this.a(skin);
        this.listener = listener;
        this.closeListener = closeListener;
        this.a(skin.f("expbar"));
        this.a(GameConfig.swatch86);
        scale = 1.0f;

        this.c(720f, BaseScreen.default_height);

        glyphLayout = new com.badlogic.gdx.graphics.g2d.d();

        rowSpacing = 50 * scale;

        this.a(i.enabled);

        h titleLabel = new h(textBundle.get("purchasehintpopup.title"), skin, "label_purchase_hints_title");
        h messageLabel = new h(textBundle.get("purchasehintpopup.message"), skin, "label_purchase_hints_message");

        CloseButton closeButton = new CloseButton(skin, "button_close");
        closeButton.c(112 * scale, 117 * scale);
        closeButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(f event, float x, float y) {
                PurchaseHintsPopup2.this.listener.onClose();
            }
        });
        closeButton.a(closeListener);

        slotsTable = new n();
        scrollPane = new k(slotsTable);

        n amountRow = new n();
        e hintIcon = new e(skin.f("hudIconHint"));
        hintIcon.c(58 * scale, 56 * scale);
        hintIcon.a(GameConfig.swatch89);
        amountLabel = new h("x0", skin, "label_purchase_hints_amount");

        amountRow.e(hintIcon).a(hintIcon.n(), hintIcon.o());
        amountRow.e(amountLabel);

        this.V().b(rowSpacing);
        this.X();
        this.e(titleLabel).f(paddingTop);
        this.X();
        this.V().b(rowSpacing);
        this.X();
        this.e(messageLabel);
        this.X();
        this.V().b(rowSpacing);
        this.X();
        this.e(amountRow);
        this.X();
        this.V().b(rowSpacing);
        this.X();
        this.e(slotsTable).h();
        this.X();
        this.V().b(rowSpacing);
        this.X();
        this.e(closeButton).a(closeButton.n(), closeButton.o());
        this.X();
        this.V().b(rowSpacing);
        this.X();

        // E.g. paddingBottom 40 and extraBottomHeight 20 give 40 * 1.0 + 20 = 60.
        this.V().b(paddingBottom * scale + extraBottomHeight);
    }

    /**
     * Always stores hints and refreshes the label. Rows are built only on the first call with
     * non-null products, so later product lists are ignored, and a null list leaves the rows empty
     * until a later call supplies one.
     */
    public void updateProducts(Array<ProductGO> products, int hints) {
        this.hints = hints;
        amountLabel.a("x" + this.hints);
        if (!loaded && products != null) {
            loaded = true;
            slotsTable.e();
            // 192 * 1.0 * 0.8 = 153.6, the width each measured price is compared against.
            float buttonWidth = 192 * scale * 0.8f;
            final Array<PurchaseButton> buttons = new Array<PurchaseButton>();
            float minScale = 1;
            for (final ProductGO product : products) {
                // false makes Array.contains compare with equals rather than by reference, so an
                // equal id string from the store matches.
                if (hintProductIds.contains(product.productId,false)) {
                    n slotLayer = new n();
                    slotLayer.c(526 * scale, 96 * scale);
                    slotLayer.a(af().f("purchaseSlot"));
                    slotLayer.a(GameConfig.swatch91);
                    slotLayer.f(false);

                    e slotIcon = new e(af().f("hudIconHint"));
                    slotIcon.c(58 * scale, 56 * scale);
                    slotIcon.a(GameConfig.swatch92);

                    // the hint amount is the sum of the numbers in the product description
                    int slotAmount = 0;
                    // Splits on single spaces only; a word with punctuation such as "12," or
                    // "12hints" fails parseInt and adds nothing, as does a number too large for an
                    // int. So "Get 12 hints" gives 12, "5 + 2 bonus" gives 7 and a description
                    // with no number gives 0.
                    String[] words = product.description.split(" ");
                    for (int i = 0; i < words.length; i++) {
                        try {
                            slotAmount += Integer.parseInt(words[i]);
                        } catch (Exception e) {
                            // not a number
                        }
                    }

                    h slotLabel = new h("x" + slotAmount, af(), "label_purchase_hints_slots");

                    final PurchaseButton purchaseButton = new PurchaseButton(product.price, af(), "button_purchase");
                    purchaseButton.c(192 * scale, 96 * scale);

                    // find the font scale that lets the widest price fit its button
                    glyphLayout.a(purchaseButton.ag().E().a, purchaseButton.ai());
                    float labelWidth = glyphLayout.b;
                    // minScale starts at 1 and only falls, so prices that fit leave it alone; a
                    // measured width of 192 would give currentScale = 153.6 / 192 = 0.8.
                    if (labelWidth > buttonWidth) {
                        float currentScale = buttonWidth / labelWidth;
                        if (currentScale < minScale)
                            minScale = currentScale;
                    }

                    // Copied into a final local so the anonymous handler keeps this row's id after
                    // the loop moves on.
                    final String productId = product.productId;
                    purchaseButton.a(new com.badlogic.gdx.f.a.c.e() {
                        @Override
                        public void clicked(f event, float x, float y) {
                            listener.onPurchase(productId);
                        }
                    });
                    // Registered after the purchase handler, so the close handler is the second
                    // one on each price button.
                    purchaseButton.a(closeListener);

                    slotLayer.e(slotIcon).a(slotIcon.n(), slotIcon.o()).g(-25 * scale);
                    slotLayer.e(slotLabel);
                    slotLayer.V().h();
                    slotLayer.e(purchaseButton).a(purchaseButton.n(), purchaseButton.o()).i(-50 * scale);

                    slotsTable.e(slotLayer).a(slotLayer.n(), slotLayer.o()).g(-25 * scale);
                    slotsTable.X();
                    slotsTable.V().b(7 * scale);
                    slotsTable.X();

                    buttons.add(purchaseButton);
                }
            }

            // Applied after the loop because minScale is known only once every listed price has
            // been measured; every button gets the same value, the smallest ratio found.
            for (PurchaseButton pb : buttons)
                pb.ag().g(minScale);

            scrollPane.d(slotsTable.N());
        }
    }

    /**
     * Adds to the stored count and relabels; unlike updateProducts it leaves the rows untouched,
     * and a negative argument lowers the count.
     */
    public void addHints(int hints) {
        this.hints += hints;
        amountLabel.a("x" + this.hints);
    }
}
