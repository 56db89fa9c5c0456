// Stand-in for lib.kingja.switchbutton.SwitchMultiButton (SwitchMultiButton library by KingJA).
// A row of tab TextViews whose texts come from android:entries; the selected tab has a coloured background.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    /**
     * Colours are fixed in this stub, while the library lets a layout set them through its own
     * attributes.
     */
    private static final int SELECTED_BACKGROUND = Color.rgb(0x1A, 0x3A, 0x6B);
    private static final int NORMAL_BACKGROUND = Color.rgb(0xE0, 0xE0, 0xE0);

    private String[] tabTexts = new String[0];
    private TextView[] tabs = new TextView[0];
    private int selectedTab = 0;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Tab texts come only from android:entries here, while the library reads them from its own
        // custom attribute; without entries this stub shows no tabs.
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            tabTexts = getResources().getStringArray(entries);
        }
        tabs = new TextView[tabTexts.length];
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabTexts.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(tabTexts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(position);
                }
            });
            tabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelection();
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        return this;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** Selects the tab and tells the listener. */
    public SwitchMultiButton setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        showSelection();
        if (onSwitchListener != null && selectedTab >= 0 && selectedTab < tabTexts.length) {
            onSwitchListener.onSwitch(selectedTab, tabTexts[selectedTab]);
        }
        return this;
    }

    private void showSelection() {
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == selectedTab;
            tabs[i].setSelected(selected);
            tabs[i].setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
            tabs[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }
}
