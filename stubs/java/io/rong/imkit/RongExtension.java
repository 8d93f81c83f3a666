// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: the input area under a conversation (the app's button
// bar, voice/text toggle, text box, hold-to-talk button, emoji and plugin toggles, send button, and a board showing
// the emoji or the registered plugins). Its actions go to the ConversationFragment that binds it.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.event.MentionedEvent;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongExtension extends LinearLayout {
    /**
     * The emoji board here offers only these eight fixed emoji, far fewer than IMKit's emoji
     * board.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE2D",
            "\uD83D\uDC4D", "\uD83C\uDF39", "\u2764"};
    private ConversationFragment fragment;
    private final EditText edit;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.rc_kit_extension, this);
        edit = findViewById(R.id.rc_edit_text);
    }

    public void bind(ConversationFragment f) {
        fragment = f;
        ViewGroup board = findViewById(R.id.rc_ext_board);
        Button audio = findViewById(R.id.rc_audio_input_toggle);
        findViewById(R.id.rc_voice_toggle).setOnClickListener(v -> {
            boolean toVoice = audio.getVisibility() != VISIBLE;
            audio.setVisibility(toVoice ? VISIBLE : GONE);
            edit.setVisibility(toVoice ? GONE : VISIBLE);
        });
        audio.setOnTouchListener((v, e) -> {
            f.onVoiceInputToggleTouch(v, e);
            return true;
        });
        findViewById(R.id.rc_emoticon_toggle).setOnClickListener(v -> f.onEmoticonToggleClick(v, board));
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(v -> f.onPluginToggleClick(v, board));
        findViewById(R.id.rc_send_toggle).setOnClickListener(v -> {
            f.onSendToggleClick(v, edit.getText().toString());
            edit.setText("");
        });
        RongMentionManager.getInstance().setInput(edit);
        if (f.getConversationType() == Conversation.ConversationType.GROUP) edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') EventBus.getDefault().post(new MentionedEvent());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getTargetId() {
        return fragment.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return fragment.getConversationType();
    }

    /** Shows the emoji (or plugins) on the board, or hides the board if it already shows them. */
    public void toggleBoard(ViewGroup board, boolean plugins) {
        if (board.getVisibility() == VISIBLE && Boolean.valueOf(plugins).equals(board.getTag())) {
            board.setVisibility(GONE);
            return;
        }
        board.removeAllViews();
        board.setTag(plugins);
        board.setVisibility(VISIBLE);
        Context c = getContext();
        if (!plugins) {
            for (String e : EMOJI) item(board, e).setOnClickListener(v -> edit.append(e));
            return;
        }
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> ps = m.getPluginModules(getConversationType());
            for (int i = 0; ps != null && i < ps.size(); i++) {
                IPluginModule p = ps.get(i);
                TextView t = item(board, p.obtainTitle(c));
                Drawable d = p.obtainDrawable(c);
                if (d != null) {
                    d.setBounds(0, 0, 96, 96);
                    t.setCompoundDrawables(null, d, null, null);
                }
                t.setOnClickListener(v -> p.onClick(fragment, this));
            }
        }
    }

    private static TextView item(ViewGroup board, String text) {
        TextView t = new TextView(board.getContext());
        t.setText(text);
        t.setTextSize(20);
        t.setPadding(24, 16, 24, 16);
        board.addView(t);
        return t;
    }
}
