/*
 * Binds the lvText ListView of SayHelloTextSettingActivity by id, searching from the window's
 * decor view by default, and clears the field again on unbind.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class SayHelloTextSettingActivity_ViewBinding implements Unbinder {
    private SayHelloTextSettingActivity target;

    public SayHelloTextSettingActivity_ViewBinding(SayHelloTextSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SayHelloTextSettingActivity_ViewBinding(SayHelloTextSettingActivity target, View source) {
        this.target = target;

        target.lvText = Utils.findRequiredViewAsType(source, R.id.lv_text, "field 'lvText'", ListView.class);
    }

    @Override
    public void unbind() {
        SayHelloTextSettingActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvText = null;
    }
}
