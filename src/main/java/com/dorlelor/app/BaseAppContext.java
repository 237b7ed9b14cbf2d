package com.dorlelor.app;

/** The same holder under the name one caller reads. */
public class BaseAppContext extends AppContext {
}
