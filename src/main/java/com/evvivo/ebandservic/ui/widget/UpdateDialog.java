/*
 * Builds an update prompt entirely in code: a vertical layout with a title, four detail lines and
 * a button bar at the end edge. The chained setters fill the detail lines through formatted string
 * resources and store the URL that the download button later hands to DownloadService. Details not
 * set before show() remain as empty lines.
 */
package com.evvivo.ebandservic.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.service.DownloadService;

/**
 * Tells of a new app version (name, size, release time, what is new). "Download" starts
 * DownloadService with the extra "downloadUrl" and closes the dialog; "Cancel" only closes it.
 * The setters return the dialog so they can be chained before show().
 */
public class UpdateDialog extends Dialog {

    private final TextView version;
    private final TextView size;
    private final TextView time;
    private final TextView desc;
    /**
     * Read only when Download is clicked, so it may be set any time before then; it is null if
     * setDownloadUrl was never called.
     */
    private String downloadUrl;

    public UpdateDialog(Context context) {
        super(context);
        // Has to come before setContentView, since requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);

        // text() appends each view as it creates it, so the call order here is the top-to-bottom
        // order on screen.
        TextView title = text(root, 18);
        title.setText(R.string.widget_update_title);
        version = text(root, 14);
        size = text(root, 14);
        time = text(root, 14);
        desc = text(root, 14);
        // Half the padding above the description separates it from the detail lines.
        desc.setPadding(0, pad / 2, 0, 0);

        LinearLayout buttons = new LinearLayout(context);
        // Buttons sit at the end edge; cancel is added first, so it appears left of Download in
        // left-to-right layouts.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        Button download = new Button(context);
        download.setText(R.string.widget_update_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DownloadService.class);
                intent.putExtra("downloadUrl", downloadUrl);
                // The service is started from the dialog's context before the dialog is dismissed.
                getContext().startService(intent);
                dismiss();
            }
        });
        buttons.addView(download);
        root.addView(buttons);

        setContentView(root);
    }

    public UpdateDialog setAppSize(String appSize) {
        // The resource string takes appSize as its format argument; the time and version setters
        // follow the same pattern.
        size.setText(getContext().getString(R.string.widget_update_size, appSize));
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setReleaseTime(String releaseTime) {
        time.setText(getContext().getString(R.string.widget_update_time, releaseTime));
        return this;
    }

    public UpdateDialog setVersionName(String versionName) {
        version.setText(getContext().getString(R.string.widget_update_version, versionName));
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        desc.setText(updateDesc);
        return this;
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        parent.addView(view);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
