/*
 * Runs the mobile top-up screen, where the user enters a phone number or picks one from contacts,
 * chooses a carrier and then submits a recharge or opens the plan picker. The carrier is found
 * from the number's first four digits, first in the local tbl_operator table and then through a
 * server lookup whose answer is cached back into that table. Server replies come back through
 * onRequestResult, where request type 7 is a recharge result and type 3 is an operator lookup. The
 * operators list and the spinner share positions, with a placeholder at index 0. onCreate must set
 * config before initViews, and initViews must set preferences before loadOperators reads it.
 */
package com.tellalin.pocketmoney;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.service.InstallCallback;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge screen
 *
 */
public class RechargeActivity extends BaseFragmentActivity implements InstallCallback {
    /**
     * Assigned in initViews; loadOperators, onCloseBtnClick and onSubmitBtnClick all read it, so
     * they rely on initViews having run.
     */
    private com.tellalin.pocketmoney.util.AppPreferences preferences;


    /**
     * *************************************************************************
     * Variable Declaration
     * *************************************************************************
     */
    private float balance;

    /**
     * Suggests numbers saved in tbl_mobile_number; typing and suggestion clicks are handled by
     * listener objects that receive this activity.
     */
    AutoCompleteTextView mobileField;
    Spinner operatorSpinner;
    Button planButton;
    /**
     * Index 0 holds the "Select" placeholder and the sorted carrier names follow, so
     * operators.get(spinner position) gives the carrier name the user sees.
     */
    ArrayList<String> operators;
    private EditText amountField;

    /**
     * Replaced by a new adapter each time loadMobileNumbers finds saved numbers.
     */
    private ArrayAdapter<String> mobileAdapter;

    /**
     * Filled from the cursor in row order and indexed by cursor position.
     */
    private String[] mobileNumbers;
    private AdapterView.OnItemSelectedListener operatorSelectedListener = new OperatorSelectedListener(this);

    /**
     * Must differ from request code 1, which the plan screen uses, because onActivityResult tells
     * the two results apart by this code.
     */
    private final int contactRequestCode = 2;
    /**
     * Holds the last carrier name found locally or from the server; nothing in this class sets it
     * back to null, so the null check in onActivityResult asks the server only while no carrier
     * has been found on this screen.
     */
    String detectedOperator;

    private com.tellalin.pocketmoney.util.AppConfig config;

    /**
     * Hide the keyboard
     *
     * @param editTextField
     */
    private void hideKeyboard(EditText editTextField) {
        // Any view's window token works here, because the token only identifies the window whose
        // soft keyboard is closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextField.getWindowToken(), 0);
    }

    /**
     * Set the operator logo based on the operator name
     *
     * @param operator
     * @param operatorLogo
     */
    void setOperatorLogo(String operator, ImageView operatorLogo) {
        // The logo changes only when the configured country id is 1; for any other country the
        // ImageView keeps whatever it showed before.
        if (com.tellalin.pocketmoney.util.AppConfig.getInstance().getCountryId() == 1) {
            // Matches are exact and case-sensitive, so a name like "airtel" falls through to the
            // generic icon.
            if (operator.equals("Airtel")) {
                operatorLogo.setImageResource(R.drawable.provider_airtel_topup);
            } else if (operator.equals("Vodafone")) {
                operatorLogo.setImageResource(R.drawable.provider_vodafone_topup);
            } else if (operator.equals("Reliance CDMA")) {
                operatorLogo.setImageResource(R.drawable.provider_reliance_cdma);
            } else if (operator.equals("Reliance GSM")) {
                operatorLogo.setImageResource(R.drawable.provider_reliance_gsm);
            } else if (operator.equals("Idea")) {
                operatorLogo.setImageResource(R.drawable.provider_idea_topup);
            } else if (operator.equals("BSNL")) {
                operatorLogo.setImageResource(R.drawable.provider_bsnl);
            } else if (operator.equals("Tata Docomo")) {
                operatorLogo.setImageResource(R.drawable.provider_docomo_cdma);
            } else if (operator.equals("Tata Walky")) {
                // "Tata Docomo" and "Tata Walky" share the same drawable.
                operatorLogo.setImageResource(R.drawable.provider_docomo_cdma);
            } else if (operator.equals("Virgin Mobile")) {
                operatorLogo.setImageResource(R.drawable.provider_virgin_topup);
            } else if (operator.equals("Aircel")) {
                operatorLogo.setImageResource(R.drawable.provider_aircel_topup);
            } else if (operator.equals("Uninor")) {
                operatorLogo.setImageResource(R.drawable.provider_uninor);
            } else if (operator.equals("MTS India")) {
                operatorLogo.setImageResource(R.drawable.provider_mts);
            } else if (operator.equals("Videocon")) {
                operatorLogo.setImageResource(R.drawable.provider_videocon);
            } else if (operator.equals("MTNL")) {
                operatorLogo.setImageResource(R.drawable.provider_mtnl_topup);
            } else if (operator.equals("Loop Mobile")) {
                operatorLogo.setImageResource(R.drawable.provider_loop_mobile_topup);
            } else if (operator.equals("T24 Mobile")) {
                operatorLogo.setImageResource(R.drawable.provider_t24);
            } else if (operator.equals("T24")) {
                // Both "T24 Mobile" and "T24" map to the same T24 drawable.
                operatorLogo.setImageResource(R.drawable.provider_t24);
            } else {
                // Any carrier name not listed above gets the app's default icon.
                operatorLogo.setImageResource(R.drawable.icon);
            }
        }
    }

    /**
     * Call to the API request manager to process the recharge
     *
     * @param mobile
     * @param txnType
     * @param amount
     * @param operator
     */
    private void requestRecharge(String mobile, String txnType, String amount, String operator) {
        // The "recharge" tag is the one onBackPressed cancels, so leaving the screen drops a
        // pending recharge request; the reply arrives in onRequestResult as request type 7.
        ApiClient.getInstance().requestRecharge(mobile, txnType, amount, operator, this, this, "recharge");
    }

    /**
     * Matches are case-insensitive and by substring. The loop does not stop at the first hit, so
     * the last matching entry ends up selected, and the alert appears once for each match. For
     * example, "Reliance" matches both "Reliance CDMA" and "Reliance GSM".
     */
    private void selectOperator(String operator, boolean showAlert) {
        for (int i = 0; i < operators.size(); i++) {
            if (operators.get(i).toLowerCase().toString().contains(operator.toLowerCase().toString())) {
                operatorSpinner.setSelection(i);
                if (showAlert) {
                    // The alert text is built from the detectedOperator field and not from the
                    // operator argument.
                    if (detectedOperator != null && !detectedOperator.trim().equals("")) {
                        // The font tag colours the carrier name, and Html.fromHtml turns the tag
                        // into styled text for the dialog.
                        String message = getString(R.string.detect_number) + " " + "<font color=\"#3333FF\">" + detectedOperator + "</font> " + getString(R.string.detect_number1);
                        com.tellalin.pocketmoney.util.AppUtils.showStyledMessage(this, Html.fromHtml(message));
                    } else {
                        com.tellalin.pocketmoney.util.AppUtils.showMessage(this, getString(R.string.alert_unable_to_detect_operator));
                    }
                }
            }
        }
    }

    /**
     * Looks up the four-digit prefix in tbl_operator, takes the first matching row and selects
     * that carrier in the spinner; when no row matches, the spinner and detectedOperator are left
     * as they were.
     */
    void detectOperator(boolean showAlert, String mobilePrefix) {
        com.tellalin.pocketmoney.database.DatabaseAccess databaseAccess = new com.tellalin.pocketmoney.database.DatabaseAccess(this);
        databaseAccess.open();
        // The prefix becomes a quoted LIKE pattern; for example, "9876" gives number LIKE '9876%',
        // which matches any stored number that begins with those digits.
        Cursor operatorCursor = databaseAccess.queryOrdered("tbl_operator", 0, "number LIKE " + DatabaseUtils.sqlEscapeString(mobilePrefix + "%"), null);
        if (operatorCursor != null && operatorCursor.getCount() > 0) {
            operatorCursor.moveToFirst();
            // Column 2 of the row is taken as the carrier name that selectOperator searches for.
            detectedOperator = operatorCursor.getString(2);
            selectOperator(detectedOperator, showAlert);
        }
        // The cursor is closed whether or not it had rows, and the database is closed after it.
        if (operatorCursor != null) {
            operatorCursor.close();
        }
        databaseAccess.close();
    }

    /**
     * Accepts a non-empty number of at least 10 characters and, as a side effect, stores it for
     * autocomplete; every other case shows a message and returns false.
     */
    private boolean validateMobile(String mobile) {
        if (mobile != null && !mobile.equals("")) {
            if (mobile.length() < 10) {
                showMessage(getString(R.string.provide_valid_number));
            } else {
                saveMobileNumber(mobile);
                return true;
            }
        } else {
            showMessage(getString(R.string.provide_number));
        }
        return false;
    }

    /**
     * Copies first and then second into one new array; for example, lengths 1 and 3 give a
     * 4-element result with the second array starting at index 1.
     */
    private String[] concatArrays(String[] first, String[] second) {
        int firstLen = first.length;
        int secondLen = second.length;
        String[] result = new String[firstLen + secondLen];
        System.arraycopy(first, 0, result, 0, firstLen);
        System.arraycopy(second, 0, result, firstLen, secondLen);
        return result;
    }

    private void showInsufficientBalance(String message) {
        com.tellalin.pocketmoney.util.DialogHelper.showAlert(this, getString(R.string.insufficient_balance), message);
    }

    @Override
    public void onRequestResult(int status, int requestType, String response) {
        // The status is not checked for recharge results; handleRechargeResponse decides from the
        // JSON "success" field.
        if (requestType == 7) {
            handleRechargeResponse(response);
        } else if (requestType == 3) {
            // Hides the progress indicator that fetchOperator turned on before the status check,
            // so it also goes away on the early return.
            setProgressBarIndeterminateVisibility(false);
            // A status of 42 ends processing without parsing the operator response.
            if (status == 42) {
                return;
            }
            handleOperatorResponse(response);
        }
    }

    /**
     * Set up the input fields, the hint and the operator list
     */
    private void initViews() {
        mobileField = (AutoCompleteTextView) findViewById(R.id.autoCompleteTv);
        // A threshold of 1 shows saved-number suggestions after the first typed character.
        mobileField.setThreshold(1);
        mobileField.setTextColor(Color.BLACK);
        mobileField.setEms(config.maxMobileDigits);
        mobileField.setOnItemClickListener(new MobileItemClickListener(this));
        // Must come after mobileField is assigned, because it attaches the suggestion adapter to
        // that field.
        loadMobileNumbers();

        amountField = (EditText) findViewById(R.id.etTopup);

        planButton = (Button) findViewById(R.id.btn_plan);
        planButton.setEnabled(false);

        mobileField.requestFocus();
        ((TextView) findViewById(R.id.tvCountryCode)).setText("+" + config.countryCode);
        // Assigned here, before loadOperators reads the stored operator-circle JSON from it.
        preferences = com.tellalin.pocketmoney.util.AppPreferences.getInstance(this);
        preferences.setRechargeHintDisplay(false);
        if (preferences.isRechargeHintDisplay()) {
            ((RelativeLayout) findViewById(R.id.rlHint)).setVisibility(View.GONE);
        }
        // The text watcher is attached after the operator spinner exists.
        loadOperators();
        mobileField.addTextChangedListener(new MobileTextWatcher(this));
    }

    /**
     * Sends the prefix to the server when the local table has no match. The result arrives in
     * onRequestResult with tag 3.
     */
    final void fetchOperator(String mobilePrefix) {

        // The prefix must be all digits for parseInt; an all-zero prefix such as "0000" parses to
        // 0 and shows the invalid-number message instead of sending a request.
        if (mobilePrefix != null && !mobilePrefix.equals("") && Integer.parseInt(mobilePrefix) != 0) {
            setProgressBarIndeterminateVisibility(true);
            ApiClient.getInstance().requestOperatorCircle(mobilePrefix, this, this, "recharge");
        } else {
            showMessage(getString(R.string.errorMsgValidMobile));
        }
    }

    private void pickContact() {
        // Setting the phone content type makes the picker return a phone-data URI, which holds the
        // NUMBER column that onActivityResult reads.
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, contactRequestCode);
    }

    /**
     * Inserts the number only when no row already holds it, then reloads the suggestions so the
     * new number appears at once; an existing number causes no change.
     */
    private void saveMobileNumber(String mobile) {
        com.tellalin.pocketmoney.database.DatabaseAccess databaseAccess = new com.tellalin.pocketmoney.database.DatabaseAccess(this);
        databaseAccess.open();
        Cursor numberCursor = databaseAccess.queryOrdered("tbl_mobile_number", 1, "number = " + DatabaseUtils.sqlEscapeString(mobile), null);
        if (numberCursor == null || numberCursor.getCount() == 0) {
            databaseAccess.insertRow("tbl_mobile_number", 1, new String[]{mobile});
            loadMobileNumbers();
        }
        if (numberCursor != null) {
            numberCursor.close();
        }
        databaseAccess.close();
    }

    /**
     * Builds the carrier list from the cached JSON, which may be wrapped in a "response" object or
     * not. The "operator" value is a comma-separated string; for example, "Idea,Airtel" becomes
     * [Idea, Airtel] before sorting.
     */
    private void loadOperators() {
        String circles = preferences.getOperatorCircleJson();
        String[] response_operators = null;
        operators = new ArrayList<String>();
        try {
            JSONObject response = new JSONObject(circles);
            if (response.has("response")) {
                response = response.getJSONObject("response");
            }
            if (response.has("operator")) {
                response_operators = response.getString("operator").split(",");

                for (int count = 0; count < response_operators.length; count++) {
                    operators.add(response_operators[count]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is sorted before the placeholder is inserted so that "Select" stays at index 0.
        Collections.sort(operators, new OperatorComparator(this));
        operators.add(0, "Select");
        operatorSpinner = (Spinner) findViewById(R.id.spOperator);
        if (operators != null && operators.size() > 0) {
            // The spinner shows the localized select text in place of the raw "Select" entry, with
            // the remaining names in the same order, which keeps spinner positions equal to list
            // indices.
            ProviderSpinnerAdapter operatorSpinnerAdapter = new ProviderSpinnerAdapter(this, this,
                    R.layout.item_spinner, concatArrays(new String[]{getString(R.string.txtSelect)}, operators.subList(1, operators.size()).toArray(new String[0])));
            operatorSpinner.setAdapter(operatorSpinnerAdapter);
            operatorSpinner.setOnItemSelectedListener(operatorSelectedListener);
        }
    }

    /**
     * Caches a server-detected carrier under the first four characters of the typed number, so the
     * next detectOperator call for that prefix finds it locally. The row stores the prefix, the
     * carrier name twice, the circle twice and "1". A number shorter than four characters makes
     * substring throw, and the exception is swallowed, so nothing is stored.
     */
    private void saveOperatorHistory(String circle) {
        try {
            com.tellalin.pocketmoney.database.DatabaseAccess databaseAccess = new com.tellalin.pocketmoney.database.DatabaseAccess(this);
            databaseAccess.open();
            databaseAccess.insertRow("tbl_operator", 0,
                    new String[]{mobileField.getText().toString().trim().substring(0, 4), detectedOperator, detectedOperator, circle, circle, "1"});
            databaseAccess.close();
        } catch (Exception e) {

        }
    }

    private void showMessage(String message) {
        com.tellalin.pocketmoney.util.AppUtils.showMessage(this, message);
    }

    /**
     * Runs its checks in a fixed order and shows only the first failure: a wallet must exist, the
     * number must have at least minMobileDigits characters and pass the numeric check, the amount
     * must be non-zero, the balance must reach the threshold and a carrier must be chosen. Only
     * when every check passes is the number saved and true returned.
     */
    private boolean validateRecharge() {
        com.tellalin.pocketmoney.model.WalletBalance wallet = com.tellalin.pocketmoney.model.OfferManager.getInstance().getWallet();
        if (wallet != null) {
            String walletBalance = wallet.getWalletCredit();
            String operatorTopUp = amountField.getText().toString().trim();
            // Starts at zero so that a missing credit value counts as an empty wallet.
            balance = 0f;
            if (walletBalance != null) {
                balance = Float.parseFloat(walletBalance);
            }
            int plan = 0;

            if (operatorTopUp != null && !operatorTopUp.equals("")) {
                // The amount must be whole digits, because parseInt throws on input such as
                // "10.5".
                plan = Integer.parseInt(amountField.getText().toString().trim());
            }
            String mobile = mobileField.getText().toString().trim();
            if (mobile != null && !mobile.equals("")) {
                if (mobile.length() < config.minMobileDigits) {
                    showMessage(getString(R.string.errorMsgValidMobile));
                } else if (!com.tellalin.pocketmoney.util.DeviceUtils.isNumericInRange(mobile)) {
                    showMessage(getString(R.string.errorMsgValidMobile));
                } else if (plan == 0) {
                    showMessage(getString(R.string.errorMsgValidTopup));
                } else if (balance < Integer.parseInt(com.tellalin.pocketmoney.model.OfferManager.getInstance().getSessionId())) {
                    String message = String.format(getString(R.string.alert_recharge), config.currencySymbol + " " + com.tellalin.pocketmoney.model.OfferManager.getInstance().getSessionId());
                    com.tellalin.pocketmoney.util.DialogHelper.showAlert(this, getString(R.string.insufficient_balance), message);
                } else if (operatorSpinner.getSelectedItemPosition() == 0) {
                    showMessage(getString(R.string.errorMsgValidOperator));
                } else {
                    saveMobileNumber(mobile);
                    return true;
                }
            } else {
                showMessage(getString(R.string.errorMsgMobile));
            }
        } else {
            showMessage(getString(R.string.errorMessage));
        }
        return false;
    }

    /**
     * Reads column 1 of every saved row into mobileNumbers and attaches a fresh adapter; when the
     * table is empty, any earlier adapter is kept.
     */
    private void loadMobileNumbers() {
        com.tellalin.pocketmoney.database.DatabaseAccess databaseAccess = new com.tellalin.pocketmoney.database.DatabaseAccess(this);
        databaseAccess.open();

        Cursor numberCursor = databaseAccess.queryAll("tbl_mobile_number", 1);
        if (numberCursor != null && numberCursor.getCount() > 0) {
            mobileNumbers = new String[numberCursor.getCount()];
            if (numberCursor.moveToFirst()) {
                do {
                    String number = numberCursor.getString(1);
                    mobileNumbers[numberCursor.getPosition()] = number;
                } while (numberCursor.moveToNext());

                mobileAdapter = new ArrayAdapter<String>(this, R.layout.item_auto_completed, mobileNumbers);
                mobileField.setAdapter(mobileAdapter);
            }
        }
        if (numberCursor != null) {
            numberCursor.close();
        }
        databaseAccess.close();
    }

    /*
     *
     *************************************************************************
     * Process Response Net Topup
     *
     * @param response
     *************************************************************************
     */
    private void handleRechargeResponse(String response) {
        // A success value of 0 shows the server's error_message.Message when it is present and a
        // generic error otherwise; any other value shows the success text. The dialog cannot be
        // cancelled, so the chosen listener decides what happens next.
        DialogInterface.OnClickListener listener = null;
        String message = "";
        try {
            JSONObject responsejson = new JSONObject(response);
            int success = responsejson.getInt("success");
            JSONObject responseObject = responsejson.getJSONObject("response");
            if (success == 0) {
                if (responseObject.has("error_message")) {
                    // After this reassignment, the wallet check below looks inside error_message
                    // rather than inside response.
                    responseObject = responseObject.getJSONObject("error_message");
                    if (responseObject.has("Message")) {
                        message = responseObject.getString("Message");
                    } else {
                        message = getString(R.string.Error_in_recharge);
                    }
                } else {
                    message = getString(R.string.Error_in_recharge);
                }
                listener = new ErrorDialogListener(this);
            } else {
                message = getString(R.string.successful_recharge);
                listener = new SuccessDialogListener(this);
            }

            // The wallet is refreshed from whichever object responseObject points to at this
            // point, on both success and failure.
            if (responseObject.has("wallet")) {
                JSONObject wallet = responseObject.getJSONObject("wallet");
                com.tellalin.pocketmoney.model.OfferManager.getInstance().updateWallet(wallet);
            }
        } catch (Exception e) {
            // A parse failure or missing field switches to the exception listener and the generic
            // error text, and the error is logged.
            listener = new ExceptionDialogListener(this);
            message = getString(R.string.Error_in_recharge);
            com.tellalin.pocketmoney.util.TellalinLogger.logError(e);
        }
        com.tellalin.pocketmoney.util.DialogHelper.showNonCancelableAlert(this, getString(R.string.Mobile_Recharge), message, listener);
    }

    /*
     *
     *************************************************************************
     * Process operator Response
     *
     * @param response
     *************************************************************************
     */
    private void handleOperatorResponse(String response) {
        // On success 1, it records the carrier and circle, selects the carrier with an alert,
        // caches the prefix and enables the amount field. Any other value shows the generic
        // unable-to-detect message whatever the error fields hold. Parse exceptions are ignored
        // with no message.
        try {

            JSONObject responsejson = new JSONObject(response);
            int success = responsejson.getInt("success");
            JSONObject responseObject = responsejson.getJSONObject("response");
            String circle = "";
            if (success == 1) {
                if (responseObject.has("operator")) {
                    detectedOperator = responseObject.getString("operator");
                }
                if (responseObject.has("circle")) {
                    circle = responseObject.getString("circle");
                }
                selectOperator(detectedOperator, true);
                saveOperatorHistory(circle);
                amountField.setEnabled(true);
            } else {
                if (responseObject.has("error_message")) {
                    String message = responseObject.getString("error_message");
                }
                if (responseObject.has("error_description")) {
                    String message = responseObject.getString("error_description");
                }
                com.tellalin.pocketmoney.util.AppUtils.showMessage(this, getString(R.string.alert_unable_to_detect_operator));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Required by InstallCallback; this screen does nothing with view-bound results.
     */
    @Override
    public void onViewRequestResult(int status, int requestType, String response, com.tellalin.pocketmoney.model.ResponseData responseData, TextView textView) {

    }

    /*
     *
     *************************************************************************
     * Process Response
     *
     * @param requestCode
     * @param resultCode
     * @param data
     *************************************************************************
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the plan screen started by onPlanBtnClick, and its "amount" extra
        // fills the amount field.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String plan = data.getStringExtra("amount");
                amountField.setText(plan);
            }
        } else if (requestCode == contactRequestCode) {
            if (resultCode == RESULT_OK) {
                // The field is cleared first, so a contact that fails validation leaves it empty.
                mobileField.setText("");
                Uri contacturi = data.getData();
                String numberColumn = ContactsContract.CommonDataKinds.Phone.NUMBER;
                String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor2 = contentResolver.query(contacturi, columns, null, null, null);
                // Only the first row of the returned contact URI is read.
                cursor2.moveToFirst();
                String numberTxt = cursor2.getString(cursor2.getColumnIndex(numberColumn));

                if (numberTxt != null && !numberTxt.equals("")) {
                    // Normalizes the picked number; for example, "+91 98765-43210" becomes
                    // "9876543210", and "098765 43210" loses its spaces and then its leading zero
                    // to give the same result.
                    numberTxt = numberTxt.replace("+91", "").replace(" ", "").replace("-","");
                    if (numberTxt.startsWith("0")) {
                        numberTxt = numberTxt.substring(1);
                    }
                    // validateMobile already requires at least 10 characters and saves the number;
                    // the branches below add the numeric-range check before the field is filled.
                    if (validateMobile(numberTxt)) {
                        if (numberTxt.length() < 10) {
                            showMessage(getString(R.string.errorMsgValidMobile));
                        } else if (!com.tellalin.pocketmoney.util.DeviceUtils.isNumericInRange(numberTxt)) {
                            showMessage(getString(R.string.errorMsgValidMobile));
                        } else {
                            mobileField.setText(numberTxt);
                            // The first four digits are the key for the local carrier table; the
                            // server is asked only when detectedOperator is still null after the
                            // local lookup.
                            String mobilePrefix = numberTxt.substring(0, 4);
                            detectOperator(true, mobilePrefix);
                            if (detectedOperator == null) {
                                fetchOperator(mobilePrefix);
                            }
                        }
                    }
                } else {
                    showMessage(getString(R.string.errorMsgValidMobile));
                }
            }
        }
    }

    /*
     *
     *************************************************************************
     * @OnBackPressed
     *************************************************************************
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same "recharge" tag as both server requests, so any pending recharge or
        // operator lookup is dropped when the user leaves.
        com.tellalin.pocketmoney.network.RequestManager.getInstance(this).cancelRequests("recharge");
        com.tellalin.pocketmoney.util.UiHelper.animateSlideLeft(this);
    }

    /*
     *
     *************************************************************************
     * Handle back button click.
     *
     * @param v
     *************************************************************************
     */
    public void onCancelBtnClick(View v) {
        // Closes the screen without the request cancellation that onBackPressed performs.
        finish();
        com.tellalin.pocketmoney.util.UiHelper.animateSlideLeft(this);
    }


    /**
     * Hides the hint and records that it was dismissed.
     */
    public void onCloseBtnClick(View v) {
        ((RelativeLayout) findViewById(R.id.rlHint)).setVisibility(View.GONE);
        preferences.setRechargeHintDisplay(true);
    }

    public void onContactBtnClick(View v) {
        pickContact();
    }

    /*
     *
     *************************************************************************
     * @OnCreate
     *************************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.recharge_screen);
        // Starts with the progress indicator hidden until fetchOperator shows it.
        setProgressBarIndeterminateVisibility(Boolean.FALSE);
        // Must be set before initViews, which reads maxMobileDigits and countryCode from
        // it.
        config = com.tellalin.pocketmoney.util.AppConfig.getInstance();
        PocketMoneyApp app = (PocketMoneyApp) getApplication();
        app.trackScreenEvent(RechargeActivity.class.getName(), "Event", "Mobile Recharge Screen", "Recharge screen opened", null);
        com.tellalin.pocketmoney.util.MixpanelTracker.getInstance().trackEvent("Open Recharge");
        com.tellalin.pocketmoney.util.DeviceUtils.trackEvent(this, "Mobile Recharge Screen", "Recharge screen opened");
        // The drawer is set up before initViews wires the screen's own views.
        super.setupDrawer(false, getString(R.string.txtScreenRecharge), true, false, MenuItemType.MOBILE_RECHARGE.toString());
        initViews();
    }

    /*
     *
     *************************************************************************
     * @onDestroy
     *************************************************************************
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     *
     *************************************************************************
     * Show plan screen
     *
     * @param v
     *************************************************************************
     */
    public void onPlanBtnClick(View v) {
        // A valid number is saved first. The wallet must then exist and reach the threshold, and a
        // carrier must be chosen, before the plan screen opens. A missing wallet shows the same
        // insufficient-balance dialog as a low balance.
        if (validateMobile(mobileField.getText().toString().trim())) {
            com.tellalin.pocketmoney.model.WalletBalance walletBalance = com.tellalin.pocketmoney.model.OfferManager.getInstance().getWallet();
            if (walletBalance != null) {
                // Reads the numeric credit directly, whereas validateRecharge parses the string
                // form.
                float balance = walletBalance.getWalletCreditValue();
                if (balance >= Integer.parseInt(com.tellalin.pocketmoney.model.OfferManager.getInstance().getSessionId())) {
                    if (operatorSpinner.getSelectedItemPosition() != 0) {
                        if (operators != null && operators.size() > 0) {
                            hideKeyboard(amountField);
                            // Spinner positions match list indices, so this is the carrier name
                            // the user picked.
                            String operator = operators.get(operatorSpinner.getSelectedItemPosition());
                            String mobile = mobileField.getText().toString().trim();
                            Intent intent = new Intent(this, PlanActivity.class);
                            // Reuses an existing plan screen on top of this one instead of
                            // stacking another copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("operator", operator);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("wallet", String.valueOf(balance));
                            // Request code 1 sends the chosen plan amount back to
                            // onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        showMessage(getString(R.string.errorMsgValidOperator));
                    }
                } else {
                    String message = String.format(getString(R.string.alert_plan_msg), config.currencySymbol + " " + com.tellalin.pocketmoney.model.OfferManager.getInstance().getSessionId());
                    showInsufficientBalance(message);
                }
            } else {
                String message = String.format(getString(R.string.alert_plan_msg), config.currencySymbol + " " + com.tellalin.pocketmoney.model.OfferManager.getInstance().getSessionId());
                showInsufficientBalance(message);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the Flurry session that onStop ends, and reports the activity start to the global
        // tracker.
        com.tellalin.pocketmoney.util.AppUtils.initFlurry(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
    }

    public void onSubmitBtnClick(View v) {

        if (validateRecharge()) {
            String mobile = mobileField.getText().toString().trim();
            String amount = amountField.getText().toString().trim();
            hideKeyboard(amountField);
            // validateRecharge has already rejected an empty number, so in practice this check
            // always passes here.
            if (mobile != null && !mobile.equals("")) {
                String operator = operators.get(operatorSpinner.getSelectedItemPosition());
                requestRecharge(mobile, "recharge", amount, operator);
                ((RelativeLayout) findViewById(R.id.rlHint)).setVisibility(View.GONE);
                // Remembers the submitted number, and setting the hint flag marks the hint as
                // seen.
                preferences.setLastMobileNumber(mobile);
                preferences.setRechargeHintDisplay(true);
                // Builds the analytics payload from the same values that were sent in the recharge
                // request.
                JSONObject data = new JSONObject();
                try {
                    data.put("Amount", amount);
                    data.put("Operator", operator);
                    data.put("Mobile Number", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.tellalin.pocketmoney.util.MixpanelTracker.getInstance().trackEventWithData("Click Recharge", data);
            }
        }
    }

}
