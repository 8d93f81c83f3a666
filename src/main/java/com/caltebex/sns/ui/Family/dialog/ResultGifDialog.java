/*
 * Opens a gift received in the family chat. content is a JSON string, parsed in onCreate, that
 * holds the gift id, image, an optional animation URL, the name and the count. The sender's name
 * and avatar come from the Rong user-info cache and are empty when the sender is not cached. The
 * image shows at once and the animation replaces it once parsed. Send-back opens
 * ShowFamilyGiftDialog aimed at the sender in the same chat.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拆开家族群里收到的礼物：播放礼物动画（无动画时显示礼物图），可回礼给送礼人
 */
public class ResultGifDialog extends Dialog {
    private String content;
    private String senderUserId;
    private String targetId;

    public ResultGifDialog(Context context, String content, String senderUserId, String targetId) {
        super(context);
        this.content = content;
        this.senderUserId = senderUserId;
        this.targetId = targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_result_gif);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderUserId);
        // A sender missing from the cache gives an empty name and avatar, so the text starts with
        // no name and the return gift carries no avatar.
        String senderName = sender == null ? "" : sender.getName();
        String senderHead = sender == null || sender.getPortraitUri() == null ? "" : sender.getPortraitUri().toString();
        try {
            JSONObject json = new JSONObject(content);
            // fid, imgUrl, giftName and count are required: getInt and getString throw
            // JSONException when a key is missing, which lands in the catch.
            int fid = json.getInt("fid");
            SVGAImageView ivGift = findViewById(R.id.iv_gift);
            GlideUtils.load(getContext(), json.getString("imgUrl"), ivGift);
            // optString gives an empty string when svgUrl is absent, so the animation step is
            // skipped and only the static image stays.
            String svgUrl = json.optString("svgUrl");
            if (!TextUtils.isEmpty(svgUrl)) {
                new SVGAParser(getContext()).parse(new URL(svgUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        ivGift.setVideoItem(videoItem);
                        ivGift.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            ((TextView) findViewById(R.id.tv_content)).setText(senderName + "送你" + json.getString("giftName") + "×" + json.getInt("count"));
            findViewById(R.id.tv_send_back).setOnClickListener(v -> {
                dismiss();
                new ShowFamilyGiftDialog(getContext(), fid, targetId, senderUserId, senderName, senderHead).show();
            });
        } catch (JSONException | java.net.MalformedURLException e) {
            ((TextView) findViewById(R.id.tv_content)).setText("该礼物无法显示");
        }
    }
}
