// Stand-in for RongCloud IMKit's io.rong.imkit.mention.RongMentionManager: puts "@name " into the open conversation's
// input and remembers whom the next text message mentions.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private EditText input;
    private List<String> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setInput(EditText input) {
        this.input = input;
        mentioned = new ArrayList<>();
    }

    public void mentionMember(UserInfo userInfo) {
        // after an "@" just typed (which opened the member list) only the name is added
        if (input != null) input.append((input.getText().toString().endsWith("@") ? "" : "@") + userInfo.getName() + " ");
        mentioned.add(userInfo.getUserId());
    }

    /** The mentions for the text being sent (null if none); they are then cleared. */
    public MentionedInfo takeMentionedInfo() {
        if (mentioned.isEmpty()) return null;
        MentionedInfo info = new MentionedInfo(mentioned);
        mentioned = new ArrayList<>();
        return info;
    }
}
