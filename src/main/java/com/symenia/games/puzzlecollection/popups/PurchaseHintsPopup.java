/*
 * Builds a full-height panel for buying hint packs. It holds a title, a message, a happy-hour
 * label, a row showing the player's hint count, a table of product slots and a close button.
 * showProducts refreshes the count and the remaining time. On its first call with a non-null
 * product list it builds one slot per product whose id is in allowedProductIds, then applies the
 * smallest fit factor found to every purchase button. The per-frame method counts timeLeft down
 * and fires onTimeUp once it reaches zero, unless closed is already set. The close button sets
 * closed too. Purchases are reported by product id through PurchaseHintsListener.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.utils.Array;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.PurchaseButton;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.time.TimeFormatter;
import com.symenia.iap.ProductGO;

public class PurchaseHintsPopup extends com.badlogic.gdx.f.a.b.n {

    com.badlogic.gdx.f.a.b.h hintsAmountLabel;
    /**
     * Shown in hintsAmountLabel as "x" followed by the count.
     */
    int hintCount;
    float timeLeft;
    PurchaseHintsListener listener;
    /**
     * Only products whose id is in this list get a slot; slot order follows the products array,
     * not this list.
     */
    final Array<String> allowedProductIds = new Array<String>() {{
        add("com.symenia.games.puzzlecollection.iap.happyhour.12hints");
        add("com.symenia.games.puzzlecollection.iap.happyhour.30hints");
        add("com.symenia.games.puzzlecollection.iap.happyhour.100hints");
        add("com.symenia.games.puzzlecollection.iap.happyhour.250hints");
    }};
    /**
     * Reused for each purchase button in showProducts; its field b feeds slotProportion.
     */
    com.badlogic.gdx.graphics.g2d.d textLayout;
    float scale;
    com.badlogic.gdx.f.a.c.e buyListener;
    /**
     * Set by the close handler and by the timer, and cleared by showProducts. It stops onTimeUp
     * from firing after a close, and from firing more than once.
     */
    boolean closed;
    TimeFormatter timeFormatter;
    /**
     * Becomes true on the first showProducts call that has products. Later calls only refresh the
     * count and the time, so slots are never rebuilt.
     */
    boolean slotsLoaded;
    com.badlogic.gdx.f.a.b.k slotScroll;
    /**
     * The outer table holding all slots. Inside showProducts a local of the same name holds one
     * slot, so the outer table is reached there as this.slotTable.
     */
    com.badlogic.gdx.f.a.b.n slotTable;

    String discountText;

    float slotSpacing;

    public PurchaseHintsPopup(com.badlogic.gdx.f.a.b.m skin, TextBundle textBundle, com.badlogic.gdx.f.a.c.e buyListener, float cloudsSize, com.badlogic.gdx.f.a.c.e closeListener, PurchaseHintsListener purchaseHintsListener, TimeFormatter timeFormatter) {
        a(skin);

        listener = purchaseHintsListener;
        this.buyListener = buyListener;
        this.timeFormatter = timeFormatter;

        a(skin.f("expbar"));
        a(GameConfig.swatch86);

        scale = 1f;

        c(720*scale, BaseScreen.default_height);

        textLayout = new com.badlogic.gdx.graphics.g2d.d();

        slotSpacing = 20 * scale;

        a(com.badlogic.gdx.f.a.i.enabled);

        discountText = textBundle.get("happyhourpopupdiscount.text");

        com.badlogic.gdx.f.a.b.h titleLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("happyhourpopup.title"), skin, "label_purchase_hints_title");

        com.badlogic.gdx.f.a.b.h messageLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("purchasehintpopup.message"), skin, "label_purchase_hints_message");

        CloseButton closeButton = new CloseButton(skin, "button_close");
        closeButton.c(112*scale, 117*scale);
        closeButton.a(new com.badlogic.gdx.f.a.c.e() {

            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                // closed is set before onClose, so the per-frame countdown will not also fire
                // onTimeUp.
                closed = true;
                listener.onClose();
            }
        });
        // The close button also gets closeListener, after the close handler.
        closeButton.a(closeListener);

        slotTable = new com.badlogic.gdx.f.a.b.n();
        slotScroll = new com.badlogic.gdx.f.a.b.k(slotTable);

        // Create the table for the hint amount
        com.badlogic.gdx.f.a.b.n amountTable = new com.badlogic.gdx.f.a.b.n();
        amountTable.d(n()*0.8f);
        com.badlogic.gdx.f.a.b.e amountHintIcon = new com.badlogic.gdx.f.a.b.e(skin.f("hudIconHint"));
        amountHintIcon.c(58*scale, 56*scale);
        amountHintIcon.a(GameConfig.swatch89);
        com.badlogic.gdx.f.a.b.e amountLine1 = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));
        com.badlogic.gdx.f.a.b.e amountLine2 = new com.badlogic.gdx.f.a.b.e(af().f("timer_line"));
        amountLine1.a(GameConfig.swatch89);
        amountLine2.a(GameConfig.swatch89);
        // Shows x0 until showProducts or addHints updates it.
        hintsAmountLabel = new com.badlogic.gdx.f.a.b.h("x0", skin, "label_purchase_hints_amount");
        amountTable.e(amountLine1).d().i().b(2f).i(20f);
        amountTable.e(amountHintIcon).a(amountHintIcon.n(), amountHintIcon.o());
        amountTable.e(hintsAmountLabel);
        amountTable.e(amountLine2).d().i().b(2f).g(20f);
        amountTable.c(amountTable.N(), amountTable.O());

        com.badlogic.gdx.f.a.b.h happyHourLabel = new com.badlogic.gdx.f.a.b.h(textBundle.get("happyhourpopup.text"), skin, "label_happy_hour");
        happyHourLabel.c(n()*0.8f, 65f);
        happyHourLabel.d(1);

        // Rows are separated by empty cells given slotSpacing, except the last, which gets
        // scale*cloudsSize.
        V().b(slotSpacing);
        X();
        e(titleLabel);
        X();
        V().b(slotSpacing);
        X();
        e(messageLabel);
        X();
        V().b(slotSpacing);
        X();
        e(happyHourLabel).a(happyHourLabel.n(), happyHourLabel.o());
        X();
        V().b(slotSpacing);
        X();
        e(amountTable).a(amountTable.n()).b(amountTable.o());
        X();
        V().b(slotSpacing);
        X();
        e(slotTable).h();
        X();
        V().b(slotSpacing);
        X();
        e(closeButton).a(closeButton.n(), closeButton.o());
        X();
        V().b(slotSpacing);
        X();
        V().b(scale*cloudsSize);
    }

    public void showProducts(Array<ProductGO> products, int hintCount, float timeLeft) {
        this.hintCount = hintCount;
        this.timeLeft = timeLeft;
        // Clearing closed rearms the countdown, so onTimeUp can fire again for this showing.
        closed = false;

        hintsAmountLabel.a("x"+ this.hintCount);

        // A null list leaves slotsLoaded false, so a later call can still build the slots.
        if (!slotsLoaded && products != null) {
            slotsLoaded = true;

            // clear the table
            slotTable.e();

            // 192*1*0.8 = 153.6.
            float maxSlotWidth = 192*scale*0.8f;
            Array<PurchaseButton> purchaseButtons = new Array();

            // Starts at 1, so the factor applied to the buttons never exceeds 1.
            float smallestProportion = 1;

            for (ProductGO product : products) {
                if (allowedProductIds.contains(product.productId, false)) {
                    com.badlogic.gdx.f.a.b.n slotTable = new com.badlogic.gdx.f.a.b.n();
                    slotTable.c(526*scale, 96*scale);
                    slotTable.a(af().f("purchaseSlot"));
                    slotTable.a(GameConfig.swatch91);
                    slotTable.f(false);

                    com.badlogic.gdx.f.a.b.e hintIcon = new com.badlogic.gdx.f.a.b.e(af().f("hudIconHint"));
                    hintIcon.c(58*scale, 56*scale);
                    hintIcon.a(GameConfig.swatch92);

                    int slotHintCount = 0;
                    // Sums every space-separated token that parses as an int, and the catch skips
                    // the rest. "30 hints" gives 30, "20 plus 10" gives 30, and a description with
                    // no number gives 0.
                    String[] fields = product.description.split(" ");
                    for (int i=0; i<fields.length; i++) {
                        try {
                            slotHintCount += Integer.parseInt(fields[i]);
                        }
                        catch (Exception e) {
                        }
                    }

                    com.badlogic.gdx.f.a.b.h hintCountLabel = new com.badlogic.gdx.f.a.b.h("x"+slotHintCount, af(), "label_purchase_hints_slots");

                    PurchaseButton purchaseButton = new PurchaseButton(product.price, af(), "button_purchase_happy_hour");
                    purchaseButton.c(192*scale, 96*scale);

                    textLayout.a(purchaseButton.ag().E().a, purchaseButton.ai());
                    // For example, a measured value of 192 gives 153.6/192 = 0.8; the smallest
                    // result over all slots is kept.
                    float slotProportion = (maxSlotWidth / textLayout.b);
                    if (slotProportion < smallestProportion) {
                        smallestProportion = slotProportion;
                    }

                    // Copied into a final local so the click handler can capture it.
                    final String productId = product.productId;
                    purchaseButton.a(new com.badlogic.gdx.f.a.c.e() {

                        @Override
                        public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                            listener.onPurchase(productId);
                        }
                    });

                    com.badlogic.gdx.f.a.b.h discountLabel = new com.badlogic.gdx.f.a.b.h(discountText, af(), "label_happy_hour_discount");
                    discountLabel.d(1);

                    purchaseButton.a(buyListener);

                    slotTable.e(hintIcon).a(hintIcon.n(), hintIcon.o()).g(-25*scale);
                    slotTable.e(hintCountLabel);
                    slotTable.V().h();
                    slotTable.e(discountLabel).i(20f);
                    slotTable.e(purchaseButton).a(purchaseButton.n(), purchaseButton.o()).i(-50*scale);

                    // Each slot is followed by a row break, a cell given 7*scale and another row
                    // break.
                    this.slotTable.e(slotTable).a(slotTable.n(), slotTable.o()).g(-25*scale);
                    this.slotTable.X();
                    this.slotTable.V().b(7*scale);
                    this.slotTable.X();

                    purchaseButtons.add(purchaseButton);
                }
            }

            // Applied after the loop so every button gets the same factor, the smallest found
            // across all slots.
            for (PurchaseButton pb : purchaseButtons) {
                pb.ag().g(smallestProportion);
            }
            slotScroll.d(slotTable.N());
        }
    }

    /**
     * Adds to the count and refreshes the label; a negative amount lowers it, with no lower bound
     * here.
     */
    public void addHints(int hintAmount) {
        hintCount += hintAmount;
        hintsAmountLabel.a("x"+ hintCount);
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        timeLeft -= delta;
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        if (timeLeft == 0 && !closed) {
            closed = true;
            listener.onTimeUp();
        }
    }

    /**
     * onPurchase comes from a slot's button with that slot's product id, onClose from the close
     * button and onTimeUp from the countdown.
     */
    public interface PurchaseHintsListener {
        void onPurchase(String productId);
        void onTimeUp();
        void onClose();
    }
}
