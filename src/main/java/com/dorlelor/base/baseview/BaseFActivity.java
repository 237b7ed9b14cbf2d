package com.dorlelor.base.baseview;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/** Base for screens that host fragments; subclasses set their own content in onCreate. */
public abstract class BaseFActivity extends FragmentActivity {
    public Context context = this;
}
