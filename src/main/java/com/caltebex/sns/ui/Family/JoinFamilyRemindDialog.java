/*
 * Keeps the bean from the constructor and reads it only in onCreate, when the dialog is first
 * shown. The bean's desc fills the text, and its groups fill a vertical list through
 * FamilyListAdapter. The close button is the only view with an action here.
 */
package com.caltebex.sns.ui.Family;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.CanJoinFamilyBean;
import com.caltebex.sns.data.http.model.FamilyListBean;
import com.caltebex.sns.ui.Family.adapter.FamilyListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入家族被拒绝时的提示：说明原因，并列出可以加入的家族
 */
public class JoinFamilyRemindDialog extends Dialog {
    private CanJoinFamilyBean bean;

    public JoinFamilyRemindDialog(Context context, CanJoinFamilyBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_join_remind);
        // The transparent background removes the default dialog frame so only the layout's own
        // background is drawn, and the MATCH_PARENT width makes the dialog span the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getDesc());
        // A null group list becomes an empty one, so the adapter always gets a list, and the
        // dialog then shows only the text.
        List<FamilyListBean> groups = bean.getGroups() == null ? new ArrayList<>() : bean.getGroups();
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(new FamilyListAdapter(getContext(), groups));
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
