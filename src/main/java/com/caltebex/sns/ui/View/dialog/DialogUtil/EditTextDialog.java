/*
 * Shows a centered, full-width dialog with a title and a prefilled text field, and passes the
 * edited text to a RenameListener on each OK press. OK leaves the dialog open, so the listener
 * must dismiss it. Cancel closes it unless a custom cancel listener is set, and outside touches
 * never cancel it.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

public class EditTextDialog extends Dialog {

    private RenameListener listener;

    private String title, content;
    private String btnOKText, btnCancelText;
    private boolean isShowCancel = true;
    private View.OnClickListener onClickOk, onClickCancel;

    public EditTextDialog(final Context context, String title, String content, RenameListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches do not cancel this dialog.
        setCanceledOnTouchOutside(false);
        TextView txt_title = findViewById(R.id.txt_title);
        final EditText et_content = findViewById(R.id.et_content);
        Button btn_ok = findViewById(R.id.btn_ok);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        if (!isShowCancel) {
            btn_cancel.setVisibility(View.GONE);
        }
        // When onClickCancel is set it fully replaces the default handler, which logs the click
        // and dismisses.
        if (onClickCancel != null) {
            btn_cancel.setOnClickListener(onClickCancel);
        } else {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dismiss();
                }
            });
        }
        // Null or empty labels leave the layout's default button texts in place.
        if (!TextUtils.isEmpty(btnOKText)) {
            btn_ok.setText(btnOKText);
        }
        if (!TextUtils.isEmpty(btnCancelText)) {
            btn_cancel.setText(btnCancelText);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Reads the field when OK is clicked, so the user's edits are included; an empty
                // field gives "". There is no dismiss here.
                listener.getRename(et_content.getText().toString());
            }
        });
        txt_title.setText(title);
        // Fills the field after the listeners are attached; a null content shows an empty field.
        et_content.setText(content);
    }


    /**
     * Receives the field text on every OK click, possibly more than once per dialog.
     */
    public interface RenameListener{
        void getRename(String content);
    }

}
