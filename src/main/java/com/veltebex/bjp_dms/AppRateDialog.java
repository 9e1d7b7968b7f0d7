/*
 * Shows a prompt dialog whose OK button opens an app's store listing. newInstance packs the texts,
 * type and package id into the arguments Bundle. onCreateDialog, which the DialogFragment runs
 * first, copies them into fields through setContent and builds a bare untitled dialog.
 * onCreateView then inflates the pop_up layout, fills its texts and wires both buttons from those
 * fields. Type 1 gives a prompt with no cancel button that back press and outside taps cannot
 * close.
 */
package com.veltebex.bjp_dms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppRateDialog extends DialogFragment {

    /**
     * Assigned in onCreateView, so both stay null until the view has been inflated.
     */
    public TextView headingView;
    public TextView descriptionView;
    String title;
    String message;
    String okText;
    String cancelText;
    /**
     * Package id put after "details?id=" in the store URIs; null makes the OK button use this
     * app's own package instead.
     */
    String appUrl;
    /**
     * Only the value 1 changes behaviour; any other value, including the 0 read for a missing key,
     * keeps the cancel button and normal cancelling.
     */
    int type;
    int position;

    Button okButton;
    Button cancelButton;

    /**
     * The keys written here must match those read back in onCreateDialog(Bundle); a key that does not match
     * reads back as null, or as 0 for the ints.
     */
    public static AppRateDialog newInstance(String title, String message, String okText, String cancelText, int position, int type, String appUrl) {
        AppRateDialog f = new AppRateDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        args.putString("message", message);
        args.putInt("position", position);
        args.putString("ok", okText);
        args.putString("cancel", cancelText);
        args.putString("appUrl", appUrl);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads title, message, okText, cancelText and type. Only onCreateDialog(Bundle) and setContent assign
     * these, so onCreateDialog(Bundle) has to run before this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the custom layout/view
        View view = inflater.inflate(R.layout.pop_up, container, false);
        getDialog().setTitle("Available ");
        headingView = (TextView) view.findViewById(R.id.heading);
        descriptionView = (TextView) view.findViewById(R.id.description);
        okButton = (Button) view.findViewById(R.id.ok_bt);
        cancelButton = (Button) view.findViewById(R.id.cancel_bt);


        // A null text, as read for a missing argument, leaves the button blank, since TextView
        // shows null as empty.
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        // For example, newInstance(..., position, 1, url) hides cancel here, and the OK click
        // never calls dismiss, so the dialog stays up behind the store page.
        if (type == 1) {
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appUrl != null) {
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appUrl)));
                    }
                } else {
                    // No package id was given, so the hosting activity's own package name is used,
                    // with the same market-then-web order.
                    final String appPackageName = getActivity().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();


            }
        });


        headingView.setText(title);

        descriptionView.setText(message);
        // Runs after onCreateDialog, so this transparent background replaces the white one set
        // there.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.d("Dialog", "on create view");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Does not touch type or appUrl; onCreateDialog(Bundle) sets those itself.
     */
    public void setContent(String Title, String message, int pos, String ok, String cancel) {
        title = Title;
        this.message = message;
        position = pos;
        okText = ok;
        cancelText = cancel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String ok = getArguments().getString("ok");
        String cancel = getArguments().getString("cancel");
        // getInt gives 0 when the key is absent, so a Bundle without "type" behaves like an
        // ordinary cancelable dialog.
        type = getArguments().getInt("type");
        // Null when absent, which selects the own-package branch of the OK click.
        appUrl = getArguments().getString("appUrl");
        setContent(title, message, getArguments().getInt("position"), ok, cancel);

        // Empty placeholder; the DialogFragment later sets the view returned by onCreateView as
        // this dialog's content.
        RelativeLayout l = new RelativeLayout(getActivity());
        l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        final Dialog mDialog = new Dialog(getActivity());
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(l);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Sizes the window to its content instead of filling the screen.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Log.d("Dialog", "on create dialog");
        return mDialog;
    }
}
