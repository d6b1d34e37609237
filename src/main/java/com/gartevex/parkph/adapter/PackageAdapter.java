/*
 * RecyclerView adapter that lists buyable credit packages. Each row shows a circular icon loaded
 * from the package's small-icon path, the credit count and the cost as "P x.xx". The buy button
 * hands the package and its holder to OnBuyButtonClickListener. setCreditPackageList only swaps
 * the list, so the caller has to notify the adapter to redraw.
 */
package com.gartevex.parkph.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;
import com.gartevex.parkph.sdk.model.CreditPackage;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.utils.StringUtils;
import com.gartevex.parkph.utils.SystemUtils;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder>
{
    /**
     * Held by reference, and getCreditPackageList returns this same list.
     */
    private List<CreditPackage> creditPackageList;
    OnBuyButtonClickListener onBuyButtonClickListener;

    public PackageAdapter(List<CreditPackage> creditPackages,
                          OnBuyButtonClickListener packageOnBuyButtonClickListener)
    {
        creditPackageList = creditPackages;
        onBuyButtonClickListener = packageOnBuyButtonClickListener;
    }

    public List<CreditPackage> getCreditPackageList()
    {
        return creditPackageList;
    }

    @Override
    public int getItemCount()
    {
        return creditPackageList.size();
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, int position)
    {
        final CreditPackage creditPackage = creditPackageList.get(position);
        // A new CropCircleTransformation is made for each bind.
        ImageUtils.loadImage(holder.packageIconImageView, creditPackage.getSmallIconPath(),
                             new CropCircleTransformation());

        // A credit value of 100 shows as "100 Credits".
        holder.packageNameTextView.setText(creditPackage.getCreditValue() + " Credits");
        // The cost is formatted with the pattern "#.00", which gives two fixed decimals, so 150
        // shows as "P 150.00".
        holder.creditValueTextView.setText("P " + StringUtils.formatDecimal(creditPackage.getCost(), "#.00"));

        holder.buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The holder is passed along so the listener can reach this row's views, such as
                // the buy button.
                onBuyButtonClickListener.click(creditPackage, holder);
            }
        });
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The inflater comes from SystemUtils rather than from the parent's context. The row is
        // still measured against the parent without being attached to it.
        View parentView = SystemUtils.getLayoutInflater().inflate(R.layout.row_package, parent, false);
        return new PackageViewHolder(parentView);
    }

    public void setCreditPackageList(List<CreditPackage> creditPackageList)
    {
        this.creditPackageList = creditPackageList;
    }

    public interface OnBuyButtonClickListener
    {
        public void click(CreditPackage creditPackage, PackageViewHolder holder);
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder
    {
        View parentView;

        ImageView packageIconImageView;

        TextView packageNameTextView;

        TextView creditValueTextView;

        Button buyButton;

        public PackageViewHolder(View itemView)
        {
            super(itemView);
            // parentView holds the same view as itemView, and the injector searches it for the
            // child views.
            parentView = itemView;
            ButterKnife.inject(this, parentView);
        }
    }
}
