/*
 * A ClickableSpan that only restyles its text: updateDrawState paints it in the stored colour,
 * underlined or not, and onClick is empty, so a tap does nothing unless a subclass overrides it.
 */
package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class MyClickableSpan extends ClickableSpan {

    private Context context;
    private int colorId;
    private boolean isUnderline;

    /**
     * @param context     上下文
     * @param colorId     文字颜色
     * @param isUnderline 是否显示下划线
     */
    public MyClickableSpan(Context context, int colorId, boolean isUnderline) {
        this.context = context;
        this.colorId = colorId;
        this.isUnderline = isUnderline;
    }

    /**
     * Same as the three-argument form, with the underline off.
     */
    public MyClickableSpan(Context context, int colorId) {
        this.context = context;
        this.colorId = colorId;
        this.isUnderline = false;
    }

    /**
     * colorId goes straight to setColor, so it must be a resolved ARGB colour value, not a
     * resource id.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(colorId);
        // 是否显示下划线
        ds.setUnderlineText(isUnderline);
    }

    @Override
    public void onClick(@NonNull View widget) {

    }
}
