package com.ralralor.appcloner;

import java.util.Collection;
import java.util.Map;

/** Settings of the app that a later configuration may change; CURRENT is the one in force. */
public class Config {
    public static Config CURRENT = new Config();

    /** Whether the locked dialogs leave out the test-app note. */
    public boolean disableTestApp;

    /** Hex SHA-256 hashes of "<device id>/<package>" that may clone a banned package. */
    public Collection<String> whitelistHashes;

    /** Packages that may not be cloned for legal reasons, besides the fixed ones. */
    public Collection<String> bannedLegalReasonsPackageNames;

    /** Known issues of apps: package to names of AppIssues.Issue. */
    public Map<String, Collection<String>> appIssues;

    /** Texts about known problems of apps, by package (%s: the app's name). */
    public Map<String, String> knownProblems;

    /** The discount (percent) for paying by credit card; 0 for none. */
    public int discountPayPal;
}
