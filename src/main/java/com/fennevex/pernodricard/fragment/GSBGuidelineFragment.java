/*
 * Shows a guideline screen with one image, kept as a string on the shared SoloApplication, plus a
 * submit button that asks the host activity to move on. When the view is built and that string is
 * non-empty, the image is rendered at once; otherwise the view-image button stays until tapped.
 * Tapping it, with a data connection and no stored image, runs GSBImageTask. That task fetches XML
 * for the current PO number, retailer and brand, parses it, stores the image string on the
 * application and, on status 0, renders it. Because the string lives on the application, later
 * instances of this fragment reuse it without another request.
 */
package com.fennevex.pernodricard.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fennevex.pernodricard.R;
import com.fennevex.pernodricard.XMLparsers.ChangeProfilePicture;
import com.fennevex.pernodricard.application.NativeHelper;
import com.fennevex.pernodricard.application.SoloApplication;
import com.fennevex.pernodricard.dao.ResponseStatus;
import com.fennevex.pernodricard.errorhandling.ErrorScreen;
import com.fennevex.pernodricard.interfaces.OnGSBFragmentChangeListener;
import com.fennevex.pernodricard.log.Log;
import com.fennevex.pernodricard.network.Connection;
import com.fennevex.pernodricard.utility.ErrorCode;
import com.fennevex.pernodricard.utility.ProjectUtil;
import com.fennevex.pernodricard.utility.Utility;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GSBGuidelineFragment extends Fragment implements View.OnClickListener {
    /**
     * Host callback, set in onAttach only when the activity implements OnGSBFragmentChangeListener
     * and cleared in onDetach, so a submit tap while detached or under another host does nothing.
     */
    private OnGSBFragmentChangeListener mListener;
    SoloApplication app;
    /**
     * Network client built per view from the Application; GSBImageTask uses it for the image
     * request.
     */
    Connection con;
    /**
     * SAX handler created fresh for each fetch; after parsing it holds both the response status
     * and the image string.
     */
    ChangeProfilePicture mChangeProfilePicHandler;
    /**
     * viewDetail shows the image and viewImage is the button that reveals it; every render path
     * hides the button and shows the image view together.
     */
    ImageView viewDetail;
    Button viewImage;
    public GSBGuidelineFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gsb_guideline_fragment,container,false);
        view.findViewById(R.id.no_order_btn_submit).setOnClickListener(this);

        // The application context is cast to SoloApplication, which holds the image string and the
        // PO, retailer and brand ids this screen reads.
        app = (SoloApplication) getActivity().getApplicationContext();
        con = new Connection(getActivity().getApplication());
        viewDetail = (ImageView)view. findViewById(R.id.view_image_details);

        viewImage = (Button) view.findViewById(R.id.view_image);


        // A non-empty stored string lets the image render without network. The string is first
        // decoded as Base64 image bytes; if it also contains http, it is handed to Picasso as a
        // URL, whose load replaces the bitmap set just before.
        if(!app.getGSBPhoto().equals(""))
        {
            viewImage.setVisibility(View.GONE);
            viewDetail.setVisibility(View.VISIBLE);

            byte[] thumbnailImageByte = Base64.decode(app.getGSBPhoto().getBytes(), Base64.DEFAULT);
            Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(thumbnailImageByte, 0, thumbnailImageByte.length);

            viewDetail.setImageBitmap(thumbnailBitmap );
            String imageStr = app.getGSBPhoto();
            if (imageStr.contains("http")) {
                viewImage.setVisibility(View.GONE);
                viewDetail.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(imageStr)
                        .placeholder(R.drawable.image_not_available)
                        .error(R.drawable.image_not_available)
                        .into(viewDetail);
            }
        }

        // The button re-renders a stored image or, when none is stored, shows the
        // image_not_available drawable and then starts GSBImageTask; without a data connection it
        // only shows a prompt.
        viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NativeHelper.isDataConnectionAvailable(getActivity())) {

                    if(!app.getGSBPhoto().equals("")) {
                        viewImage.setVisibility(View.GONE);
                        viewDetail.setVisibility(View.VISIBLE);

                        byte[] thumbnailImageByte = Base64.decode(app.getGSBPhoto().getBytes(), Base64.DEFAULT);
                        Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(thumbnailImageByte, 0, thumbnailImageByte.length);

                        viewDetail.setImageBitmap(thumbnailBitmap );
                        String imageStr = app.getGSBPhoto();
                        if (imageStr.contains("http")) {
                            viewImage.setVisibility(View.GONE);
                            viewDetail.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity())
                                    .load(imageStr)
                                    .placeholder(R.drawable.image_not_available)
                                    .error(R.drawable.image_not_available)
                                    .into(viewDetail);
                        }
                    }
                    else
                    {
                        viewImage.setVisibility(View.GONE);
                        viewDetail.setVisibility(View.VISIBLE);
                        // Placeholder and error drawables are both image_not_available, so that
                        // drawable appears while the load runs and stays if it fails.
                        Picasso.with(getActivity())
                                .load("1")
                                .placeholder(R.drawable.image_not_available)
                                .error(R.drawable.image_not_available)
                                .into(viewDetail);
                    }
                    // Only an empty stored string triggers a fetch, so once a non-empty value is
                    // stored this button does not request the image again.
                    if(app.getGSBPhoto().equals(""))
                    {
                        new GSBImageTask().execute();
                    }


                }
                else
                {
                    // Offline, neither the view swap nor the fetch happens, and the button stays
                    // visible so the user can tap again.
                    ProjectUtil.showCheckInternet(getContext(), "", "Please enable your internet connection.");
                }
            }
        });


        return view;
    }

    @Override
    public void onClick(View view) {
        // Submit is the only id handled; 0 is this screen's argument to the host, while the
        // signature screen passes 4 to the same callback.
        switch (view.getId()) {
            case R.id.no_order_btn_submit:
                if(mListener != null)
                    mListener.onNextFragmentChange(0);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGSBFragmentChangeListener)
            mListener = (OnGSBFragmentChangeListener) context;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
    /**
     * Runs the image request off the main thread behind a non-cancelable progress dialog;
     * doInBackground returns the parsed status or null, and onPostExecute chooses between
     * rendering, doing nothing and opening ErrorScreen.
     */
    class GSBImageTask extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed by an outside touch or the back key, so the user waits
            // until onPostExecute dismisses it.
            pd = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            pd.setTitle("Connecting to Server");
            pd.setMessage("Please wait....Authenticating");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... voids) {
            try {
                // Connectivity is checked again because it may have changed since the click; when
                // it is gone, ErrorScreen opens with a connection message and the method falls
                // through to return null.
                if (Utility.IsInternetAvailable(getActivity())) {

                    // The request is keyed by the PO number, retailer id and brand id read from
                    // the application at this moment.
                    String mkcpList= con.getGsbInstallationImageByPoNumberByDimentionIdByBrandId(app.getPoNumber(),app.getRetailerId(),app.getBrandId());
                    SAXParserFactory mkcpLstFactory = SAXParserFactory.newInstance();
                    SAXParser mkcpLstParser = mkcpLstFactory.newSAXParser();
                    XMLReader mkcpLstReader = mkcpLstParser.getXMLReader();
                    try {
                        // Both external-entity features are turned off so the parser does not load
                        // entities defined outside the returned XML.
                        mkcpLstReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        mkcpLstReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (SAXException ignored) {
                        // parser does not support turning these features off
                    }
                    mChangeProfilePicHandler =
                            new ChangeProfilePicture();
                    mkcpLstReader.setContentHandler(mChangeProfilePicHandler);
                    mkcpLstReader.parse(new InputSource(new StringReader(mkcpList)));


                    ResponseStatus response = mChangeProfilePicHandler.getStatus();
                    // The parsed image string is stored on the application whatever the status, so
                    // a non-empty result lets the stored-image checks in this fragment skip the
                    // fetch next time.
                    app.setGSBPhoto(mChangeProfilePicHandler.getGSBSampleImage());
                    return response;
                } else {

                    Intent intent = new Intent(getActivity(), ErrorScreen.class);
                    intent.putExtra("title", "");
                    intent.putExtra("description", "Looks like your internet connection is not working.");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.printStackTrack(e);

                Intent intent = new Intent(getActivity(), ErrorScreen.class);
                intent.putExtra("title", "");
                intent.putExtra("description", "Looks like your internet connection is not working.");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();
                Log.printStackTrack(e);

                Intent intent = new Intent(getActivity(), ErrorScreen.class);
                intent.putExtra("title", "");
                intent.putExtra("description", "Looks like your internet connection is not working.");
                intent.putExtra("savedCode", "");
                startActivity(intent);

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (SAXException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseStatus responseStatus) {

            // Dismiss is wrapped in try/catch so a failure while closing the dialog is logged
            // instead of ending the task's result handling.
            if (pd != null && pd.isShowing()) {
                try
                {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }

            }

            // Status 0 renders the freshly stored image the same way onCreateView does, or the
            // image_not_available drawable when the response carried an empty image.
            if (responseStatus != null && responseStatus.getStatusCode() == 0) {
                if(!app.getGSBPhoto().equals(""))
                {
                    viewImage.setVisibility(View.GONE);
                    viewDetail.setVisibility(View.VISIBLE);

                    byte[] thumbnailImageByte = Base64.decode(app.getGSBPhoto().getBytes(), Base64.DEFAULT);
                    Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(thumbnailImageByte, 0, thumbnailImageByte.length);

                    viewDetail.setImageBitmap(thumbnailBitmap );

                    String imageStr = app.getGSBPhoto();
                    if (imageStr.contains("http")) {
                        viewImage.setVisibility(View.GONE);
                        viewDetail.setVisibility(View.VISIBLE);
                        Picasso.with(getActivity())
                                .load(imageStr)
                                .placeholder(R.drawable.image_not_available)
                                .error(R.drawable.image_not_available)
                                .into(viewDetail);
                    }
                }
                else
                {
                    viewImage.setVisibility(View.GONE);
                    viewDetail.setVisibility(View.VISIBLE);
                    Picasso.with(getActivity())
                            .load("1")
                            .placeholder(R.drawable.image_not_available)
                            .error(R.drawable.image_not_available)
                            .into(viewDetail);
                }


            } else if (responseStatus != null && responseStatus.getStatusCode() == ErrorCode.ERROR_CODE_DATA_NOT_EXIST) {
                // status 1005 shows no error screen

            } else if (responseStatus != null) {
                // Any other non-null status is turned into text by ErrorCode.getErrorString and
                // shown on ErrorScreen under the heading Authentication Failed.
                ErrorCode errorCode = new ErrorCode();
                String errorDescription = errorCode.getErrorString(responseStatus.getStatusCode());
                String errorHeading = "Authentication Failed";

                Intent intent = new Intent(getActivity(), ErrorScreen.class);
                intent.putExtra("title", errorHeading);
                intent.putExtra("description", errorDescription);
                intent.putExtra("savedCode", "");
                startActivity(intent);
            }
        }
    }

}
