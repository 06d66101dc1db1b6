package util.appcompat;

import android.app.Activity;
import android.os.Bundle;

import com.appcloner.sni.R;

/** The introduction to the app: what it does and its copyright; the button closes it. */
public class OnboardingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.onboarding_done).setOnClickListener(v -> finish());
    }
}
