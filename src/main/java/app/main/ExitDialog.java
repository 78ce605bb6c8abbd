/*
 * Builds a dimmed exit dialog with no title, holding a small native ad and yes/no cards, and shows
 * it on request. build must run before show, because show uses the dialog that build creates. Both
 * cards dismiss the dialog. Yes then calls the listener's onExit, or, with no listener, calls
 * finishAffinity on the context. No calls onStay only when a listener is set.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.ads.NativeAdHelper;

import com.airbnb.lottie.LottieAnimationView;

import screencast.easycast.screenmirroring.R;

public class ExitDialog {

    public Dialog dialog;

    public CardView cardYes,cardNo;

    /**
     * Optional; when null, the yes card falls back to finishAffinity.
     */
    public ExitListener listener;

    public ExitDialog() {
    }

    public ExitDialog build(final Context context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        // A transparent window background lets the layout's own shape show, while the 0.7 dim
        // darkens what lies behind.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_exit);

        RelativeLayout layout = dialog.findViewById(R.id.frame_native_164);
        NativeAdHelper.loadNativeSmall(context,layout);

        cardYes = dialog.findViewById(R.id.card_yes);
        cardNo = dialog.findViewById(R.id.card_no);
        LottieAnimationView animationView = dialog.findViewById(R.id.dialog_lottie);

        AppCompatButton yesexit = dialog.findViewById(R.id.yesexit);
        AppCompatButton nothanks = dialog.findViewById(R.id.nothanks);

        cardYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null){
                    listener.onExit();
                }else{
                    ((Activity)context).finishAffinity();
                }
            }
        });

        cardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null){
                    listener.onStay();
                }
            }
        });

        // Returns this so callers can chain build(context).show().
        return this;

    }

    public void show() {

        dialog.show();
    }

}
