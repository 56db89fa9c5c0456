// Stand-in for com.rilixtech.CountryCodePicker (CountryCodePicker library by joielechong).
// A Spinner of a few country codes; the UK (+44) is first and selected.
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public class CountryCodePicker extends RelativeLayout {

    private static final String[] NAMES = {"UK", "US", "IE", "IN", "PK"};
    private static final String[] CODES = {"44", "1", "353", "91", "92"};

    private final Spinner spinner;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            labels[i] = NAMES[i] + " +" + CODES[i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** "+" and the selected country code (no phone-number view is registered). */
    public String getFullNumberWithPlus() {
        return "+" + CODES[spinner.getSelectedItemPosition()];
    }
}
