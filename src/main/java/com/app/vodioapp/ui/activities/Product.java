/*
 * Plain holder for one purchasable item; PurchaseClickListener reads its productId when starting a
 * purchase.
 */
package com.app.vodioapp.ui.activities;

final class Product {
    public int quantity;
    public String title;
    public String productId;
}
