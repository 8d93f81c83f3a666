/*
 * Opens the Unicorn customer-service chat screen from the application context, tagging the session
 * with a ConsultSource built from gid. The one shared instance is created lazily under a
 * double-checked lock.
 */
package com.caltebex.sns.ui.utils;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class OpenQYServiceUtils {
    private static OpenQYServiceUtils INSTANCE;

    public OpenQYServiceUtils(){
    }
    public static OpenQYServiceUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OpenQYServiceUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void OpenQY(String gid){
        // gid fills the second ConsultSource argument, and the first is left empty.
        ConsultSource source = new ConsultSource("", gid, "custom information string");
        Unicorn.openServiceActivity(SnsApplication.getContext(), // 上下文
                "客服", // 聊天窗口的标题
                source // 咨询的发起来源
        );
    }

}
