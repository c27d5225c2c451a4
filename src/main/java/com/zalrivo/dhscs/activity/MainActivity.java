/*
 * Declares an activity that adds nothing to the support library FragmentActivity.
 */
package com.zalrivo.dhscs.activity;

import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
}
