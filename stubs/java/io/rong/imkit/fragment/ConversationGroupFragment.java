// Stand-in for RongCloud IMKit's group conversation screen as the app customised it: a ConversationFragment in the
// group layout, with the family id (fid) from the intent data, and a hook that each family gift message of the group
// (TT:FamilyGiftMsg) is handed to as it arrives.
package io.rong.imkit.fragment;

import android.net.Uri;

import com.caltebex.sns.R;

import io.rong.imlib.model.Message;

public class ConversationGroupFragment extends ConversationFragment {
    protected String fid;

    public ConversationGroupFragment() {
        layoutId = R.layout.rc_kit_group;
    }

    @Override
    protected void readIntentData(Uri data) {
        super.readIntentData(data);
        fid = data.getQueryParameter("fid");
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
        if ("TT:FamilyGiftMsg".equals(message.getObjectName())) startGiftAmination(message);
    }

    public void startGiftAmination(Message message) {
    }
}
