/*
 * Shows a fixed button panel by inflating fragment_user_info_button, with no state or handlers of
 * its own.
 */
package com.caltebex.sns.ui.UserInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;

public class UserInfoButtonFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_user_info_button, container, false);
    }
}
