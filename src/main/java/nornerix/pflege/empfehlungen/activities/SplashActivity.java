package nornerix.pflege.empfehlungen.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher and the screen a notification opens: it hands over to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.start(this);
        // Finishing here keeps this screen off the back stack, so Back from MainActivity does not
        // land on it again.
        finish();
    }
}
