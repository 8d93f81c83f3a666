/*
 * Binds the activity's views. The constructor looks up each required view by id under a root view,
 * typed and labelled with its field name, and writes it into the activity's fields; unbind clears
 * them again.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class VoiceSignatureActivity_ViewBinding implements Unbinder {
  private VoiceSignatureActivity target;

  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has another view type, so the layout and
    // the fields must agree.
    target.ivVoiceBg = Utils.findRequiredViewAsType(source, R.id.iv_voice_bg, "field 'ivVoiceBg'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.llVoiceBt = Utils.findRequiredViewAsType(source, R.id.ll_voice_bt, "field 'llVoiceBt'", LinearLayout.class);
    target.llVoiceRestart = Utils.findRequiredViewAsType(source, R.id.ll_voice_restart, "field 'llVoiceRestart'", LinearLayout.class);
    target.llVoiceSave = Utils.findRequiredViewAsType(source, R.id.ll_voice_save, "field 'llVoiceSave'", LinearLayout.class);
    target.tvReplaceContent = Utils.findRequiredViewAsType(source, R.id.tv_replace_content, "field 'tvReplaceContent'", TextView.class);
    target.tvForExampleContent = Utils.findRequiredViewAsType(source, R.id.tv_for_example_content, "field 'tvForExampleContent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.cTimer = Utils.findRequiredViewAsType(source, R.id.c_timer, "field 'cTimer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    VoiceSignatureActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoiceBg = null;
    target.ivVoice = null;
    target.llVoiceBt = null;
    target.llVoiceRestart = null;
    target.llVoiceSave = null;
    target.tvReplaceContent = null;
    target.tvForExampleContent = null;
    target.tvTip = null;
    target.cTimer = null;
  }
}
