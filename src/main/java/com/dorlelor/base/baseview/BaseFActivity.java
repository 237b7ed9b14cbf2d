package com.dorlelor.base.baseview;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Base for screens that host fragments; subclasses set their own content in onCreate. */
public abstract class BaseFActivity extends AppCompatActivity {
    public Context context = this;
}
