package com.gartevex.parkph.adapter;

import com.gartevex.parkph.sdk.model.CreditPackage;

/**
 * Receives the chosen package and the row holder it was tapped in.
 */
public interface PackageAdapter$OnBuyButtonClickListener
{
    public void click(CreditPackage creditPackage, PackageAdapter$PackageViewHolder holder);
}
