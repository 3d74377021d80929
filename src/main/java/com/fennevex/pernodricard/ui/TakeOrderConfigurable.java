package com.fennevex.pernodricard.ui;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.utility.ProjectUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Order screen whose scheme button, stock columns and confirm flow follow the view configuration
 * for screen id 10003.
 */
public class TakeOrderConfigurable extends TakeOrder{


    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    private boolean _isSchemeOnOrOff = false;
    private boolean _isStockApplicable = false;

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Key "32" turns the scheme button on and key "29" turns stock on.
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);

        if (parameters.get("32"))
            _isSchemeOnOrOff = true;

        if (parameters.get("29"))
            _isStockApplicable = true;

        if (_isSchemeOnOrOff) {
            btnSchemes.setVisibility(View.VISIBLE);
        } else {
            btnSchemes.setVisibility(View.GONE);
        }

        // Without stock, the list is given an adapter built on the layout without stock, replacing
        // whatever adapter it had.
        if(_isStockApplicable == false){
            OrderCategoryListWithoutStockAdapter adapter = new OrderCategoryListWithoutStockAdapter(this, R.layout.take_order_list_item, mOrderOfParticularCategory);
            OrderCategoryList.setAdapter(adapter);
        }
        inputBtnColor.setOnClickListener(new View.OnClickListener() {

            public void onClick(android.view.View v) {

                if (!color_dialog_state)
                {
                    checkStockOrWithoutStock();
                }

            }
        });
        inputBtnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validateAndAddOrder();

            }
        });
        if (takeOrderBtnConfirm != null) {
            takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    int length = itemCode.length;
                    System.out.println(length);
                    // When ischeckField passes and distributor data for the order exists,
                    // confirmation starts at once and the checks below are skipped.
                    if (ischeckField()) {
                        try {
                            SoloApplication app = (SoloApplication) getApplication();
                            distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                        if ((distinctDistributorDataListOfOrder != null) && (distinctDistributorDataListOfOrder.size() != 0)) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            return;
                        }
                    }
                    // With no item codes, confirmation waits for both the full field check and a
                    // successful add.
                    if (itemCode.length == 0) {
                        if ((isAllFieldValidToConfirm() == true)) {
                            if (validateAndAddOrder()) {
                                new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            }
                        } else {
                            validateAndAddOrder();
                        }

                    } else if (isAllFieldValidToConfirm() == true) {
                        new ValidateAndAddOrderAsynTask().execute();
                    } else if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
                        if (validateAndAddOrder()) {
                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                        }

                    } else {
                        new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                    }
                }
            });
        }

    }
    class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean> {
        boolean validAndAddOrder = true;

        @Override
        protected Boolean doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    validAndAddOrder = validateAndAddOrder();

                }
            });
            System.out.println("MyAsynTask is :" + validAndAddOrder);
            return validAndAddOrder;

        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            // Confirmation follows only a true result, so a rejected item stops the flow.
            if (result) {
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }

    }

    /**
     * Shows a progress dialog and starts the order confirmation after a delay of three seconds.
     */
    public void fetchDistinctDistributorDataListOfOrderConfirm() {

        final ProgressDialog pd = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user, which blocks input until the delayed
        // confirmation dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        pd.show();

        // Handler is created on the UI thread, so the posted Runnable starts the AsyncTask there
        // rather than on the Timer thread.
        final Handler handler = new Handler();
        final Timer timer = new Timer();

        TimerTask mytimertask = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            new FetchDistinctDistributorDataListOfOrderConfirm().execute();
                            pd.dismiss();
                            // Cancelling ends the Timer's thread after its single run.
                            timer.cancel();
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }

                });
            }

        };

        // Runs once, 3000 ms after scheduling.
        timer.schedule(mytimertask, 3000);

    }
}
