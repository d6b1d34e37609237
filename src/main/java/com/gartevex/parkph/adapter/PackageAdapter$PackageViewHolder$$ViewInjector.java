/*
 * Binds the icon, name, price and buy-button views of one package row by resource id. The
 * description string in each lookup names the field in ButterKnife's error when the id is missing.
 * reset sets each field back to null.
 */
package com.gartevex.parkph.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class PackageAdapter$PackageViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, PackageAdapter.PackageViewHolder target, Object source)
    {
        target.packageIconImageView = (ImageView) finder.findRequiredView(source, R.id.row_package_icon, "field 'packageIconImageView'");
        target.packageNameTextView = (TextView) finder.findRequiredView(source, R.id.row_package_name, "field 'packageNameTextView'");
        target.creditValueTextView = (TextView) finder.findRequiredView(source, R.id.row_package_credit_value, "field 'creditValueTextView'");
        target.buyButton = (Button) finder.findRequiredView(source, R.id.row_package_buy_button, "field 'buyButton'");
    }

    public static void reset(PackageAdapter.PackageViewHolder target)
    {
        target.packageIconImageView = null;
        target.packageNameTextView = null;
        target.creditValueTextView = null;
        target.buyButton = null;
    }
}
