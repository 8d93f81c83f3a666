// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview): what the builders set for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentConfirm = "确定", textContentCancel = "取消", textContentTitle = "";
    public int textColorConfirm = 0xff057dff, textColorCancel = 0xff057dff, textColorTitle = Color.BLACK;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public boolean[] cyclic = new boolean[3];
    public int[] select = new int[3];
    public boolean cancelable = true, restoreItem;
    public Calendar date, startDate, endDate;
}
