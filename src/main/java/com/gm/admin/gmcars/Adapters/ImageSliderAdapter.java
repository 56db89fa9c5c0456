/*
 * Supplies the home screen slider with three banners, each built from a drawable and a caption
 * taken at the same index of two parallel arrays. The slider library asks getCount for the number
 * of pages, calls onCreateViewHolder to inflate a page layout with the stored Context, and then
 * calls onBindViewHolder to fill that page for a position.
 */
package com.gm.admin.gmcars.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.admin.gmcars.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * Banners of the home screen slider: three fixed placeholder banners built from the app's own
 * drawables.
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH> {
    private Context context;
    /**
     * Both arrays are read at the same index, but getCount uses only images.length, so captions
     * needs at least as many entries as images or binding the last page throws.
     */
    private final int[] images = {R.drawable.gm_logo, R.drawable.ic_cab, R.drawable.ic_sos};
    private final String[] captions = {"G&M Cars", "Book a cab by phone", "SOS help at one tap"};

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // The position runs from 0 to getCount() - 1, so position 2 shows the third drawable with
        // the third caption.
        viewHolder.ivBanner.setImageResource(images[position]);
        viewHolder.tvCaption.setText(captions[position]);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView ivBanner;
        TextView tvCaption;

        SliderAdapterVH(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.ivBanner_ImageSliderItem);
            tvCaption = itemView.findViewById(R.id.tvCaption_ImageSliderItem);
        }
    }
}
