/*
 * Starts JoystickService and then finishes at once, so this activity shows no screen of its own.
 */
package se.obrotra.sphero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     
        startService(new Intent(this, JoystickService.class));
        finish();
    }
}
