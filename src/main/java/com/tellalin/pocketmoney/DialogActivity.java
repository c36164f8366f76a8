/*
 * Shows the text from the launching Intent's "msg" extra with a button wired to
 * LaunchAppClickListener, and keeps the "installed_package" extra in a field beside it. When the
 * Intent has no "msg" extra, the activity finishes at once without showing anything.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.TellalinLogger;

public class DialogActivity extends Activity{

    private String message=null;
    String installedPackage=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
        TextView tv = (TextView) findViewById(R.id.textView1);
        Button btn = (Button) findViewById(R.id.button1);

        // Only the presence of "msg" is checked; "installed_package" is read in the same branch
        // and comes back null when the sender left it out.
        if (getIntent().hasExtra("msg")) {
            message = getIntent().getExtras().getString("msg");
            installedPackage =  getIntent().getExtras().getString("installed_package");
            tv.setText(message);
            btn.setOnClickListener(new LaunchAppClickListener(this));

            try
            {
                System.out.println("tester 7");
            }
            catch(Exception e)
            {
                System.out.println("tester 8");
                TellalinLogger.logError(e);
            }			
        } else {
            System.out.println("tester 6");
            finish();
        }
    }
}
