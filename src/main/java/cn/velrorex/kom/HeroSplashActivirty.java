/*
 * Splash screen that sets up HdcSdk with this activity, then opens Tombird when the splash ends.
 */
package cn.velrorex.kom;

import android.content.Intent;
import android.os.Bundle;

import com.torsato.SdkSplashActivity;
import com.aldelix.jumpw.sdk.HdcSdk;

public class HeroSplashActivirty extends SdkSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is fully created before the SDK receives it.
        HdcSdk.getInstance().initData(this);
    }


    @Override
    public void onSplashStop() {
        Intent intent = new Intent(HeroSplashActivirty.this, Tombird.class);
        startActivity(intent);
        // Finishing removes the splash, so pressing Back from Tombird does not return here.
        finish();
    }
}
