/*
 * Adds no members of its own, so subclasses get BaseAppCompatActivity's behavior unchanged.
 */
package com.belrerel.reader.analysis.ui;

import com.syezon.android.base.ui.BaseAppCompatActivity;

public abstract class UmengAnalysisAppCompatActivity extends BaseAppCompatActivity {
}
