/*
 * Lists a manager's weekly expense totals and has a slide-up form for adding a new expense. The
 * list reads straight from the expenses list in Global.loginResponse. Tapping a row stores that
 * week in Global and asks the server for that week's details. A new expense needs a camera photo
 * of the receipt. On submit, the photo is posted to the picture upload URL first, and only a
 * successful upload sends the AddNewExpense request with the picture's expected URL. The views and
 * adapter are static, so other code can refresh the list through updateDataSetAdapter.
 */
package com.gm.admin.gmcars.Dashboard.DashboardFragments.MyPayables.ManagerPayables.TabFragments_ManagerPayables.Expense;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gm.admin.gmcars.Constants;
import com.gm.admin.gmcars.Global;
import com.gm.admin.gmcars.Models.LoginResponseModel.ExpensesList;
import com.gm.admin.gmcars.Preferences;
import com.gm.admin.gmcars.R;
import com.gm.admin.gmcars.ServerManager.ServerManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExpensesFrag_MyPayables extends Fragment {

    private StringRequest stringRequest;
    /**
     * Static and built lazily from the application context, so one Volley queue is shared by every
     * instance of this fragment.
     */
    private static RequestQueue requestQueue;
    Preferences preferences;
    // Declare Buttons
    Button btnSubmitExpense;
    // Declare Text Fields
    TextInputEditText etExpenseHead, etExpenseAmount;
    // Declare ListViews
    public static ListView lvExpenses;
    // Declare Spinners
    Spinner spExpenseHeads;
    // Declare ImageView
    ImageView ivReceipt;
    // Declare RadioButtons
    RadioGroup rgPaymentType;
    // Declare Adaptors
    public static ExpensesCustomAdaptor adaptor;
    /**
     * Set only by onActivityResult after a successful camera capture. Submit refuses to send
     * anything while this is false.
     */
    Boolean isReceiptSet = false;
    ImageView ivExpenseReceipt;
    /**
     * Holds the thumbnail from the last successful capture. The upload's getParams encodes it when
     * the request is sent.
     */
    Bitmap bitmapExpenseReceipt = null;
    //Declare 2 Layouts
    public static ConstraintLayout ExpenseListLayout;
    /**
     * These layouts and the back view are static so the add-expense form can be shown and hidden
     * from the click and key listeners.
     */
    public static CardView AddExpenseLayout;
    public static View backView;
    //Declare Background Button
    public static FloatingActionButton btnAddNewExpense;

    // Declare Text Watcher
    TextWatcher textWatcher;
    //Declare Picture Variable
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses_frag__my_payables, container, false);

        preferences = new Preferences(getActivity());

        //Initialize ListViews
        lvExpenses = view.findViewById(R.id.lvExpenses);

        //Initialize TextFields
        etExpenseHead = view.findViewById(R.id.etExpenseHeads_ExpensesFrag);
        etExpenseAmount = view.findViewById(R.id.etExpenseAmount_ExpensesFrag);

        //Initialize ImageViews
        ivReceipt = view.findViewById(R.id.ivAddExpenseReceipt);

        //Initialize RadioButtons
        rgPaymentType = view.findViewById(R.id.rgExpenseType_ExpensesFrag);

        //Initialize Buttons
        btnSubmitExpense = view.findViewById(R.id.btnSubmitExpense_ExpensesFrag);
        // Stays disabled until the text watcher sees an amount and a description of at least three
        // characters.
        btnSubmitExpense.setEnabled(false);

        //Initialize Picture ImageViews
        ivExpenseReceipt = view.findViewById(R.id.ivAddExpenseReceipt);

        //Initialize Layouts
        ExpenseListLayout = view.findViewById(R.id.expensesListLayout);
        AddExpenseLayout = view.findViewById(R.id.AddNewExpenseLayout);
        backView = view.findViewById(R.id.backView_ExpenseFrag);

        //Initialize Background Buttons
        btnAddNewExpense = view.findViewById(R.id.btnAddNewExpense_ExpensesFrag);

        //Create Click Listener On Add Button
        btnAddNewExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the form shows the dimmed back view, slides the card up and hides the
                // add button. The back-key handler reverses each of these steps.
                backView.setVisibility(View.VISIBLE);
                AddExpenseLayout.setVisibility(View.VISIBLE);
                AddExpenseLayout.setAnimation(Global.utils.startSlideInUpAnimation(getActivity()));
                btnAddNewExpense.setVisibility(View.GONE);
            }
        });

        //Set On Click Listeners On Image Views
        ivExpenseReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail bitmap
                // in the result's "data" extra, which onActivityResult reads under CAMERA_REQUEST.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });

        //Set Click Listeners On Radio Buttons
        rgPaymentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            }
        });

        //Create Click Listener on Submit Button
        btnSubmitExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnSubmitExpenseClick();
            }
        });


        // Set Text Changed Listeners
        setupTextWatcher(textWatcher);
        // Handles back presses so that the back key closes the add form before it leaves the
        // fragment.
        onBtnBackPress(view);
        //Set Adaptors
        adaptor = new ExpensesCustomAdaptor();
        lvExpenses.setAdapter(adaptor);
        lvExpenses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress bar started here is not dismissed in this fragment, so the
                // ExpenseDetails response handling must close it.
                Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.processing));
                //Set Weeks
                Global.WeekSelectedForDetails = Global.loginResponse.getLoginResult().getManagerProfile().getExpensesList().get(position).getWeek();

                //Get Weekly Details from server
                ServerManager serverManager = new ServerManager(getActivity());
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("WeekNumber", Global.loginResponse.getLoginResult().getManagerProfile().getExpensesList().get(position).getWeek());
                serverManager.jsonParse("ExpenseDetails", postParams);
            }
        });


        return view;
    }

    /**
     * Static so callers can refresh the list after the expenses list in Global.loginResponse
     * changes. It needs onCreateView to have run first, because adaptor is null until then.
     */
    public static void updateDataSetAdapter() {
        adaptor.notifyDataSetChanged();
    }

    private void onBtnSubmitExpenseClick() {

        // A receipt photo is required. The button is enabled by text alone, so this check is the
        // only thing that stops a submit without a photo.
        if (isReceiptSet) {
            //Get Values From EditText Fields
            String expenseDescription = etExpenseHead.getText().toString();
            String paymentType = "";

            // Maps the checked radio button to the server's payment label. If no button is
            // checked, paymentType stays "" and an empty ExpenseType is sent.
            if (rgPaymentType.getCheckedRadioButtonId() == R.id.rbCash_ExpensesFrag) {
                paymentType = "Cash";
            } else if (rgPaymentType.getCheckedRadioButtonId() == R.id.rbBank_ExpensesFrag) {
                paymentType = "Bank Transfer";
            } else if (rgPaymentType.getCheckedRadioButtonId() == R.id.rbCheque_ExpensesFrag) {
                paymentType = "Cheque";
            } else if (rgPaymentType.getCheckedRadioButtonId() == R.id.rbCard_ExpensesFrag) {
                paymentType = "Card";
            }

            String amount = etExpenseAmount.getText().toString();

            //Build Picture Name From Timestamp
            CharSequence s = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
            // The format gives the date and time separated by a space, for example MM-dd-yy
            // HH-mm-ss. Removing the space gives a file name such as MM-dd-yyHH-mm-ss. The name is
            // stored in the static TimeStampAsPicName and passed to the upload.
            TimeStampAsPicName = ("" + s).replace(" ", "");

            //Start Progress Bar
            Global.utils.startProgressBar(getActivity(), getActivity().getResources().getString(R.string.processing));

            // The expense parameters are built now but are only sent from the upload's success
            // callback. The expense is saved only after its receipt image has been accepted.
            ServerManager serverManager = new ServerManager(getActivity());
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("ManagerId", Global.loginResponse.getLoginResult().getManagerProfile().getApplicationUserId());
            postParams.put("RecordHead", expenseDescription);
            postParams.put("ExpenseType", paymentType);
            postParams.put("Amount", amount);
            // Builds the URL the image is expected to have once uploaded. It takes
            // PICTURE_UPLOAD_URL with "upload.php" removed, then adds the username, a slash, the
            // timestamp name and ".png". This matches the "email" and "name" fields sent with the
            // upload.
            postParams.put("PictureURL", Constants.PICTURE_UPLOAD_URL.replace("upload.php", "") + Global.loginResponse.getLoginResult().getManagerProfile().getUsername() + "/" + TimeStampAsPicName + ".png");

            //Upload Picture on Server, then save the expense
            uploadPictureToServer(bitmapExpenseReceipt, TimeStampAsPicName, serverManager, postParams);
        } else {
            // Shown when no photo has been captured, or when the last capture attempt was
            // cancelled.
            Global.utils.showErrorSnakeBar(getActivity(), "Attach Receipt First!");
        }

    }

    private void setupTextWatcher(TextWatcher textWatcher) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both rules must hold to enable submit. For example, amount "5" with description
                // "Fue" enables it, while "5" with "Fu" disables it. An empty amount with any
                // description also disables it. The button background switches between dark blue
                // and gray to match.
                if (etExpenseAmount.getText().length() >= 1 && etExpenseHead.getText().length() >= 3) {
                    btnSubmitExpense.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_darkblue));
                    btnSubmitExpense.setEnabled(true);
                } else {
                    btnSubmitExpense.setBackground(getActivity().getResources().getDrawable(R.drawable.round_background_gray));
                    btnSubmitExpense.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The same watcher is attached to both fields, so editing either one checks both lengths
        // again.
        etExpenseAmount.addTextChangedListener(textWatcher);
        etExpenseHead.addTextChangedListener(textWatcher);
    }

    private void onBtnBackPress(View view) {
        view.setFocusableInTouchMode(true);
        // The root view must be focusable in touch mode and hold focus, or it would not receive
        // the key events handled below.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // The back press is consumed only while the add form is open. In that case the
                    // form slides down and the list state from before opening it is restored.
                    if (AddExpenseLayout.getVisibility() == View.VISIBLE) {
                        AddExpenseLayout.setAnimation(Global.utils.startSlideOutDownAnimation(getActivity()));
                        AddExpenseLayout.setVisibility(View.GONE);
                        backView.setVisibility(View.GONE);
                        btnAddNewExpense.setVisibility(View.VISIBLE);
                        return true;
                    }

                    // Returning false lets the host handle back normally when the form is already
                    // closed.
                    return false;
                }

                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST:
                // A cancelled or failed capture clears isReceiptSet even if an earlier photo was
                // taken. The old bitmap stays on screen, but submit will ask for a receipt again.
                if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && null != data) {

                    bitmapExpenseReceipt = (Bitmap) data.getExtras().get("data");
                    ivExpenseReceipt.setImageBitmap(bitmapExpenseReceipt);
                    isReceiptSet = true;

                } else {
                    // This is reached when the camera returns without RESULT_OK or without data.
                    isReceiptSet = false;
                }
                break;
        }
    }

    /**
     * Holds the name of the most recent submit, so the PictureURL and the upload's "name" field
     * use the same value.
     */
    static String TimeStampAsPicName;

    private void uploadPictureToServer(Bitmap bitmapExpenseReceipt, String timeStampAsPicName, final ServerManager serverManager, final Map<String, String> postParams) {
        // The request posts form fields to PICTURE_UPLOAD_URL. The response body is not inspected,
        // so any successful HTTP response counts as an accepted upload.
        stringRequest = new StringRequest(Request.Method.POST, Constants.PICTURE_UPLOAD_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // This second request saves the expense, using the parameters that were prepared
                // before the upload started.
                serverManager.jsonParse("AddNewExpense", postParams);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On upload failure the progress bar started in onBtnSubmitExpenseClick is closed
                // here, and no expense is saved.
                Global.utils.dismissProgressBar();
                Global.utils.showErrorSnakeBar(getActivity(), "Receipt Upload Failed!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it sends the request. At that point the bitmap is encoded
                // to a string through Global.utils.getStringImage, alongside the username and the
                // file name.
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("email", Global.loginResponse.getLoginResult().getManagerProfile().getUsername());
                hashMap.put("name", timeStampAsPicName);
                String uploadImage = Global.utils.getStringImage(bitmapExpenseReceipt);
                hashMap.put("image", uploadImage);
                return hashMap;
            }
        };
        // The queue is created on first use, from the application context rather than the
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Each row shows one week's total. getCount and getItem read the live expenses list in
     * Global.loginResponse, so notifyDataSetChanged reflects changes to that list without copying
     * it.
     */
    class ExpensesCustomAdaptor extends BaseAdapter {


        @Override
        public int getCount() {
            return Global.loginResponse.getLoginResult().getManagerProfile().getExpensesList().size();
        }

        @Override
        public ExpensesList getItem(int position) {
            return Global.loginResponse.getLoginResult().getManagerProfile().getExpensesList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the item click handler relies on position rather than on
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.expenses_listview_item_layout, null);
            //Initialize MyPayables ListView Layout Objects
            ExpensesList expensesList = getItem(position);
            TextView tvExpense = view.findViewById(R.id.tvExpenses_ExpensesListViewItem);
            TextView tvWeekNo = view.findViewById(R.id.tvWeekNo_ExpensesListViewItem);

            //Set Text
            tvExpense.setText("Expense: \u00A3  " + expensesList.getTotalExpense());
            tvWeekNo.setText(getActivity().getResources().getString(R.string.week_number) + expensesList.getWeek());

            return view;
        }
    }
}
