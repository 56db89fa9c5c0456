/*
 * Small helpers shared across screens: one tracked progress dialog, coloured snackbars, a success
 * dialog, a drawn avatar, animation loaders, and conversions for coordinate text, addresses,
 * images and date text. Only the progress dialog keeps state between calls, so dismissProgressBar
 * closes only a dialog started on the same Utils instance.
 */
package com.gm.admin.gmcars;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared UI and conversion helpers, reached through Global.utils.
 */
public class Utils {

    /**
     * True from startProgressBar until dismissProgressBar.
     */
    public boolean isProgressBarShowing;

    /**
     * Null whenever no dialog is up. startProgressBar sets it and dismissProgressBar clears it, so
     * only one dialog is tracked at a time.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Shows a non-cancelable progress dialog with the message, replacing any one already shown.
     */
    public void startProgressBar(Activity activity, String message) {
        // Closing the previous dialog first stops it from staying on screen with no reference left
        // to dismiss it.
        dismissProgressBar();
        progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        isProgressBarShowing = true;
    }

    public void dismissProgressBar() {
        // The null check lets this run when no dialog was ever started, as happens on the first
        // startProgressBar call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so the field and flag agree after every
        // call.
        progressDialog = null;
        isProgressBarShowing = false;
    }

    public void showErrorSnakeBar(Activity activity, String message) {
        showSnackbar(activity, message, R.color.red);
    }

    public void showSuccessSnakeBar(Activity activity, String message) {
        showSnackbar(activity, message, R.color.green);
    }

    private void showSnackbar(Activity activity, String message, int colorRes) {
        // Attached to the activity's content view, so any screen can show one without its own
        // container.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        snackbar.show();
    }

    public void successSweetDialog(Activity activity, String message) {
        new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .show();
    }

    /**
     * A coloured circle with the text drawn in its centre, used as a user's avatar.
     */
    public Drawable makeTextDrawable(String text) {
        return new TextDrawable(text);
    }

    private static class TextDrawable extends Drawable {
        private final String text;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text) {
            this.text = text;
            circlePaint.setColor(0xFF3F51B5);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The circle fits the shorter side: bounds of 100 by 60 give a radius of 30, centred
            // in the box.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
            textPaint.setTextSize(radius);
            // Ascent is negative and descent positive, so subtracting half their sum lowers the
            // baseline to centre the glyphs vertically. For example, ascent -28 and descent 8 put
            // the baseline 10 below the centre.
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the circle are left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }

    public Animation startSlideInUpAnimation(Context context) {
        // Returns the loaded Animation without starting it; the caller must run it on a view.
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
    }

    public Animation startSlideOutDownAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
    }

    public Animation startSlideInDownAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
    }

    /**
     * "51.5,-0.12" gives LatLng(51.5, -0.12).
     */
    public LatLng getLatlngFromCoordinatesString(String coordinates) {
        // Splits on every comma. Text with no comma throws ArrayIndexOutOfBoundsException, parts
        // after the second are ignored, and trim allows spaces around the comma.
        String[] parts = coordinates.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * First address line for the point, or "" when there is none or the lookup fails.
     */
    public String latLngToAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            // Each of these cases returns the same empty string as a failed lookup, so callers
            // cannot tell them apart.
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null) {
                return "";
            }
            return addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The bitmap as PNG bytes in Base64 (Base64.DEFAULT).
     */
    public String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Base64.DEFAULT wraps the output with line breaks, so the receiver must accept them.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * "3/7/2019 2:05:00 PM" gives "07 Mar 2019 02:05 PM". Input that does not parse is returned
     * unchanged.
     */
    public String formatDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            // The single-letter M, d and h accept one- or two-digit values. Locale.ENGLISH fixes
            // month names and the AM/PM marker whatever the device language.
            Date date = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            // Any text not matching the input pattern, such as one without the AM/PM part, comes
            // back unchanged.
            return dateTime;
        }
    }
}
