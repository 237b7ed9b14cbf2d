package com.talletia.zgtclive.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the live room screens: onCreate reads the intent, builds the views, sets the listeners,
 * then starts loading, in that order.
 */
public abstract class ZgTcBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initListener();
        loadData();
    }

    public void initData() {
    }

    public abstract void initView();

    public void initListener() {
    }

    public void loadData() {
    }
}
