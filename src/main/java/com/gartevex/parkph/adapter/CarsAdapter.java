/*
 * BaseAdapter for a grid of the user's cars. Each row shows "brand plate" and a circular photo
 * loaded from a per-plate file, and a car with no plate number shows an "add car" prompt instead.
 * Views are reused through a ViewHolder kept in the row's tag. A photo tap is passed to
 * CarsAdapterListener only while the mode is EDIT_MODE. The mode is read at tap time, so setMode
 * takes effect without a rebind.
 */
package com.gartevex.parkph.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.parkph.R;
import com.gartevex.parkph.activity.ProfileActivity;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.view.CropCircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.List;

public class CarsAdapter extends BaseAdapter
{
    /******************************************
     * Static Constants
     ******************************************/
    private static final String TAG = CarsAdapter.class.getSimpleName();
    /******************************************
     * Members
     ******************************************/
    private Activity mActivity;
    /**
     * Kept by reference, not copied; updateList swaps it and redraws.
     */
    private List<Car> mCars;
    /**
     * Read when a photo is tapped, not when the row is bound, so rows already on screen follow a
     * later setMode at once.
     */
    ProfileActivity.Mode mMode;
    CarsAdapterListener mCarsAdapterListener;
    /**
     * A single transformation instance is shared by all photo loads.
     */
    private CropCircleTransformation mCropCircleTransformation;

    /******************************************
     * Constructors
     ******************************************/

    public CarsAdapter(Activity activity, List<Car> cars, ProfileActivity.Mode mode, CarsAdapterListener carsAdapterListener)
    {
        super();
        mActivity = activity;
        mCars = cars;
        mMode = mode;
        mCarsAdapterListener = carsAdapterListener;

        mCropCircleTransformation = new CropCircleTransformation();
    }

    /******************************************
     * Overridden BaseAdapter Methods
     ******************************************/

    @Override
    public int getCount()
    {
        return mCars.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mCars.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if(convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //create a dummy view
            convertView = new View(mActivity);
            // The View made on the line above is discarded. With a null parent, the layout
            // parameters of the row's root element are not applied.
            convertView = layoutInflater.inflate(R.layout.row_gridview_car, null);

            viewHolder = new ViewHolder();
            viewHolder.imageViewCar = (ImageView) convertView.findViewById(R.id.row_gridview_car_image_view);
            viewHolder.textViewAddCar = (TextView) convertView.findViewById(R.id.row_gridview_car_add_car_text_view);
            viewHolder.textViewCarBrand = (TextView) convertView.findViewById(R.id.row_gridview_car_brand_text_view);
            // The holder is stored on the row, so a recycled convertView skips the findViewById
            // calls.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final because the click listener below captures it.
        final Car car = mCars.get(position);

        //carbrand + platenumber
        String carBrand = car.getBrand();
        String plateNumber = car.getPlateNumber();
        // TextUtils.isEmpty is true for null as well as "", so a car without a plate is treated as
        // the "add car" slot. For example, brand "Honda" and plate "ABC1" give "Honda ABC1", and
        // an empty brand gives just "ABC1".
        if(!TextUtils.isEmpty(plateNumber))
        {
            String carText = TextUtils.isEmpty(carBrand) ? "" : carBrand + " ";
            carText = carText + plateNumber;

            //text
            viewHolder.textViewCarBrand.setText(carText);
            // INVISIBLE rather than GONE, so the prompt keeps its space in the row's layout.
            viewHolder.textViewAddCar.setVisibility(View.INVISIBLE);

            loadImage(viewHolder.imageViewCar, car);
        }
        else
        {
            //text
            viewHolder.textViewCarBrand.setText("");
            viewHolder.textViewAddCar.setVisibility(View.VISIBLE);
            loadImage(viewHolder.imageViewCar, null);
        }

        //with icon
        viewHolder.imageViewCar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mMode == ProfileActivity.Mode.EDIT_MODE)
                {
                    mCarsAdapterListener.onImageClick(car);
                }
            }
        });

        return convertView;
    }

    /******************************************
     * Private Methods
     ******************************************/

    private void loadImage(ImageView imageViewCar, Car car)
    {
        // A null car shows the default car drawable; a car with no saved image file shows a
        // transparent background. A recycled row may still wait for an earlier car's photo, whose
        // target the view holds as its tag; that load is cancelled so it cannot land here.
        if(imageViewCar.getTag() instanceof Target)
        {
            Picasso.with(mActivity).cancelRequest((Target) imageViewCar.getTag());
        }
        if(car == null)
        {
            imageViewCar.setBackgroundResource(R.drawable.car_default);
        }
        else
        {
            //platenumber
            File filePath = FileHelper.getCarImageFile(mActivity, car.getPlateNumber());
            if(filePath.exists())
            {
                ImageUtils.loadImage(imageViewCar, filePath, mCropCircleTransformation, true);
            }
            else
            {
                imageViewCar.setBackgroundResource(R.drawable.bg_transparent);
            }
        }
    }

    /******************************************
     * Public Methods
     ******************************************/

    public void setMode(ProfileActivity.Mode mode)
    {
        // No notifyDataSetChanged is needed, because the mode is only read inside the click
        // listeners.
        mMode = mode;
    }

    public void updateList(List<Car> cars)
    {
        mCars = cars;
        notifyDataSetChanged();
    }

    public interface CarsAdapterListener
    {
        public void onImageClick(Car car);
    }

    /**
     * Caches the three child views of one row so rebinding skips the view lookups.
     */
    static class ViewHolder
    {
        ImageView imageViewCar;
        TextView textViewAddCar;
        TextView textViewCarBrand;
    }
}
