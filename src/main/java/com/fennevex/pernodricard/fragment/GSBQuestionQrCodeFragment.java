/*
 * Shows and checks the QR code scanned for the current installation. The code lives in
 * GSBInstallation.qrCode and the check's outcome text in GSBInstallation.qrCodeValdation, both
 * shared with the rest of the flow. onCreateView redisplays and rechecks any code already stored,
 * the scan button opens QRCodeScanningActivity, and onActivityResult stores the returned code and
 * checks it again. A check asks DBManager for a record matching the code and the application's PO
 * number, and succeeds when that record's code equals the stored one.
 */
package com.fennevex.pernodricard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.PoQrCodeDetailDao;
import com.fennevex.pernodricard.data.DBManager;
import com.fennevex.pernodricard.interfaces.OnGSBFragmentChangeListener;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.GSBInstallation;
import com.fennevex.pernodricard.ui.QRCodeScanningActivity;

public class GSBQuestionQrCodeFragment extends Fragment implements View.OnClickListener
{
    private OnGSBFragmentChangeListener mListener;
    TextView tvBarCode, tvValidation;
    Button btnScanQRCode;
    DBManager dbMgr;
    SoloApplication app;
    PoQrCodeDetailDao isValidQrCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gsb_question_first_fragment, container, false);

        tvBarCode = (TextView) root.findViewById(R.id.tv_barcode_details);
        tvValidation = (TextView) root.findViewById(R.id.tv_barcode_validation);

        // The database manager and PO number come from the application object, so both are ready
        // before the first check below.
        app = (SoloApplication) getActivity().getApplicationContext();
        dbMgr = app.getDbManager();

        // Runs only when a code is already stored, e.g. when the user comes back to this page, so
        // the labels match the shared state.
        if (!GSBInstallation.qrCode.equals("")) {
            tvBarCode.setText(GSBInstallation.qrCode);
            isValidQrCode = dbMgr.getSelectedQrCodeIsValid(GSBInstallation.qrCode, app.getPoNumber());

            // Success means the record returned for this code and PO number carries the same code.
            // The result text is also written to shared state for later steps.
            if (GSBInstallation.qrCode.equals(isValidQrCode.getQrCode())) {
                tvValidation.setText("Validation Successful");
                GSBInstallation.qrCodeValdation = "Validation Successful";
            } else {
                tvValidation.setText("Validation Unsuccessful");
                GSBInstallation.qrCodeValdation = "Validation Unsuccessful";
            }
        }
        root.findViewById(R.id.next_btn).setOnClickListener(this);
        root.findViewById(R.id.previous_btn).setOnClickListener(this);
        btnScanQRCode = (Button) root.findViewById(R.id.view_image);
        btnScanQRCode.setEnabled(true);
        btnScanQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a double tap cannot start two scans; onResume re-enables it when the
                // scanner closes.
                btnScanQRCode.setEnabled(false);
                Intent openCameraIntent = new Intent(getActivity(), QRCodeScanningActivity.class);
                startActivityForResult(openCameraIntent, 0);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        btnScanQRCode.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any result carrying extras is handled.
        if (data != null && data.getExtras() != null) {
            byte[] imgByte = (byte[]) data.getExtras().get("data");
            try {

                // Result code 2 means the scanner returned a "barCode" extra. With any other code
                // the stored code is kept and only validated again.
                if (resultCode == 2) {
                    GSBInstallation.qrCode = data.getExtras().getString("barCode");
                    tvBarCode.setText(GSBInstallation.qrCode);
                }

                //checking qr code is validation mapping.
                isValidQrCode = dbMgr.getSelectedQrCodeIsValid(GSBInstallation.qrCode, app.getPoNumber());
                if (GSBInstallation.qrCode.equals(isValidQrCode.getQrCode())) {
                    tvValidation.setText("Validation Successful");
                    GSBInstallation.qrCodeValdation = "Validation Successful";
                } else {
                    tvValidation.setText("Validation Unsuccessful");
                    GSBInstallation.qrCodeValdation = "Validation Unsuccessful";
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                if (mListener != null) {
                    // Reports this page as step 1; the two photo pages report 2 and 3.
                    mListener.onNextFragmentChange(1);
                }
                break;
            case R.id.previous_btn:
                if (mListener != null) {
                    mListener.onPreviousFragmentChange(1);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGSBFragmentChangeListener) {
            mListener = (OnGSBFragmentChangeListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
