/*
 * Attaches every activity that extends this class to the context returned by
 * MultiLanguageUtil.attachBaseContext instead of the raw base context, so resource lookups in
 * subclasses, such as their titles, go through that context.
 */
package hk.torsario.calculator.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import hk.torsario.calculator.multilang.MultiLanguageUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = MultiLanguageUtil.attachBaseContext(newBase);
        super.attachBaseContext(context);
    }
}
