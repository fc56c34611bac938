// Stand-in for Crashlytics, the crash reporting kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {
}
