/*
 * Declares an activity that adds nothing to the platform Activity class.
 */
package com.zalrivo.dhscs.activity;

import android.app.Activity;

public class StartActivity extends Activity
{
}
