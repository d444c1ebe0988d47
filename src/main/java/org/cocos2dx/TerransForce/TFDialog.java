/*
 * Login choice dialog: it inflates activity_main in the MyDialog style and forwards taps on the
 * Google and Facebook buttons to two one-method listener interfaces. The click handlers read the
 * listener fields at tap time, so listeners can be set before or after show, and a tap with no
 * listener set does nothing.
 */
package org.cocos2dx.TerransForce;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.monawa.kungfugirl.R;

public class TFDialog extends Dialog {

    private Button btnGoogleLogin;
    private Button btnFacebookLogin;
    private onGoogleBtnClickListener googleBtnClickListener;
    private onFacebookBtnClickListener facebookBtnClickListener;

    public TFDialog(Context context) {
        super(context,R.style.MyDialog);
    }

    public void setOnGoogleBtnClickListener(onGoogleBtnClickListener googleBtnClickListener) {
        this.googleBtnClickListener = googleBtnClickListener;
    }

    public void setOnFacebookBtnClickListener(TFDialog.onFacebookBtnClickListener facebookBtnClickListener) {
        this.facebookBtnClickListener = facebookBtnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the button fields stay null until then.
        setContentView(R.layout.activity_main);
        btnGoogleLogin = findViewById(R.id.button_google);
        btnFacebookLogin = findViewById(R.id.button_facebook);

        // The null check lets the dialog be shown without a Google listener; the tap is then
        // ignored.
        btnGoogleLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(googleBtnClickListener != null){
                    googleBtnClickListener.onGoogleClick();
                }
            }
        });

        btnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(facebookBtnClickListener != null){
                    facebookBtnClickListener.onFacebookClick();
                }
            }
        });
    }

    public interface onGoogleBtnClickListener{
        public void onGoogleClick();
    }

    public interface onFacebookBtnClickListener{
        public void onFacebookClick();
    }
}
