/*
 * Passes a fixed title, and the prize name after a fixed prefix, to CommonDialog; result must be
 * non-null because its name is read at once.
 */
package com.caltebex.sns.ui.View.dialog.luckyDraw;

import android.content.Context;

import com.caltebex.sns.data.http.model.LuckyDrawBean;
import com.caltebex.sns.ui.View.dialog.CommonDialog;

/**
 * Shows the prize that the user's draw won.
 */
public class LuckyDrawResultDialog extends CommonDialog {

    public LuckyDrawResultDialog(Context context, LuckyDrawBean result) {
        super(context, "恭喜您", "抽中：" + result.getName());
    }
}
