/*
 * On creation, loads one picture over the network with Volley and puts it in the ImageView. If the
 * load fails, a red error snackbar appears instead and the view stays empty.
 */
package com.gm.admin.gmcars.Popups;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.R;

/**
 * Shows the expense receipt picture whose address is in Global.LinkForExpenseReceipt (set by
 * WeeklyExpenseDetailsAdapter just before it starts this activity).
 */
public class ImagePopupActivity extends AppCompatActivity {
    ImageView ivReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_popup);
        // Looked up before the request is queued, because the response listener writes into
        // ivReceipt.
        ivReceipt = findViewById(R.id.ivReceipt_ImagePopup);

        // 0, 0 = no size limit: the picture is decoded at full size.
        ImageRequest imageRequest = new ImageRequest(Global.LinkForExpenseReceipt,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Volley delivers the decoded bitmap on the main thread, so the view can
                        // be set directly here.
                        ivReceipt.setImageBitmap(response);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // ImagePopupActivity.this is needed because a plain this inside the
                        // listener is the listener object, not an Activity.
                        Global.utils.showErrorSnakeBar(ImagePopupActivity.this, "Receipt could not be loaded");
                    }
                });
        // Each creation builds a new request queue instead of sharing one.
        Volley.newRequestQueue(this).add(imageRequest);
    }
}
