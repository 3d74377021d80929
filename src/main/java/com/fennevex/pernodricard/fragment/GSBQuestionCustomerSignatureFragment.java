/*
 * Collects the customer's name, designation and signature for one step of the GSB installation
 * flow. The values live in static fields on GSBInstallation: onCreateView fills the inputs and
 * signature image from them, the next and previous buttons write the text back around the host's
 * step change, and onActivityResult stores the captured signature as a Base64 PNG string. The
 * signature comes from CaptureSignature, started for a result; its capture button is disabled
 * while that activity launches and re-enabled in onResume. An info icon opens a dialog with the
 * retailer, brand and board size held on SoloApplication.
 */
package com.fennevex.pernodricard.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.interfaces.OnGSBFragmentChangeListener;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.ui.CameraActivity;
import com.fennevex.pernodricard.ui.CaptureSignature;
import com.fennevex.pernodricard.ui.GSBInstallation;
import com.fennevex.pernodricard.utility.ProjectUtil;

import java.io.ByteArrayOutputStream;

public class GSBQuestionCustomerSignatureFragment extends Fragment implements View.OnClickListener {
    SoloApplication app;
    private OnGSBFragmentChangeListener mListener;
    /**
     * Held in static fields; each onCreateView replaces them with the newly inflated views, which
     * the click handler then reads.
     */
    static EditText edtCustomerName;
    static EditText edtCustomerDesignation;
    Button captureSignature;
    ImageView showSignature;
    ImageView img_reatiler_info;
    /**
     * Request code passed to startActivityForResult; onActivityResult does not compare against it,
     * so any returned result with extras is processed.
     */
    static final int CAMERA_PIC_SIGNATURE = 103;

    public GSBQuestionCustomerSignatureFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gsb_question_fourth_fragment, container, false);
        view.findViewById(R.id.next_btn).setOnClickListener(this);
        view.findViewById(R.id.previous_btn).setOnClickListener(this);


        edtCustomerName = (EditText)view.findViewById(R.id.edt_customer_name);
        edtCustomerName.setText(GSBInstallation.customerName);
        edtCustomerDesignation = (EditText)view.findViewById(R.id.edt_customer_designation);
        edtCustomerDesignation.setText(GSBInstallation.customerDesignation);

        img_reatiler_info = (ImageView) view.findViewById(R.id.img_reatiler_info);
        captureSignature = (Button) view.findViewById(R.id.capture_signature);
        showSignature = (ImageView) view.findViewById(R.id.iv_show_image);

        app = (SoloApplication) getActivity().getApplicationContext();

        // An empty string means no signature yet and the image view keeps its inflated content;
        // otherwise the stored Base64 text is decoded back into a bitmap, so a signature survives
        // moving between steps.
        String ms_img_str=GSBInstallation.ms_img_str_base64;
        if(!ms_img_str.equals(""))
        {
            byte[] encodeByte = Base64.decode(ms_img_str.getBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            showSignature.setImageBitmap(bitmap);
        }

        captureSignature.setEnabled(true);
        captureSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling before launch stops a quick second tap from starting CaptureSignature
                // twice; onResume enables the button again when this fragment returns to the
                // foreground.
                captureSignature.setEnabled(false);
                ProjectUtil.hideSoftKeyboard(getActivity());
                Intent cameraIntent = new Intent(getActivity(), CaptureSignature.class);
                // Passes true under CameraActivity's resize key to the signature activity.
                cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
                startActivityForResult(cameraIntent, CAMERA_PIC_SIGNATURE);
            }
        });


        // Builds a wrap-content dialog with a transparent window background showing the retailer
        // name, brand name and board size from SoloApplication. Both buttons only close it, Yes
        // through dismiss and No through cancel, and no cancel listener is set here.
        img_reatiler_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogView = inflater.inflate(R.layout.outlet_details, null, false);
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(dialogView);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                TextView tvGsbInstallationPopUpOutletName = (TextView)dialogView.findViewById(R.id.tv_outlet_name);
                TextView tvGsbInstallationPopUpBrandName = (TextView)dialogView.findViewById(R.id.tv_brand_name);
                final TextView tvGsbInstallationPopUpSize = (TextView)dialogView.findViewById(R.id.tv_size);

                tvGsbInstallationPopUpOutletName.setText(app.getRetailerName());
                tvGsbInstallationPopUpBrandName.setText(app.getBrandName());
                tvGsbInstallationPopUpSize.setText(app.getBoardSize());

                Button btnYes = (Button) dialogView.findViewById(R.id.btn_yes);
                Button btnNo = (Button) dialogView.findViewById(R.id.btn_no);

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume, including after CaptureSignature returns, so the button is
        // usable again whether or not a signature was produced.
        captureSignature.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                if(mListener != null)
                {
                    GSBInstallation.customerName = edtCustomerName.getText().toString();
                    // An empty name only marks the field with an error; the designation is still
                    // saved and the host is still told to advance.
                    if(GSBInstallation.customerName.equals(""))
                    {
                        edtCustomerName.setError("Please Enter Name");
                    }

                    GSBInstallation.customerDesignation = edtCustomerDesignation.getText().toString();


                    // 4 is the value this step passes for both next and previous; the guideline
                    // screen passes 0.
                    mListener.onNextFragmentChange(4);
                }

                break;
            case R.id.previous_btn:
                if(mListener != null)
                {
                    // The host is notified before the text is copied, but the copy still reads
                    // these views, so the saved values match what was typed.
                    mListener.onPreviousFragmentChange(4);
                    GSBInstallation.customerName = edtCustomerName.getText().toString();
                    GSBInstallation.customerDesignation = edtCustomerDesignation.getText().toString();
                }

                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing OnGSBFragmentChangeListener is wired; otherwise next and
        // previous do nothing.
        if (context instanceof OnGSBFragmentChangeListener)
            mListener = (OnGSBFragmentChangeListener) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The bitmap comes from the byteArray extra, not from data; a missing byteArray raises a
        // NullPointerException that the catch below logs, leaving the earlier signature in place.
        if (data != null && data.getExtras() != null) {
            Bitmap photo = null;

            Bundle extras = data.getExtras();
            byte[] byteArray = (byte[]) extras.get("data");


            try {
                byte[] bytearrray = data.getByteArrayExtra("byteArray");
                photo = BitmapFactory.decodeByteArray(bytearrray, 0, bytearrray.length);

                showSignature.setImageBitmap(photo);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The signature is re-encoded as PNG, a lossless format for which Android ignores
                // the quality value of 100. It is then turned into Base64 text with DEFAULT flags,
                // the same flags the decode in onCreateView uses.
                photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArrayPhoto = byteArrayOutputStream.toByteArray();
                String encodedImage=Base64.encodeToString(byteArrayPhoto, Base64.DEFAULT);
                GSBInstallation.ms_img_str_base64 = encodedImage;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
