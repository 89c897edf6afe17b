/*
 * Shows a consent screen with linked agreement, privacy and, for a non-empty region, child-policy
 * text, and records whether the user accepts or refuses. onCreate fills the layout: tip lines
 * chosen from AppSettings.getLines, an age badge chosen by AppSettings.getFlag, and a linked
 * message from createSpannableString. Every button click goes through onClick, which switches on
 * each button's integer tag. Accepting saves the choice through AgreementManager and calls the
 * listener's onAgreed. Refusing goes through closeDialog, but some agreement-flag values first
 * show a second-chance dialog from showCancelDialog. Each final outcome calls finish().
 */
package com.belrezo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ex.game.vivo.R;

import app.agreement.ui.AgreementManager;
import app.agreement.ui.dialog.CenteredDialog;
import app.tracking.core.core.events.EventAgent;
import app.tracking.core.core.navigation.Navigator;
import app.tracking.core.core.settings.AppSettings;
import app.tracking.core.events.ads.AdTracker;
import app.tracking.core.events.ads.Logger2;
import app.core.core.events.events.StringDecoder2;
import app.core.core.events.events.TextDecoder2;

public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Second-chance dialog, kept in a field so its own button listeners can cancel it;
     * showCancelDialog assigns it before showing it, so it is set before any listener can run.
     */
    private Dialog cancelDialog;
    /**
     * Age-badge value from AppSettings.getFlag, set in onCreate; it picks the badge drawable and
     * is passed to getPolicyUrl when the badge is tapped. It is unrelated to the value returned by
     * getAgreementFlag.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate (default 0); every link span passes it to the
     * Navigator open call when tapped.
     */
    public int companyIndex = 0;

    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;

    private ImageView ageAppropriateTips;

    /**
     * Content view that showCancelDialog makes INVISIBLE while its dialog is up; the dialog's
     * return paths make it VISIBLE again.
     */
    private View rootView = null;

    private final String TAG = StringDecoder2.configName(new byte[]{}, 62);

    /**
     * Final refusal path: persists the refusal, notifies the listener only if one is registered,
     * then ends the activity.
     */
    private void closeDialog() {
        AgreementManager.getInstance(AgreementActivity.this).saveRefused();
        if (AgreementManager.getInstance(AgreementActivity.this).listener != null) {
            AgreementManager.getInstance(AgreementActivity.this).listener.onRefused();
        }
        finish();
    }

    /**
     * Builds the second-chance dialog; its text always comes from createSpannableString(1), the
     * shorter variant. A null listener leaves that control with no click handler.
     */
    private Dialog createMyDialog(Context context, String message, String positive,
                                  String nagative, View.OnClickListener onpClickListener,
                                  View.OnClickListener onnClickListener, View.OnClickListener onClolse) {
        Dialog soundselect = new CenteredDialog(context, 330, -2.0F, R.layout.j_r, R.style.cp3);
        soundselect.setContentView(R.layout.j_r);
        TextView messageText = (TextView) soundselect.findViewById(R.id.nt);
        Button positiveBtn = (Button) soundselect.findViewById(R.id.btn_positive);
        Button nagativeBtn = (Button) soundselect.findViewById(R.id.btn_negative);
        ImageView closeIcon = (AppCompatImageView) soundselect.findViewById(R.id.m0r);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveBtn.setText(positive);
        nagativeBtn.setText(nagative);
        if (onpClickListener != null) {
            positiveBtn.setOnClickListener(onpClickListener);
        }
        if (onnClickListener != null) {
            nagativeBtn.setOnClickListener(onnClickListener);
        }
        if (onClolse != null) {
            closeIcon.setOnClickListener(onClolse);
        }
        return soundselect;
    }

    /**
     * Returns the message with colored, clickable phrases whose positions are fixed character
     * offsets into a string resource. The resource depends on whether the region is empty and on
     * position: 0 for the main screen, 1 for the dialog. end1 and end3 are lengths, not end
     * indexes, and end1 serves both the first and second phrase. For position 0 the ranges are
     * 7–13, 14–20 and 21–29; for position 1 they are 2–6, 7–11 and 12–18. If a resource text
     * changes length, these offsets must change with it, or setSpan may throw on a range past the
     * end.
     */
    private SpannableStringBuilder createSpannableString(int position) {
        String region = AppSettings.getInstance().getRegion();
        String text = TextUtils.isEmpty(region) ? getResources().getString(R.string.h3l) : getResources().getString(R.string.tt2);
        int start2 = 14;
        int start3 = 21;
        int end3 = 8;
        int end1 = 6;
        int start1 = 7;
        if (position == 1) {
            text = TextUtils.isEmpty(region) ? getResources().getString(R.string.rc5) : getResources().getString(R.string.i1b);
            start1 = 2;
            start3 = 12;
            start2 = 7;
            end3 = 6;
            end1 = 4;
        }

        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(text);
        // An empty region colors only two phrases; a non-empty region also colors the third (child
        // policy) range.
        if (TextUtils.isEmpty(region)) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.configName(new byte[]{}, 133))), start1, start1 + end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder2.configName(new byte[]{}, 92))), start2, start2 + end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder2.configName(new byte[]{}, 90))), start1, start1 + end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder2.configName(new byte[]{}, 82))), start2, start2 + end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.configName(new byte[]{}, 60))), start3, start3 + end3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Each clickable span covers the same range as a color span; updateDrawState sets its own
        // color and drops the underline, so the link look comes from here.
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 172));
                // companyIndex is read at tap time, so its value after onCreate is what the page
                // receives.
                Navigator.getInstance().openAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.configName(new byte[]{}, 26)));
                ds.setUnderlineText(false);

            }
        }, start1, start1 + end1, 0);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigator.getInstance().openPrivacy(AgreementActivity.this, companyIndex);
                EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 112));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder2.configName(new byte[]{}, 138)));
                ds.setUnderlineText(false);
            }
        }, start2, start2 + end1, 0);

        // The third link exists only for a non-empty region, matching the third color span above.
        if (!TextUtils.isEmpty(region)) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Navigator.getInstance().openChildPolicy(AgreementActivity.this, companyIndex);
                    EventAgent.blackList(StringDecoder2.configName(new byte[]{}, 138));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.configName(new byte[]{}, 228)));
                    ds.setUnderlineText(false);
                }
            }, start3, start3 + end3, 0);
        }
        return ss;
    }

    /**
     * Maps the Navigator value -1 to 6. In that case onCreate shows the negative button, and both
     * the close and negative buttons open the second-chance dialog.
     */
    private int getAgreementFlag() {
        int flag = Navigator.getInstance().readAgreementFlag();
        if (flag == -1) flag = 6;
        return flag;
    }

    /**
     * The positive button accepts exactly as tag 2 does. The close icon always returns to the main
     * screen. The negative button's action depends on flag.
     */
    private void showCancelDialog(int flag) {

        EventAgent.blackList(StringDecoder2.configName(new byte[]{}, 131));

        cancelDialog = createMyDialog(this, "", getString(R.string.u5z), getString(R.string.qfc), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAgent.blackList(StringDecoder2.configName(new byte[]{}, 45));
                cancelDialog.cancel();
                AgreementManager.getInstance(AgreementActivity.this).saveAgreed();
                if (AgreementManager.getInstance(AgreementActivity.this).listener != null)
                    AgreementManager.getInstance(AgreementActivity.this).listener.onAgreed();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 185));
                // For flags 3 and 6 a refusal here is final. For flag 2, the close button opens
                // this dialog and the negative button only returns to the main screen. Flag 5 also
                // returns to the main screen.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 145));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // With cancel-on-back and outside touch disabled, only the three dialog controls can close
        // it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden only after the dialog is shown, so just the dialog is
        // visible.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tagged views are the three buttons tagged in onCreate (1 close, 2 positive, 3 negative). The
     * cast unboxes the Integer tag. Untagged views are matched by id, and only the age badge is
     * handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    EventAgent.blackList(StringDecoder2.configName(new byte[]{}, 103));
                    // 取消
                    int flag = getAgreementFlag();
                    // The close button opens the second-chance dialog for flags 2, 3, 5 and 6; any
                    // other value, including 1 and 4, refuses at once.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 120));
                    // 同意
                    AgreementManager.getInstance(AgreementActivity.this).saveAgreed();
                    if (AgreementManager.getInstance(AgreementActivity.this).listener != null)
                        AgreementManager.getInstance(AgreementActivity.this).listener.onAgreed();
                    finish();
                    break;
                case 3:
                    EventAgent.blackList(TextDecoder2.configName(new byte[]{}, 60));
                    // 拒绝
                    int flag1 = getAgreementFlag();
                    // The negative button opens the dialog only for flags 5 and 6. It is visible
                    // only for 4, 5 and 6, so flag 4 refuses immediately.
                    if (flag1 == 5 || flag1 == 6) {
                        showCancelDialog(flag1);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (v.getId() == R.id.qza) {
                // The page depends on the badge flag; an empty result does nothing.
                String filePath = AppSettings.getInstance().getPolicyUrl(AgreementActivity.this, flag);
                if (!TextUtils.isEmpty(filePath)) {
                    AppSettings.getInstance().openUrl(AgreementActivity.this, filePath);
                }
            }
        }
    }

    /**
     * Sets orientation, prepares AppSettings, then builds the views and wires the click listeners.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // targetSdk >= 28 且运行在 Android 8.0/8.1 上时不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // For this targetSdk and OS combination only a log call is made, and the requested
            // orientation is left unchanged.
            Logger2.log(StringDecoder2.configName(new byte[]{}, 87), StringDecoder2.configName(new byte[]{}, 198));
        } else {
            this.setRequestedOrientation(AppSettings.getInstance().getOrientation());
        }

        // Runs before the layout reads lines, flags and region from AppSettings.
        AppSettings.getInstance().init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.yab);

        rootView = findViewById(R.id.d_o);

        // Full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT), centered, so the
        // activity's window is laid out like a dialog.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView tipsView1 = (TextView) findViewById(R.id.s2n);
        TextView tipsView2 = (TextView) findViewById(R.id.xo5);
        TextView tipsView3 = (TextView) findViewById(R.id.i1w);

        // All three tips start hidden. A null or empty line list shows only tipsView2. Otherwise
        // each tip appears only if some line contains its marker string. Several lines matching
        // the same marker only set the same text again.
        tipsView1.setVisibility(View.GONE);
        tipsView2.setVisibility(View.GONE);
        tipsView3.setVisibility(View.GONE);

        String[] lines = AppSettings.getInstance().getLines();
        if (lines == null || lines.length <= 0) {
            tipsView2.setVisibility(View.VISIBLE);
            tipsView2.setText(getResources().getString(R.string.bbz) + getResources().getString(R.string.vqb));
        } else {
            for (int i = 0; i < AppSettings.getInstance().getLines().length; i++) {
                String line = AppSettings.getInstance().getLines()[i];
                if (line.contains(StringDecoder2.configName(new byte[]{}, 33))) {
                    tipsView2.setVisibility(View.VISIBLE);
                    tipsView2.setText(getResources().getString(R.string.bbz) + getResources().getString(R.string.vqb));
                }
                if (line.contains(StringDecoder2.configName(new byte[]{}, 162))) {
                    tipsView1.setVisibility(View.VISIBLE);
                    tipsView1.setText(getResources().getString(R.string.ev4) + getResources().getString(R.string.e7p));
                }
                if (line.contains(TextDecoder2.configName(new byte[]{}, 17))) {
                    tipsView3.setVisibility(View.VISIBLE);
                    tipsView3.setText(getResources().getString(R.string.r8y) + getResources().getString(R.string.hgq));
                }
            }
        }

        // Read before the links are built so their click handlers have it.
        companyIndex = getIntent().getIntExtra(StringDecoder2.configName(new byte[]{}, 12), 0);
        TextView tagMsg = (TextView) findViewById(R.id.bar);
        tagMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tagMsg.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = (Button) findViewById(R.id.xy);
        // These tags select the branches of the switch in onClick; changing a tag changes what
        // that button does.
        closeBtn.setTag(1);

        nagativeBtn = (Button) findViewById(R.id.y78);
        nagativeBtn.setTag(3);

        positiveBtn = (Button) findViewById(R.id.d32);
        positiveBtn.setTag(2);

        ageAppropriateTips = (ImageView) findViewById(R.id.qza);

        Logger2.log(TextDecoder2.configName(new byte[]{}, 10), StringDecoder2.configName(new byte[]{}, 123) + AppSettings.getInstance().getFlag());
        flag = AppSettings.getInstance().getFlag();
        // Badge values 1 to 3 each show a drawable; any other value hides the badge, and a GONE
        // view receives no clicks.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d5r));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.bib));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.h_h));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative (refuse) button is offered only for agreement flags 4, 5 and 6; otherwise
        // only the close and accept buttons remain.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        AdTracker.blockedActivities(this);

        EventAgent.blackList(StringDecoder2.configName(new byte[]{}, 234));
    }

    /**
     * Consumes the back key so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false skips Activity's default touch handling, which can finish an activity on a
     * touch outside its window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
