// Stand-in for a login page of the carrier one-key login SDK (com.cmic.gen.sdk.view): the SDK here never opens it; started anyway, it closes at once.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;

public class GenLoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
