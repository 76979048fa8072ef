/*
 * Receives the outcome of a product request: the parsed products or a failure.
 */
package com.symenia.iap;

import com.badlogic.gdx.utils.Array;

public interface ProductsListener {

    void onProductsLoaded(Array<ProductGO> products);

    void onProductsFailed();
}
