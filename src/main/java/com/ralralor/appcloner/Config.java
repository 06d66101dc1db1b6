package com.ralralor.appcloner;

/** Settings of the app that a later configuration may change; CURRENT is the one in force. */
public class Config {
    public static Config CURRENT = new Config();

    /** Whether the locked dialogs leave out the test-app note. */
    public boolean disableTestApp;

    /** The discount (percent) for paying by credit card; 0 for none. */
    public int discountPayPal;
}
