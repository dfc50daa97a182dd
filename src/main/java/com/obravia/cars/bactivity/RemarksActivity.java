/*
 * Collects special requests from six toggle buttons and a free-text field, saves them through
 * SpUtils, and returns them to the caller as one string. onCreate builds the bar, finds the views
 * and then restores the saved choices, so the screen reopens as it was last submitted. On submit,
 * the stored remarks are wiped and rewritten from the current state, and the string is built with
 * "、" between items. It goes back under Constant.ORDER_REMARK with result code
 * Constant.FLAG_REMARKS.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.utils.SpUtils;

public class RemarksActivity extends BaseActivity {
    private ToggleButton tb01, tb02, tb03, tb04, tb05, tb06;
    private EditText mesEt;
    /**
     * Grows across appends in onSubmit; it is never reset, because the activity finishes right
     * after one submit.
     */
    private StringBuffer mes = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        initBar();
        initView();
        // setView needs the views assigned in initView, so this order is fixed.
        setView();
    }

    private void setView() {
        tb01.setChecked(SpUtils.getRemarksBLSP(this, "tb01"));
        tb02.setChecked(SpUtils.getRemarksBLSP(this, "tb02"));
        tb03.setChecked(SpUtils.getRemarksBLSP(this, "tb03"));
        tb04.setChecked(SpUtils.getRemarksBLSP(this, "tb04"));
        tb05.setChecked(SpUtils.getRemarksBLSP(this, "tb05"));
        tb06.setChecked(SpUtils.getRemarksBLSP(this, "tb06"));
        // The free text is restored under the key "mesEt", the same key that onSubmit saves it
        // under.
        mesEt.setText(SpUtils.getRemarksSTRSP(this, "mesEt"));
    }

    private void initView() {
        tb01 = (ToggleButton) findViewById(R.id.ToggleButton01);
        tb02 = (ToggleButton) findViewById(R.id.ToggleButton02);
        tb03 = (ToggleButton) findViewById(R.id.ToggleButton03);
        tb04 = (ToggleButton) findViewById(R.id.ToggleButton04);
        tb05 = (ToggleButton) findViewById(R.id.ToggleButton05);
        tb06 = (ToggleButton) findViewById(R.id.ToggleButton06);
        mesEt = (EditText) findViewById(R.id.et_mes);
    }

    private void initBar() {
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        TextView actionBar_text = (TextView) v.findViewById(R.id.actionBar_text);
        actionBar_text.setText("特殊需求");
        ImageButton setBtn = (ImageButton) v.findViewById(R.id.btn_set);
        setBtn.setOnClickListener(this);
        // The shared action bar layout shows btn_set here as the submit button.
        setBtn.setImageResource(R.drawable.selector_sub);
        setBtn.setVisibility(View.VISIBLE);
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                onSubmit();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void onSubmit() {
        // Only what is chosen now is kept for next time.
        SpUtils.clearRemarksSp(this);
        // Only checked toggles are saved and listed; each contributes its off-state text as its
        // label.
        if (tb01.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb01", tb01.isChecked());
            mes.append(tb01.getTextOff() + "、");
        }
        if (tb02.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb02", tb02.isChecked());
            mes.append(tb02.getTextOff() + "、");
        }
        if (tb03.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb03", tb03.isChecked());
            mes.append(tb03.getTextOff() + "、");
        }
        if (tb04.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb04", tb04.isChecked());
            mes.append(tb04.getTextOff() + "、");
        }
        if (tb05.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb05", tb05.isChecked());
            mes.append(tb05.getTextOff() + "、");
        }
        if (tb06.isChecked()) {
            SpUtils.keepRemarksSP(this, "tb06", tb06.isChecked());
            mes.append(tb06.getTextOff() + "、");
        }
        // The text is trimmed first, so a field holding only spaces is neither saved nor added.
        if (!TextUtils.isEmpty(mesEt.getText().toString().trim())) {
            SpUtils.keepRemarksSP(this, "mesEt", mesEt.getText().toString().trim());
            mes.append(mesEt.getText().toString().trim() + "、");
        }
        String s = mes.toString();
        // Drops the trailing separator. For example, tb01 and tb03 checked with text "x" gives
        // tb01's label, "、", tb03's label, "、", then "x"; with nothing chosen the result is an
        // empty string.
        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        Intent data = new Intent();
        data.putExtra(Constant.ORDER_REMARK, s);
        setResult(Constant.FLAG_REMARKS, data);
        finish();
    }

}
